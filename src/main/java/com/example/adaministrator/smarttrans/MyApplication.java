/*
 * An Application subclass that keeps the application context in a static field for code that has
 * no Activity, and starts the OCR SDK at startup.
 */
package com.example.adaministrator.smarttrans;

import android.app.Application;
import android.content.Context;

import com.youdao.sdk.app.YouDaoApplication;

/**
 * 全局Application：保存应用上下文，并初始化OCR SDK。
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        context = getApplicationContext();
        //OCR SDK 注册应用key
        YouDaoApplication.init(this, "YOUR_YOUDAO_APP_KEY");
    }

    public static Context getAppContext() {
        return context;
    }
}
