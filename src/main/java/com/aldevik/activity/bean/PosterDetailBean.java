/*
 * One poster reply: param pairs a share title with an image url, both strings read only through
 * getters and null when not filled; status and info sit beside param.
 */
package com.aldevik.activity.bean;

/**
 * One poster: its share title and image url.
 */
public class PosterDetailBean {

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

        private String sharetitle;
        private String url;

        public String getSharetitle() {
            return sharetitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
