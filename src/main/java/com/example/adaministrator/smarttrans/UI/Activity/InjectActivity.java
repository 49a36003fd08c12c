/*
 * Chooses the first screen from the boolean "isfirst" in the "isfirst" preferences file, which
 * defaults to false. When it is true the app opens SpalshActivity, and otherwise IntroActivity. In
 * both cases this activity finishes, so Back does not return to it. The intro screen's button sets
 * the flag.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.adaministrator.smarttrans.R;

public class InjectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_injuct);
        SharedPreferences sp = getSharedPreferences("isfirst", MODE_PRIVATE);
        boolean isfirst = sp.getBoolean("isfirst", false);
        if(isfirst){
            System.out.println("TAG+++++++++++++");
            sp.edit().putBoolean("isfirst",true);
            sp.edit().apply();
            startActivity(new Intent(this,SpalshActivity.class));
            finish();
        }else {
            System.out.println("TAG--------------");
            startActivity(new Intent(this,IntroActivity.class));
            finish();
        }
    }
}
