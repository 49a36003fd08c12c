package com.example.adaministrator.smarttrans.Base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.adaministrator.smarttrans.Control.ActivityCollector;

/**
 * 承载Fragment的活动基类（MainActivity），同样登记到ActivityCollector。
 */
public class BaseFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
