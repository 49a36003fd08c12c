/*
 * Queries the express-tracking service over HTTP POST. getOrderTracesByJson builds the request
 * JSON and calls post. post signs the data with sign, form-encodes the fields and reads the body
 * through Request.read. ExpressNumDecode reuses post and the shared credentials for another
 * request type.
 */
package com.example.adaministrator.smarttrans.Util;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 快递鸟即时查询：按快递公司编码和单号查物流轨迹。
 */
public class PakagSearch {
    static final String EBusinessID = "YOUR_EXPRESS_BUSINESS_ID";
    static final String AppKey = "YOUR_EXPRESS_APP_KEY";
    static final String ReqURL = "http://api.kdniao.com/Ebusiness/EbusinessOrderHandle.aspx";

    //轨迹查询(1002)。调用方会在结果后面补一个 "}" 再解析，所以返回时去掉最后的 "}"
    public String getOrderTracesByJson(String shipperCode, String number) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("OrderCode", "");
        data.addProperty("ShipperCode", shipperCode);
        data.addProperty("LogisticCode", number);
        String result = post(data.toString(), "1002");
        // If the body contains no '}', lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        return result.substring(0, result.lastIndexOf('}'));
    }

    static String post(String requestData, String requestType) throws Exception {
        String params = "RequestData=" + URLEncoder.encode(requestData, "UTF-8")
                + "&EBusinessID=" + EBusinessID
                + "&RequestType=" + requestType
                + "&DataSign=" + URLEncoder.encode(sign(requestData + AppKey), "UTF-8")
                + "&DataType=2";
        HttpURLConnection conn = (HttpURLConnection) new URL(ReqURL).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.close();
            // The body is written before getResponseCode reads the reply. Any status other than
            // 200 raises IOException carrying that code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            return Request.read(conn.getInputStream());
        } finally {
            // disconnect runs on success and on every exception, including a failed write.
            conn.disconnect();
        }
    }

    //签名：内容+AppKey 的 MD5（小写十六进制）再做 Base64
    static String sign(String content) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            // Masking with 0xff keeps negative bytes at two hex digits, so byte -1 prints "ff"
            // rather than "ffffffff". The 16 digest bytes give 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        // NO_WRAP keeps the 44-character result free of line breaks, which would otherwise end up
        // in the form field.
        return Base64.encodeToString(hex.toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
