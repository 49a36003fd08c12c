/*
 * Turns the rows of the package table into address objects, map points, route input or a row
 * count. Three methods parse the latin column, a text pair split at its first comma, and use the
 * part before the comma as longitude and the part after it as latitude. FindWayResult keeps both
 * parts as strings and puts the caller's start point ahead of them.
 */
package com.example.adaministrator.smarttrans.Util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.maps.model.LatLng;
import com.example.adaministrator.smarttrans.CountWay.SAWay.MyLatin;
import com.example.adaministrator.smarttrans.DAO.DataAddress;
import com.example.adaministrator.smarttrans.DAO.Latin;
import com.example.adaministrator.smarttrans.DAO.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the "package" table in package.db. Every method opens its own helper at version 1
 * and closes it again.
 */
public class DataBaseUtil {
    /**
     * Replaced by a new list on every FindOrder call, so a list returned earlier is not changed by
     * a later call.
     */
    List<DataAddress> addresses = new ArrayList<DataAddress>();
    private Context context;
    List<Latin> latins = new ArrayList<Latin>();
    /**
     * Holds the last row built by FindOrder; each pass of the loop overwrites it.
     */
    private DataAddress dataAddress;

    /**
     * The context is kept so that every query method can open a fresh database helper.
     */
    public DataBaseUtil(Context context) {
        this.context = context;
    }


    /**
     * Builds one DataAddress per row from columns id, address, latin, tel and ordernum, into a new
     * list in the addresses field.
     */
    public List<DataAddress> FindOrder() {
        addresses = new ArrayList<DataAddress>();

        MyDatabaseHelper mMysql = new MyDatabaseHelper(context,"package.db",null,1);
        // Opens package.db through the helper, creating it if needed, before the readable handle
        // is taken.
        mMysql.getWritableDatabase();

        SQLiteDatabase db = mMysql.getReadableDatabase();
        //从数据库中找
        Cursor cursor = db.rawQuery("select * from package", null);
        // moveToNext returns false at once on an empty table, which gives an empty list.
        while (cursor.moveToNext()) {
            // getCount is the size of the whole result, the same on every pass, not the index of
            // the current row.
            int b = cursor.getCount();
            System.out.println(b + "COUNT");
            dataAddress=new DataAddress(cursor.getString(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("address")),
                    cursor.getString(cursor.getColumnIndex("latin")),
                    cursor.getString(cursor.getColumnIndex("tel")),
                    cursor.getString(cursor.getColumnIndex("ordernum")));
            addresses.add(dataAddress);
        }
        cursor.close();
        mMysql.close();
        return addresses;
    }

    /**
     * Returns one LatLng per row in cursor order; for a latin value of "120.1,30.2" the point is
     * LatLng(30.2, 120.1), with latitude taken from after the comma.
     */
    public List<LatLng> FindLatin() {

        MyDatabaseHelper mMysql = new MyDatabaseHelper(context,"package.db",null,1);
        mMysql.getWritableDatabase();

        SQLiteDatabase db = mMysql.getReadableDatabase();
        //从数据库中找
        Cursor cursor = db.rawQuery("select * from package", null);
        List<LatLng> pointList=new ArrayList<LatLng>();

        while (cursor.moveToNext()) {
            int b = cursor.getCount();
            System.out.println(b + "COUNT");
            String latin_detail=cursor.getString(cursor.getColumnIndex("latin"));
            // The latin value must contain a comma with a number on each side, or the substring or
            // parse step throws.
            int i=latin_detail.indexOf(",");
            double latin1=Double.parseDouble(latin_detail.substring(0,i));
            double latin2=Double.parseDouble(latin_detail.substring(i+1,latin_detail.length()));
            System.out.println(latin1+","+latin2+"LATIN");
            LatLng latLng=new LatLng(latin2,latin1);
            pointList.add(latLng);

        }
        cursor.close();
        mMysql.close();

        return pointList;
    }

    /**
     * Each row's pair is swapped the same way as in FindLatin, so every entry follows the
     * latitude, longitude argument order used for the start point.
     */
    public List<MyLatin> FindWayResult(String latitude,String longitude) {

        MyDatabaseHelper mMysql = new MyDatabaseHelper(context,"package.db",null,1);
        mMysql.getWritableDatabase();

        SQLiteDatabase db = mMysql.getReadableDatabase();
        //从数据库中找
        Cursor cursor = db.rawQuery("select * from package", null);
        List<MyLatin> pointList=new ArrayList<MyLatin>();
        // Counted once before the loop and used only for the printed log.
        int b = cursor.getCount();
        // The start point is always the first element, so the list holds one more entry than the
        // table has rows.
        MyLatin my=new MyLatin(latitude,longitude);
        pointList.add(my);
        while (cursor.moveToNext()) {

            System.out.println(b + "COUNT");
            String latin_detail=cursor.getString(cursor.getColumnIndex("latin"));
            int i=latin_detail.indexOf(",");
            String latin1=latin_detail.substring(0,i);
            String latin2=latin_detail.substring(i+1,latin_detail.length());
            System.out.println(latin1+","+latin2+"LATIN");
            MyLatin myLatin=new MyLatin(latin2,latin1);
            pointList.add(myLatin);

        }
        cursor.close();
        mMysql.close();

        return pointList;
    }

    /**
     * Counts rows by running the full select and reading the cursor size; an empty table gives 0.
     */
    public int ReturnDBSize() {


        MyDatabaseHelper mMysql = new MyDatabaseHelper(context,"package.db",null,1);
        mMysql.getWritableDatabase();

        SQLiteDatabase db = mMysql.getReadableDatabase();
        //从数据库中找
        int b=0;
        Cursor cursor = db.rawQuery("select * from package", null);
        b = cursor.getCount();
        cursor.close();
        mMysql.close();

        return b;
    }

}
