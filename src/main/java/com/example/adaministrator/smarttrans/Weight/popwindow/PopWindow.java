/*
 * Builds and shows a dialog from Builder settings. Builder.show constructs a PopWindow and shows
 * its Dialog. The constructor stacks the optional content view, then one centred TextView per
 * action in the order added. Tapping an item closes the dialog before running its callback. Any
 * non-null style docks the window at the bottom at full width; with none, the dialog keeps its
 * default placement.
 */
package com.example.adaministrator.smarttrans.Weight.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗：用对话框显示自定义内容和若干选项，点击选项后执行回调并关闭。
 * PopUp从底部弹出，未设置时居中显示。
 */
public class PopWindow {
    private Dialog dialog;

    public enum PopWindowStyle {
        PopUp
    }

    private PopWindow(Builder builder) {
        Activity activity = builder.activity;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.contentView != null) {
            root.addView(builder.contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (final PopItemAction action : builder.actions) {
            TextView item = new TextView(activity);
            item.setText(action.getText());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(colorOf(action.getStyle()));
            item.setGravity(Gravity.CENTER);
            // 14 dp converted to pixels, e.g. 42 px at density 3.
            int pad = (int) (14 * density);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first; a null callback only closes it.
                    dismiss();
                    if (action.getOnClickListener() != null) {
                        action.getOnClickListener().onClick();
                    }
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog = new Dialog(activity);
        // Android throws if a window feature is requested after setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // PopUp is the only style value, so any set style takes this branch; setStyle(null) gives
        // the centred dialog.
        if (builder.style != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int colorOf(PopItemAction.PopItemStyle style) {
        // A null item style throws NullPointerException here, as switching on a null enum does.
        switch (style) {
            case Warning:
                return 0xFFE53935;
            case Cancel:
                return 0xFF999999;
            default:
                return 0xFF333333;
        }
    }

    public void dismiss() {
        // The isShowing check makes repeated dismiss calls harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Activity activity;
        /**
         * Only one content view is kept; a later addContentView replaces it.
         */
        private View contentView;
        private PopWindowStyle style;
        private List<PopItemAction> actions = new ArrayList<PopItemAction>();

        /**
         * activity must be non-null, because the PopWindow constructor reads its resources.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStyle(PopWindowStyle style) {
            this.style = style;
            return this;
        }

        public Builder addItemAction(PopItemAction action) {
            actions.add(action);
            return this;
        }

        public Builder addContentView(View view) {
            this.contentView = view;
            return this;
        }

        public PopWindow show() {
            // Each call builds a new dialog and views from the current settings.
            PopWindow popWindow = new PopWindow(this);
            popWindow.dialog.show();
            return popWindow;
        }

        //以对话框形式显示，位置由style决定，anchor不参与定位
        public PopWindow show(View anchor) {
            return show();
        }
    }
}
