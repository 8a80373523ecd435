/* Stand-in for the Tencent Meeting SDK (see TMSDK): the SDK's answers to the app. */
package com.tencent.wemeet.tmsdk.callback;

public interface SDKCallback {
    void onSDKInitializeResult(int code, String msg);

    void onParseMeetingInfoUrl(int code, String msg);

    void onHandleWemeetAction(int code, String msg);

    void onHandleSchemaResult(int code, String msg);

    void onSDKError(int code, String msg);

    void onSetProxyResult(int code, String msg);

    void onShowLogsResult(int code, String msg);

    void onResetSDKState(int code, String msg);

    void onSDKUninitialize(int code, String msg);
}
