/*
 * Drives the app under Robolectric the way a device host would: it starts at InjectActivity,
 * builds each activity the previous screen asked for, and prints the visible views that carry an
 * app resource id or text. start follows the chain of started intents. launched turns an intent's
 * component name into an activity class. print walks each screen's view tree depth first,
 * indenting one level per nesting step. WebStandIn.start is called once, before any activity is
 * built.
 */
package com.example.adaministrator.smarttrans;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.UI.Activity.InjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WebStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: Robolectric plays the host. It launches the manifest's launcher activity,
 * starts each activity that the app asks to start, and prints what each screen shows.
 * Run by `mvn -q test -Dtest=AppStart` (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WebStandIn.start();
        Intent next = new Intent(RuntimeEnvironment.getApplication(), InjectActivity.class);
        // The chain ends when no activity was started (next is null) or after 10 screens, so
        // screens that keep starting each other cannot loop forever.
        for (int i = 0; next != null && i < 10; i++) {
            // An intent without a component names no app class and cannot be built with
            // buildActivity, so only its action is printed before the queue is read on.
            if (next.getComponent() == null) {
                // a platform screen (permission prompt, picker, camera): the host shows nothing here
                System.out.println("== asks the platform: " + next.getAction());
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                continue;
            }
            // setup takes the activity through its lifecycle to a resumed, visible state; an
            // activity that only forwards shows up below as finished.
            Activity activity = Robolectric.buildActivity(launched(next), next).setup().get();
            // Running the main looper's due tasks lets work the activity posted during setup land
            // before its views are printed and its next intent is read.
            shadowOf(activity.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launched(Intent intent) {
        try {
            // An unknown class name becomes an IllegalStateException carrying the cause, which
            // fails the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the package id of the app's own resources, are named:
        // 0x7f0a0012 >>> 24 is 0x7f and prints as "#name", while an id of 5 prints nothing.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A pager's page count replaces any text, because its pages are not all in the view tree.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            text = " (" + ((ViewPager) view).getAdapter().getCount() + " pages)";
        }
        // A view with neither name nor text is not printed, but its children still are, one indent
        // deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
