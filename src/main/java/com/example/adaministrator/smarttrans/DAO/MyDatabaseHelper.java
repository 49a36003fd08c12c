/*
 * Creates the local SQLite database package.db with a single package table holding address, latin,
 * order number and phone as text, keyed by an auto-increment id; the table is built by onCreate
 * the first time the database is opened.
 */
package com.example.adaministrator.smarttrans.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    private Context mContext;

    //package表建表语句
    public static final String CREATE_ADDRESS = "create table package (" +
            "id integer primary key autoincrement, " +
            "address text, " +
            "latin text, " +
            "ordernum text, " +
            "tel text)";

    /**
     * Opens package.db at version 1 with the default cursor factory.
     */
    public MyDatabaseHelper(Context context) {
        super(context, "package.db", null, 1);
    }

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_ADDRESS);
        System.out.println("数据库创建成功");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
