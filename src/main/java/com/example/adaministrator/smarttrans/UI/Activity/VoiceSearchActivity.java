/*
 * Starts the system speech recognizer once and geocodes the first recognized phrase on a worker
 * thread through the map web API. When a location comes back, it opens NaviLatLngActivity with the
 * saved start point, that location and the phrase as the label. Cancelling, or a different request
 * code, finishes the activity. When nothing matches, it shows a toast and the page stays open, so
 * each new attempt needs a fresh launch.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Bean.JsonOfAdress;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.Request;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * 语音说出目的地，地理编码后进入导航页。
 */
public class VoiceSearchActivity extends BaseActivity {
    private static final int REQUEST_VOICE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_search);
        if (savedInstanceState == null) {
            listen();
        }
    }

    private void listen() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说出目的地");
        startActivityForResult(intent, REQUEST_VOICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VOICE || resultCode != RESULT_OK) {
            finish();
            return;
        }
        List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Recognizers order their results by confidence, so index 0 is the best guess.
        final String phrase = results.get(0);
        // 和 ScanOrderListActivity 一样在子线程里地理编码
        new Thread(new Runnable() {
            @Override
            public void run() {
                String end = null;
                try {
                    // Uri.encode percent-encodes the spoken text so that spaces and Chinese
                    // characters survive in the query string.
                    String response = Request.sendGet("http://restapi.amap.com/v3/geocode/geo", "key=YOUR_AMAP_KEY" + "&address=" + Uri.encode(phrase) + "&city=");
                    JsonOfAdress voAddress = ScanOrderListActivity.parseJsonWithGson(response, JsonOfAdress.class);
                    // This check guards against a null parse result, a missing geocodes field and
                    // zero matches. Any of these leaves end null and leads to the toast below.
                    if (voAddress != null && voAddress.getGeocodes() != null && !voAddress.getGeocodes().isEmpty()) {
                        end = voAddress.getGeocodes().get(0).getLocation();
                    }
                } catch (JsonParseException e) {
                    // Only JsonParseException is caught here. A parse error leaves end null, so
                    // the user sees the same message as when nothing matches.
                    e.printStackTrace();
                }
                final String location = end;
                // The toast and startActivity run on the UI thread, and location is copied into a
                // final variable so this Runnable can read it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (location == null) {
                            ToastUtil.ShowError("没有找到这个地方哦！");
                            return;
                        }
                        Intent intent = new Intent(VoiceSearchActivity.this, NaviLatLngActivity.class);
                        // The start point is the "longitude,latitude" string that FragmentMainPage
                        // stores. It is an empty string if no location has ever been saved.
                        intent.putExtra("star", getSharedPreferences("location", MODE_PRIVATE).getString("star", ""));
                        intent.putExtra("end", location);
                        intent.putExtra("end_address", phrase);
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
