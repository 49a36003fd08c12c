/*
 * Suggests destinations as the user types and starts navigation to the chosen one. Each text
 * change starts a thread that reads city and the start point star from the location preferences
 * and asks the AMap input tips API for matches in that city. Back on the UI thread, it replaces
 * the RecyclerView adapter with the returned tips. Tapping a row opens NaviLatLngActivity with
 * star, the tip's location and the city-prefixed address. The field's left icon closes the screen,
 * and its right icon opens voice search.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Base.CommonRecycleAdapter;
import com.example.adaministrator.smarttrans.Base.CommonViewHolder;
import com.example.adaministrator.smarttrans.Bean.NaviTip;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.Request;
import com.example.adaministrator.smarttrans.Weight.DrawableOnClickEditText;
import com.google.gson.Gson;

import java.util.List;

public class SearchWayMainPageActivity extends BaseActivity {
    private RecyclerView ry_search_navi;
    private DrawableOnClickEditText main_text;
    private NaviAdapter adapter;
    /**
     * Rewritten by each request thread from the location preferences, and read later by
     * NaviAdapter when it binds and clicks rows. Either value is an empty string if the preference
     * was never saved.
     */
    private String city,star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchwaymainpage_activity);
        ry_search_navi=(RecyclerView)findViewById(R.id.ry_search_navi);
        ry_search_navi.setLayoutManager(new LinearLayoutManager(this));
        main_text=(DrawableOnClickEditText)findViewById(R.id.main_text);
        main_text.setOnDrawableRightListener(new DrawableOnClickEditText.OnDrawableRightListener() {
            @Override
            public void onDrawableRightClick(View v) {
                //处理语音解析的入口
                startActivity(new Intent(SearchWayMainPageActivity.this, VoiceSearchActivity.class));
            }
        });
        main_text.setOnDrawableLeftListener(new DrawableOnClickEditText.OnDrawableLeftListener() {
            @Override
            public void onDrawableLeftClick(View v) {
                finish();
            }
        });
        // Only onTextChanged does work, so every inserted or deleted character sends one request.
        main_text.addTextChangedListener(textWatcher);

    }
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
           // One thread is started per text change. Replies can finish out of order, so a reply for
           // text that has changed since is dropped and the list matches the latest text.
           final String keywords = s.toString();
           new Thread(new Runnable() {
               @Override
               public void run() {
                   // The preferences are read again for each request, so a city or start point
                   // saved elsewhere takes effect from the next keystroke on.
                   SharedPreferences pref=getSharedPreferences("location",MODE_PRIVATE);
                   city=pref.getString("city","");
                   star=pref.getString("star","");
                   // The keywords are percent-encoded and the city is sent as stored. An empty
                   // city leaves that parameter blank.
                   String response=Request.sendGet("http://restapi.amap.com/v3/assistant/inputtips","key=YOUR_AMAP_KEY&keywords="+Uri.encode(keywords)+"&type=050301&city="+city+"&datatype=all");
                   Gson gson=new Gson();
                   final NaviTip tip=gson.fromJson(response,NaviTip.class);
                   runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           List<NaviTip.TipsBean> tipsBean;
                           // tip is null when the response is null or empty (the request failed);
                           // then, as for a reply without tips, the list stays as it is.
                           if (tip == null || tip.getTips() == null || !keywords.equals(main_text.getText().toString())) {
                               return;
                           }
                           tipsBean=tip.getTips();
                           // Each accepted reply gets a new adapter, which swaps out the whole
                           // list instead of updating the old one.
                           adapter=new NaviAdapter(tipsBean);
                           ry_search_navi.setAdapter(adapter);
                       }
                   });
                   System.out.println(response);
               }
           }).start();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Binds each tip to one row of listitem_navisearch_layout and starts navigation when the row
     * is tapped.
     */
    private class NaviAdapter extends CommonRecycleAdapter<NaviTip.TipsBean>{

        public NaviAdapter(List<NaviTip.TipsBean> dataList) {
            super(SearchWayMainPageActivity.this, dataList, R.layout.listitem_navisearch_layout);
        }

        @Override
        public void bindData(CommonViewHolder holder, final NaviTip.TipsBean data, int postion) {
            // Only the first row gets the search icon. The texts set here are overwritten just
            // below, so for row 0 only the icon differs.
            if (postion==0)
            {
                holder.setText(R.id.tv_address,data.getName())
                        .setImageResource(R.id.img_direct,R.mipmap.ico_search)
                        .setText(R.id.tv_detail_address,city);
            } else {
                // A recycled row may still show row 0's search icon.
                holder.setImageResource(R.id.img_direct,R.drawable.ph_place);
            }
            holder.setText(R.id.tv_address,data.getName())
                   .setText(R.id.tv_detail_address,city+data.getAddress().toString());
            // The listener captures the tip bound to this row, so a tap uses the data the row was
            // last bound with.
            holder.setCommonClickListener(new CommonViewHolder.onItemCommonClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    Intent intent=new Intent(SearchWayMainPageActivity.this,NaviLatLngActivity.class);
                    // star is the start point from the last request's preference read, and it may
                    // be empty.
                    intent.putExtra("star",star); //起点的经纬度
                    intent.putExtra("end",data.getLocation().toString()); //终点的经纬度
                    intent.putExtra("end_address",city+data.getAddress().toString()); //终点的具体地址
                    startActivity(intent);
                }

                @Override
                public void onItemLongClickListener(int position) {

                }
            });
        }
    }
}
