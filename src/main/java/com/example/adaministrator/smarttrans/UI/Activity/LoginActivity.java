/*
 * The login screen reads a username and password, rejects empty input and then logs in through
 * Bmob asynchronously. On success it stores the typed name and the returned user's id, token,
 * identity and phone in the "isfirst" preferences. It then opens MainActivity and finishes, so
 * Back does not return to the login screen. On failure it shows an error toast and leaves the form
 * as it is.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Bean.BmobBean.User;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.ToastUtil;

public class LoginActivity extends BaseActivity {
    private EditText et_username;
    private EditText et_password;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The name is final so the anonymous callback can still store it after the login
        // completes.
        final String name = et_username.getText().toString();
        String pwd = et_password.getText().toString();
        // The input is not trimmed, so a value made only of spaces passes this check.
        if (name.isEmpty() || pwd.isEmpty()) {
            ToastUtil.ShowError("用户名或密码不能为空！");
            return;
        }
        User user = new User();
        user.setUsername(name);
        user.setPassword(pwd);
        user.login(new SaveListener<User>() {
            @Override
            public void done(User u, BmobException e) {
                // Any BmobException, such as wrong credentials or a network failure, ends here and
                // nothing is saved.
                if (e != null) {
                    ToastUtil.ShowError("登录失败！" + e.getMessage());
                    return;
                }
                // 其他页面从 isfirst 中读取这些用户信息
                SharedPreferences.Editor editor = getSharedPreferences("isfirst", MODE_PRIVATE).edit();
                editor.putString("username", name);
                editor.putString("userid", u.getObjectId());
                editor.putString("token", u.getToken());
                editor.putString("identity", u.getIdentity());
                editor.putString("telphone", u.getTephone());
                // apply writes to disk in the background, but the in-memory values are already
                // visible when MainActivity reads them.
                editor.apply();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
