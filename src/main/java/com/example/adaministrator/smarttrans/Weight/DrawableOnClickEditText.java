/*
 * Edit text that turns taps on its left or right compound drawable into listener callbacks. On
 * finger-up, onTouchEvent tests the x position against each icon's zone, left first. It consumes
 * the event when a listener fires; otherwise normal text-field handling runs.
 */
package com.example.adaministrator.smarttrans.Weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可点击左右图标的输入框：抬起手指的位置落在左/右图标上时回调对应监听。
 */
public class DrawableOnClickEditText extends AppCompatEditText {
    private OnDrawableLeftListener onDrawableLeftListener;
    private OnDrawableRightListener onDrawableRightListener;

    public DrawableOnClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnDrawableLeftListener {
        void onDrawableLeftClick(View view);
    }

    public interface OnDrawableRightListener {
        void onDrawableRightClick(View view);
    }

    public void setOnDrawableLeftListener(OnDrawableLeftListener listener) {
        this.onDrawableLeftListener = listener;
    }

    public void setOnDrawableRightListener(OnDrawableRightListener listener) {
        this.onDrawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getCompoundDrawables returns left, top, right, bottom, so indexes 0 and 2 are the
            // side icons.
            Drawable left = getCompoundDrawables()[0];
            Drawable right = getCompoundDrawables()[2];
            float x = event.getX();
            // A zone only counts when both its icon and its listener are set; otherwise the tap
            // falls through to super.
            if (left != null && onDrawableLeftListener != null
                    && x <= getPaddingLeft() + left.getBounds().width()) {
                onDrawableLeftListener.onDrawableLeftClick(this);
                // Returning true keeps super.onTouchEvent from seeing this up event.
                return true;
            }
            if (right != null && onDrawableRightListener != null
                    && x >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                onDrawableRightListener.onDrawableRightClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
