/*
 * Holds the options for one OCR request, built through the nested Builder, and turns them into the
 * form fields sent to the recognition service. params starts from the map YDUrlGenerator produces
 * for the app key, then adds the image, a random salt, a signature computed from app key, image
 * and salt, and the language, detect type and source. paramString flattens that map into a
 * URL-encoded query string for OcrRequest. The getters substitute defaults for fields left unset,
 * but params writes mSource and mTimeout as they were given.
 */
package com.youdao.ocr.online;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YDUrlGenerator;
import com.youdao.sdk.ydtranslate.TranslateSdk;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * 有道ocr识别参数
 */
public final class OCRParameters {

    /* ocr识别类型，默认中英文 :10011
     */
    private final String mType;
    //超时时间
    private final int mTimeout;
    //对外应用标识
    private final String mSource;

    private final String mLanType;

    /**
     * 构造器
     */
    public OCRParameters(Builder builder) {
        // Each builder field is copied once, so later calls on the same Builder do not change this
        // instance.
        mType = builder.type;
        mTimeout = builder.timeout;
        mSource = builder.source;
        mLanType = builder.lanType;
    }

    /**
     * 获取ocr识别类型
     */
    public final String getType() {
        // A null or empty type falls back to the fixed default detect type, which params then
        // sends as detectType.
        if (TextUtils.isEmpty(mType)) {
            return "10011";
        }

        return mType;
    }

    public final String getLanType() {
        if (TextUtils.isEmpty(mLanType)) {
            return "en";
        }
        return mLanType;
    }

    /**
     * 获取appkey
     */
    public final String getAppKey() {
        return YouDaoApplication.mAppKey;
    }

    /**
     * 获取超时时长
     */
    public final int getTimeout() {
        // Zero or negative means unset. For example, Builder().timeout(0) gives 10000 here, while
        // timeout(5000) gives 5000.
        if (mTimeout < 1) {
            return 10000;
        }
        return mTimeout;
    }

    /**
     * 参数合成
     */
    Map<String, String> params(Context context, String image) {
        String appKey = getAppKey();

        YDUrlGenerator urlGenerator = new YDUrlGenerator(context);
        urlGenerator.withAppKey(appKey);
        // Starts from the common fields generated for the app key. The OCR-specific entries below
        // are added to that map and replace any entry with the same key.
        Map<String, String> params = urlGenerator.generateUrlMap();

        Random random = new Random();
        // The salt is in 0..999 and is drawn anew on each call, so two requests for the same image
        // get different signatures.
        int salt = random.nextInt(1000);

        TranslateSdk tfs = new TranslateSdk();
        // The salt string passed to sign is the same one sent in the salt field below, which keeps
        // the signature and the field consistent.
        String sign = tfs.sign(context, appKey, image, String.valueOf(salt));

        params.put("img", image);
        params.put("langType", getLanType());
        params.put("detectType", getType());
        params.put("imageType", "1");
        params.put("salt", String.valueOf(salt));
        params.put("signType", "v1");
        params.put("docType", "json");
        params.put("sign", sign);
        // mSource may be null. paramString drops entries whose value is null or empty, so an unset
        // source never reaches the query.
        params.put("source", mSource);

        // Only a timeout that was set to a positive value is sent to the server. The 10000
        // fallback from getTimeout is used only by the HTTP layer.
        if (mTimeout > 0) {
            params.put("timeout", String.valueOf(mTimeout));
        }

        return params;
    }

    /**
     * Emits key=value& for each non-empty value, in the map's iteration order, with values passed
     * through Uri.encode and keys left as they are. The result keeps a trailing '&', as in
     * "img=...&salt=42&".
     */
    public String paramString(Context context, String image) {
        Map<String, String> map = params(context, image);
        StringBuilder params = new StringBuilder("");
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                params.append(key).append("=").append(Uri.encode(value)).append("&");
            }
        }

        return params.toString();
    }

    // 测试用
    private Map<String, String> test(Context context, String image) {
        String appKey = getAppKey();

        YDUrlGenerator urlGenerator = new YDUrlGenerator(context);
        urlGenerator.withAppKey(appKey);
        Map<String, String> params = urlGenerator.generateUrlMap();

        params.put("type", mType);

        if (mTimeout > 0) {
            params.put("timeout", String.valueOf(mTimeout));
        }
        params.put("img", image);
        return params;
    }


    /**
     * ocr识别参数构造器
     */
    public static final class Builder {
        /**
         * All fields start as null or 0, and the getters treat those values as unset.
         */
        private String type;
        private int timeout;
        private String source;
        private String lanType;

        public Builder() {

        }

        /**
         * 参数设置
         */
        public final Builder type(String type) {
            this.type = type;
            return this;
        }

        public final Builder lanType(String lanType) {
            this.lanType = lanType;
            return this;
        }

        /**
         * 超时时长设置
         */
        public final Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public final Builder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * 创建OCRParameters
         */
        public final OCRParameters build() {
            // Nothing is validated here; defaults are applied later, when the getters are called.
            return new OCRParameters(this);
        }
    }

}
