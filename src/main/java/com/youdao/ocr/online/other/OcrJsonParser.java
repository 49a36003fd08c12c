/*
 * Fills an OCRResult from the raw JSON reply it already holds. fillResult reads errorCode, then
 * parses the "Result" value a second time as JSON, and walks its regions, lines and words. Each of
 * these carries a boundingBox string, which parseRect turns into a Rect. The helpers throw on a
 * missing or mistyped field and leave recovery to the single catch in fillResult.
 */
package com.youdao.ocr.online.other;

import android.util.Log;

import com.youdao.ocr.online.Line;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.Rect;
import com.youdao.ocr.online.Region;
import com.youdao.ocr.online.Word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OcrJsonParser {

    /**
     * 解析json获取相应字段数据
     */
    public static void fillResult(OCRResult ocrResult
    ) {
        // Any exception stops parsing right there, and values set before it stay. For example,
        // errorCode is kept when "Result" is missing, and regions parsed before a bad region
        // remain; but a reply that claimed success no longer counts as one.
        try {
            JSONObject jsonObject = new JSONObject(ocrResult.getJson());
            // errorCode is read as a string and then parsed to an int, so a non-numeric value
            // throws NumberFormatException and reaches the catch below.
            String errorCode = jsonObject.getString("errorCode");
            ocrResult.setErrorCode(Integer.parseInt(errorCode));

            String result = jsonObject.getString("Result");
            // The "Result" value is text that is itself parsed as JSON, so the second JSONObject
            // holds the recognition data.
            jsonObject = new JSONObject(result);

            ocrResult.setLanguage(jsonObject.getString("language"));
            ocrResult.setOrientation(jsonObject.getString("orientation"));
            ocrResult.setTextAngle(jsonObject.getInt("textAngle"));

            JSONArray jsonArray = jsonObject.getJSONArray("regions");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonRegion = jsonArray.getJSONObject(i);
                Region region = new Region();
                parseRegion(region, jsonRegion);
                // Regions are appended to the result's existing list in the order they appear in
                // the reply.
                ocrResult.getRegions().add(region);
            }

        } catch (Exception e) {
            Log.w("ocr parse", e);
            // The -1 set here is not among the codes OcrRequest.toErrorCode lists, so it reaches
            // the caller as UN_SPECIFIC_ERROR.
            if (ocrResult.success()) {
                ocrResult.setErrorCode(-1);
            }
        }

    }

    private static void parseRegion(Region region, JSONObject jsonObject) throws JSONException {
        String rectString = jsonObject.getString("boundingBox");
        Rect rect = parseRect(rectString);
        region.setBoundingBox(rect);
        // A region whose "lines" key is absent or null is kept with no lines. parseLine makes no
        // such check for "words" and throws if that key is missing.
        if (!jsonObject.isNull("lines")) {
            JSONArray jsonArray = jsonObject.getJSONArray("lines");
            for (int i = 0; i < jsonArray.length(); i++) {
                Line line = parseLine(jsonArray.getJSONObject(i));
                region.getLines().add(line);
            }
        }
    }

    private static Line parseLine(JSONObject jsonObject) throws JSONException {
        Line line = new Line();
        String rectString = jsonObject.getString("boundingBox");
        Rect rect = parseRect(rectString);
        line.setBoundingBox(rect);
        JSONArray jsonArray = jsonObject.getJSONArray("words");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonWord = jsonArray.getJSONObject(i);
            Word word = parseWord(jsonWord);
            line.getWords().add(word);
        }
        return line;
    }

    private static Word parseWord(JSONObject jsonObject) throws JSONException {
        Word word = new Word();
        String rectString = jsonObject.getString("boundingBox");
        String text = jsonObject.getString("text");
        word.setText(text);
        Rect rect = parseRect(rectString);
        word.setBoundingBox(rect);
        return word;
    }

    // "left,top,width,height"
    private static Rect parseRect(String rectString) {
        Rect rect = new Rect();
        // Needs at least four comma-separated integers. For example, "10,20,300,40" gives left 10,
        // top 20, width 300 and height 40. Fewer parts throw ArrayIndexOutOfBoundsException, a
        // space around a number makes parseInt throw, and any parts beyond four are ignored.
        String[] rectArray = rectString.split(",");
        int left = Integer.parseInt(rectArray[0]);
        int top = Integer.parseInt(rectArray[1]);
        int width = Integer.parseInt(rectArray[2]);
        int height = Integer.parseInt(rectArray[3]);

        rect.setLeft(left);
        rect.setTop(top);
        rect.setWidth(width);
        rect.setHeight(height);

        return rect;
    }
}
