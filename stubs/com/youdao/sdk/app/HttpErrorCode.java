// Stand-in for the OCR SDK's HTTP failure kinds, as reported by HttpHelper.
package com.youdao.sdk.app;

public enum HttpErrorCode {
    HTTP_ERROR,
    NETWORK_ERROR,
    TIMEOUT
}
