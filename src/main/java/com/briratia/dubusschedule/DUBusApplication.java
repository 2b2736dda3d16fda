package com.briratia.dubusschedule;

import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest. DUSharedPreferences reaches the application context
 * through getContext().
 */
public class DUBusApplication extends Application {
    private static DUBusApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
