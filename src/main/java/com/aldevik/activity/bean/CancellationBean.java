/*
 * Carries only the status and info strings, and both stay null when missing.
 */
package com.aldevik.activity.bean;

/**
 * Reply of the account cancellation: status and info.
 */
public class CancellationBean {

    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
