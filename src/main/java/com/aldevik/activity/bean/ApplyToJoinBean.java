/*
 * Carries only the status and info strings, and both stay null if the reply lacks them.
 */
package com.aldevik.activity.bean;

/**
 * Reply of the franchise application: status and info.
 */
public class ApplyToJoinBean {

    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
