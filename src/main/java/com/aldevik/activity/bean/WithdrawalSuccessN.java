/*
 * Holds a withdrawal reply. Here param is a plain int rather than an object, and it reads 0 when
 * the key is absent.
 */
package com.aldevik.activity.bean;

/**
 * Reply of a withdrawal request; param is the id the result screen looks up.
 */
public class WithdrawalSuccessN {

    private String status;
    private String info;
    private int param;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getParam() {
        return param;
    }
}
