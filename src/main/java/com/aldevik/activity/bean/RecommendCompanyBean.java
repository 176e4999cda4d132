/*
 * Status and info as read-only strings, both null when not filled.
 */
package com.aldevik.activity.bean;

/**
 * Bare reply as read: status and info.
 */
public class RecommendCompanyBean {

    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
