/*
 * Describes one map point: a point name, longitude and latitude as doubles, an address name and a
 * detail string, all changeable through accessors.
 */
package com.example.adaministrator.smarttrans.Bean;

public class MapInfo {
    private String point;//小点名字

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * Leaves every field at its default, so the strings are null and both coordinates are 0.0.
     */
    public MapInfo() {
    }

    /**
     * Longitude comes before latitude in the argument list; passing them the other way round
     * stores swapped coordinates without any error.
     */
    public MapInfo(String point, double longitude, double latitude, String adressname, String detail) {
        this.point = point;
        this.longitude = longitude;
        this.latitude = latitude;
        this.adressname = adressname;
        this.detail = detail;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAdressname() {
        return adressname;
    }

    public void setAdressname(String adressname) {
        this.adressname = adressname;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    private double longitude;//经度
    private double latitude;//纬度
    private String adressname;//名字
    private String detail;

}
