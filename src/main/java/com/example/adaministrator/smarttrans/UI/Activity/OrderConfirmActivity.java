/*
 * Lists the stored delivery address records from DataBaseUtil and lets the user start a delivery
 * route from them. Tapping a row opens a popup filled with that record's fields. The floating
 * button counts the stored records and, when there are at least four, opens a menu whose first
 * action shows a location popup filled from saved preferences. Confirming that popup geocodes the
 * typed address on a worker thread through the AMap REST geocoding service. It then opens
 * WaysGuideActivity with the first match's location.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Base.CommonRecycleAdapter;
import com.example.adaministrator.smarttrans.Base.CommonViewHolder;
import com.example.adaministrator.smarttrans.Bean.JsonOfAdress;
import com.example.adaministrator.smarttrans.DAO.DataAddress;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.DataBaseUtil;
import com.example.adaministrator.smarttrans.Util.Request;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.example.adaministrator.smarttrans.Weight.DrawableOnClickEditText;
import com.example.adaministrator.smarttrans.Weight.popwindow.PopItemAction;
import com.example.adaministrator.smarttrans.Weight.popwindow.PopWindow;

import java.util.List;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView ry_confirm;
    private FloatingActionButton contact_fab;
    private AdressAdapter adressAdapter;
    /**
     * One DataBaseUtil instance serves both the list load in onCreate and the record count checked
     * when the floating button is clicked.
     */
    private DataBaseUtil util;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirm);
        ry_confirm  = (RecyclerView)findViewById(R.id.ry_confirm);
        contact_fab = (FloatingActionButton)findViewById(R.id.contact_fab);
        contact_fab.setOnClickListener(this);
        ry_confirm.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells the RecyclerView that item changes do not change its own size, so it
        // can skip re-measuring itself.
        ry_confirm.setHasFixedSize(true);
        ry_confirm.setItemAnimator(new DefaultItemAnimator());
        util = new DataBaseUtil(this);
        // The row list is read from the database once, when the screen is created.
        adressAdapter = new AdressAdapter(util.FindOrder());
        ry_confirm.setAdapter(adressAdapter);
    }

    /**
     * Binds each DataAddress to listitem_pakage_layout, showing address, courier order number,
     * phone and record id under Chinese labels. It also sets a click handler that opens the detail
     * popup for that row.
     */
    private class AdressAdapter extends CommonRecycleAdapter<DataAddress>{
        public AdressAdapter(List<DataAddress> dataList) {
            super(OrderConfirmActivity.this, dataList, R.layout.listitem_pakage_layout);
        }
        @Override
        public void bindData(CommonViewHolder holder, final DataAddress data, int postion) {
            holder.setText(R.id.tv_adress, "地址："+data.getAddress())
                    .setText(R.id.tv_order, "快递订单号：" + data.getOrder())
                    .setText(R.id.tv_tel, "电话号码："+ data.getTel())
                    .setText(R.id.tv_id, "订单编号："+ data.getId())
                    .setCommonClickListener(new CommonViewHolder.onItemCommonClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    // The popup content is inflated anew on each click and filled from the clicked
                    // record's latin, order, address and phone values.
                    View customView = View.inflate(OrderConfirmActivity.this,R.layout.popwindow_confirm_item,null);
                    PopWindow popWindow = new PopWindow.Builder(OrderConfirmActivity.this)
                            .addContentView(customView).show();
                    ImageView imageView = (ImageView)customView.findViewById(R.id.im_trans);
                    DrawableOnClickEditText address = (DrawableOnClickEditText) customView.findViewById(R.id.tv_adress);
                    EditText latin = (EditText)customView.findViewById(R.id.et_latin);
                    EditText order = (EditText) customView.findViewById(R.id.et_order);
                    EditText telphone = (EditText)customView.findViewById(R.id.et_telphone);
                    Button btn_confirm = (Button)customView.findViewById(R.id.btn_confirm);
                    Button btn_delete = (Button)customView.findViewById(R.id.btn_delete);
                    latin.setText(data.getLatin());
                    order.setText(data.getOrder());
                    address.setText(data.getAddress());
                    telphone.setText(data.getTel());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    btn_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                @Override
                public void onItemLongClickListener(int position) {

                }
            });
        }
    }
    /**
     * A two-item menu. The first item reads the last saved location from the "location"
     * preferences file and opens the location popup with it; the second is a cancel-styled item
     * with no click handler of its own.
     */
    private void showPopupWindow(){
        new PopWindow.Builder(this)
                .addItemAction(new PopItemAction("选定配送员", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        //获得定位位置信息
                        SharedPreferences sp = getSharedPreferences("location", MODE_PRIVATE);
                        String location = sp.getString("location","");
                        showPopupWindowOfMapLocation(location);
                    }
                })).addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel)).show();
    }
    /**
     * Shows a popup whose location field starts with the given text; tv_change lets the user edit
     * that field, and tv_confirm geocodes its current text.
     */
    private void showPopupWindowOfMapLocation(String location){
        final View customView = View.inflate(this,R.layout.popwindow_orderlist_map,null);
        final PopWindow popWindow = new PopWindow.Builder(this)
                .addContentView(customView)
                .show();
        TextView tv_change = (TextView)customView.findViewById(R.id.tv_change);
        TextView tv_confirm = (TextView)customView.findViewById(R.id.tv_confirm);
        final EditText text = (EditText)customView.findViewById(R.id.tv_name);
        final EditText text1 = (EditText)customView.findViewById(R.id.tv_count);
        final EditText tv_location = (EditText)customView.findViewById(R.id.tv_location);
        tv_location.setText(location);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling focus in touch mode and requesting focus puts the cursor in the
                // location field, so the user can edit the saved location.
                tv_location.setFocusableInTouchMode(true);
                tv_location.setFocusable(true);
                tv_location.requestFocus();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(OrderConfirmActivity.this,WaysGuideActivity.class);
                // The HTTP request runs on a new thread because Android does not allow network
                // calls on the main thread; toasts and dismissing the popup are posted back with
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Uri.encode percent-escapes the typed address, so spaces, Chinese
                        // characters or an & in it cannot break the query string.
                        String response =  Request.sendGet("http://restapi.amap.com/v3/geocode/geo","key=YOUR_AMAP_KEY&address="+Uri.encode(tv_location.getText().toString())+"&city=");
                        JsonOfAdress voAddress = ScanOrderListActivity.parseJsonWithGson(response,JsonOfAdress.class);
                        // If the geocoder returns no match or the request fails, the error toast
                        // shows, the guide screen is not started and the popup stays open.
                        if (voAddress == null || voAddress.getGeocodes() == null || voAddress.getGeocodes().isEmpty()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.ShowError("你输入的位置不对哦！");
                                }
                            });
                            return;
                        }
                        // When there are several matches, only the first geocode's location is
                        // used; it goes to WaysGuideActivity as the "location" extra.
                        String latin = voAddress.getGeocodes().get(0).getLocation();
                        intent.putExtra("location",latin);
                        startActivity(intent);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The popup is a view and may only be changed on the main thread,
                                // hence the post; it is dismissed after startActivity has been
                                // called.
                                popWindow.dismiss();
                            }
                        });
                    }
                }).start();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_fab:
                // The stored record count picks the outcome. For example, 0 records shows a "no
                // data yet" toast, 3 records shows a hint to deliver them yourself, and 4 or more
                // open the location menu.
                int size = util.ReturnDBSize();
                if(size == 0){
                    ToastUtil.ShowInfor("还没有任何数据哦！");
                }else if(size<4){
                    ToastUtil.ShowInfor("数据有一点少！自己去派送吧！");
                }else{
                    //弹出定位确认菜单
                    showPopupWindow();
                }
                break;
        }
    }

}
