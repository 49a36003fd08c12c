/*
 * Has no layout: it splits the "location" extra, passes longitude and latitude as separate string
 * extras to ResultOfWayGuideActivity, and finishes at once.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 把 "经度,纬度" 拆开交给 ResultOfWayGuideActivity。
 */
public class WaysGuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String location = getIntent().getStringExtra("location");
        // Only the first comma counts. For example, "116.4,39.9" gives i = 5, longitude "116.4"
        // and latitude "39.9".
        int i = location.indexOf(",");
        Intent intent = new Intent(this, ResultOfWayGuideActivity.class);
        intent.putExtra("longitude", location.substring(0, i));
        intent.putExtra("latitude", location.substring(i + 1));
        startActivity(intent);
        finish();
    }
}
