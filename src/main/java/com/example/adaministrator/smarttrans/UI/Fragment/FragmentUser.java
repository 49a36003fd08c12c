/*
 * Runs the user page: it inflates the page layout, shows the stored user name and identity, and
 * sends taps on its entries through one click handler. Most taps only start another activity. The
 * update entry fetches one Bmob record and shows the answer as a toast. The avatar opens the
 * picture selector, and the picked image comes back through onActivityResult under request code
 * 188, which must match the code passed to forResult, and is drawn into the round avatar view. The
 * view fields are set in onCreateView and read later by both handlers, so they hold views only
 * after the view has been created.
 */
package com.example.adaministrator.smarttrans.UI.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.bumptech.glide.Glide;
import com.example.adaministrator.smarttrans.Bean.BmobBean.Update;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.AboutActivity;
import com.example.adaministrator.smarttrans.UI.Activity.IdentityActivity;
import com.example.adaministrator.smarttrans.UI.Activity.OrderListFragmentActivity;
import com.example.adaministrator.smarttrans.UI.Activity.ProblemCallBackActivity;
import com.example.adaministrator.smarttrans.UI.Activity.SettingActivity;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.example.adaministrator.smarttrans.Weight.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

public class FragmentUser extends Fragment implements View.OnClickListener {

    private TextView tv_about;
    private LinearLayout ly_all_order,ly_problem,ly_history;
    private TextView tv_identity,tv_update,tv_identi,tv_problem_callback;
    private ImageView img_setting;
    /**
     * Round avatar view; tapping it opens the picture selector, and onActivityResult later loads
     * the chosen image into it.
     */
    private CircleImageView head;
    private TextView name_user;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the host then adds it to
        // container itself.
        View view = inflater.inflate(R.layout.fragmentchatuser, container, false);
        //设定身份选项
        tv_identity = (TextView) view.findViewById(R.id.tv_identity);
        //关于选项
        tv_about = (TextView) view.findViewById(R.id.tv_about);
        //所有订单
        ly_all_order = (LinearLayout) view.findViewById(R.id.ly_all_order);
        //问题订单
        ly_problem=(LinearLayout) view.findViewById(R.id.ly_problem_order);
        //历史订单
        ly_history=(LinearLayout) view.findViewById(R.id.ly_history_order);
        //设置监听器
        ly_all_order.setOnClickListener(this);
        // Every registered view shares this fragment as its listener, so onClick tells them apart
        // only by view id; a view that is never registered never reaches the switch.
        ly_problem.setOnClickListener(this);
        ly_history.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        tv_identity.setOnClickListener(this);
        tv_update=(TextView) view.findViewById(R.id.tv_update);
        tv_identi=(TextView) view.findViewById(R.id.tv_identi);
        tv_problem_callback=(TextView) view.findViewById(R.id.tv_problem_callback);
        tv_problem_callback.setOnClickListener(this);
        tv_update.setOnClickListener(this);
        img_setting=(ImageView) view.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(this);
        //用户头像
        head=(CircleImageView) view.findViewById(R.id.ico_head);
        head.setOnClickListener(this);
        //用户名字
        name_user=(TextView) view.findViewById(R.id.name_user);
        //读取用户信息
        SharedPreferences editor=getActivity().getSharedPreferences("isfirst", Context.MODE_PRIVATE);
        name_user.setText("用户："+editor.getString("username",""));
        tv_identi.setText("身份："+editor.getString("identity",""));
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ico_head:
                // Opens the picker for exactly one item with a 1:1 crop and circular dim layer
                // plus compression; the result returns to onActivityResult with request code 188,
                // so the number here and the case there must stay equal.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                        .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(true)
                        .forResult(188);
                break;
            case R.id.ly_all_order:
                this.startActivity(new Intent(getContext(), OrderListFragmentActivity.class));
                break;
            case R.id.tv_identity:
                this.startActivity(new Intent(getContext(), IdentityActivity.class));
                break;
            case R.id.tv_problem_callback:
                this.startActivity(new Intent(getContext(), ProblemCallBackActivity.class));
                break;
            case R.id.tv_update:
                BmobQuery<Update> bmobQuery=new BmobQuery<Update>();
                bmobQuery.addWhereEqualTo("code","1");
                // Bmob fetches the record by a fixed object id in the background, so the tap
                // returns at once and the toast appears later from done.
                bmobQuery.getObject("4qVQ0002", new QueryListener<Update>() {
                    @Override
                    public void done(Update object, BmobException e) {
                        if(e==null){
                            // Only the exact string "1" in the record's code field counts as an
                            // available update; any other value reports that there is none.
                            if(object.getCode().equals("1")){
                                ToastUtil.ShowNormal("有更新哦！");
                            }else{
                                ToastUtil.ShowNormal("还没有更新哦！");
                            }
                        }else{
                            // On failure the error toast shows the Bmob exception message after
                            // the 错误代码： prefix.
                            ToastUtil.ShowError("错误代码："+e.getMessage());
                        }
                    }
                });
                break;
            case R.id.tv_about:
                this.startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.img_setting:
                this.startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives with another result code and leaves the avatar unchanged.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case 188:
                    // The selector was limited to one item minimum and maximum, so the first entry
                    // of the returned list is the chosen file.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Glide.with(getContext()).load(selectList.get(0).getPath()).into(head);
                    // Clears the picture selector's cached files for this context once the load
                    // into the avatar has been requested.
                    PictureFileUtils.deleteCacheDirFile(getContext());
                    break;
            }
        }
    }
}
