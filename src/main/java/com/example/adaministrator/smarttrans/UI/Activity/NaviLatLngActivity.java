/*
 * Reads the destination label and two coordinate strings from the launching Intent. It computes
 * the distance between them with GDAmapUtil.getDistance and shows it rounded to whole metres.
 */
package com.example.adaministrator.smarttrans.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.adaministrator.smarttrans.Base.BaseActivity;
import com.example.adaministrator.smarttrans.R;
import com.example.adaministrator.smarttrans.Util.GDAmapUtil;

/**
 * 显示终点地址和起点到终点的直线距离。逐段导航的地图是渲染组件，这里不重建。
 */
public class NaviLatLngActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_latlng);
        TextView tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        TextView tv_distance = (TextView) findViewById(R.id.tv_distance);
        Intent intent = getIntent();
        tv_end_address.setText(intent.getStringExtra("end_address"));
        // star、end 均为 "经度,纬度"，getDistance 要的是 (纬度, 经度)
        String[] star = intent.getStringExtra("star").split(",");
        String[] end = intent.getStringExtra("end").split(",");
        // Index 1 is latitude and index 0 is longitude. For example, star "116.4,39.9" becomes
        // (39.9, 116.4).
        double distance = GDAmapUtil.getDistance(Double.parseDouble(star[1]), Double.parseDouble(star[0]),
                Double.parseDouble(end[1]), Double.parseDouble(end[0]));
        // Math.round returns a long, so a distance of 1234.6 shows as 1235.
        tv_distance.setText("距离：" + Math.round(distance) + "米");
    }
}
