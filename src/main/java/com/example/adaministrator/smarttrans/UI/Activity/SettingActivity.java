/*
 * Settings screen for the cache, the bound phone number, logout and the choice of route algorithm.
 * onCreate shows the cache size and clears the cache on tap. It also shows the phone number stored
 * under telphone in the isfirst preferences, in red as unbound when it is empty. Logout asks for
 * confirmation in a popup, logs out of Bmob, clears isfirst, broadcasts exit_app and, if no user
 * remains, closes the tracked activities and opens the login screen. The three switches act as a
 * single choice and store the chosen algorithm as index in the algorithm preferences.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Control.ActivityCollector;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.DataCleanManager;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.example.adaministrator.smarttrans.Weight.popwindow.PopItemAction;
import com.example.adaministrator.smarttrans.Weight.popwindow.PopWindow;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView tv_cache,tv_phone, btn_loginout;
    private Switch switch1,switch2,switch3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        tv_cache=(TextView)findViewById(R.id.tv_cache);
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        switch1=(Switch)findViewById(R.id.switch1);
        switch2=(Switch)findViewById(R.id.switch2);
        switch3=(Switch)findViewById(R.id.switch3);
        // getTotalCacheSize may throw. Because the clear listener is registered inside the same
        // try, a failed size lookup also leaves the label without a click action.
        try {
            tv_cache.setText("\t\t缓存大小："+DataCleanManager.getTotalCacheSize(getApplicationContext()));
            tv_cache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataCleanManager.clearAllCache(getApplicationContext());
                    ToastUtil.ShowInfor("清除缓存成功！");
                    // The label is set to 0kb directly instead of being measured again after
                    // clearing.
                    tv_cache.setText("\t\t缓存大小：0kb");
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // The listeners are attached after the layout is inflated, so the checked states from the
        // layout do not trigger onCheckedChanged.
        switch1.setOnCheckedChangeListener(this);
        switch2.setOnCheckedChangeListener(this);
        switch3.setOnCheckedChangeListener(this);
        btn_loginout=(TextView)findViewById(R.id.btn_loginout);
        btn_loginout.setOnClickListener(this);
        // An empty telphone value, including a missing key, marks the phone as unbound.
        SharedPreferences pref=getSharedPreferences("isfirst",MODE_PRIVATE);
        String str=pref.getString("telphone","");
        if (str.isEmpty())
        {
            tv_phone.setText("\t\t绑定手机:未绑定");
            tv_phone.setTextColor(getResources().getColor(R.color.red));
        }else {
            tv_phone.setText("\t\t绑定手机:"+str);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_loginout:
               // 注销退出
                new PopWindow.Builder(this)
                        //添加按钮
                        .addItemAction(new PopItemAction("确认退出", PopItemAction.PopItemStyle.Warning, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                //注销Bmob账号
                                BmobUser.logOut();
                                SharedPreferences pref=getSharedPreferences("isfirst",MODE_PRIVATE);
                                // Checking getCurrentUser after logOut tells whether the logout
                                // took effect. Null goes on to the login screen, and anything else
                                // shows the error toast. The preferences are cleared and the
                                // broadcast is sent in both cases.
                                BmobUser currentUser=BmobUser.getCurrentUser();
                                SharedPreferences.Editor editor=pref.edit();
                                // This also drops telphone, so the settings screen shows the phone
                                // as unbound on the next visit.
                                editor.clear();// 清除首选项中的所有数据
                                editor.apply();
                                Intent intent=new Intent();
                                // Sent with action exit_app to whatever receivers are registered
                                // for it.
                                intent.setAction("exit_app");
                                sendBroadcast(intent);
                                if (currentUser==null)
                                {
                                    // finishAll closes the tracked activities before the login
                                    // screen starts, and finish closes this one as well.
                                    ActivityCollector.finishAll();
                                    startActivity(new Intent(SettingActivity.this,LoginActivity.class));
                                    finish();
                                }else{
                                    ToastUtil.ShowError("退出失败！");
                                }
                            }
                        }))
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                            }
                        }))
                        .show();
                break;
        }
    }

    /**
     * Checking one switch unchecks the other two. Each setChecked(false) that actually changes a
     * switch calls this method again with isChecked false. That nested call writes nothing; the
     * change toast shows only when a switch stores its index.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A new editor is taken on every call and applied at the end even when nothing was put, as
        // happens in the nested unchecked calls. Example: checking switch3 stores 3, each of
        // switch1 and switch2 that was checked re-enters with false, and apply then writes index
        // 3.
        SharedPreferences pref=getSharedPreferences("algorithm",MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        switch (buttonView.getId())
        {
            case R.id.switch1:
                if (isChecked)
                {
                    editor.putInt("index",1);
                    switch2.setChecked(false);
                    switch3.setChecked(false);
                    ToastUtil.ShowNormal("算法已更改！");
                }
                break;
            case R.id.switch2:
                if (isChecked)
                {
                  // switch2 stores no index, so the previously saved index stays in the
                  // preferences while the other switches are unchecked.
                  ToastUtil.ShowInfor("该算法在研发中！");
                    switch1.setChecked(false);
                    switch3.setChecked(false);
                }
                break;
            case R.id.switch3:
                if (isChecked)
                {
                    editor.putInt("index",3);
                    switch2.setChecked(false);
                    switch1.setChecked(false);
                    ToastUtil.ShowNormal("算法已更改！");
                }
                break;
        }
        editor.apply();
    }
}
