/*
 * Holds a list of image url strings in param next to status and info; images is null, not empty,
 * when not filled, so check it before iterating.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * The invitation images.
 */
public class SendBean {

    private String status;
    private String info;
    private ParamBean param;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private List<String> images;

        public List<String> getImages() {
            return images;
        }
    }
}
