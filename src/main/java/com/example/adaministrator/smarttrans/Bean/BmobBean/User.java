/*
 * Holds the app's user record on top of BmobUser. It adds plain string fields for phone, name,
 * several images, identity, ETC address and name, and real name, plus a BmobRelation named
 * chatfriend. Every added field has a matching getter and setter that store and return the value
 * unchanged, with no validation.
 */
package com.example.adaministrator.smarttrans.Bean.BmobBean;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;

public class User extends BmobUser {
    private String tephone;//电话号码
    private String name;//用户姓名
    private String head_img;//头像
    /**
     * token is only stored and returned by its accessors; nothing in this class sets it on its
     * own.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public BmobRelation getChatfriend() {
        return chatfriend;
    }

    public void setChatfriend(BmobRelation chatfriend) {
        this.chatfriend = chatfriend;
    }

    /**
     * Where a field sits among the accessors has no effect; this relation is reached only through
     * getChatfriend and setChatfriend.
     */
    private BmobRelation chatfriend;
    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIn_handimg() {
        return in_handimg;
    }

    public void setIn_handimg(String in_handimg) {
        this.in_handimg = in_handimg;
    }

    /**
     * identity is a free-form string, and nothing here limits it to particular values.
     */
    private String identity;//司机与乘客
    private String in_handimg;
    private String etc_address;//etc地址
    private String etc_name;//etc姓名

    public String getEtc_address() {
        return etc_address;
    }

    public void setEtc_address(String etc_address) {
        this.etc_address = etc_address;
    }

    public String getEtc_name() {
        return etc_name;
    }

    public void setEtc_name(String etc_name) {
        this.etc_name = etc_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    private String true_name;//真实姓名

    public String getFont_img() {
        return font_img;
    }

    public void setFont_img(String font_img) {
        this.font_img = font_img;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    private String font_img;
    private String back_img;

    public String getTephone() {
        return tephone;
    }

    public void setTephone(String tephone) {
        this.tephone = tephone;
    }

    public String getPasswordconfirm() {
        return passwordconfirm;
    }

    public void setPasswordconfirm(String passwordconfirm) {
        this.passwordconfirm = passwordconfirm;
    }

    /**
     * Held as a separate field; nothing in this class compares it with any password.
     */
    private String passwordconfirm;//确认密码
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
