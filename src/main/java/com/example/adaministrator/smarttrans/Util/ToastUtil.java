/*
 * Shows short Toasty messages in five styles from anywhere, using the application context from
 * MyApplication so callers need no context of their own. Every method does nothing when that
 * context is null, so a call made before the application has a context is dropped without any
 * message.
 */
package com.example.adaministrator.smarttrans.Util;

import android.widget.Toast;

import com.example.adaministrator.smarttrans.MyApplication;

import es.dmoral.toasty.Toasty;

public class ToastUtil {
    /**
     * mes是弹出信息
     */
    //显示错误信息
    public static void ShowError(String mes) {
        if (MyApplication.getAppContext() != null) {
            // The final true asks Toasty to draw the style's icon; the plain style in ShowNormal
            // is called without that argument.
            Toasty.error(MyApplication.getAppContext(), mes, Toast.LENGTH_SHORT, true).show();
        }
    }

    //显示成功信息
    public static void ShowSuccess(String mes) {
        if (MyApplication.getAppContext() != null) {
            Toasty.success(MyApplication.getAppContext(), mes, Toast.LENGTH_SHORT, true).show();
        }
    }

    //显示info
    public static void ShowInfor(String mes) {
        if (MyApplication.getAppContext() != null) {
            Toasty.info(MyApplication.getAppContext(), mes, Toast.LENGTH_SHORT, true).show();
        }
    }

    //显示警告
    public static void ShowWarnning(String mes) {
        if (MyApplication.getAppContext() != null) {
            Toasty.warning(MyApplication.getAppContext(), mes, Toast.LENGTH_SHORT, true).show();
        }
    }

    //显示普通信息
    public static void ShowNormal(String mes) {
        if (MyApplication.getAppContext() != null) {
            Toasty.normal(MyApplication.getAppContext(), mes, Toast.LENGTH_SHORT).show();
        }
    }

}
