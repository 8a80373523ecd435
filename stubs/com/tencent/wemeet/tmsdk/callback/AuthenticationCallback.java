/* Stand-in for the Tencent Meeting SDK (see TMSDK): the account service's answers to the app. */
package com.tencent.wemeet.tmsdk.callback;

public interface AuthenticationCallback {
    void onLogin(int errorCode, String errorMsg);

    void onJumpUrlWithLoginStatus(int code, String msg);

    void onLogout(int code, int ssoUrlCode, String msg);
}
