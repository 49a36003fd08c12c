/*
 * Shows a full-screen banner of three guide images that the user swipes through by hand, plus a
 * button that marks the intro as seen and opens LoginActivity. The banner takes drawable resource
 * ids as its image list and passes each one to Glide through the image loader set here. On Android
 * 6.0 and later it also requests phone state, audio recording and storage permissions when phone
 * state has not been granted.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.adaministrator.smarttrans.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    private Banner intro;
    private Button go;
    /**
     * Drawable resource ids of the guide pages in display order; Glide loads each id directly as
     * the banner's path.
     */
    private List<Integer> listmessage;
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        //去除顶部通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //寻找控件
        intro = (Banner)this.findViewById(R.id.intro);
        go = (Button)findViewById(R.id.go);
        //按钮监听事件，进入
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroActivity.this,LoginActivity.class);
                // Writes "isfirst" = true to the same preferences file InjectActivity reads, so
                // later launches skip this screen; apply() saves in the background.
                SharedPreferences.Editor editor = getSharedPreferences("isfirst",MODE_PRIVATE).edit();
                editor.putBoolean("isfirst",true);
                editor.apply();
                startActivity(intent);
                finish();
            }
        });
        listmessage = new ArrayList<>();
        listmessage.add(R.drawable.guidance_item_1);
        listmessage.add(R.drawable.guidance_item_2);
        listmessage.add(R.drawable.guidance_item_3);
        intro.setDelayTime(99999);
        intro.setBannerAnimation(Transformer.CubeOut);
        intro.setImages(listmessage);
        // With auto-play off, pages change only when the user swipes.
        intro.isAutoPlay(false);
        intro.releaseBanner();
        intro.toRealPosition(2);
        intro.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(IntroActivity.this).load(path).into(imageView);
            }
        });
        intro.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            // Only phone state is checked, but once it is denied all four permissions are
            // requested together under request code 100.
            if(check == PackageManager.PERMISSION_DENIED)// 没有权限
            {
                //请求权限,参数二为String[],参数三为Request的Code
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},100);
            }
        }

    }

}
