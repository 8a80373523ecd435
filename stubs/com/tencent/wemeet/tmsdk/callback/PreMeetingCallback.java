/* Stand-in for the Tencent Meeting SDK (see TMSDK): the pre-meeting service's answers to the app. */
package com.tencent.wemeet.tmsdk.callback;

public interface PreMeetingCallback {
    void onJoinMeeting(int errorCode, String errorMsg, String info);

    void onShowScreenCastResult(int errorCode, String errorMsg);

    void onActionResult(int actionId, int errorCode, String errorMsg);
}
