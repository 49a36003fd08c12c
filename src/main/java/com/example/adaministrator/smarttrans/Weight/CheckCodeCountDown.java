/*
 * Turns a text view into a code-request button. performOnClick notifies the send listener, and for
 * a valid number it disables itself and shows a seconds countdown. When the timer ends it
 * re-enables and notifies the finish listener.
 */
package com.example.adaministrator.smarttrans.Weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 获取验证码按钮：点击时请求发送验证码，号码有效时倒计时60秒，期间不可再点。
 */
public class CheckCodeCountDown extends AppCompatTextView {
    private static final long TOTAL = 60 * 1000;
    private OnSendCheckCodeListener onSendCheckCodeListener;
    private OnFinishListener onFinishListener;
    private CountDownTimer timer;

    public CheckCodeCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSendCheckCodeListener {
        void sendCheckCode();
    }

    public interface OnFinishListener {
        void OnFinish();
    }

    public void setOnSendCheckCodeListener(OnSendCheckCodeListener listener) {
        this.onSendCheckCodeListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void performOnClick(boolean valid) {
        // The send listener runs even when valid is false, so the caller hears about every press.
        if (onSendCheckCodeListener != null) {
            onSendCheckCodeListener.sendCheckCode();
        }
        if (!valid) {
            return;
        }
        setEnabled(false);
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so 59400 ms left shows "60s", and since ticks only come
                // with time left, "0s" never shows.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The text stays at the last tick; restoring the label is up to the finish
                // listener.
                setEnabled(true);
                if (onFinishListener != null) {
                    onFinishListener.OnFinish();
                }
            }
        };
        timer.start();
    }
}
