/*
 * Robolectric tests cover the screens that call web services: geocoding, weather, route ordering,
 * destination tips, voice search, parcel tracking and QR labels. WebStandIn.start() runs before
 * and after every test, so each test starts and ends with the services reachable, and offline()
 * cuts them off until standIn() runs again. Most tests place the device at fixed coordinates with
 * home(), drive a screen, then poll with await() or awaitToast() until the asynchronous answer
 * shows. started() checks the extras of the next started Intent before next() is called.
 */
package com.example.adaministrator.smarttrans.UI;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.*;
import android.location.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.eazegraph.lib.charts.ValueLineChart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import standin.WebStandIn;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that call the web services (through WebStandIn), reached from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    /**
     * ADDRESS and TAIGUHUI are the address and the longitude,latitude pair the tests expect for
     * the home position; TAIGUHUI lists longitude first, the reverse of the order home() sets them
     * in.
     */
    static final String ADDRESS = "广东省广州市天河区天河路385号", TAIGUHUI = "113.331537,23.134293";

    @Before
    @After
    public void standIn() throws IOException {
        WebStandIn.start();
    }

    /** The network is down: the proxy points at a closed port (until standIn() runs again). */
    static void offline() {
        System.setProperty("http.proxyPort", "1");
    }

    /** Signs in with the device at 太古汇 and waits for the home tab's address. */
    static MainActivity home(String name) throws Exception {
        // The location permission and a last known GPS fix are set before signing in, with
        // latitude 23.134293 and longitude 113.331537.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(23.134293);
        loc.setLongitude(113.331537);
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        MainActivity main = signIn(name);
        // home() returns only once ADDRESS is shown on the home tab, so callers can use the saved
        // position straight away.
        await(() -> ADDRESS.equals(shown(main, R.id.tv_location)));
        return main;
    }

    static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void started(String... extras) throws Exception {
        // peek does not remove the Intent from the queue. The extras come as name and value pairs,
        // so started("city", "广州市") checks getStringExtra("city"); an odd count would throw on
        // extras[k + 1].
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent i = shadowOf(app()).peekNextStartedActivity();
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k + 1], i.getStringExtra(extras[k]));
        }
    }

    @Test
    public void homeTabSavesThePositionAndOpensItsEntries() throws Exception {
        MainActivity main = home("home1");
        SharedPreferences sp = app().getSharedPreferences("location", 0);
        // The home tab must store the city, the start coordinates under star and the address under
        // location in the location preferences.
        assertEquals("广州市", sp.getString("city", null));
        assertEquals(TAIGUHUI, sp.getString("star", null));
        assertEquals(ADDRESS, sp.getString("location", null));
        click(main, R.id.tv_search_way);
        next(SearchWayMainPageActivity.class);
        click(main, R.id.tv_package_explore);
        next(PackageExploreFragmentActivity.class);
        click(main, R.id.tv_weather);
        // The weather entry must pass the city and province names as extras.
        started("city", "广州市", "province", "广东省");
        next(WeatherActivity.class);
    }

    @Test
    public void weatherOfTheHomeCityFillsTheScreenAndRefreshes() throws Exception {
        click(home("weather1"), R.id.tv_weather);
        WeatherActivity w = next(WeatherActivity.class);
        await(() -> !shown(w, R.id.tv_RTTemp).isEmpty());
        assertEquals("26°C", shown(w, R.id.tv_RTTemp));
        assertEquals("多云\t|\t广州", shown(w, R.id.tv_RTTypeAndRealFeel));
        assertEquals("05-20", shown(w, R.id.tv_updateTime));
        assertEquals("空气质量：良", shown(w, R.id.tv_aqi));
        RecyclerView days = (RecyclerView) w.findViewById(R.id.ry_weather);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("05-21", text(row(days, 1), R.id.date));
        ImageView rain = (ImageView) row(days, 1).findViewById(R.id.day_ico);
        // getCreatedFromResId names the resource the drawable came from; the second day is
        // expected to show ic_zhongyu.
        assertEquals(R.mipmap.ic_zhongyu, shadowOf(rain.getDrawable()).getCreatedFromResId());
        // Seven points in the chart's first series, one for each of the seven rows in the list.
        assertEquals(7, ((ValueLineChart) w.findViewById(R.id.cubiclinechart)).getDataSeries().get(0).getSeries().size());
        // drawn() renders the sun view once and records what it drew; its second text call must be
        // 19:05.
        assertEquals("19:05", drawn(w.findViewById(R.id.view_sun)).getDrawnTextEvent(1).text);
        // String concatenation turns the colour int into its signed decimal form, and that form is
        // what the check looks for in the canvas description.
        assertTrue(drawn(w.findViewById(R.id.sky_view)).getDescription().contains("" + 0xFF6F9FD8));
        // a pull's setRefreshing(true, notify) calls the listener at the end of a view animation,
        // which Robolectric's legacy graphics never draws: call the listener the screen set
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so reflection is needed to read the listener the screen
        // registered.
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(w.findViewById(R.id.swip))).onRefresh();
        // One second of main-looper time lets the refresh answer arrive before the toast is read.
        shadowOf(w.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("刷新成功！", toast());
    }

    private static ShadowCanvas drawn(View view) {
        // A 400x400 bitmap and matching layout bounds give the view a non-zero size to draw at.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 400, 400);
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static String geocode(Activity scan, String address) throws Exception {
        // The helper types the address, taps the convert icon, waits until the coordinates field
        // is non-empty and returns its text.
        type(scan, R.id.tv_adress, address);
        click(scan, R.id.im_trans);
        await(() -> !shown(scan, R.id.et_latin).isEmpty());
        return shown(scan, R.id.et_latin);
    }

    @Test
    public void typedAddressIsGeocodedOrRefused() throws Exception {
        ScanOrderListActivity scan = orders(signIn("geo1"));
        assertEquals(TAIGUHUI, geocode(scan, ADDRESS));
        type(scan, R.id.tv_adress, "");
        click(scan, R.id.im_trans);
        awaitToast("输入不可为空！");
        type(scan, R.id.tv_adress, "火星基地");
        click(scan, R.id.im_trans);
        awaitToast("你输入的位置不对哦！");
        await(() -> shown(scan, R.id.et_latin).isEmpty());  // not the earlier place's coordinates
        // This successful lookup fills the field again, so the offline case below starts from
        // non-empty coordinates and the clearing can be seen.
        geocode(scan, ADDRESS);
        offline();
        // Resetting first means toast() reads only the toast from the failed request.
        ShadowToast.reset();
        click(scan, R.id.im_trans);
        await(() -> shown(scan, R.id.et_latin).isEmpty());  // a failed request ends the same way
        assertEquals("你输入的位置不对哦！", toast());
    }

    @Test
    public void dispatchGeocodesTheSavedLocationAndOrdersTheRoute() throws Exception {
        ScanOrderListActivity scan = orders(home("disp1"));
        // Four places are geocoded and confirmed one at a time, each followed by 300 ms of looper
        // time, and the route result must list all four.
        for (String place : new String[]{"天河城", "正佳广场", "广州塔", "广州火车站"}) {
            geocode(scan, place);
            click(scan, R.id.btn_confirm);
            shadowOf(scan.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        click(scan, R.id.btn_finish);
        click(next(OrderConfirmActivity.class), R.id.contact_fab);
        tapInDialog("选定配送员");
        View map = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(ADDRESS, text(map, R.id.tv_location));
        TextView location = (TextView) map.findViewById(R.id.tv_location);
        // An unknown place typed into the map dialog must be refused before the real address is
        // confirmed.
        location.setText("火星基地");
        click(map.findViewById(R.id.tv_confirm));
        awaitToast("你输入的位置不对哦！");
        location.setText(ADDRESS);
        click(map.findViewById(R.id.tv_confirm));
        // The confirmed dialog passes the geocoded start as location to WaysGuideActivity, which
        // passes longitude and latitude separately to the result screen.
        started("location", TAIGUHUI);
        next(WaysGuideActivity.class);
        started("longitude", "113.331537", "latitude", "23.134293");
        ResultOfWayGuideActivity result = next(ResultOfWayGuideActivity.class);
        shadowOf(result.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, ((RecyclerView) result.findViewById(R.id.ry_result_guide)).getAdapter().getItemCount());
    }

    @Test
    public void destinationSearchListsTipsAndOpensNavigation() throws Exception {
        click(home("dest1"), R.id.tv_search_way);
        SearchWayMainPageActivity search = next(SearchWayMainPageActivity.class);
        // Text typed while offline gets no answer; the same text typed again after standIn() must
        // then list tips.
        offline();
        type(search, R.id.main_text, "广州");  // no answer: nothing is listed
        standIn();
        type(search, R.id.main_text, "广州");
        RecyclerView tips = listed(search, R.id.ry_search_navi);
        assertEquals(2, tips.getAdapter().getItemCount());
        assertEquals("广州塔", text(row(tips, 0), R.id.tv_address));
        assertEquals("广州市阅江西路222号", text(row(tips, 0), R.id.tv_detail_address));
        click(row(tips, 0));
        // Tapping a tip must open navigation from the saved start to the tip's coordinates and
        // address.
        started("star", TAIGUHUI, "end", "113.324520,23.106487", "end_address", "广州市阅江西路222号");
        next(NaviLatLngActivity.class);
        type(search, R.id.main_text, "白云山");  // its address is sent as []
        await(() -> tips.getAdapter().getItemCount() == 1);
        // With no address for this tip, the detail line must fall back to 广州市.
        assertEquals("广州市", text(row(tips, 0), R.id.tv_detail_address));
        // Passing true taps near the field's right edge, which must open voice search; passing
        // false taps near the left edge, which must close the search screen.
        tapIcon(search, R.id.main_text, true);
        next(VoiceSearchActivity.class);
        tapIcon(search, R.id.main_text, false);
        assertTrue(search.isFinishing());
    }

    @Test
    public void voiceSearchGeocodesThePhraseOrToasts() throws Exception {
        click(home("voice1"), R.id.tv_search_way);
        SearchWayMainPageActivity search = next(SearchWayMainPageActivity.class);
        tapIcon(search, R.id.main_text, true);
        VoiceSearchActivity voice = next(VoiceSearchActivity.class);
        // An unknown phrase gets the not-found toast, while 太古汇 opens navigation with both start
        // and end at TAIGUHUI.
        say(voice, "火星基地");
        awaitToast("没有找到这个地方哦！");
        tapIcon(search, R.id.main_text, true);
        voice = next(VoiceSearchActivity.class);
        say(voice, "太古汇");
        started("star", TAIGUHUI, "end", TAIGUHUI, "end_address", "太古汇");
        next(NaviLatLngActivity.class);
    }

    private static void say(Activity voice, String phrase) {
        // getNextStartedActivity removes the speech request from the queue, and the same Intent is
        // sent back so the result matches it.
        Intent asked = shadowOf(app()).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // The phrase is the only entry in the recogniser's result list.
        shadowOf(voice).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase))));
    }

    private static void tapIcon(Activity activity, int id, boolean right) {
        View edit = activity.findViewById(id);
        // Only an ACTION_UP is sent, at y = 5 and at x = width - 2 or x = 2, just inside the right
        // or left edge.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right ? edit.getWidth() - 2 : 2, 5, 0));
        idle();
    }

    private static RecyclerView listed(Activity screen, int id) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(id);
        // A non-null adapter marks that the screen has handled the answer.
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void trackingRecognisesTheShipperAndListsTheTraces() throws Exception {
        click(home("track1"), R.id.tv_package_explore);
        PackageExploreFragmentActivity track = next(PackageExploreFragmentActivity.class);
        type(track, R.id.express_order, "SF1234567890123");
        click(track, R.id.search);
        RecyclerView traces = listed(track, R.id.ry_explore);
        assertEquals(5, traces.getAdapter().getItemCount());
        // The layout manager must be reversed, while the rows are checked here by adapter
        // position: row 3 has no icon and row 4 is the signed-for trace carrying ic_tip_get.
        assertTrue(((LinearLayoutManager) traces.getLayoutManager()).getReverseLayout());
        assertEquals("顺丰速运", shown(track, R.id.ship_code));
        assertEquals("2024-05-18 10:21:07", text(row(traces, 0), R.id.accept_time));
        assertNull(((ImageView) row(traces, 3).findViewById(R.id.get)).getDrawable());
        assertEquals("已签收，签收人：本人", text(row(traces, 4), R.id.accept_location));
        ImageView tip = (ImageView) row(traces, 4).findViewById(R.id.get);
        assertEquals(R.mipmap.ic_tip_get, shadowOf(tip.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void parcelOfAKnownShipperWithoutTracesToasts() throws Exception {
        // The JSON file is passed through the standin.data property, which the finally block
        // clears so that later tests are not affected.
        File data = File.createTempFile("standin", ".json");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(data), "UTF-8")) {
            // A known shipper with an empty traces list must lead to the no-trace toast.
            out.write("{parcels:[{number:JD0001,shipperCode:JD,shipperName:京东物流,traces:[]}]}");
        }
        System.setProperty("standin.data", data.getPath());
        try {
            PackageExploreFragmentActivity track = start(PackageExploreFragmentActivity.class, new Intent());
            type(track, R.id.express_order, "JD0001");
            click(track, R.id.search);
            awaitToast("你输入的订单无轨迹");
        } finally {
            System.clearProperty("standin.data");
        }
    }

    @Test
    public void qrCodeOfTheLabelListsItsTraces() throws Exception {
        Activity scan = orders(signIn("qr1"));
        tapIcon(scan, R.id.et_order, true);
        QRCodeScanFragmentActivity qr = next(QRCodeScanFragmentActivity.class);
        Intent camera = shadowOf(app()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The tracking number's QR code is drawn pixel by pixel into a 200x200 bitmap, black
        // wherever the BitMatrix bit is set.
        BitMatrix m = new QRCodeWriter().encode("SF1234567890123", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The photo is written to the external cache directory under the last segment of the
        // EXTRA_OUTPUT uri, the name the camera request gave.
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dir = app().getExternalCacheDir();
        try (OutputStream out = new FileOutputStream(new File(dir, uri.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data Intent, because the picture is read from that file.
        shadowOf(qr).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView traces = listed(next(CodeSearchActivity.class), R.id.ry_code);
        assertEquals(5, traces.getAdapter().getItemCount());
        // Row 2's location must come from the decoded number's traces, which shows the code was
        // read from the image.
        assertEquals("快件到达【广州天河集散中心】", text(row(traces, 2), R.id.accept_location));
    }

    @Test
    public void codeWithoutTracesToasts() throws Exception {
        // The result extra supplies the number directly without a scan, and XX000 is expected to
        // have no traces.
        start(CodeSearchActivity.class, new Intent().putExtra("result", "XX000"));
        awaitToast("你输入的订单无物流轨迹");
    }
}
