/*
 * A static screen that only inflates the about_activty layout on top of the shared BaseActivity
 * setup, with no logic of its own.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.os.Bundle;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.R;

public class AboutActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activty);
    }
}
