/*
 * Fills the whole view with one colour, which setWeather picks from eight weather strings.
 */
package com.example.adaministrator.smarttrans.Weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 天空背景：根据天气类型填充不同的天空颜色。
 */
public class SkyView extends View {
    /**
     * The initial colour matches the first case, so the view looks the same before any setWeather
     * call.
     */
    private int skyColor = 0xFF4A90E2;

    public SkyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeather(String kind) {
        // Switching on a null string throws NullPointerException; an unlisted string keeps the
        // current colour.
        switch (kind) {
            case "晴":
                skyColor = 0xFF4A90E2;
                break;
            case "多云":
                skyColor = 0xFF6F9FD8;
                break;
            case "阴":
                skyColor = 0xFF8A96A3;
                break;
            case "雾":
                skyColor = 0xFFB4BCC4;
                break;
            case "雨":
                skyColor = 0xFF56677A;
                break;
            case "雨夹雪":
                skyColor = 0xFF7A8898;
                break;
            case "雪":
                skyColor = 0xFFC6D4E2;
                break;
            case "霾":
                skyColor = 0xFFA39A7E;
                break;
        }
        // invalidate runs even when nothing matched, and onDraw repaints with skyColor.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(skyColor);
    }
}
