/*
 * Builds OCR replies from nested region, line and word JSON and checks what OcrResultParser.parse
 * makes of them, then pins how OcrRequest.toErrorCode maps numeric server codes to OcrErrorCode
 * constants.
 */
package com.youdao.ocr.online.other;

import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.Region;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.youdao.ocr.online.OcrErrorCode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric supplies working Android classes, org.json among them, which throw in a plain JVM
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrRulesTest {
    private static final String WORD = "{'boundingBox':'1,2,30,40','text':'A1'}";
    private static final String LINE = "{'boundingBox':'1,2,3,4','words':[" + WORD + "]}";
    private static final String REGION = "{'boundingBox':'1,2,3,4','lines':[" + LINE + "]}";

    /**
     * Wraps the regions in a reply with errorCode '0' and puts Result either as a nested object or
     * as its JSON text, the two shapes the first test feeds in.
     */
    private static OCRResult parse(String regions, boolean resultAsText) throws Exception {
        JSONObject result = new JSONObject("{'language':'en','orientation':'UP','textAngle':0,'regions':[" + regions + "]}");
        JSONObject reply = new JSONObject("{'errorCode':'0'}").put("Result", resultAsText ? result.toString() : result);
        return OcrResultParser.parse(reply.toString());
    }

    @Test
    public void resultIsReadAsObjectOrAsTextAndRegionsMayLackLines() throws Exception {
        for (boolean asText : new boolean[]{false, true}) {
            OCRResult result = parse(REGION + ",{'boundingBox':'5,6,7,8'}", asText);
            assertTrue(result.success());
            assertEquals(2, result.getRegions().size());
            Region region = result.getRegions().get(0);
            assertEquals("A1", region.getLines().get(0).getWords().get(0).getText());
            assertTrue(result.getRegions().get(1).getLines().isEmpty());
        }
    }

    @Test
    public void lineWithoutWordsAbortsTheFillAndFailsTheResult() throws Exception {
        // The middle region's line has no words: success is false and only the first region is
        // kept, so the third region is not added either.
        OCRResult result = parse(REGION + ",{'boundingBox':'1,2,3,4','lines':[{'boundingBox':'1,2,3,4'}]}," + REGION, false);
        assertFalse(result.success());
        assertEquals(1, result.getRegions().size());
    }

    @Test
    public void serverCodesMapToErrorsAndOthersAreUnspecific() {
        // errorCode comes as the string "202", and getErrorCode returns it as the number that
        // toErrorCode takes.
        OCRResult failed = OcrResultParser.parse("{\"errorCode\":\"202\"}");
        assertFalse(failed.success());
        assertEquals(INPUT_DECRYPTION_ERROR_SIGN, OcrRequest.toErrorCode(failed.getErrorCode()));
        assertEquals(HTTP_REQUEST_ERROR, OcrRequest.toErrorCode(1));
        assertEquals(INPUT_PARAM_ILLEGAL_MUST, OcrRequest.toErrorCode(101));
        assertEquals(TRANS_MAX_QUERY_LENGTH_ERROR, OcrRequest.toErrorCode(412));
        assertEquals(IMG_DECRYPT_ERROR, OcrRequest.toErrorCode(1201));
        assertEquals(OCR_PARA_QUERY_FAILED, OcrRequest.toErrorCode(1301));
        // 0, the success code, and 999, which has no mapping, both give UN_SPECIFIC_ERROR.
        assertEquals(UN_SPECIFIC_ERROR, OcrRequest.toErrorCode(0));
        assertEquals(UN_SPECIFIC_ERROR, OcrRequest.toErrorCode(999));
    }
}
