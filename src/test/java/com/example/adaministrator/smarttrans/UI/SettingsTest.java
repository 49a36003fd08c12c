/*
 * Robolectric tests of SettingActivity reach it through the profile tab's settings icon in
 * settings(). That helper also keeps the MainActivity it opened, so the logout test can check that
 * both screens finish. The tests cover the cache-size line and clearing it, the bound-phone line,
 * the three mutually exclusive algorithm switches with their stored index, and logout.
 */
package com.example.adaministrator.smarttrans.UI;

import android.content.SharedPreferences;
import android.widget.Switch;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.LoginActivity;
import com.example.adaministrator.smarttrans.UI.Activity.MainActivity;
import com.example.adaministrator.smarttrans.UI.Activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.bmob.v3.BmobUser;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each settings() call sets this field; when a test calls settings() twice, only the last
     * MainActivity is kept.
     */
    private MainActivity main;

    private SettingActivity settings(String name) {
        main = profile(name);
        click(main, R.id.img_setting);
        return next(SettingActivity.class);
    }

    @Test
    public void showsAndClearsTheCache() throws Exception {
        // A 2048-byte file is written to the cache directory before the screen opens, so the size
        // line shows 2048 / 1024 = 2KB when the screen is created.
        File junk = new File(app().getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        SettingActivity s = settings("cacher");
        assertEquals("\t\t缓存大小：2KB", text(s.getWindow().getDecorView(), R.id.tv_cache));
        click(s, R.id.tv_cache);
        // After the click, the line shows 0 with a lowercase kb unit, and the file itself must be
        // gone.
        assertEquals("\t\t缓存大小：0kb", text(s.getWindow().getDecorView(), R.id.tv_cache));
        assertEquals("清除缓存成功！", toast());
        assertFalse(junk.exists());
    }

    @Test
    public void showsTheBoundPhoneOrUnboundInRed() {
        // Only this account is given a phone. unphoned gets no phone from account(), so its line
        // must show 未绑定 in the red colour.
        SignInTest.account("phoned", "", "", "13900139000");
        SettingActivity s = settings("phoned");
        TextView phone = (TextView) s.findViewById(R.id.tv_phone);
        assertEquals("\t\t绑定手机:13900139000", phone.getText().toString());
        s = settings("unphoned");
        phone = (TextView) s.findViewById(R.id.tv_phone);
        assertEquals("\t\t绑定手机:未绑定", phone.getText().toString());
        assertEquals(s.getResources().getColor(R.color.red), phone.getCurrentTextColor());
    }

    @Test
    public void algorithmSwitchesExcludeEachOtherAndStoreTheirIndex() {
        SettingActivity s = settings("switcher");
        Switch[] sw = {(Switch) s.findViewById(R.id.switch1), (Switch) s.findViewById(R.id.switch2),
                (Switch) s.findViewById(R.id.switch3)};
        SharedPreferences algo = app().getSharedPreferences("algorithm", 0);
        click(sw[0]);
        // getInt falls back to 0 when nothing is stored; after switch1 is clicked, the stored
        // index is 1, and switch3 stores 3.
        assertEquals(1, algo.getInt("index", 0));
        click(sw[2]);
        assertEquals(3, algo.getInt("index", 0));
        assertFalse(sw[0].isChecked());
        // Switch2 only shows its 在研发中 toast and leaves the stored index at 3, yet switch3 still
        // ends up unchecked. The later click on switch1 unchecks switch2.
        click(sw[1]);
        assertTrue(ShadowToast.showedToast("该算法在研发中！"));
        assertFalse(sw[2].isChecked());
        assertEquals(3, algo.getInt("index", 0));
        click(sw[0]);
        assertFalse(sw[1].isChecked());
        assertEquals(1, algo.getInt("index", 0));
    }

    @Test
    public void logoutSignsOutAndReturnsToLogin() {
        SettingActivity s = settings("leaver");
        click(s, R.id.btn_loginout);
        // Logout asks for confirmation first. Only after the confirm button is tapped is the user
        // cleared, the isfirst preferences emptied and both screens finished.
        tapInDialog("确认退出");
        assertNull(BmobUser.getCurrentUser());
        assertTrue(app().getSharedPreferences("isfirst", 0).getAll().isEmpty());
        assertTrue(main.isFinishing());
        assertTrue(s.isFinishing());
        next(LoginActivity.class);
    }
}
