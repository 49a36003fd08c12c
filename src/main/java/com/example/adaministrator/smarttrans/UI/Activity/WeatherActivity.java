/*
 * Shows weather for the city and province passed in the launching intent. onCreate binds the views
 * and starts the windmill animations. It then strips a suffix character from each name,
 * URL-encodes both and fetches the forecast on a worker thread. Gson parses the JSON reply into
 * Weather. On a "200" return code the UI thread fills a horizontal list through WeatherAdapter,
 * plots each forecast day's temperature, and sets sunrise/sunset, current conditions and the sky
 * scene from the first result entry.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.Base.CommonRecycleAdapter;
import com.example.adaministrator.smarttrans.Base.CommonViewHolder;
import com.example.adaministrator.smarttrans.Bean.Weather;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.Request;
import com.example.adaministrator.smarttrans.Util.ToastUtil;
import com.example.adaministrator.smarttrans.Weight.SkyView;
import com.example.adaministrator.smarttrans.Weight.SunRiseView;
import com.example.adaministrator.smarttrans.Weight.WindmillView;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

import org.eazegraph.lib.charts.ValueLineChart;
import org.eazegraph.lib.models.ValueLinePoint;
import org.eazegraph.lib.models.ValueLineSeries;

/**
 * All view fields are looked up once in onCreate. The ones filled from the network reply are
 * written only inside the runOnUiThread block, because the request itself runs on a plain worker
 * thread.
 */
public class WeatherActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView ry_weather;
    private NestedScrollView scrollview;
    private TextView tv_temprature;
    private TextView tv_RTTypeAndRealFeel;
    private TextView tv_aqi;
    private TextView tv_updateTime;
    /**
     * Scene chosen at the end of the UI update from the current weather description. It keeps its
     * initial state if the reply is not a success or the description matches none of the checked
     * types.
     */
    private SkyView mSkyView;
    /**
     * Both windmills start animating in onCreate whether or not any data arrives.
     */
    private WindmillView windViewBig;
    private WindmillView windViewSmall;
    private TextView tv_location;
    /**
     * Receives a single series built from the forecast list. Each point is labelled with the
     * weekday and valued with that day's parsed temperature.
     */
    private ValueLineChart chart;
    private SunRiseView view_sun;
    private SwipeRefreshLayout swip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollview = (NestedScrollView) findViewById(R.id.scrollview);
        tv_location = (TextView) findViewById(R.id.tv_location);
        windViewBig = (WindmillView) findViewById(R.id.windViewBig);
        windViewSmall = (WindmillView) findViewById(R.id.windViewSmall);
        chart = (ValueLineChart) findViewById(R.id.cubiclinechart);
        view_sun = (SunRiseView) findViewById(R.id.view_sun);
        swip = (SwipeRefreshLayout) findViewById(R.id.swip);
        // Each of these three colour calls replaces the spinner colours, so the last one, the
        // accent resource, is what shows.
        swip.setColorSchemeColors(0xFF1E90FF);
        swip.setColorScheme(R.color.colorAccent);
        swip.setColorSchemeResources(R.color.colorAccent);
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The gesture does not repeat the request. After one second on a Handler bound to
                // the main thread, it hides the spinner and shows the success toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swip.setRefreshing(false);
                        ToastUtil.ShowSuccess("刷新成功！");
                    }
                },1000);

            }
        });
        // Final so the UI-thread runnable can fill it. It is created once per onCreate, so each
        // activity instance has one chart series.
        final ValueLineSeries series = new ValueLineSeries();

        windViewBig.startAnim();
        windViewSmall.startAnim();
        mSkyView = (SkyView) findViewById(R.id.sky_view);

        ry_weather = (RecyclerView) findViewById(R.id.ry_weather);
        tv_temprature = (TextView) findViewById(R.id.tv_RTTemp);
        tv_RTTypeAndRealFeel = (TextView) findViewById(R.id.tv_RTTypeAndRealFeel);
        tv_aqi = (TextView) findViewById(R.id.tv_aqi);
        tv_updateTime = (TextView) findViewById(R.id.tv_updateTime);
        // Horizontal orientation makes the forecast days scroll side by side.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry_weather.setLayoutManager(ms);

        Intent intent = getIntent();
        // Both extras are dereferenced below without a null check, so the caller must supply
        // "city" and "province".
        final String city = intent.getStringExtra("city");
        final String province = intent.getStringExtra("province");
        tv_location.setText(city);

        // Only printed; the hour that decides icons is read from Calendar inside the adapter.
        Time t = new Time();
        System.out.println(t.hour + "++++++++++");


        try {
            // The trailing suffix character is removed before UTF-8 URL encoding, so the query
            // carries the bare name. The encoded strings are final so the worker thread can read
            // them.
            final String city_encode = URLEncoder.encode(city.replace("市", ""), "utf-8");
            final String province_encode = URLEncoder.encode(province.replace("省", ""), "utf-8");
            // Network I/O runs on this separate thread because Android disallows it on the main
            // thread. Results must go back through runOnUiThread before any view is touched.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String responce = Request.sendGet("http://apicloud.mob.com/v1/weather/query", "province=" + province_encode + "&key=YOUR_MOB_APP_KEY&city=" + city_encode);
                    Gson gson = new Gson();
                    System.out.println(responce);
                    // Gson maps the JSON reply onto the Weather bean; fields absent from the reply
                    // stay null.
                    final Weather weather = gson.fromJson(responce, Weather.class);
                    System.out.println(weather.getRetCode() + "------------");
                    // Only a retCode of exactly "200" updates the screen. Any other code leaves
                    // every view as it was, with no message shown.
                    if (weather.getRetCode().equals("200")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every value below comes from the first element of the result
                                // list. The future list drives both the adapter and the chart, in
                                // the same order.
                                final List<Weather.ResultBean.FutureBean> futureBeen = weather.getResult().get(0).getFuture();
                                // Assigned here on the UI thread and replaced on each successful
                                // reply.
                                adapter = new WeatherAdapter(futureBeen);
                                ry_weather.setAdapter(adapter);

                                series.setColor(0xFF56B7F1);
                                for (int i = 0; i < futureBeen.size(); i++) {
                                    String temp = futureBeen.get(i).getTemperature();
                                    // Takes the text before the first "°C" and parses it as an
                                    // int. For example, "8°C" gives "8" and a chart point of 8.0,
                                    // and "3°C ~ 12°C" uses only the leading 3.
                                    String temp_index =futureBeen.get(i).getTemperature().substring(0,temp.indexOf("°C"));
                                    float temp_double = Integer.valueOf(temp_index);
                                    series.addPoint(new ValueLinePoint(futureBeen.get(i).getWeek(), temp_double));
                                }

                                // Dynamic scaling fits the y axis to the plotted range. The series
                                // is added after all points exist, so the animation draws the
                                // complete line.
                                chart.setUseDynamicScaling(true);
                                chart.setAxisTextColor(0xFFFFFFFF);
                                chart.setUseCubic(true);
                                chart.addSeries(series);
                                chart.startAnimation();

                                // Sunrise and sunset are passed to the view as received from the
                                // first result entry.
                                view_sun.setSunRiseDownTime(weather.getResult().get(0).getSunrise(),weather.getResult().get(0).getSunset());
                                tv_temprature.setText(weather.getResult().get(0).getTemperature());
                                tv_RTTypeAndRealFeel.setText(weather.getResult().get(0).getWeather() + "\t|\t" + weather.getResult().get(0).getCity());
                                // substring(5, 10) keeps characters 5 to 9, which for a yyyy-MM-dd
                                // date is the MM-dd part; a string shorter than ten characters
                                // throws.
                                tv_updateTime.setText(weather.getResult().get(0).getDate().substring(5, 10));
                                tv_aqi.setText("空气质量：" + weather.getResult().get(0).getAirCondition());
                                // Checks run top to bottom and the first contained substring wins.
                                // 雨夹雪 is tested before 雨 and 雪 because it contains both, so mixed
                                // precipitation gets its own scene rather than plain rain.
                                if (weather.getResult().get(0).getWeather().contains("晴")) {
                                    mSkyView.setWeather("晴");
                                } else if (weather.getResult().get(0).getWeather().contains("多云")) {
                                    mSkyView.setWeather("多云");
                                } else if (weather.getResult().get(0).getWeather().contains("阴")) {
                                    mSkyView.setWeather("阴");
                                } else if (weather.getResult().get(0).getWeather().contains("雾")) {
                                    mSkyView.setWeather("雾");
                                } else if (weather.getResult().get(0).getWeather().contains("雨夹雪")) {
                                    mSkyView.setWeather("雨夹雪");
                                } else if (weather.getResult().get(0).getWeather().contains("雨")) {
                                    mSkyView.setWeather("雨");
                                } else if (weather.getResult().get(0).getWeather().contains("雪")) {
                                    mSkyView.setWeather("雪");
                                } else if (weather.getResult().get(0).getWeather().contains("霾")) {
                                    mSkyView.setWeather("霾");
                                }

                            }
                        });

                    }
                }
            }).start();

        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding failed here, the thread is never started and the screen keeps only
            // the city name and the animations.
            e.printStackTrace();
        }

    }

    /**
     * Held as a field so the worker's runnable can assign it; it stays null until the first
     * successful reply.
     */
    private WeatherAdapter adapter;

    /**
     * Binds one forecast day per row from the list given at construction, inflating the row layout
     * named in the super call.
     */
    private class WeatherAdapter extends CommonRecycleAdapter<Weather.ResultBean.FutureBean> {

        public WeatherAdapter(List<Weather.ResultBean.FutureBean> dataList) {
            super(WeatherActivity.this, dataList, R.layout.listem_weather_layout);
        }

        @Override
        public void bindData(CommonViewHolder holder, Weather.ResultBean.FutureBean data, int postion) {
            // The date cell uses the same 5..10 substring as the header, so it also expects a
            // yyyy-MM-dd-shaped date.
            holder.setText(R.id.week, data.getWeek())
                    .setText(R.id.date, data.getDate().substring(5, 10))
                    .setText(R.id.day, data.getDayTime())
                    .setText(R.id.night, data.getNight())
                    .setText(R.id.temp, data.getTemperature())
            ;
            // Current device-local time decides day or night treatment. It is read on every bind,
            // so rows bound at different moments can differ.
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int minuteOfDay = hour * 60 + minute;
            final int start = 7 * 60;
            final int end = 17 * 60;
            // Both bounds are exclusive: 420 and 1020 minutes mean 07:01 through 16:59 counts as
            // day. For example, 16:59 is 1019 and passes, while exactly 07:00 (420) or 17:00
            // (1020) goes to the night branches.
            if (minuteOfDay < end && minuteOfDay > start) {
                // The first matching substring wins, so the order of these checks decides which
                // icon a combined description gets (a thunderstorm is no plain shower). Text that
                // matches nothing leaves whatever icon the recycled holder already had.
                if (data.getDayTime().contains("阵雨") && !data.getDayTime().contains("雷阵雨")) {
                    // Showers without thunder share the medium-rain icon with the 中雨 check further
                    // down.
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_zhongyu);
                } else if (data.getDayTime().contains("暴雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_baoxue);
                } else if (data.getDayTime().contains("阴")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_cloudy);
                } else if (data.getDayTime().contains("大雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_daxue);
                } else if (data.getDayTime().contains("大雨")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_dayu);
                } else if (data.getDayTime().contains("雷阵雨")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_leizhenyu);
                } else if (data.getDayTime().contains("霾")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_mai);
                } else if (data.getDayTime().contains("晴")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_sun);
                } else if (data.getDayTime().contains("小雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_xiaoxue);
                } else if (data.getDayTime().contains("小雨")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_xiaoyu);
                } else if (data.getDayTime().contains("中雨")) {
                    // Same icon as the shower case above, so both descriptions look alike in the
                    // list.
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_zhongyu);
                } else if (data.getDayTime().contains("中雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_zhongxue);
                } else if (data.getDayTime().contains("阵雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_zhenxue);
                } else if (data.getDayTime().contains("雨夹雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_yujiaxue);
                } else if (data.getDayTime().contains("云")) {
                    // 云 is tested last, so anything containing 阴 already took the cloudy icon
                    // earlier; 多云 lands here.
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_overcast);
                }
            } else if (postion == 0) {
                holder.setImageResource(R.id.day_ico, R.mipmap.ic_sun_night);
            } else if (postion > 0) {
                if (data.getDayTime().contains("阵雨") && !data.getDayTime().contains("雷阵雨")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_zhongyu);
                } else if (data.getDayTime().contains("暴雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_baoxue);
                } else if (data.getDayTime().contains("阴")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_cloudy);
                } else if (data.getDayTime().contains("大雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_daxue);
                } else if (data.getDayTime().contains("大雨")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_dayu);
                } else if (data.getDayTime().contains("雷阵雨")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_leizhenyu);
                } else if (data.getDayTime().contains("霾")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_mai);
                } else if (data.getDayTime().contains("晴")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_sun);
                } else if (data.getDayTime().contains("小雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_xiaoxue);
                } else if (data.getDayTime().contains("小雨")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_xiaoyu);
                } else if (data.getDayTime().contains("中雨")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_zhongyu);
                } else if (data.getDayTime().contains("中雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_zhongxue);
                } else if (data.getDayTime().contains("阵雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_zhenxue);
                } else if (data.getDayTime().contains("雨夹雪")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_yujiaxue);
                } else if (data.getDayTime().contains("云")) {
                    holder.setImageResource(R.id.day_ico, R.mipmap.ic_overcast);
                }
            }
        }
    }
}
