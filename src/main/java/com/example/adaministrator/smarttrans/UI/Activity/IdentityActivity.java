/*
 * Collects a real name, an etc name, an address, a phone number and three picked photos (front,
 * back and in-hand), then verifies the phone with an SMS code before uploading. Photos chosen
 * through PictureSelector are shown in their ImageViews, and their paths are saved to the imgurl
 * preferences. Submit validates the fields and asks SMSSDK to check the code. SMSSDK events reach
 * the main thread through a Handler. A successful code check starts a batch upload of the three
 * saved paths, then updates the User row whose id is stored in the isfirst preferences; on success
 * the screen closes.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadBatchListener;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bumptech.glide.Glide;
import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Bean.BmobBean.User;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.example.adaministrator.smarttrans.Util.Utils;
import com.example.adaministrator.smarttrans.Weight.CheckCodeCountDown;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class IdentityActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_front;
    private ImageView img_back;
    private ImageView img_in_hand;
    private EditText et_name;
    private EditText et_etc;
    private EditText et_address;
    private EditText et_tel;
    private EditText et_code;
    private Button btn_submit;
    /**
     * Paths of the last picked front, back and in-hand images; the upload reads the copies saved
     * to preferences, not these fields.
     */
    private String img_path1;
    private String img_path2;
    private String img_path3;
    /**
     * Picks the photo slot (0 front, 1 back, 2 in-hand) that the next picker result fills; onClick
     * sets it and onActivityResult reads it.
     */
    private int index;
    private CheckCodeCountDown checkcode;
    /**
     * Registered in onCreate and unregistered in onDestroy; it is kept as a field so that the same
     * instance can be removed.
     */
    private EventHandler eh;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_activity);
        et_code = (EditText)findViewById(R.id.et_code);
        checkcode = (CheckCodeCountDown)findViewById(R.id.checkcode);
        et_name = (EditText)findViewById(R.id.et_name);
        et_etc = (EditText)findViewById(R.id.et_etc);
        et_address = (EditText)findViewById(R.id.et_address);
        img_front =(ImageView)findViewById(R.id.img_front);
        et_tel = (EditText)findViewById(R.id.et_tel);
        img_back = (ImageView)findViewById(R.id.img_back);
        img_in_hand = (ImageView)findViewById(R.id.img_in_hand);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        img_front.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_in_hand.setOnClickListener(this);
        checkcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current phone check result is passed to the widget on each tap.
                checkcode.performOnClick(Utils.isMatchered(et_tel.getText().toString()));
            }
        });
        //发送验证码监听
        checkcode.setOnSendCheckCodeListener(new CheckCodeCountDown.OnSendCheckCodeListener() {
            @Override
            public void sendCheckCode() {
                // Rechecks the number before requesting a code, so a failing number only shows an
                // error and makes no SMS request.
                if (Utils.isMatchered(et_tel.getText().toString())){
                        SMSSDK.getVerificationCode("86", et_tel.getText().toString());
                }else{
                    ToastUtil.ShowError("电话号码输入错误！");
                }
            }
        });

        //倒计时结束监听
        checkcode.setOnFinishListener(new CheckCodeCountDown.OnFinishListener() {
            @Override
            public void OnFinish() {
                checkcode.setText("重新发送");
            }
        });
        //短信验证
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {

                // Event, result and data are copied into a Message, so that handleMessage
                // processes them on the thread that owns handler.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }

        };
        // 注册监听器
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void onDestroy() {
        // 注销监听器，关闭后的页面不再收到短信事件
        SMSSDK.unregisterEventHandler(eh);
        super.onDestroy();
    }
    /**
     * Created while the activity is constructed, so it is bound to the main thread's Looper and
     * handleMessage runs there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            //第一步：获取短信服务器返回的结果
            int event = msg.arg1;//返回事件
            int result = msg.arg2;//返回结果
            final Object data = msg.obj;//返回的数据

            Log.e("event", "event=" + event);
            // Only a completed result is sorted by event type; any other result is treated as an
            // error, and its data is printed and shown.
            if (result == SMSSDK.RESULT_COMPLETE) {
                System.out.println("----"+event);
                // A successful code check starts the upload of the three photos and, once all of
                // them are stored, writes the form to the user record.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.ShowSuccess("手机验证成功！");
                            // isfirst holds the id of the user row to update; imgurl holds the
                            // photo paths that onActivityResult saved under img1 to img3.
                            final SharedPreferences shared = getSharedPreferences("isfirst",Context.MODE_PRIVATE);
                            SharedPreferences img = getSharedPreferences("imgurl",Context.MODE_PRIVATE);
                            final User shop = new User();
                            // Order matters because upload results are read back by position:
                            // index 0 must stay the front photo, 1 the back and 2 the in-hand
                            // photo.
                            final String[] filePaths={img.getString("img1",""),img.getString("img2",""),img.getString("img3","")};
                            // One progress dialog for the whole upload, updated on each report.
                            final AlertDialog alert = new AlertDialog.Builder(IdentityActivity.this).create();
                            alert.setTitle("上传中......");
                            // Callbacks report progress for each file and then a final success or
                            // error; the form values are read from the fields only when success
                            // arrives.
                            BmobFile.uploadBatch(filePaths, new UploadBatchListener() {

                                @Override
                                public void onSuccess(List<BmobFile> files, List<String> urls) {
                                    //1、files-上传完成后的BmobFile集合，是为了方便大家对其上传后的数据进行操作，例如你可以将该文件保存到表中
                                    //2、urls-上传文件的完整url地址
                                    if(files.size()==filePaths.length){
                                        //用户填写了商铺信息
                                        shop.setTephone(et_tel.getText().toString());
                                        shop.setTrue_name(et_name.getText().toString());
                                        shop.setEtc_name(et_etc.getText().toString());
                                        shop.setEtc_address(et_address.getText().toString());
                                        shop.setFont_img(files.get(0).getFileUrl());
                                        shop.setBack_img(files.get(1).getFileUrl());
                                        shop.setIn_handimg(files.get(2).getFileUrl());
                                        // The update is keyed by the stored user id, not by the
                                        // session user that onClick checked.
                                        shop.update(shared.getString("userid",""), new UpdateListener() {

                                            @Override
                                            public void done(BmobException e) {
                                                if(e==null){
                                                    ToastUtil.ShowSuccess("添加成功！");

                                                    //跳转回原页面
                                                    finish();

                                                }else {
                                                    ToastUtil.ShowError("上传失败！"+e.getErrorCode()+e.getMessage());

                                                }
                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {
                                    //1、curIndex--表示当前第几个文件正在上传
                                    //2、curPercent--表示当前上传文件的进度值（百分比）
                                    //3、total--表示总的上传文件数
                                    //4、totalPercent--表示总的上传进度（百分比）
                                    // With totalPercent 50, curIndex 2 and total 3 the text reads
                                    // "上传进度：50%2/3".
                                    alert.setMessage("上传进度："+totalPercent+"%"+curIndex+"/"+total);
                                    // The same dialog is reused and show() is called on every
                                    // report; it is dismissed once the overall percentage reaches
                                    // 100.
                                    alert.show();

                                    if(totalPercent==100){
                                        alert.dismiss();
                                    }
                                }

                                @Override
                                public void onError(int statuscode, String errormsg) {
                                    // Upload errors only show a toast; the user row is not updated
                                    // and the screen stays open.
                                    ToastUtil.ShowError("上传身份证信息失败！"+errormsg+statuscode);
                                }
                            });
                        }
                    });
                }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
                    // A successful send only shows a notice.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.ShowSuccess("验证码已经发送");
                        }
                    });
                }else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES){//返回支持发送验证码的国家列表
                    Toast.makeText(IdentityActivity.this, "获取国家列表成功", Toast.LENGTH_SHORT).show();
                }else if (event ==0) {
                    // A completed result with event 0 is shown as a warning carrying the data.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.ShowWarnning("错误！"+String.valueOf(data));
                        }
                    });
                }
            } else {
                ((Throwable) data).printStackTrace();
                // Failed results carry a Throwable in data; its stack trace is printed and its
                // text is shown in a warning.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.ShowWarnning("错误"+String.valueOf(data));
                    }
                });
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // setImage only launches the picker and returns at once, so index is set before the
            // result reaches onActivityResult.
            case R.id.img_front:
                setImage();
                index=0;
                break;
            case R.id.img_back:
                setImage();
                index=1;
                break;
            case R.id.img_in_hand:
                setImage();
                index=2;
                break;
            case R.id.btn_submit:
                //检测一下是否登陆了
                User user = BmobUser.getCurrentUser(User.class);
                // Submitting needs a signed-in user; otherwise the login screen opens and no code
                // is checked.
                if(user==null){
                    ToastUtil.ShowInfor("请先登陆！");
                    startActivity(new Intent(this, LoginActivity.class));
                }else{
                    String address = et_address.getText().toString();
                    String name = et_name.getText().toString();
                    String etc = et_etc.getText().toString();
                    String tel = et_tel.getText().toString();
                    // Every field is required before the phone check.
                    if(address.isEmpty()||name.isEmpty()||etc.isEmpty()||tel.isEmpty()){
                        ToastUtil.ShowInfor("输入不可为空！");
                    }else if(! Utils.isMatchered(tel)){
                        ToastUtil.ShowError("输入的手机号码不对！");
                    }else{
                        // Sends the typed code for this number; the outcome comes back as
                        // EVENT_SUBMIT_VERIFICATION_CODE through eh and handler, which starts the
                        // upload.
                        SMSSDK.submitVerificationCode("86", et_tel.getText().toString(), et_code.getText().toString());

                    }
                }
                break;
        }
    }
    /**
     * Opens the gallery for a single image with camera, crop and preview enabled; the result comes
     * back under request code 188.
     */
    private  void setImage(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(180,180)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .openClickSound(true)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(100)// 裁剪压缩质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(188);//结果回调onActivityResult code

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps only successful picks for request 188; a cancelled picker leaves the slot's image
        // and its saved path unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    //注册所需信息保存到本地
                    SharedPreferences.Editor editor = getSharedPreferences("imgurl",Context.MODE_PRIVATE).edit();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // index sends the single picked image to its ImageView and preference key; for
                    // example, index 1 loads into img_back and saves the path as img2.
                    switch(index){
                        case 0:
                            Glide.with(this).load(selectList.get(0).getPath()).into(img_front);
                            img_path1 = selectList.get(0).getPath();
                            editor.putString("img1", img_path1);
                            break;
                        case 1:
                            Glide.with(this).load(selectList.get(0).getPath()).into(img_back);
                            img_path2 = selectList.get(0).getPath();
                            editor.putString("img2",img_path2);
                            break;
                        case 2:
                            Glide.with(this).load(selectList.get(0).getPath()).into(img_in_hand);
                            img_path3= selectList.get(0).getPath();
                            editor.putString("img3",img_path3);
                            break;
                    }
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later submit in this process sees the new path.
                    editor.apply();
                    break;
            }
        }
    }
}
