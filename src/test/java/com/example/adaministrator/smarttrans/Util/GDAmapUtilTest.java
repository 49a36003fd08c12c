/*
 * Checks that pointsDistance returns the distance of each unordered pair of the three keyed points
 * once, in key order 0-1, 0-2, 1-2, each equal to getDistance on those coordinates.
 */
package com.example.adaministrator.smarttrans.Util;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

public class GDAmapUtilTest {

    @Test
    public void pointsDistanceGivesEachPairOnce() {
        HashMap<Integer, LatLng> points = new HashMap<>();
        points.put(0, new LatLng(30.0, 120.0));
        points.put(1, new LatLng(30.0, 120.01));
        points.put(2, new LatLng(30.01, 120.0));
        assertEquals(Arrays.asList(GDAmapUtil.getDistance(30.0, 120.0, 30.0, 120.01),
                GDAmapUtil.getDistance(30.0, 120.0, 30.01, 120.0),
                GDAmapUtil.getDistance(30.0, 120.01, 30.01, 120.0)), GDAmapUtil.pointsDistance(points));
    }
}
