/*
 * Computes straight-line distances with AMap, either for one pair of coordinates or for every pair
 * in a set of points.
 */
package com.example.adaministrator.smarttrans.Util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDAmapUtil {

    //这次是两点距离
    public static double getDistance(double star1,double star2,double destination1,double destination2)  {
        double distance=0.0;
        distance= AMapUtils.calculateLineDistance(new LatLng(star1,star2),new LatLng(destination1,destination2));
        return distance;
    }
    //多点交叉算距离
    public static List pointsDistance(HashMap<Integer,LatLng> list){
        List<Double> distances=new ArrayList<>();
        for(int i=0;i<list.size();i++){
            for(int j=i+1;j<list.size();j++) {
                double distance=getDistance(list.get(i).latitude,list.get(i).longitude,
                            list.get(j).latitude,list.get(j).longitude);
                distances.add(distance);
            }
        }
        return distances;
    }
}
