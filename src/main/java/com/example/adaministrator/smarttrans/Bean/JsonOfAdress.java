/*
 * VoiceSearchActivity checks geocodes for null and for emptiness before it uses the first element.
 */
package com.example.adaministrator.smarttrans.Bean;

import java.util.List;

/**
 * 高德地理编码的返回，没有匹配时 geocodes 为空列表。
 */
public class JsonOfAdress {
    private List<GeocodesBean> geocodes;

    public List<GeocodesBean> getGeocodes() {
        return geocodes;
    }
}
