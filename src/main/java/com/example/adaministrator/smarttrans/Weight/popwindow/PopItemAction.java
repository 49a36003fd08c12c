/*
 * Holds one option's text, style and optional callback for PopWindow, which reads them through
 * package-private getters; the two-argument constructor leaves the callback null.
 */
package com.example.adaministrator.smarttrans.Weight.popwindow;

/**
 * 弹窗中的一个选项：文字、样式和点击回调（可为空，点击后只关闭弹窗）。
 */
public class PopItemAction {
    private String text;
    private PopItemStyle style;
    private OnClickListener onClickListener;

    /**
     * PopWindow gives Warning and Cancel their own text colours and Normal the default one.
     */
    public enum PopItemStyle {
        Normal, Warning, Cancel
    }

    public interface OnClickListener {
        void onClick();
    }

    public PopItemAction(String text, PopItemStyle style) {
        this(text, style, null);
    }

    public PopItemAction(String text, PopItemStyle style, OnClickListener onClickListener) {
        this.text = text;
        this.style = style;
        this.onClickListener = onClickListener;
    }

    String getText() {
        return text;
    }

    PopItemStyle getStyle() {
        return style;
    }

    OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
