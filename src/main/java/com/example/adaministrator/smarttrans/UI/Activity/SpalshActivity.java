/*
 * Chooses the first screen from Bmob's cached current user, then finishes so it does not stay on
 * the back stack. It does not extend BaseActivity, so ActivityCollector never sees it.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.bmob.v3.BmobUser;

/**
 * 已登录进入主页，否则进入登录页。
 */
public class SpalshActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BmobUser.getCurrentUser() != null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
