/*
 * Binds a set of OCR parameters to recognition calls. Each getInstance returns a new recognizer,
 * and recognize passes the Base64 image, the listener, the stored parameters and an application
 * context to OcrRequest.send.
 */
package com.youdao.ocr.online;

import com.youdao.ocr.online.other.OcrRequest;
import com.youdao.sdk.app.YouDaoApplication;

/**
 * 图片ocr识别入口
 */
public class ImageOCRecognizer {
    private final OCRParameters parameters;

    private ImageOCRecognizer(OCRParameters parameters) {
        this.parameters = parameters;
    }

    public static ImageOCRecognizer getInstance(OCRParameters parameters) {
        return new ImageOCRecognizer(parameters);
    }

    /**
     * base64: 图片的Base64文本；结果异步回调到listener
     */
    public void recognize(String base64, OCRListener listener) {
        OcrRequest.send(base64, listener, parameters, YouDaoApplication.getApplicationContext());
    }
}
