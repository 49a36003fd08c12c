/*
 * Draws the daytime arc with sunrise and sunset labels and a sun marker. setSunRiseDownTime stores
 * the label strings and their minute-of-day values, then invalidate triggers onDraw. onDraw sizes
 * the arc from the view and places the sun from the current clock time.
 */
package com.example.adaministrator.smarttrans.Weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * 日出日落图：半圆弧表示白天，太阳按当前时间在日出和日落之间的位置画在弧上。
 */
public class SunRiseView extends View {
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private String rise, set;
    /**
     * -1 means no times set yet, and onDraw then draws only the arc.
     */
    private int riseMinute = -1, setMinute = -1;

    public SunRiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);
        arcPaint.setColor(Color.WHITE);
        sunPaint.setColor(0xFFFFC107);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
    }

    //时间格式 "06:30"
    public void setSunRiseDownTime(String rise, String set) {
        this.rise = rise;
        this.set = set;
        riseMinute = toMinute(rise);
        setMinute = toMinute(set);
        invalidate();
    }

    private static int toMinute(String time) {
        String[] parts = time.trim().split(":");
        // "06:30" gives 6 × 60 + 30 = 390. Text without a colon, or with parts that are not
        // numbers, throws.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = textPaint.getTextSize() * 1.5f;
        float cx = getWidth() / 2f;
        float cy = getHeight() - pad;
        // Example: a 300×200 view with 24 px text gives pad 36, cx 150, cy 164 and r = min(114,
        // 128) = 114.
        float r = Math.min(cx - pad, cy - pad);
        if (r <= 0) {
            return;
        }
        rect.set(cx - r, cy - r, cx + r, cy + r);
        // Angles run clockwise from the right, so a start of 180 with a sweep of 180 draws the
        // upper half.
        canvas.drawArc(rect, 180, 180, false, arcPaint);
        // Labels and sun need both times and a sunset later than sunrise, which also keeps the
        // division below from using zero or a negative span.
        if (riseMinute < 0 || setMinute <= riseMinute) {
            return;
        }
        canvas.drawText(rise, cx - r - pad / 2, cy + pad * 0.8f, textPaint);
        canvas.drawText(set, cx + r - pad / 2, cy + pad * 0.8f, textPaint);
        //当前时间在白天中的比例，夜间停在两端
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        float fraction = (float) (minute - riseMinute) / (setMinute - riseMinute);
        fraction = Math.max(0f, Math.min(1f, fraction));
        double angle = Math.PI + Math.PI * fraction;
        float sx = cx + (float) (r * Math.cos(angle));
        // With sunrise 360 and sunset 1080, 12:00 (720) gives fraction 0.5, angle 1.5π, cos 0 and
        // sin −1, so the sun sits at the top (cx, cy − r).
        float sy = cy + (float) (r * Math.sin(angle));
        canvas.drawCircle(sx, sy, pad / 2, sunPaint);
    }
}
