// Stand-in for the OCR SDK's common request fields: the app key.
package com.youdao.sdk.common;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class YDUrlGenerator {
    private String appKey;

    public YDUrlGenerator(Context context) {
    }

    public YDUrlGenerator withAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public Map<String, String> generateUrlMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("appKey", appKey);
        return map;
    }
}
