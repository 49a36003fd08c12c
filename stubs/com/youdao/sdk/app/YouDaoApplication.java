// Stand-in for the OCR SDK's global setup: holds the app context and key that the app hands it.
package com.youdao.sdk.app;

import android.content.Context;

public class YouDaoApplication {
    public static String mAppKey;
    private static Context sContext;

    public static void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        mAppKey = appKey;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static boolean isForeignVersion() {
        return false;
    }
}
