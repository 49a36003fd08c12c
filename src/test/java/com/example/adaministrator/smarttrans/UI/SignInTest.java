/*
 * Robolectric tests of LoginActivity: a successful sign-in must copy the account's fields into the
 * isfirst preferences and log once under the RongIM tag. An empty field or a wrong password must
 * show a toast, start no activity and store nothing. account(), which other test classes also use,
 * puts a user with the given fields on the backend and leaves it signed out before a test signs in
 * as it.
 */
package com.example.adaministrator.smarttrans.UI;

import android.content.Intent;
import android.content.SharedPreferences;

import com.example.adaministrator.smarttrans.Bean.BmobBean.User;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** An account kept on the backend with these fields, signed out. */
    static void account(String name, String token, String identity, String phone) {
        // Every account gets the password secret; the wrong-password test relies on other being
        // different from it.
        User u = new User();
        u.setUsername(name);
        u.setPassword("secret");
        u.setToken(token);
        u.setIdentity(identity);
        u.setTephone(phone);
        u.login(new SaveListener<User>() {
            @Override
            public void done(User r, BmobException e) {
                assertNull(e);
            }
        });
        // Logging out straight after login keeps the account stored but leaves no current user, so
        // each test signs in itself.
        BmobUser.logOut();
    }

    @Test
    public void signInSavesTheUserAndOpensMainWhichConnectsIm() {
        account("signer", "tk-signer", "快递员", "13800138000");
        signIn("signer");
        SharedPreferences p = app().getSharedPreferences("isfirst", 0);
        assertEquals("signer", p.getString("username", null));
        assertEquals(BmobUser.getCurrentUser().getObjectId(), p.getString("userid", null));
        assertEquals("tk-signer", p.getString("token", null));
        assertEquals("快递员", p.getString("identity", null));
        assertEquals("13800138000", p.getString("telphone", null));
        // Exactly one entry is expected under this tag, so connecting twice during sign-in would
        // fail the test.
        assertEquals(1, ShadowLog.getLogsForTag("RongIM").size());
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() throws Exception {
        account("wrongpw", "", "", "");
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_username, "wrongpw");
        // Only the user name has been typed, so the empty password must trigger the empty-field
        // toast.
        click(login, R.id.btn_login);
        assertEquals("用户名或密码不能为空！", toast());
        type(login, R.id.et_password, "other");
        click(login, R.id.btn_login);
        assertTrue(toast().startsWith("登录失败！"));
        assertNull(BmobUser.getCurrentUser());
        // Neither failed attempt may start an activity, and the username key must be absent from
        // isfirst.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(app().getSharedPreferences("isfirst", 0).contains("username"));
    }
}
