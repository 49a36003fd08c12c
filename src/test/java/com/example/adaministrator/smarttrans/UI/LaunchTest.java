/*
 * Checks where InjectActivity routes at launch. With no "isfirst" flag stored, it opens the intro,
 * whose pager has 3 pages; its go button leads to login, with the flag then true. With the flag
 * set, it goes through SpalshActivity, then to LoginActivity if no user is signed in or to
 * MainActivity if one is.
 */
package com.example.adaministrator.smarttrans.UI;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.InjectActivity;
import com.example.adaministrator.smarttrans.UI.Activity.IntroActivity;
import com.example.adaministrator.smarttrans.UI.Activity.LoginActivity;
import com.example.adaministrator.smarttrans.UI.Activity.MainActivity;
import com.example.adaministrator.smarttrans.UI.Activity.SpalshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bmob.v3.BmobUser;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstRunShowsIntroWhoseButtonLeadsToLogin() {
        start(InjectActivity.class, new Intent());
        IntroActivity intro = next(IntroActivity.class);
        // The pager is the first child of the intro container.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) intro.findViewById(R.id.intro)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        click(intro, R.id.go);
        // After the go button the flag reads true, the same value the later-run test stores to
        // skip the intro.
        assertTrue(app().getSharedPreferences("isfirst", 0).getBoolean("isfirst", false));
        next(LoginActivity.class);
    }

    @Test
    public void laterRunsGoThroughSplashToLoginOrMain() {
        // Logging out first makes sure no user is left from the Bmob session, so the splash must
        // lead to login.
        BmobUser.logOut();
        app().getSharedPreferences("isfirst", 0).edit().putBoolean("isfirst", true).commit();
        start(InjectActivity.class, new Intent());
        next(SpalshActivity.class);
        next(LoginActivity.class);

        // signIn leaves a current user, so the same launch now ends at MainActivity.
        signIn("launcher");
        start(InjectActivity.class, new Intent());
        next(SpalshActivity.class);
        next(MainActivity.class);
    }
}
