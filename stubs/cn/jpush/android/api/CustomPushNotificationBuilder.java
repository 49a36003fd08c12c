// Stand-in for the push SDK's notification style with the app's own layout.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
        super(context);
    }
}
