/*
 * Sends one OCR request and maps the service's numeric error codes to OcrErrorCode values. send
 * passes the query string from OCRParameters.paramString to EncryptHelper.generateEncryptV1 and
 * puts the first two elements of the result in the s and et headers. It then picks the host from
 * YouDaoApplication.isForeignVersion and posts to /ocropenapi using the parameters' timeout. The
 * reply is handled by an OcrResponseListener, which parses it and calls toErrorCode here when the
 * result is not successful.
 */
package com.youdao.ocr.online.other;

import android.content.Context;

import com.youdao.ocr.online.OCRListener;
import com.youdao.ocr.online.OCRParameters;
import com.youdao.ocr.online.OcrErrorCode;
import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.HttpHelper;
import com.youdao.sdk.app.YouDaoApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * OCR识别请求
 */
public class OcrRequest {
    /**
     * The image string is both embedded in the signed query and handed to the response listener,
     * so it can be returned to the caller alongside the result.
     */
    public static void send(final String image, final OCRListener listener, OCRParameters parameters, Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        // The whole query, image included, travels only through these two headers, because no
        // separate parameter map is passed to postRequest. The returned array is indexed at 0 and
        // 1, so it must have at least two elements.
        String[] srsArray = EncryptHelper.generateEncryptV1(parameters.paramString(context, image));

        headers.put("s", srsArray[0]);
        headers.put("et", srsArray[1]);

        String urlHead = "";
        // The foreign build talks to a separate regional host, and both hosts use the same path.
        if (YouDaoApplication.isForeignVersion()) {
            urlHead = "https://openapi-sg.youdao.com";
        } else {
            urlHead = "https://openapi.youdao.com";
        }

        // getTimeout yields 10000 when no positive timeout was set, so the HTTP layer always
        // receives a positive value, even when params leaves the timeout field out.
        HttpHelper.postRequest(urlHead + "/ocropenapi", headers,
                new OcrResponseListener(listener, image), parameters.getTimeout());
    }

    /**
     * Compares the code against the listed values in order and returns the first match. Any
     * unlisted value becomes UN_SPECIFIC_ERROR, including the -1 that OcrJsonParser sets when a
     * reply that looked successful cannot be parsed. For example, 1004 maps to
     * QUERY_IMAGE_TOO_LARGE and 0 maps to UN_SPECIFIC_ERROR.
     */
    static OcrErrorCode toErrorCode(int code) {
        // The listed codes are 1, 100 to 112, 201 to 203, 301 to 303, 401, 411, 412, 1001 to 1004,
        // 1201, 1301, 1411 and 1412. A value in a gap between them, such as 113 or 204, falls
        // through to the default.
        return code == 1 ? OcrErrorCode.HTTP_REQUEST_ERROR :
                code == 100 ? OcrErrorCode.INPUT_PARAM_ILLEGAL :
                        code == 101 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_MUST :
                                code == 102 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_NOT_SPPORT_LANG :
                                        code == 103 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_TEXT_TOO_LONG :
                                                code == 104 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_VER_NOT_SUPPORTED :
                                                        code == 105 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_SIGN_NOT_SUPPORTED :

                                                                code == 106 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_RESPONSE :
                                                                        code == 107 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_ENCRYPT :
                                                                                code == 108 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_KEY_INVALID :
                                                                                        code == 109 ? OcrErrorCode.INVALID_BATCH_LOG :
                                                                                                code == 110 ? OcrErrorCode.INVALID_INSTANCE_KEY :
                                                                                                        code == 111 ? OcrErrorCode.INVALID_DEVELOPERID :
                                                                                                                code == 112 ? OcrErrorCode.INVALID_PRODUCTID :
                                                                                                                        code == 105 ? OcrErrorCode.INPUT_PARAM_ILLEGAL_SIGN_NOT_SUPPORTED :
                                                                                                                                code == 201 ? OcrErrorCode.INPUT_DECRYPTION_ERROR :
                                                                                                                                        code == 202 ? OcrErrorCode.INPUT_DECRYPTION_ERROR_SIGN :
                                                                                                                                                code == 203 ? OcrErrorCode.INVALID_IP :
                                                                                                                                                        code == 301 ? OcrErrorCode.SERER_LOOKUP_DICT_ERROR :
                                                                                                                                                                code == 302 ? OcrErrorCode.SERER_LOOKUP_MINORITY_ERROR :
                                                                                                                                                                        code == 303 ? OcrErrorCode.SERER_LOOKUP_ERROR :
                                                                                                                                                                                code == 401 ? OcrErrorCode.ACCOUNT_OVERDUE_BILL :
                                                                                                                                                                                        code == 411 ? OcrErrorCode.TRANS_MAX_QUERY_COUNT_ERROR :
                                                                                                                                                                                                code == 412 ? OcrErrorCode.TRANS_MAX_QUERY_LENGTH_ERROR :
                                                                                                                                                                                                        code == 412 ? OcrErrorCode.TRANS_MAX_QUERY_LENGTH_ERROR :
                                                                                                                                                                                                                code == 1001 ? OcrErrorCode.UNSUPPORT_OCRTYPE :
                                                                                                                                                                                                                        code == 1002 ? OcrErrorCode.UNSUPPORT_OCR_IMG_TYPE :
                                                                                                                                                                                                                                code == 1003 ? OcrErrorCode.UNSUPPORT_OCR_LANG_TYPE :
                                                                                                                                                                                                                                        code == 1004 ? OcrErrorCode.QUERY_IMAGE_TOO_LARGE :
                                                                                                                                                                                                                                                code == 1201 ? OcrErrorCode.IMG_DECRYPT_ERROR :
                                                                                                                                                                                                                                                        code == 1301 ? OcrErrorCode.OCR_PARA_QUERY_FAILED :
                                                                                                                                                                                                                                                                code == 1411 ? OcrErrorCode.OCR_MAX_QUERY_COUNT_ERROR :
                                                                                                                                                                                                                                                                        code == 1412 ? OcrErrorCode.OCR_MAX_QUERY_SIZE_ERROR :
                                                                                                                                                                                                                                                                                OcrErrorCode.UN_SPECIFIC_ERROR;

    }

}
