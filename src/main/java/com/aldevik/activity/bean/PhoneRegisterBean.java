/*
 * Two read-only strings; compare as "y".equals(status) so a null status does not throw.
 */
package com.aldevik.activity.bean;

/**
 * Reply of the mobile check: status "y" means already registered.
 */
public class PhoneRegisterBean {

    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
