/*
 * Application startup: turns AppConfig.debug off, stores the application context in a static
 * field, initializes LocalStore, then enables UMConfigure logging and initializes it. getInstance
 * casts that stored context to FEApp.
 */
package com.dratavia.outbound.base;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.common.LocalStore;
import u3.AppConfig;
import logging.AppLogger;

public class FEApp extends Application {

    public static final String TAG = FEApp.class.getSimpleName();

    /**
     * Null until onCreate runs, so getContext and getInstance return null before that.
     */
    public static Context context = null;

    public static FEApp getInstance() {
        return (FEApp) context;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.log(TAG, "onCreate");
        // 关闭调试日志
        AppConfig.debug = false;
        // Set before LocalStore.init and UMConfigure run. The cast in getInstance works only while
        // the application context is this FEApp.
        context = getApplicationContext();
        // 初始化LocalStore
        LocalStore.init();
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
