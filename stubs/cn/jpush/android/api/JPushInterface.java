// Stand-in for the push SDK's entry point: notification styles are logged; nothing is pushed.
package cn.jpush.android.api;

import android.util.Log;

public class JPushInterface {
    public static synchronized void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        Log.i("JPushInterface", "notification builder " + id + ": " + builder.getClass().getSimpleName());
    }
}
