package com.example.adaministrator.smarttrans;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.UI.Activity.LoginActivity;
import com.example.adaministrator.smarttrans.UI.Activity.MainActivity;
import com.example.adaministrator.smarttrans.UI.Activity.ScanOrderListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps as a user takes them: screens are started the way the app asks, views are tapped
 * and typed into, toasts and pop-up windows are read.
 */
public final class Flow {
    private Flow() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in through LoginActivity (first use makes the account) and returns MainActivity. */
    public static MainActivity signIn(String name) {
        app().getSharedPreferences("isfirst", 0).edit().putBoolean("isfirst", true).commit();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, "secret");
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /** Taps the bottom bar's tab at this position, as a user does. */
    public static void tab(Activity main, int position) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.bottomBar)
                .findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        click(tabs.getChildAt(position));
    }

    /** Signs in and selects the profile tab. */
    public static MainActivity profile(String name) {
        MainActivity main = signIn(name);
        tab(main, 3);
        return main;
    }

    /** Selects the orders tab and taps its entry to the parcel screen. */
    public static ScanOrderListActivity orders(MainActivity main) {
        tab(main, 1);
        click(main, R.id.tv_scan_order);
        return next(ScanOrderListActivity.class);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        forgetFileProviderRoots();
        intent.setClass(app(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** FileProvider keeps its roots statically, but each Robolectric test has its own folders. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the app asked for last, checking that it is of the given class. */
    public static <T extends Activity> T next(Class<T> cls) {
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work on other threads), up to 20 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Awaits a toast with this text (toasts from worker threads arrive later). */
    public static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** The view of the latest dialog (PopWindow) showing this text. */
    public static TextView inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        TextView view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        return view;
    }

    /** Taps the item with this text in the latest dialog (PopWindow). */
    public static void tapInDialog(String text) {
        click(inDialog(text));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out and returns the row view at this position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
