/*
 * Keeps a static handle to the running application and, once the consent flag FIRST is cached as
 * "false", starts TMSDK as the process launches.
 */
package com.brarevia.classroom;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.brarevia.classroom.util.CacheUtils;
import com.tencent.wemeet.tmsdk.TMSDK;

public class App extends Application {
    private static App sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        String first = CacheUtils.getCacheValue(App.this,"FIRST");
        Log.e("LTX",first);
        if("false".equals(first)) TMSDK.initOnApplicationCreate(this,false);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, before onCreate, so getInstance already returns this instance during startup.
        sInstance = this;
    }
    public static App getInstance() {
        return sInstance;
    }
}
