/*
 * An immutable value object for one stored parcel. All of its fields are strings set once in the
 * constructor.
 */
package com.example.adaministrator.smarttrans.DAO;

/**
 * package表中的一条快递记录。
 */
public class DataAddress {
    private String id;
    private String address;
    private String latin;
    private String tel;
    private String order;

    /**
     * The argument order is id, address, latin, tel, order. This differs from ResultOfWay, which
     * takes tel before order and latin last, so callers must match each constructor's order.
     */
    public DataAddress(String id, String address, String latin, String tel, String order) {
        this.id = id;
        this.address = address;
        this.latin = latin;
        this.tel = tel;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getLatin() {
        return latin;
    }

    public String getTel() {
        return tel;
    }

    public String getOrder() {
        return order;
    }
}
