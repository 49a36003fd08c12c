/*
 * Looks up tracking events for a code passed in under the "result" extra and lists each event's
 * station and time. A background thread first resolves the code to a shipper, then fetches that
 * shipper's traces. It parses them with Gson and hands a ready adapter to the main thread. Any
 * failure along the way becomes a single toast saying the order has no traces.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class CodeSearchActivity extends BaseActivity {
    private RecyclerView ry_code;
    private Express adapter;
    private String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_search);
        Bundle bundle = getIntent().getExtras();
        final String code = bundle.getString("result");
        ry_code = (RecyclerView)findViewById(R.id.ry_code);
        // Both lookups run on a worker thread; the views are touched only inside runOnUiThread,
        // because Android allows view changes only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PakagSearch api=new PakagSearch();
                try{
                    // Takes the first shipper that the decode lookup suggests; if it suggests
                    // none, get(0) throws and the catch below shows the toast.
                    String shipper = new Gson().fromJson(new ExpressNumDecode().getOrderTracesByJson(code), ExpressDecode.class).getShippers().get(0).getShipperCode();
                    result= api.getOrderTracesByJson(shipper,code);

                    //创建Gson实例
                    Gson gson = new Gson();
                    //使用Gson的fromJson将Json转化为Java对象
                    ExpressBean bean = gson.fromJson(result+"}",ExpressBean.class);

                    // Each trace becomes one row; the adapter is built here, off the main thread,
                    // and is attached only in the runnable below.
                    List<ExpressBean.TracesBean> beans = bean.getTraces();
                    adapter = new Express(beans);

                    System.out.print(result);
                    //回到主线程显示列表
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ry_code.setLayoutManager(new LinearLayoutManager(CodeSearchActivity.this));
                            ry_code.setAdapter(adapter);
                            System.out.print(result);
                        }
                    });

                }catch (Exception e){
                    // Any exception from either lookup or from parsing ends here and leaves the
                    // list empty.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CodeSearchActivity.this,"你输入的订单无物流轨迹",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Binds each trace's accept station and accept time into express_item_layout.
     */
    private class Express extends CommonRecycleAdapter<ExpressBean.TracesBean>{

        public Express(List<ExpressBean.TracesBean> dataList) {
            super(CodeSearchActivity.this, dataList, R.layout.express_item_layout);
        }

        @Override
        public void bindData(CommonViewHolder holder, ExpressBean.TracesBean data, int position) {
            holder.setText(R.id.accept_location,data.getAcceptStation())
                  .setText(R.id.accept_time,data.getAcceptTime());
        }
    }
}
