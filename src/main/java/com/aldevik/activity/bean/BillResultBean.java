/*
 * Used for replies that carry nothing but their status and info strings.
 */
package com.aldevik.activity.bean;

/**
 * Bare reply: status and info only.
 */
public class BillResultBean {

    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
