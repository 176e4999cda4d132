/*
 * Same shape as MineShareBean, with status, info and a param holding one url, but its ParamBean is
 * a distinct class, so the two share no types.
 */
package com.aldevik.activity.bean;

/**
 * Reply holding the url of the store's promotion poster.
 */
public class MineShareWbean {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
