/*
 * A Bmob record for user feedback. Its two string fields have plain getters and setters and are
 * saved through the BmobObject base class.
 */
package com.example.adaministrator.smarttrans.Bean.BmobBean;

import cn.bmob.v3.BmobObject;

/**
 * 问题反馈记录：反馈人用户名和反馈内容。
 */
public class ProblemCallBack extends BmobObject {
    private String username;
    private String problem;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }
}
