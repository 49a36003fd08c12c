// Stand-in for the OCR SDK's request encoder. The parameter string is sent as
// s = Base64(gzip(UTF-8 text)) with et = "gzip-base64"; standin.OcrService decodes it.
package com.youdao.sdk.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

public class EncryptHelper {
    private static final String ENCODING = "gzip-base64";

    public static String[] generateEncryptV1(String params) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(params.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new String[]{getBase64(out.toByteArray()), ENCODING};
    }

    // 标准Base64，无换行
    public static String getBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
