/*
 * Stand-in for the Tencent Meeting SDK, which can't be had here. It holds no meeting: it keeps the
 * SDK's state (initialised, logged in) and answers through the app's callbacks on the main thread,
 * and joinMeeting logs what it was given.
 */
package com.tencent.wemeet.tmsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback;
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback;
import com.tencent.wemeet.tmsdk.callback.SDKCallback;
import com.tencent.wemeet.tmsdk.data.InitParams;
import com.tencent.wemeet.tmsdk.data.JoinParams;

public final class TMSDK {
    public static final TMSDK INSTANCE = new TMSDK();
    static final String TAG = "TMSDK";
    private static final AccountService ACCOUNT_SERVICE = new AccountService();
    private static final PreMeetingService PRE_MEETING_SERVICE = new PreMeetingService();

    private boolean initialized;
    private boolean initializing;

    private TMSDK() {
    }

    /** The process starts with an SDK that is neither initialised nor logged in. */
    public static void initOnApplicationCreate(Application application, boolean debug) {
        INSTANCE.initialized = false;
        INSTANCE.initializing = false;
        ACCOUNT_SERVICE.loggedIn = false;
        Log.i(TAG, "initOnApplicationCreate " + application.getPackageName());
    }

    public static AccountService getAccountService() {
        return ACCOUNT_SERVICE;
    }

    public static PreMeetingService getPreMeetingService() {
        return PRE_MEETING_SERVICE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInitializing() {
        return initializing;
    }

    /** Reports 0 once the SaaS id and token are given, -1008 when either is missing. */
    public void initialize(InitParams params, SDKCallback callback) {
        initializing = true;
        onMainThread(() -> {
            initializing = false;
            if (isEmpty(params.sdkId) || isEmpty(params.sdkToken)) {
                callback.onSDKInitializeResult(-1008, "missing sdk id or token");
                return;
            }
            initialized = true;
            callback.onSDKInitializeResult(0, "initialized for " + params.enterpriseName);
        });
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class AccountService {
        private AuthenticationCallback callback;
        private boolean loggedIn;

        public void setCallback(AuthenticationCallback callback) {
            this.callback = callback;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        /** Logs in by the single-sign-on url: 0 with one, -1 without. */
        public void login(String ssoUrl) {
            onMainThread(() -> {
                if (isEmpty(ssoUrl)) {
                    callback.onLogin(-1, "missing sso url");
                    return;
                }
                loggedIn = true;
                callback.onLogin(0, "logged in");
            });
        }
    }

    public static final class PreMeetingService {
        private PreMeetingCallback callback;

        public void setCallback(PreMeetingCallback callback) {
            this.callback = callback;
        }

        public void joinMeeting(JoinParams params) {
            Log.i(TAG, "joinMeeting " + params);
            onMainThread(() -> callback.onJoinMeeting(0, "joined", params.toString()));
        }
    }
}
