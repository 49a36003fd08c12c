/*
 * Covers the parcel flow. ScanOrderListActivity saves four fields through DataBaseUtil and clears
 * them. OrderConfirmActivity lists the saved parcels, and its round button answers by count.
 * ResultOfWayGuideActivity numbers four stops along a tour from the start point. Each stop offers
 * a phone call behind a CALL_PHONE request and the way to the next stop. save and guide build the
 * shared setup. later moves the main looper's clock, because the screens post delayed work that
 * plain idle leaves waiting.
 */
package com.example.adaministrator.smarttrans.UI;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.DAO.DataAddress;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.*;
import com.example.adaministrator.smarttrans.Util.DataBaseUtil;
import com.example.adaministrator.smarttrans.Util.GDAmapUtil;
import com.mylhyl.acp.AcpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParcelRouteTest {

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task due by then.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Fills the four fields (the coordinates as the geocoder shows them) and saves. */
    private static void save(ScanOrderListActivity s, String address, String latin, String order, String tel) {
        type(s, R.id.tv_adress, address);
        ((TextView) s.findViewById(R.id.et_latin)).setText(latin);
        type(s, R.id.et_order, order);
        type(s, R.id.et_telphone, tel);
        click(s, R.id.btn_confirm);
        // The 400 ms lets work the save posts with a delay run before callers read the fields or
        // the store.
        later(400);
    }

    @Test
    public void enteringAParcelStoresItClearsTheFieldsAndLeadsOn() {
        ScanOrderListActivity s = orders(signIn("parcel-entry"));
        // With all fields empty, the screen toasts and stores nothing, even after its delayed work
        // runs.
        click(s, R.id.btn_confirm);
        assertEquals("输入不可为空！", toast());
        later(400);
        assertEquals(0, new DataBaseUtil(s).FindOrder().size());

        save(s, "北京路1号", "120.01,30.0", "SF1001", "13800000001");
        List<DataAddress> rows = new DataBaseUtil(s).FindOrder();
        assertEquals(1, rows.size());
        DataAddress r = rows.get(0);
        assertEquals("北京路1号|120.01,30.0|SF1001|13800000001",
                r.getAddress() + "|" + r.getLatin() + "|" + r.getOrder() + "|" + r.getTel());
        View root = s.getWindow().getDecorView();
        // The concatenation is "" only if all four fields were cleared after the save.
        assertEquals("", text(root, R.id.tv_adress) + text(root, R.id.et_latin)
                + text(root, R.id.et_order) + text(root, R.id.et_telphone));

        EditText order = (EditText) s.findViewById(R.id.et_order);
        // An UP 2 px from the right edge of the order field hits its right icon, which opens the
        // QR scanner.
        order.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                order.getWidth() - 2, order.getHeight() / 2f, 0));
        next(QRCodeScanFragmentActivity.class);
        click(s, R.id.btn_finish);
        next(OrderConfirmActivity.class);
    }

    @Test
    public void storedParcelsAreListedAndTheRoundButtonCountsThem() {
        ScanOrderListActivity s = orders(signIn("parcel-list"));
        click(s, R.id.btn_finish);
        // c stays open while more parcels are saved in s, so its button counts the stored rows at
        // each tap, not when c was opened.
        OrderConfirmActivity c = next(OrderConfirmActivity.class);
        // Before each tap n parcels are stored. With 0 the toast is "还没有任何数据哦！", with 1 to 3 it is
        // "数据有一点少！自己去派送吧！", and with 4 there is no toast (reset makes it read null) but a dialog
        // offering "选定配送员".
        for (int n = 0; n <= 4; n++) {
            if (n > 0) {
                save(s, "路" + n, "120.0" + n + ",30.0", "SF" + n, "1380000000" + n);
            }
            ShadowToast.reset();
            click(c, R.id.contact_fab);
            assertEquals(n == 0 ? "还没有任何数据哦！" : n < 4 ? "数据有一点少！自己去派送吧！" : null, toast());
        }
        inDialog("选定配送员");

        click(s, R.id.btn_finish);
        c = next(OrderConfirmActivity.class);
        RecyclerView list = (RecyclerView) c.findViewById(R.id.ry_confirm);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = row(list, 2);
        // Row 2 is the third saved parcel, "路3", with the shown order number 3.
        assertEquals("地址：路3|快递订单号：SF3|电话号码：13800000003|订单编号：3", text(row, R.id.tv_adress) + "|"
                + text(row, R.id.tv_order) + "|" + text(row, R.id.tv_tel) + "|" + text(row, R.id.tv_id));
        click(row);
        // Tapping a row opens a dialog showing its four stored values.
        for (String shown : new String[]{"路3", "120.03,30.0", "SF3", "13800000003"}) {
            inDialog(shown);
        }
    }

    /**
     * Name and "lng,lat" pairs, stored in the order C, A, D, B. With the start (120.00,30.00), the
     * points A (120.01,30.00), B (120.02,30.01), C (120.01,30.02) and D (120.00,30.01) form a
     * convex pentagon.
     */
    private static final String[] STOPS = {"C", "120.01,30.02", "A", "120.01,30.0", "D", "120.0,30.01", "B", "120.02,30.01"};

    private static String[] lngLat(String stop) {
        // indexOf finds the name, and the next entry holds its coordinates, split into [lng, lat].
        return STOPS[Arrays.asList(STOPS).indexOf(stop) + 1].split(",");
    }

    /**
     * Stores four stops that lie with the start (120.00,30.00) on a convex pentagon, in scrambled
     * order, and opens the route screen as the dispatch menu does.
     */
    private static ResultOfWayGuideActivity guide(String user) {
        ScanOrderListActivity s = orders(signIn(user));
        for (int i = 0; i < STOPS.length; i += 2) {
            save(s, STOPS[i], STOPS[i + 1], "SF" + STOPS[i], "1390000000" + i);
        }
        // The start location goes in as "lng,lat". The screen must lead straight on to the result
        // screen, and the extra second lets the route's posted results arrive.
        start(WaysGuideActivity.class, new Intent().putExtra("location", "120.0,30.0"));
        ResultOfWayGuideActivity g = next(ResultOfWayGuideActivity.class);
        later(1000);
        return g;
    }

    private static String addresses(RecyclerView list) {
        String all = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // substring(3) drops the three-character "地址：" prefix, so each row yields its number
            // and name, e.g. "1A".
            all += text(row(list, i), R.id.tv_numb) + text(row(list, i), R.id.tv_adress).substring(3);
        }
        return all;
    }

    @Test
    public void routeNumbersTheStopsAlongTheTourFromTheStart() {
        ResultOfWayGuideActivity g = guide("route-order");
        // The summary dialog reports 4 stops and a run time in whole milliseconds.
        TextView size = inDialog("数据大小：4");
        assertTrue(((TextView) ((View) size.getParent()).findViewById(R.id.tv_time)).getText().toString()
                .matches("运行时间：\\d+ms"));
        String order = addresses((RecyclerView) g.findViewById(R.id.ry_result_guide));
        // On a convex pentagon the shortest tour follows the boundary, in either direction from
        // the start: A, B, C, D or D, C, B, A.
        assertTrue(order, order.equals("1A2B3C4D") || order.equals("1D2C3B4A"));
        click(row((RecyclerView) g.findViewById(R.id.ry_result_guide), 3));
        // The last stop has no next stop, so tapping it only toasts.
        assertEquals("这是最后的终点哦！", toast());
        // Back does not finish the screen; it opens a dialog, and only that dialog's exit button
        // finishes it.
        g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(g.isFinishing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exit_btn));
        assertTrue(g.isFinishing());
    }

    /** Answers, as the host, the request for CALL_PHONE that the call asked for. */
    private static void answerCallPermission(boolean grant) {
        // The call first opens AcpActivity, which in turn starts the platform's permission
        // request; the test gives the platform's answer.
        AcpActivity ask = next(AcpActivity.class);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app()).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        if (grant) {
            shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
        // Whether the permission is granted or denied, the asking activity finishes.
        assertTrue(ask.isFinishing());
    }

    @Test
    public void aStopOffersACallAndTheWayToTheNextStop() {
        ResultOfWayGuideActivity g = guide("route-navi");
        RecyclerView list = (RecyclerView) g.findViewById(R.id.ry_result_guide);
        String from = text(row(list, 0), R.id.tv_adress).substring(3);
        String to = text(row(list, 1), R.id.tv_adress).substring(3);
        // substring(5) drops the five-character "电话号码：" prefix, leaving the bare number.
        String tel = text(row(list, 0), R.id.tv_tel).substring(5);
        click(row(list, 0));
        tapInDialog("拨打电话");
        answerCallPermission(false);
        // Once the permission is denied, no call is started.
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(row(list, 0));
        tapInDialog("拨打电话");
        answerCallPermission(true);
        Intent call = shadowOf(app()).getNextStartedActivity();
        // Once it is granted, the call dials the row's number: ACTION_CALL with "tel:" plus the
        // phone.
        assertEquals(Intent.ACTION_CALL + " tel:" + tel, call.getAction() + " " + call.getDataString());

        click(row(list, 0));
        tapInDialog("查看路线");
        NaviLatLngActivity navi = next(NaviLatLngActivity.class);
        View root = navi.getWindow().getDecorView();
        String[] a = lngLat(from), b = lngLat(to);
        // getDistance takes latitude before longitude, hence index 1 before 0. Neighbouring stops
        // on either tour differ by 0.01° in both coordinates, which puts them more than 1000 m
        // apart.
        long metres = Math.round(GDAmapUtil.getDistance(Double.parseDouble(a[1]), Double.parseDouble(a[0]),
                Double.parseDouble(b[1]), Double.parseDouble(b[0])));
        assertTrue(metres > 1000);
        // The navigation screen shows the next stop's address and the distance rounded to whole
        // metres.
        assertEquals(to + "|距离：" + metres + "米", text(root, R.id.tv_end_address) + "|" + text(root, R.id.tv_distance));
    }
}
