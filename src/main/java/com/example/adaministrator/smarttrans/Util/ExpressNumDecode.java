package com.example.adaministrator.smarttrans.Util;

import com.google.gson.JsonObject;

/**
 * 快递鸟单号识别：由单号得到可能的快递公司。
 */
public class ExpressNumDecode {

    //单号识别(2002)，返回完整的 JSON
    public String getOrderTracesByJson(String number) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("LogisticCode", number);
        return PakagSearch.post(data.toString(), "2002");
    }
}
