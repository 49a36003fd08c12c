/*
 * Hosts four main tabs under a bottom navigation bar and swaps their fragments in one container.
 * onCreate registers three JPush notification styles under ids 1, 2 and 3, builds the bar and
 * shows the home tab. It then connects to RongIM with a token from preferences and asks FileUtil
 * to create its directory. Tab selection passes through show() into showFragment(), which hides
 * every fragment created so far and then adds or re-shows the chosen one. The fragment fields are
 * created lazily and kept, so returning to a tab shows the same instance.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.app.Notification;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.MultiActionsNotificationBuilder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.example.adaministrator.smarttrans.Base.BaseFragmentActivity;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Fragment.FragmentChatList;
import com.example.adaministrator.smarttrans.UI.Fragment.FragmentMainPage;
import com.example.adaministrator.smarttrans.UI.Fragment.FragmentOrder;
import com.example.adaministrator.smarttrans.UI.Fragment.FragmentUser;
import com.example.adaministrator.smarttrans.Util.FileUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MainActivity extends BaseFragmentActivity {
    /**
     * Tab indices; they equal the bar positions 0 to 3, so show() maps each position to the
     * matching constant unchanged.
     */
    private static final int FRAGMENT_ONE = 0;// 第1个选项卡
    private static final int FRAGMENT_TWO = 1;// 第2个选项卡
    private static final int FRAGMENT_THREE = 2;// 第3个选项卡
    private static final int FRAGMENT_FOUR = 3;//第4个选项卡

    private BottomNavigationBar bottomBar;
    /**
     * Stays null until its tab is first shown; showFragment() uses the null to choose between
     * adding a new fragment and showing the existing one.
     */
    private FragmentMainPage fragment1;
    private FragmentOrder fragment2;
    private FragmentChatList fragment3;
    private FragmentUser    fragment4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //添加推送设定
        // 实例化 BasicPushNotificationBuilder
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // Style 1 uses the default system layout with this icon, disappears when tapped, and uses
        // sound, vibration and lights.
        builder.statusBarDrawable = R.drawable.aaa;  // 设置通知栏的图标
        builder.notificationFlags =  Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失并闪灯
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  // 设置为铃声、震动与呼吸灯都要
        // 通知风格, 定制为默认风格
        JPushInterface.setPushNotificationBuilder(1, builder);

        // 实例化 MultiActionsNotificationBuilder
        MultiActionsNotificationBuilder builder2 = new MultiActionsNotificationBuilder(this);
        // Style 2 adds three action buttons that share one icon; each pairs a label with an extra
        // string.
        builder2.addJPushAction(R.drawable.jpush_ic_richpush_actionbar_back, "first", "my_extra1");
        builder2.addJPushAction(R.drawable.jpush_ic_richpush_actionbar_back, "second", "my_extra2");
        builder2.addJPushAction(R.drawable.jpush_ic_richpush_actionbar_back, "third", "my_extra3");
        JPushInterface.setPushNotificationBuilder(2, builder2);

        // 实例化 CustomPushNotificationBuilder, 指定定制的 Notification Layout
        CustomPushNotificationBuilder builder3 = new CustomPushNotificationBuilder(this,
                R.layout.notification_view, R.id.icon, R.id.title, R.id.text);
        // 指定最顶层状态栏小图标
        builder3.statusBarDrawable = R.drawable.aaa;
        // 指定下拉状态栏时显示的通知图标
        builder3.layoutIconDrawable = R.drawable.ccc;
        // Style 3 uses a custom notification layout, with separate icons for the status bar and
        // for the expanded layout.
        JPushInterface.setPushNotificationBuilder(3, builder3);

        //创建底部导航栏
        bottomBar = (BottomNavigationBar)findViewById(R.id.bottomBar);
        bottomBar.addItem(new BottomNavigationItem(R.mipmap.ic_bottomtabbar_shop, "主页"))
                .addItem(new BottomNavigationItem(R.mipmap.ic_bottomtabbar_feed, "订单"))
                .addItem(new BottomNavigationItem(R.mipmap.ic_bottomtabbar_message, "信息"))
                .addItem(new BottomNavigationItem(R.mipmap.ic_placeholder_user,"用户"))
                .setFirstSelectedPosition(0)
                .setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position) {
                        show(position);
                    }

                    @Override
                    public void onTabUnselected(int position) {
                    }

                    @Override
                    public void onTabReselected(int position) {
                        // Reselecting the current tab runs the same path: it hides and re-shows
                        // the same fragment, so nothing visible changes.
                        show(position);
                    }
                })
                .setMode(BottomNavigationBar.MODE_FIXED)
                .initialise();
        // Puts the home fragment into the container so the content matches the bar's first
        // selected position, 0.
        showFragment(FRAGMENT_ONE);

        //用保存的token连接融云服务器
        SharedPreferences sp=getSharedPreferences("isfirst",MODE_PRIVATE);
        // The token comes from the same "isfirst" preferences file that holds the first-run flag.
        String token = sp.getString("token","");
        initRongyun(token);
        // 创建系统指定目录
        FileUtil.createFileCatalogue("快递小哥");
    }

    /**
     * Connects the RongIM client with the given token. A rejected token, success and an error code
     * are each only logged, so the screen carries on the same way whatever the outcome.
     */
    private void initRongyun(String token){
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("MainActivity","——onTokenIncorrect—-");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("MainActivity","——onSuccess—-"+s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("MainActivity","——onError—-"+errorCode);
            }
        });
    }
    /**
     * 显示Fragment
     * @param index
     */
    public void showFragment(int index) {
        // All hide, add and show steps go into this one transaction and take effect together at
        // commit().
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding must come before the add or show below. The chosen fragment is hidden here too if
        // it already exists, and the later show() in the same transaction makes it visible again.
        hideFragment(ft);
        switch (index) {
            case FRAGMENT_ONE:
                if (fragment1 == null) {
                    fragment1 = new FragmentMainPage();
                    ft.add(R.id.contentContainer, fragment1);
                } else {
                    ft.show(fragment1);
                }
                break;
            case FRAGMENT_TWO:
                if (fragment2 == null) {
                    fragment2 = new FragmentOrder();
                    ft.add(R.id.contentContainer, fragment2);
                } else {
                    ft.show(fragment2);
                }
                break;
            case FRAGMENT_THREE:
                if (fragment3 == null) {
                    fragment3 = new FragmentChatList();
                    ft.add(R.id.contentContainer, fragment3);
                } else {
                    ft.show(fragment3);
                }
                break;
            case FRAGMENT_FOUR:
                if(fragment4 == null){
                    fragment4 = new FragmentUser();
                    ft.add(R.id.contentContainer, fragment4);
                } else{
                    ft.show(fragment4);
                }
                break;
        }
        // An index outside 0 to 3 matches no case, so the commit only hides every fragment and
        // leaves the container blank.
        ft.commit();
    }

    /**
     * 隐藏Fragment
     * @param ft
     */
    public void hideFragment(FragmentTransaction ft) {
        if (fragment1 != null) {
            ft.hide(fragment1);
        }

        if (fragment2 != null) {
            ft.hide(fragment2);
        }

        if (fragment3 != null) {
            ft.hide(fragment3);
        }
        if(fragment4 != null){
            ft.hide(fragment4);
        }
    }

    /**
     * Maps a bar position to a fragment index; positions other than 0 to 3 are ignored and nothing
     * changes.
     */
    private void show(int position){
        switch (position){
            case 0:
                showFragment(FRAGMENT_ONE);
                break;
            case 1:
                showFragment(FRAGMENT_TWO);
                break;
            case 2:
                showFragment(FRAGMENT_THREE);
                break;
            case 3:
                showFragment(FRAGMENT_FOUR);
                break;
        }
    }
}
