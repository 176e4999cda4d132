/*
 * Holds one side task's detail as flat strings in param, beside top-level status and info. All
 * nine param fields are Strings, including type, so they compare as text, not numbers.
 */
package com.aldevik.activity.bean;

/**
 * One side task's detail.
 */
public class OtherTaskDetailBean {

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

        private String title;
        private String price;
        private String unit;
        private String expectdes;
        private String update_time;
        private String description;
        /**
         * content_html holds markup as a plain string; it is stored as given, with no escaping or
         * parsing here.
         */
        private String content_html;
        /**
         * kefumobile is a plain string with no format check.
         */
        private String kefumobile;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getExpectdes() {
            return expectdes;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getDescription() {
            return description;
        }

        public String getContent_html() {
            return content_html;
        }

        public String getKefumobile() {
            return kefumobile;
        }

        public String getType() {
            return type;
        }
    }
}
