// Stand-in for the push SDK's entry point: notification styles are registered and logged; nothing is pushed.
package cn.jpush.android.api;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();

    public static synchronized void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
        Log.i("JPushInterface", "notification builder " + id + ": " + builder.getClass().getSimpleName());
    }
}
