/*
 * A Bmob record with one string field, code, and its getter and setter.
 */
package com.example.adaministrator.smarttrans.Bean.BmobBean;

import cn.bmob.v3.BmobObject;

/**
 * 版本更新记录，code为"1"表示有新版本。
 */
public class Update extends BmobObject {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
