// Stand-in for the OCR SDK's logger.
package com.youdao.sdk.common;

import android.util.Log;

public class YouDaoLog {
    public static void w(String msg) {
        Log.w("YouDaoLog", msg);
    }
}
