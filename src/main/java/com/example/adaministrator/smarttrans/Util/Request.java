/*
 * Plain HttpURLConnection helpers. sendGet builds a URL with a percent-encoded query, fetches it
 * and returns the body as text through read, which PakagSearch.post also uses.
 */
package com.example.adaministrator.smarttrans.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Request {

    //GET url?params，返回 UTF-8 文本，失败返回 null
    public static String sendGet(String url, String params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url + "?" + encodeQuery(params)).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    //调用方直接拼入中文、空格等原文：查询串里不允许的字符按 UTF-8 转成 %XX，已编码的 %XX 和 & = + 保持原样
    static String encodeQuery(String params) throws IOException {
        byte[] bytes = params.getBytes("UTF-8");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            // A '%' followed by two hex digits is copied as is, and the digits then pass as
            // letters or digits on the next iterations; a lone '%' becomes "%25".
            boolean escaped = b == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escaped || b < 0x80 && (Character.isLetterOrDigit(b) || "-._~!$&'()*+,;=:@/?".indexOf(b) >= 0)) {
                sb.append((char) b);
            } else {
                // Every other byte is escaped on its own, so a space gives "%20" and each byte of
                // a multi-byte UTF-8 character gets its own %XX.
                sb.append(String.format("%%%02X", b));
            }
        }
        return sb.toString();
    }

    private static boolean isHex(byte b) {
        return Character.digit(b, 16) >= 0;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
        return out.toString("UTF-8");
    }
}
