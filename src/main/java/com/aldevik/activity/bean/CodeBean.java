/*
 * Carries only status and info, both strings that stay null when absent.
 */
package com.aldevik.activity.bean;

/**
 * Reply of a verification code request.
 */
public class CodeBean {

    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
