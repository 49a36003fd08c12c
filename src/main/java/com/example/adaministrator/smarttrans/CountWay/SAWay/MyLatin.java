package com.example.adaministrator.smarttrans.CountWay.SAWay;

/**
 * Holds a point's latitude and longitude as strings; SA reads longitude as x and latitude as y.
 */
public class MyLatin {
    public MyLatin(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {

        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {

        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String latitude;
    private String longitude ;

}
