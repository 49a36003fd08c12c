/*
 * Draws a pole, three triangular blades and a hub. startAnim drives angle from 0 to 360 over 3
 * seconds, repeating forever at a steady 120° per second, and each update redraws the blades
 * rotated by that angle.
 */
package com.example.adaministrator.smarttrans.Weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 风车：一根立杆加三片叶子，startAnim后叶子匀速旋转。
 */
public class WindmillView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path blade = new Path();
    private float angle;
    private ValueAnimator animator;

    public WindmillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void startAnim() {
        // Cancelling the old animator keeps a second call from leaving two animators writing
        // angle.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float len = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        // Placing the centre len below the top padding puts an upward blade tip exactly at the
        // padding edge; a 200×300 view with no padding gives len 90, centre y 90 and hub 9.
        float cy = len + getPaddingTop();
        float hub = len / 10f;
        //立杆
        paint.setStrokeWidth(hub);
        canvas.drawLine(cx, cy, cx, getHeight(), paint);
        //三片叶子，每片相隔120度
        blade.reset();
        blade.moveTo(cx - hub, cy);
        blade.lineTo(cx, cy - len);
        blade.lineTo(cx + hub, cy);
        blade.close();
        for (int i = 0; i < 3; i++) {
            canvas.save();
            // Each blade rotates from a saved canvas so rotations do not add up; offsets 0, 120
            // and 240 space them evenly.
            canvas.rotate(angle + i * 120, cx, cy);
            canvas.drawPath(blade, paint);
            canvas.restore();
        }
        // The hub is drawn last so it covers the blade bases.
        canvas.drawCircle(cx, cy, hub * 1.5f, paint);
    }
}
