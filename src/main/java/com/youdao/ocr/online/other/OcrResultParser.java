/*
 * Wraps the raw reply text in an OCRResult and fills it in place through OcrJsonParser. Parse
 * failures end up in the result's error code instead of being thrown.
 */
package com.youdao.ocr.online.other;

import com.youdao.ocr.online.OCRResult;

public class OcrResultParser  {
    /**
     * 解析json
     */
    public static OCRResult parse(String result) {
        OCRResult ocrResult = new OCRResult(result);
        OcrJsonParser.fillResult(ocrResult);
        return ocrResult;
    }
}
