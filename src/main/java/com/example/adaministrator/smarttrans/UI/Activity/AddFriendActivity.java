/*
 * Searches the remote ChatFriend table for records whose name exactly matches the typed text, then
 * lists each hit with its head image, nickname and phone. Tapping a row's add icon opens a popup.
 * Choosing the add action sends a signed-out user to LoginActivity; otherwise it adds the current
 * user to that record's user relation on the server. Each successful non-empty search replaces the
 * list adapter. Every server call reports back through a listener, so the list and popups are
 * driven by those callbacks.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Base.CommonRecycleAdapter;
import com.example.adaministrator.smarttrans.Base.CommonViewHolder;
import com.example.adaministrator.smarttrans.Bean.BmobBean.ChatFriend;
import com.example.adaministrator.smarttrans.Bean.BmobBean.User;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.example.adaministrator.smarttrans.Weight.popwindow.PopItemAction;
import com.example.adaministrator.smarttrans.Weight.popwindow.PopWindow;

import java.util.List;

public class AddFriendActivity extends BaseActivity {
    private Button bt_search;
    private EditText et_friend;
    /**
     * Stays null until the first search that returns matches, and is rebuilt on every later
     * non-empty result.
     */
    private FriendAdapter adapter;
    private RecyclerView ry_explore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ry_explore = (RecyclerView)findViewById(R.id.ry_explore);
        bt_search = (Button)findViewById(R.id.bt_search);
        et_friend = (EditText)findViewById(R.id.et_friend);
        // Without a layout manager the RecyclerView would show no rows; it is set once here, so
        // each later adapter swap only changes the data.
        ry_explore.setLayoutManager(new LinearLayoutManager(this));
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is built fresh on each click, so only the current text is used; the
                // match is exact equality on the name column, so a partial name finds nothing.
                BmobQuery<ChatFriend> query = new BmobQuery<>();
                query.addWhereEqualTo("name",et_friend.getText().toString());
                query.findObjects(new FindListener<ChatFriend>() {
                    @Override
                    public void done(List<ChatFriend> list, BmobException e) {
                        // Runs when the server answers; e is null on success, and list then holds
                        // the matches.
                        if(e==null){
                            // An empty result only shows a notice and keeps whatever rows the
                            // previous search displayed.
                            if(list.size()==0){
                                ToastUtil.ShowInfor("没有找到你要找到的人哦！");
                            }else{
                                // A new adapter for each search replaces the whole list instead of
                                // appending, so rows from an earlier query never mix with these.
                                adapter = new FriendAdapter(list);
                                ry_explore.setAdapter(adapter);
                                System.out.println(list);

                            }
                        }else{
                            // Query errors show their message in an error toast and leave the list
                            // as it was.
                            ToastUtil.ShowError("寻找错误！"+e.getMessage());
                        }
                    }
                });

            }
        });
    }

    /**
     * Binds each ChatFriend to listitem_chatfriend_layout; both branches of bindData attach the
     * same add popup and differ only in where the head image comes from.
     */
    private class FriendAdapter extends CommonRecycleAdapter<ChatFriend>{

        public FriendAdapter(List<ChatFriend> dataList) {
            super(AddFriendActivity.this, dataList, R.layout.listitem_chatfriend_layout);
        }

        @Override
        public void bindData(CommonViewHolder holder, final ChatFriend data, int postion) {

            // A record without an image URL gets the bundled default head icon; a record with one
            // has it loaded in the else branch.
            if(data.getImageurl()==null){
                holder.setImageResource(R.id.ig_head,R.mipmap.ic_head)
                        .setText(R.id.tv_name,"昵称："+data.getName())
                        .setText(R.id.tv_sign,"联系电话："+data.getTel())
                        .setImageClickListner(R.id.img_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The popup is built anew on each tap, with an add action and a
                                // cancel action, and is anchored to the tapped icon through
                                // show(v).
                                new PopWindow.Builder(AddFriendActivity.this)
                                        .setStyle(PopWindow.PopWindowStyle.PopUp)
                                        .addItemAction(new PopItemAction("添加", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                            @Override
                                            public void onClick() {
                                                getSharedPreferences("isfirst",Context.MODE_PRIVATE);
                                                //判断用户是否登陆了
                                                User currentUser = BmobUser.getCurrentUser(User.class);
                                                // A signed-out user is sent to LoginActivity and
                                                // nothing is written; after signing in, the add must
                                                // be tapped again.
                                                if(currentUser == null){
                                                    Intent intent = new Intent(AddFriendActivity.this,LoginActivity.class);
                                                    startActivity(intent);
                                                }else{
                                                    // The bare ChatFriend carries only the tapped
                                                    // record's objectId, so the update targets that
                                                    // existing row rather than creating a new one.
                                                    ChatFriend post = new ChatFriend();
                                                    post.setObjectId(data.getObjectId());

                                                    BmobRelation relation = new BmobRelation();
                                                    //将当前用户添加到多对多关联中
                                                    relation.add(currentUser);
                                                    //多对多关联指向`post`的`user`字段
                                                    post.setUser(relation);
                                                    // The outcome is only logged: the user sees no toast
                                                    // either way, and the list is not refreshed.
                                                    post.update(new UpdateListener() {
                                                        @Override
                                                        public void done(BmobException e) {
                                                            if(e==null){
                                                                Log.i("bmob","多对多关联添加成功");
                                                            }else{
                                                                Log.i("bmob","失败："+e.getMessage());
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }))
                                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                                        .show(v);

                            }
                        });
            }else{
                // Same row text and add flow as the branch above, but the head image is loaded
                // from the record's URL.
                holder.setImageResourceUrl(R.id.ig_head,data.getImageurl())
                        .setText(R.id.tv_name,"昵称："+data.getName())
                        .setText(R.id.tv_sign,"联系电话："+data.getTel())
                        .setImageClickListner(R.id.img_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                new PopWindow.Builder(AddFriendActivity.this)
                                        .setStyle(PopWindow.PopWindowStyle.PopUp)
                                        .addItemAction(new PopItemAction("添加", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                            @Override
                                            public void onClick() {
                                                //判断用户是否登陆了
                                                User currentUser = BmobUser.getCurrentUser(User.class);
                                                // Same login check and relation update as in the
                                                // default-image branch; a change to one of them
                                                // should be mirrored in the other.
                                                if(currentUser == null){
                                                    Intent intent = new Intent(AddFriendActivity.this,LoginActivity.class);
                                                    startActivity(intent);
                                                }else{
                                                    ChatFriend post = new ChatFriend();
                                                    post.setObjectId(data.getObjectId());

                                                    BmobRelation relation = new BmobRelation();
                                                    //将当前用户添加到多对多关联中
                                                    relation.add(currentUser);
                                                    //多对多关联指向`post`的`user`字段
                                                    post.setUser(relation);
                                                    post.update(new UpdateListener() {
                                                        @Override
                                                        public void done(BmobException e) {
                                                            if(e==null){
                                                                Log.i("bmob","多对多关联添加成功");
                                                            }else{
                                                                Log.i("bmob","失败："+e.getMessage());
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }))
                                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                                        .show(v);

                            }
                        });
            }

        }
    }
}
