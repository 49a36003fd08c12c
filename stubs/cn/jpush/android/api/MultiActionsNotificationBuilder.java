// Stand-in for the push SDK's notification style with action buttons; no notification is posted, so the actions are not kept.
package cn.jpush.android.api;

import android.content.Context;

public class MultiActionsNotificationBuilder extends BasicPushNotificationBuilder {
    public MultiActionsNotificationBuilder(Context context) {
        super(context);
    }

    public void addJPushAction(int icon, String text, String extra) {
    }
}
