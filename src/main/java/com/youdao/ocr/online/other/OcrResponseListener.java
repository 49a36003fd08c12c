/*
 * Receives the HTTP outcome of one OCR request and forwards it, with the original image string, to
 * the caller's OCRListener. A JSON reply is parsed by OcrResultParser. It goes to onResult on
 * success, and otherwise to onError with the code from OcrRequest.toErrorCode. Every transport
 * failure is reported as HTTP_REQUEST_ERROR.
 */
package com.youdao.ocr.online.other;

import com.youdao.ocr.online.OCRListener;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.OcrErrorCode;
import com.youdao.sdk.app.HttpErrorCode;
import com.youdao.sdk.app.HttpHelper;
import com.youdao.sdk.common.YouDaoLog;

final class OcrResponseListener implements HttpHelper.HttpJsonListener {
    final OCRListener listener;
    final String image;

    OcrResponseListener(final OCRListener listener, String image) {
        this.listener = listener;
        this.image = image;
    }

    @Override
    public void onResult(String json) {
        // With no listener the reply is not parsed at all.
        if (listener != null) {
            //解析ocr
            OCRResult result = OcrResultParser.parse(json);
            if (result.success()) {
                //ocr识别结果返回
                listener.onResult(result, image);
            } else {
                final int errorCode = result.getErrorCode();
                //ocr识别失败，error返回
                listener.onError(OcrRequest.toErrorCode(errorCode));
            }
        }
    }

    @Override
    public void onError(HttpErrorCode errorCode) {
        // The log line is written even when no listener is registered.
        YouDaoLog.w("recogniz image  http error:" + errorCode.name());
        if (listener != null) {
            //ocr识别失败，error返回
            listener.onError(OcrErrorCode.HTTP_REQUEST_ERROR);
        }
    }
}
