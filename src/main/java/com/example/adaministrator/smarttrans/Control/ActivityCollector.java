/*
 * A static registry of live activities, filled and emptied by BaseActivity's lifecycle, so
 * finishAll can close every registered activity.
 */
package com.example.adaministrator.smarttrans.Control;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器：记录所有打开的活动，退出登录时一次性关闭。
 */
public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // The loop runs over a copy so that removals during the loop cannot cause a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared afterwards because finish only schedules destruction and does not
        // remove the activity from the list.
        activities.clear();
    }
}
