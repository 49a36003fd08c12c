/*
 * Keeps the raw JSON next to the fields parsed from it. regions is filled through the list that
 * getRegions returns.
 */
package com.youdao.ocr.online;

import java.util.ArrayList;
import java.util.List;

/**
 * ocr识别结果，由 OcrJsonParser 填充
 */
public class OCRResult {
    private final String json;
    // 未解析出 errorCode 时不算成功
    private int errorCode = -1;
    private String language;
    private String orientation;
    private int textAngle;
    private final List<Region> regions = new ArrayList<Region>();

    public OCRResult(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setTextAngle(int textAngle) {
        this.textAngle = textAngle;
    }

    public List<Region> getRegions() {
        return regions;
    }

    /**
     * Only an error code of exactly 0 counts as success, so a code never set (-1) or any nonzero
     * code is a failure.
     */
    public boolean success() {
        return errorCode == 0;
    }
}
