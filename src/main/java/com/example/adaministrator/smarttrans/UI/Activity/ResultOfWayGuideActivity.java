/*
 * Takes the start coordinates from the intent and asks DataBaseUtil for route input. It runs
 * simulated annealing (SA) over the start point plus every database row and converts the resulting
 * tour into a stop number for each row. The rows are sorted and shown in a list after a one-second
 * "computing" dialog, followed by a popup with the run time and the row count. Tapping a row
 * offers to call its phone or to navigate from its location to the next row's. Tapping the last
 * row only shows a toast. The back key opens an exit popup instead of leaving directly.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Base.CommonViewHolder;
import com.example.adaministrator.smarttrans.Base.LatinNaviRecycleAdapter;
import com.example.adaministrator.smarttrans.Bean.ResultOfWay;
import com.example.adaministrator.smarttrans.CountWay.SAWay.SA;
import com.example.adaministrator.smarttrans.DAO.DataAddress;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.DataBaseUtil;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.example.adaministrator.smarttrans.Weight.popwindow.PopItemAction;
import com.example.adaministrator.smarttrans.Weight.popwindow.PopWindow;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Latin特殊标签为ResultOfWay的DataAddress表的Latin标签，
 * 即在SAWay后的编号所对应的位置的latin
 */

public class ResultOfWayGuideActivity extends BaseActivity {
    private RecyclerView ry_result_guide;
    private List<ResultOfWay> resultOfWays;
    private LatinAdapter adressAdapter;
    /**
     * startTime is taken before SA is built and endTime right after the tour is returned, so the
     * reported time covers only reading the input and annealing.
     */
    private long startTime, endTime;
    /**
     * Created on the main thread and used only for the delayed display. onDestroy clears it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_of_way_guide);
        Intent intent = getIntent();
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");
        resultOfWays = new ArrayList<>();
        final DataBaseUtil util = new DataBaseUtil(this);
        ry_result_guide = (RecyclerView) findViewById(R.id.ry_result_guide);
        ry_result_guide.setLayoutManager(new LinearLayoutManager(this));
        System.out.println("Start....");
        startTime = System.currentTimeMillis();
        // FindWayResult gives the start point first and then every row, so the tour has one city
        // more than the table has rows.
        SA sa = new SA(util.ReturnDBSize() + 1, 1000, (float) 50000, (float) 0.98);
        sa.setEndTemperature(1.0e-8);
        try {
            // Any IOException from these calls skips everything below: no dialog appears, no
            // adapter is set and the list stays empty.
            List<Double> list = sa.getlist(util.FindWayResult(latitude, longitude));
            sa.addData(list);
            // The annealing runs inside onCreate on the main thread, so the screen does not
            // respond until it returns.
            final int[] templist = sa.getOrderByTemperature();
            endTime = System.currentTimeMillis();

            // templist is the closed tour as city numbers: city 0 is the start and city i + 1 is
            // row i of FindOrder. place[c] is where city c lies on it, so row i gets the number of
            // steps from the start to it along the tour (1 for the first stop). FindOrder is
            // queried again for each field.
            int[] place = new int[templist.length];
            // place inverts templist. Example with three rows: templist {2,0,3,1} gives
            // place[2]=0, place[0]=1, place[3]=2 and place[1]=3.
            for (int p = 0; p < templist.length; p++) {
                place[templist[p]] = p;
            }
            for (int i = 0; i < templist.length - 1; i++) {
                System.out.println(templist[i]);
                // Continuing the example with length 4: row 0 (city 1) gets (3-1+4)%4=2, row 1
                // (city 2) gets (0-1+4)%4=3 and row 2 (city 3) gets (2-1+4)%4=1. The tour from the
                // start therefore visits row 2, then row 0, then row 1. Adding the length before
                // the modulo keeps the value positive when a city comes before the start in the
                // array.
                resultOfWays.add(new ResultOfWay(util.FindOrder().get(i).getId(), util.FindOrder().get(i).getAddress(), util.FindOrder().get(i).getTel(), util.FindOrder().get(i).getOrder(), String.valueOf((place[i + 1] - place[0] + templist.length) % templist.length), util.FindOrder().get(i).getLatin()));
            }
            System.out.println("\n" + "运行时间：" + String.valueOf(endTime - startTime));
            Collections.sort(resultOfWays);  //根据递增的顺序进行排序

            // The dialog opens only after the computation has already finished and stays up for
            // the fixed delay below.
            final AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setMessage("计算中......");
            alert.show();
            // After 1000 ms the dialog closes, the sorted list gets its adapter and the timing
            // popup opens. If the activity is destroyed first, onDestroy removes this callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alert.dismiss();
                    System.out.println(resultOfWays.size() + "TAGRESULTWAY");
                    adressAdapter = new LatinAdapter(resultOfWays);
                    ry_result_guide.setAdapter(adressAdapter);
                    ShowResultPopWindow(String.valueOf(endTime - startTime), resultOfWays.size());
                }
            }, 1000);//延迟操作

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // 页面关闭后不再显示结果
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //Latin标签为原始位置的标签，在SA算法结果中为编号
    private class LatinAdapter extends LatinNaviRecycleAdapter<ResultOfWay> {

        public LatinAdapter(List<ResultOfWay> dataList) {
            super(ResultOfWayGuideActivity.this, dataList, R.layout.listitem_wayguide_layout);
        }

        @Override
        public void bindData(CommonViewHolder holder, final ResultOfWay data1, final List<ResultOfWay> data, int postion) {
            // Every row except the last gets a listener that navigates to the following row of
            // data. The last row has no next stop, so its listener only shows a toast.
            if ((postion + 1) < resultOfWays.size()) {
                holder.setText(R.id.tv_adress, "地址：" + data1.getAddress()).setText(R.id.tv_order, "订单编号：" + data1.getOrder()).setText(R.id.tv_tel, "联系电话：" + data1.getTel()).setText(R.id.tv_id, "编号：" + data1.getId()).setText(R.id.tv_numb, data1.getResult()).setCommonClickListener(new CommonViewHolder.onItemCommonClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // position is the clicked row. These values are only logged, and the popup
                        // call below reads the same entries again.
                        String star_latin = data.get(position).getLatin();
                        String end_latin = data.get(position + 1).getLatin();
                        String end_address = data.get(position + 1).getAddress();
                        System.out.println(star_latin + end_latin + "TAG_RESLT");
                        System.out.println(position + "POSITION");
                        System.out.println(data.size() + "POSITION");

                        // The phone number is the tapped row's own. The route runs from this row's
                        // latin to the next row's latin, and the next row's address is used as the
                        // destination label.
                        showPopupWindowOfWay(data1.getTel(), data.get(position).getLatin(), data.get(position + 1).getLatin(), end_address);

                    }

                    @Override
                    public void onItemLongClickListener(int position) {

                    }
                });
            } else {
                holder.setText(R.id.tv_adress, "地址：" + data1.getAddress()).setText(R.id.tv_order, "订单编号：" + data1.getOrder()).setText(R.id.tv_tel, "联系电话：" + data1.getTel()).setText(R.id.tv_id, "编号：" + data1.getId()).setText(R.id.tv_numb, data1.getResult()).setCommonClickListener(new CommonViewHolder.onItemCommonClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        ToastUtil.ShowInfor("这是最后的终点哦！");
                    }

                    @Override
                    public void onItemLongClickListener(int position) {

                    }
                });
            }

        }
    }

    /**
     * Shows the elapsed milliseconds and the number of rows in a custom popup; the confirm button
     * only dismisses it.
     */
    private void ShowResultPopWindow(String time, int size) {
        View customView = View.inflate(this, R.layout.popwindow_resultofwayguide_popwindow, null);

        final PopWindow popWindow = new PopWindow.Builder(this).addContentView(customView).show();
        TextView tv_time = (TextView) customView.findViewById(R.id.tv_time);
        tv_time.setText("运行时间：" + time + "ms");
        TextView tv_size = (TextView) customView.findViewById(R.id.tv_size);
        tv_size.setText("数据大小：" + size);
        Button btn_confirm = (Button) customView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Offers a call to tel and a route action; the route action only shows an error toast, because
     * there is no next stop.
     */
    private void showPopupWindowOfNone(final String tel) {
        new PopWindow.Builder(this).addItemAction(new PopItemAction("拨打电话", PopItemAction.PopItemStyle.Warning, new PopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                intentToCall(ResultOfWayGuideActivity.this, tel);
            }
        })).addItemAction(new PopItemAction("查看路线", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                ToastUtil.ShowError("这是终点了");
            }
        })).addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel)).show();
    }

    /**
     * The return value is false only for a null context or number. Otherwise it is true even if
     * the permission is later denied, because the grant arrives asynchronously through the
     * listener.
     */
    public static boolean intentToCall(final Context context, final String phoneNumber) {
        boolean res = true;
        if (context == null || phoneNumber == null) {
            res = false;
        } else {
            Acp.getInstance(context).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE).build(), new AcpListener() {
                @Override
                public void onGranted() {
                    Uri u = Uri.parse("tel:" + phoneNumber);
                    Intent it = new Intent(Intent.ACTION_CALL, u);
                    // ACTION_CALL needs CALL_PHONE, so the permission is checked again right
                    // before the activity is started; without it nothing happens.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        context.startActivity(it);
                    }
                }

                @Override
                public void onDenied(List<String> permissions) {

                }
            });
        }
        return res;
    }

    /**
     * Builds a three-item popup. "查看路线" opens NaviLatLngActivity with the extras "star", "end" and
     * "end_address", which that activity reads by those keys.
     */
    private void showPopupWindowOfWay(final String tel, final String start, final String end, final String end_address) {
        new PopWindow.Builder(this).addItemAction(new PopItemAction("拨打电话", PopItemAction.PopItemStyle.Warning, new PopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                intentToCall(ResultOfWayGuideActivity.this, tel);
            }
        })).addItemAction(new PopItemAction("查看路线", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(ResultOfWayGuideActivity.this, NaviLatLngActivity.class);
                intent.putExtra("star", start);
                intent.putExtra("end", end);
                intent.putExtra("end_address", end_address);
                startActivity(intent);
            }
        })).addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel)).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键   onBackPressed()");
    }


    //监听返回--是否退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // For the back key, super.onKeyDown is not called; the exit popup opens instead, and the
        // activity closes only through its button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowExitPopWindow();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * The exit button finishes the activity and then dismisses the popup; any other way of
     * dismissing the popup leaves the screen open.
     */
    private void ShowExitPopWindow() {
        View customView = View.inflate(this, R.layout.popwindow_showexitwindow_popwindow, null);
        final PopWindow popWindow = new PopWindow.Builder(this).addContentView(customView).show();
        Button exit_btn = (Button) customView.findViewById(R.id.exit_btn);
        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                popWindow.dismiss();
            }
        });
    }
}
