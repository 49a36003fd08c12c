/*
 * Checks MainActivity after sign-in. Each bottom tab shows its own fragment, with only one
 * fragment visible at a time. Revisiting a tab reuses the fragment made the first time, so the
 * manager ends with four. Signing in also logs three JPush notification builders, numbered 1 to 3,
 * and creates a "快递小哥" folder on external storage.
 */
package com.example.adaministrator.smarttrans.UI;

import android.os.Environment;
import android.support.v4.app.Fragment;

import com.example.adaministrator.smarttrans.UI.Activity.MainActivity;
import com.example.adaministrator.smarttrans.UI.Fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Returns the only fragment that is not hidden, and fails if a second one is also visible.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void eachTabShowsItsFragmentMadeOnce() {
        MainActivity main = signIn("tabber");
        Class<?>[] kinds = {FragmentMainPage.class, FragmentOrder.class, FragmentChatList.class, FragmentUser.class};
        Map<Integer, Fragment> made = new HashMap<>();
        made.put(0, shown(main));
        // The order revisits tabs 3, 0 and 1. computeIfAbsent keeps the first fragment seen for
        // each tab, so assertSame fails if a revisit builds a new one.
        for (int i : new int[]{1, 2, 3, 0, 3, 1}) {
            tab(main, i);
            Fragment f = shown(main);
            assertEquals(kinds[i], f.getClass());
            assertSame(made.computeIfAbsent(i, k -> f), f);
        }
        // Four tabs and four fragments: no tab added a second one.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void mainRegistersPushStylesAndMakesItsFolder() {
        signIn("pusher");
        List<String> logs = new ArrayList<>();
        // The builder messages are read from Robolectric's log under the tag "JPushInterface" and
        // must match in text and order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushInterface")) {
            logs.add(item.msg);
        }
        assertEquals(List.of("notification builder 1: BasicPushNotificationBuilder",
                "notification builder 2: MultiActionsNotificationBuilder",
                "notification builder 3: CustomPushNotificationBuilder"), logs);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "快递小哥").isDirectory());
    }
}
