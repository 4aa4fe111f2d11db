package com.braretix.history;

import android.app.Application;
import android.util.Log;

/**
 * The application the manifest names. No analytics package is served, so a tracked screen name is
 * written to the log.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        Log.i("MyApplication", "Screen: " + screenName);
    }
}
