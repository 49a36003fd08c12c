/*
 * A Bmob data object for a chat friend that holds a name, phone and image address and is saved
 * through the BmobObject base class.
 */
package com.example.adaministrator.smarttrans.Bean.BmobBean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobRelation;

/**
 * 聊天好友记录，user为与User的多对多关联。
 */
public class ChatFriend extends BmobObject {
    private String name;
    private String tel;
    private String imageurl;
    /**
     * This field has no getter, so the relation is set for saving and is never read back from this
     * object.
     */
    private BmobRelation user;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setUser(BmobRelation user) {
        this.user = user;
    }
}
