/*
 * Null returns false; only 1, then 3–9, then nine digits pass.
 */
package com.example.adaministrator.smarttrans.Util;

/**
 * 通用校验工具。
 */
public class Utils {

    //是否为11位大陆手机号
    public static boolean isMatchered(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
