/*
 * Receives either a parsed result with its input, or an error code.
 */
package com.youdao.ocr.online;

/**
 * ocr识别回调，在后台线程调用
 */
public interface OCRListener {
    void onResult(OCRResult result, String input);

    void onError(OcrErrorCode error);
}
