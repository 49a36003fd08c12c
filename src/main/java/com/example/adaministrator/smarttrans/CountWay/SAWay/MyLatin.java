package com.example.adaministrator.smarttrans.CountWay.SAWay;

/**
 * Holds two coordinate strings; SA reads ratin as x and laong as y.
 */
public class MyLatin {
    public MyLatin(String laong, String ratin) {
        this.laong = laong;
        this.ratin = ratin;
    }

    public String getLaong() {

        return laong;
    }

    public void setLaong(String laong) {
        this.laong = laong;
    }

    public String getRatin() {

        return ratin;
    }

    public void setRatin(String ratin) {
        this.ratin = ratin;
    }

    private String laong;
    private String ratin ;

}
