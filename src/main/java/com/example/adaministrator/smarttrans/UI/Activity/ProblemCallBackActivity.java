/*
 * Saves the text typed in et_content to Bmob as a ProblemCallBack record, tagged with the username
 * kept in the "isfirst" shared preferences. On success the screen closes and a success toast is
 * shown; on failure it stays open with an error toast so the user can resend.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Bean.BmobBean.ProblemCallBack;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.ToastUtil;

public class ProblemCallBackActivity extends BaseActivity {
    private Button btn_submit;
    private EditText et_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problemcallback_activity);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sp=getSharedPreferences("isfirst",MODE_PRIVATE);
                // With no stored username this is an empty string, and the record is still saved.
                // Empty feedback text is also sent unchecked.
                String username = sp.getString("username","");
                ProblemCallBack problemCallBack = new ProblemCallBack();
                problemCallBack.setUsername(username);
                problemCallBack.setProblem(et_content.getText().toString());
                // save is asynchronous; done receives a null exception on success and a
                // BmobException otherwise.
                problemCallBack.save(new SaveListener<String>() {
                    @Override
                    public void done(String s, BmobException e) {
                        if (e==null){
                            finish();
                            ToastUtil.ShowSuccess("反馈成功！");
                        }else{
                            ToastUtil.ShowError("反馈失败！");
                        }
                    }
                });
            }
        });
    }
}
