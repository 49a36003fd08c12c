/*
 * Checks that a label photo fills the parcel address. The photo is picked through the address
 * field's right icon, which answers a GET_CONTENT request with request code 188. The recognized
 * text reaches the field from another thread, so the test polls for it. Then the property
 * "youdao.ocr.host" is set to a loopback address where no connection succeeds, and a second pick
 * must end in the toast "识别失败！". label draws the text into a PNG, and pick plays the user's tap
 * and the picker's answer.
 */
package com.example.adaministrator.smarttrans.UI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.ScanOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.WebStandIn;

import static com.example.adaministrator.smarttrans.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OcrAddressTest {

    @Test
    public void labelPhotoFillsAddressAndFailedRecognitionToasts() throws Exception {
        WebStandIn.start();
        final ScanOrderListActivity scan = orders(signIn("ocr"));

        // The label is drawn with spaces, but the field is expected to hold the text without them:
        // "TIANHE ROAD 385" becomes "TIANHEROAD385".
        File photo = label("TIANHE ROAD 385");
        pick(scan, photo);
        await(() -> "TIANHEROAD385".equals(text(scan.getWindow().getDecorView(), R.id.tv_adress)));

        // the recognition service cannot be reached
        System.setProperty("youdao.ocr.host", "http://127.0.0.1:1");
        try {
            pick(scan, photo);
            awaitToast("识别失败！");
        } finally {
            // WebStandIn.start runs again in finally, even when the toast never arrives and await
            // fails.
            WebStandIn.start();
        }
    }

    /** Taps the address field's right icon and answers the picker with this file. */
    private static void pick(Activity scan, File photo) {
        View field = scan.findViewById(R.id.tv_adress);
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP, 2 px from the right edge and 5 px from the top, land on the field's
        // right-hand icon rather than on its text.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            field.dispatchTouchEvent(MotionEvent.obtain(t, t, action, field.getWidth() - 2, 5, 0));
        }
        idle();
        // The tap must have asked for content with request code 188. receiveResult then returns
        // the photo's file Uri with RESULT_OK, as a picker would.
        IntentForResult started = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals(188, started.requestCode);
        shadowOf(scan).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    private static File label(String text) throws Exception {
        // The image is filled over its whole area first, then the text is drawn in black 80-point
        // bold sans serif with its baseline at y 180.
        BufferedImage image = new BufferedImage(1400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.fillRect(0, 0, 1400, 300);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 80));
        g.drawString(text, 60, 180);
        File file = File.createTempFile("label", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
