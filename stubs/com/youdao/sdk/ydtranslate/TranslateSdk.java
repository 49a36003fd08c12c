// Stand-in for the OCR SDK's request signer. Own rule: upper-case hex MD5 of the UTF-8 text
// appKey + input + salt; standin.OcrService checks the same rule.
package com.youdao.sdk.ydtranslate;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TranslateSdk {

    public String sign(Context context, String appKey, String input, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((appKey + input + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
