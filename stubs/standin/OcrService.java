// Stand-in for the OCR web API at /ocropenapi. It reads the request the way the OCR SDK stand-in
// (com.youdao.sdk.app) writes it: headers s/et = Base64(gzip(parameter string)) / "gzip-base64",
// the parameter string being "key=value&" with percent-encoded values. It checks img, salt, appKey
// and sign (upper-case hex MD5 of appKey + img + salt), reads the image with Debian's tesseract and
// answers in the API's JSON form. Error codes: 201 undecodable request, 101 missing parameter,
// 202 wrong sign, 1201 image not Base64, 1301 tesseract failed.
// Requests carry the image in a header: the server must raise sun.net.httpserver.maxReqHeaderSize
// (0 = no limit) before its first HttpServer.create, or large images are refused.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class OcrService implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().close();
        byte[] reply = answer(exchange.getRequestHeaders()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(Headers headers) {
        Map<String, String> params;
        try {
            params = parse(decode(headers.getFirst("s"), headers.getFirst("et")));
        } catch (Exception e) {
            return error("201");
        }
        String img = params.get("img");
        String salt = params.get("salt");
        String appKey = params.get("appKey");
        String sign = params.get("sign");
        if (img == null || salt == null || appKey == null || sign == null) {
            return error("101");
        }
        if (!sign.equals(md5(appKey + img + salt))) {
            return error("202");
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            return error("1201");
        }
        String language = params.containsKey("langType") ? params.get("langType") : "en";
        String tsv = tesseract(image, language.startsWith("zh") ? "chi_sim+eng" : "eng");
        if (tsv == null) {
            return error("1301");
        }
        JsonObject result = new JsonObject();
        result.addProperty("language", language);
        result.addProperty("orientation", "UP");
        result.addProperty("textAngle", 0);
        result.add("regions", regions(tsv));
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", "0");
        json.add("Result", result);
        return json.toString();
    }

    private static String error(String code) {
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", code);
        return json.toString();
    }

    private static String decode(String s, String et) throws IOException {
        if (s == null || !"gzip-base64".equals(et)) {
            throw new IOException("unknown encoding " + et);
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(s)))) {
            return new String(WebStandIn.read(in), StandardCharsets.UTF_8);
        }
    }

    // "k=v&k2=v2&": values are percent-encoded, '+' stays a plus
    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq),
                        URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // tesseract 的 TSV 输出；失败返回 null
    private static String tesseract(byte[] image, String langs) {
        File file = null;
        try {
            file = File.createTempFile("ocr", ".img");
            Files.write(file.toPath(), image);
            return runTesseract(file, langs);
        } catch (IOException e) {
            return null;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    private static String runTesseract(File file, String langs) {
        try {
            Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", langs, "tsv")
                    .redirectError(new File("/dev/null")).start();
            String out;
            try (InputStream in = process.getInputStream()) {
                out = new String(WebStandIn.read(in), StandardCharsets.UTF_8);
            }
            return process.waitFor() == 0 ? out : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * TSV columns: level page block par line word left top width height conf text.
     * Blocks (level 2) become regions, lines (4) lines, words (5) words; only words with text are
     * kept, and lines or regions without such words are left out.
     */
    private static JsonArray regions(String tsv) {
        JsonArray regions = new JsonArray();
        Map<String, String> boxes = new HashMap<String, String>();
        Map<String, JsonArray> linesOfBlock = new HashMap<String, JsonArray>();
        Map<String, JsonArray> wordsOfLine = new HashMap<String, JsonArray>();
        String[] rows = tsv.split("\n");
        for (int i = 1; i < rows.length; i++) {
            String[] c = rows[i].split("\t", -1);
            if (c.length < 12) {
                continue;
            }
            String box = c[6] + "," + c[7] + "," + c[8] + "," + c[9];
            String blockKey = c[1] + "/" + c[2];
            String lineKey = blockKey + "/" + c[3] + "/" + c[4];
            String level = c[0];
            String text = c[11].trim();
            if (level.equals("2")) {
                boxes.put(blockKey, box);
            } else if (level.equals("4")) {
                boxes.put(lineKey, box);
            } else if (level.equals("5") && !text.isEmpty()) {
                JsonArray words = wordsOfLine.get(lineKey);
                if (words == null) {
                    JsonArray lines = linesOfBlock.get(blockKey);
                    if (lines == null) {
                        lines = new JsonArray();
                        JsonObject region = new JsonObject();
                        region.addProperty("boundingBox", boxes.get(blockKey));
                        region.add("lines", lines);
                        regions.add(region);
                        linesOfBlock.put(blockKey, lines);
                    }
                    words = new JsonArray();
                    JsonObject line = new JsonObject();
                    line.addProperty("boundingBox", boxes.get(lineKey));
                    line.add("words", words);
                    lines.add(line);
                    wordsOfLine.put(lineKey, words);
                }
                JsonObject word = new JsonObject();
                word.addProperty("boundingBox", box);
                word.addProperty("text", text);
                words.add(word);
            }
        }
        return regions;
    }
}
