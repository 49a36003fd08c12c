/*
 * On a button press, the worker thread first asks ExpressNumDecode for the carriers that match the
 * typed tracking number and keeps the first one's code. It then passes that code and the number to
 * PakagSearch and parses the trace reply with Gson into ExpressBean. The trace list goes to the
 * Express adapter, which is attached to the RecyclerView on the UI thread. An empty trace list and
 * any exception both end in the same toast. The fields result and adapter are written on the
 * worker thread and read in the UI-thread runnable that follows.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Base.CommonRecycleAdapter;
import com.example.adaministrator.smarttrans.Base.CommonViewHolder;
import com.example.adaministrator.smarttrans.Bean.ExpressBean;
import com.example.adaministrator.smarttrans.Bean.ExpressDecode;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.ExpressNumDecode;
import com.example.adaministrator.smarttrans.Util.PakagSearch;
import com.google.gson.Gson;

import java.util.List;

public class PackageExploreFragmentActivity extends BaseActivity {
    /**
     * Built on the worker thread once traces exist, then attached to ry_explore inside
     * runOnUiThread; each search replaces it.
     */
    private  Express adapter;
    private Button search;
    private EditText express_order;
    private TextView ship_code;
    private RecyclerView ry_explore;
    /**
     * Raw trace reply. It is set on the worker thread and printed again from the UI runnable.
     */
    private String result;
    private LinearLayout vertical;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_explore);
        vertical = (LinearLayout)findViewById(R.id.hei);
        ship_code = (TextView)findViewById(R.id.ship_code);
        search = (Button)findViewById(R.id.search);
        express_order  = (EditText)findViewById(R.id.express_order);
        ry_explore = (RecyclerView)findViewById(R.id.ry_explore);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String orders;
                // The text is read on the UI thread before the thread starts, so the worker never
                // touches the EditText.
                orders = express_order.getText().toString();
                // Both lookups are network calls, so they run off the main thread; every view
                // change below is posted back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PakagSearch api = new PakagSearch();
                        final ExpressNumDecode decode = new ExpressNumDecode();//获取公司编码
                        try {
                            Gson gson = new Gson();
                            String code_result = decode.getOrderTracesByJson(orders);
                            final ExpressDecode decode1 = gson.fromJson(code_result,ExpressDecode.class);
                            // Only the first shipper is used. An empty or missing shippers list
                            // throws here, and the catch then shows the no-trace toast.
                            String code = decode1.getShippers().get(0).getShipperCode();
                            result = api.getOrderTracesByJson(code,orders);
                            // A closing brace is appended to the reply text before Gson parses it
                            // into ExpressBean.
                            ExpressBean bean = gson.fromJson(result+"}",ExpressBean.class);
                            // A null trace list throws here and lands in the catch with the same
                            // toast as an empty one.
                            if(bean.getTraces().size()!=0){
                                List <ExpressBean.TracesBean>beans = bean.getTraces();
                                adapter = new Express(beans);
                                System.out.print(result+"--------------------TAG");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The carrier name is written only when the label already
                                        // holds some text; an empty label stays empty.
                                        if(!ship_code.getText().toString().equals("")){
                                            ship_code.setText(decode1.getShippers().get(0).getShipperName());
                                        }
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PackageExploreFragmentActivity.this);
                                        // Reverse layout draws item 0 at the bottom, so the list
                                        // is laid out from its last entry at the top.
                                        linearLayoutManager.setReverseLayout(true);
                                        linearLayoutManager.scrollToPositionWithOffset(vertical.getHeight() ,0);

                                        ry_explore.setLayoutManager(linearLayoutManager);
                                        ry_explore.scrollBy(0, vertical.getHeight());
                                        ry_explore.setAdapter(adapter);
                                        System.out.print(result);
                                    }
                                });
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PackageExploreFragmentActivity.this,"你输入的订单无轨迹",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Any failure in either lookup or in parsing is printed and shown as
                            // a search without traces.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PackageExploreFragmentActivity.this,"你输入的订单无轨迹",Toast.LENGTH_SHORT).show();
                                }
                            });
                        } finally {
                            System.out.println();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Binds each trace's station text and time into express_item_layout.
     */
    private class Express extends CommonRecycleAdapter<ExpressBean.TracesBean> {

        public Express(List<ExpressBean.TracesBean> dataList) {
            super(PackageExploreFragmentActivity.this, dataList, R.layout.express_item_layout);
        }

        @Override
        public void bindData(CommonViewHolder holder, ExpressBean.TracesBean data, int postion) {
           holder.setText(R.id.accept_location,data.getAcceptStation())
                 .setText(R.id.accept_time,data.getAcceptTime());
            // Only the row at the last position of the bound list gets the ic_tip_get image; with
            // the reversed layout that row appears at the top.
            if(postion ==dataList.size()-1){
                holder.setImageResource(R.id.get, R.mipmap.ic_tip_get);
            }
        }
    }
}
