/*
 * Adds each subclass instance to ActivityCollector while it is alive, so that
 * ActivityCollector.finishAll can close all of them at once.
 */
package com.example.adaministrator.smarttrans.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.adaministrator.smarttrans.Control.ActivityCollector;

/**
 * 所有普通活动的基类，创建时加入ActivityCollector，销毁时移除。
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity here keeps destroyed activities out of the static list, which
        // would otherwise keep holding them.
        ActivityCollector.removeActivity(this);
    }
}
