/*
 * One geocode match. getLocation returns the raw coordinate string without parsing it.
 */
package com.example.adaministrator.smarttrans.Bean;

/**
 * 地理编码的一条结果，location 为 "经度,纬度"。
 */
public class GeocodesBean {
    private String location;

    public String getLocation() {
        return location;
    }
}
