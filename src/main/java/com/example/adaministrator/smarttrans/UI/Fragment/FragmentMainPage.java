/*
 * The main page fragment. When its view is created, it takes the last known device location, saves
 * it as the route start point and shows the raw coordinates. It then reverse-geocodes on a worker
 * thread and replaces the coordinates with a readable address, saving city and province as well.
 * The weather entry reads that saved city and province, so it passes empty strings until one
 * reverse geocode has succeeded. The other two entries open route search and parcel lookup.
 */
package com.example.adaministrator.smarttrans.UI.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.UI.Activity.PackageExploreFragmentActivity;
import com.example.adaministrator.smarttrans.UI.Activity.SearchWayMainPageActivity;
import com.example.adaministrator.smarttrans.UI.Activity.WeatherActivity;
import com.example.adaministrator.smarttrans.Util.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页：定位当前位置并存入 "location"，提供导航搜索、天气和快递查询入口。
 */
public class FragmentMainPage extends Fragment implements View.OnClickListener {
    /**
     * This view is updated on the UI thread directly and, through runOnUiThread, from the geocode
     * thread.
     */
    private TextView tv_location;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentmainpage, container, false);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        view.findViewById(R.id.tv_search_way).setOnClickListener(this);
        view.findViewById(R.id.tv_weather).setOnClickListener(this);
        view.findViewById(R.id.tv_package_explore).setOnClickListener(this);
        locate();
        return view;
    }

    //取最近一次定位，再用高德逆地理编码得到省、市和地址
    private void locate() {
        // The activity is captured once here because the worker thread needs it after this method
        // returns.
        final FragmentActivity activity = getActivity();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;
        // Providers are tried in this order, and the first non-null cached fix is used. For
        // example, with no GPS fix but a network fix, the network one is used.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                // A denied location permission throws SecurityException and a provider this device
                // lacks throws IllegalArgumentException. In either case the loop just moves on to
                // the next provider.
                loc = lm.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (loc != null) {
                break;
            }
        }
        // No fresh location updates are requested, so without any cached fix the page only reports
        // failure.
        if (loc == null) {
            tv_location.setText("定位失败");
            return;
        }
        final double lat = loc.getLatitude();
        final double lng = loc.getLongitude();
        // The start point is stored before the network call, so other screens can use it even if
        // reverse geocoding fails. The doubles use their default text form, for example
        // "116.397128,39.916527".
        final SharedPreferences sp = activity.getSharedPreferences("location", Context.MODE_PRIVATE);
        // 起点按 "经度,纬度" 保存
        sp.edit().putString("star", lng + "," + lat).apply();
        tv_location.setText(lng + "," + lat);
        // 逆地理编码要联网，放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = Request.sendGet("http://restapi.amap.com/v3/geocode/regeo", "key=YOUR_AMAP_KEY&location=" + lng + "," + lat);
                // With no response, the raw coordinates stay on screen and city and province are
                // not updated.
                if (response == null) {
                    return;
                }
                final String text;
                try {
                    JSONObject regeocode = new JSONObject(response).getJSONObject("regeocode");
                    JSONObject component = regeocode.getJSONObject("addressComponent");
                    text = regeocode.getString("formatted_address");
                    // All three values are saved together, and only after every key has been read.
                    // A JSONException above therefore leaves the earlier values unchanged.
                    sp.edit().putString("city", component.getString("city"))
                            .putString("province", component.getString("province"))
                            .putString("location", text)
                            .apply();
                } catch (JSONException e) {
                    // On a parse error the coordinates stay on screen and nothing further is
                    // saved.
                    e.printStackTrace();
                    return;
                }
                // The captured activity is used because getActivity could return null by the time
                // the response arrives.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_location.setText(text);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_way:
                startActivity(new Intent(getActivity(), SearchWayMainPageActivity.class));
                break;
            case R.id.tv_weather:
                // Both values default to empty strings when locate has not yet stored a city or
                // province.
                SharedPreferences sp = getActivity().getSharedPreferences("location", Context.MODE_PRIVATE);
                Intent intent = new Intent(getActivity(), WeatherActivity.class);
                intent.putExtra("city", sp.getString("city", ""));
                intent.putExtra("province", sp.getString("province", ""));
                startActivity(intent);
                break;
            case R.id.tv_package_explore:
                startActivity(new Intent(getActivity(), PackageExploreFragmentActivity.class));
                break;
        }
    }
}
