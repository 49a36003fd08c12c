/*
 * Robolectric tests of the profile tab check that it shows the signed-in user's name and identity
 * and that each of five rows opens its own screen. They also check that the order list has three
 * titled tabs over parcels stored in the local package.db database. The second test writes its
 * parcel rows straight through MyDatabaseHelper before the profile is opened, so the list finds
 * them on creation.
 */
package com.example.adaministrator.smarttrans.UI;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.DAO.MyDatabaseHelper;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheUserAndItsRowsOpenTheirScreens() {
        // Only the identity is set, so the profile's identity line has a value to show.
        SignInTest.account("profiler", "", "快递员", "");
        MainActivity main = profile("profiler");
        View root = main.findViewById(R.id.contentContainer);
        assertEquals("用户：profiler", text(root, R.id.name_user));
        assertEquals("身份：快递员", text(root, R.id.tv_identi));
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], so both
        // arrays must keep the same order and length.
        int[] rows = {R.id.ly_all_order, R.id.tv_identity, R.id.tv_problem_callback, R.id.img_setting, R.id.tv_about};
        Class<?>[] screens = {OrderListFragmentActivity.class, IdentityActivity.class,
                ProblemCallBackActivity.class, SettingActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            Activity screen = next((Class<Activity>) screens[i]);
            // Index 4 is AboutActivity. The first child of its content root must be a TextView
            // reading 关于.
            if (i == 4) {
                ViewGroup about = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
                assertEquals("关于", ((TextView) about.getChildAt(0)).getText().toString());
            }
        }
    }

    @Test
    public void orderListHasThreeTabsAndListsStoredParcels() {
        // The rows are inserted and the database closed before the profile opens, so the order
        // list reads them when it is created.
        SQLiteDatabase db = new MyDatabaseHelper(app(), "package.db", null, 1).getWritableDatabase();
        for (String n : new String[]{"A1", "B2"}) {
            ContentValues v = new ContentValues();
            v.put("address", "路" + n);
            v.put("latin", "113.5,22.3");
            v.put("ordernum", n);
            // n.charAt(1) is the order number's digit, so A1 gets 13800000001 and B2 gets
            // 13800000002.
            v.put("tel", "1380000000" + n.charAt(1));
            db.insert("package", null, v);
        }
        db.close();
        MainActivity main = profile("lister");
        click(main, R.id.ly_all_order);
        FragmentActivity list = next(OrderListFragmentActivity.class);
        ViewPager pager = (ViewPager) list.findViewById(R.id.vp_list);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部订单", pager.getAdapter().getPageTitle(0));
        assertEquals("问题订单", pager.getAdapter().getPageTitle(1));
        assertEquals("历史记录", pager.getAdapter().getPageTitle(2));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.ry_all_order);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is the second insert, B2, and its id line is expected to read 2.
        View row = row(rows, 1);
        assertEquals("地址：路B2", text(row, R.id.tv_adress));
        assertEquals("快递订单号：B2", text(row, R.id.tv_order));
        assertEquals("电话号码：13800000002", text(row, R.id.tv_tel));
        assertEquals("订单编号：2", text(row, R.id.tv_id));
    }
}
