/*
 * Holds one submitted side-task record: status and info, then param with the task's id, title,
 * prices, times, content, an int status and a list of images. Each ImgBean wraps one url string.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One submitted side task record with its images.
 */
public class RecordTaskBean {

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

        /**
         * An int id, 0 when not filled.
         */
        private int different_id;
        private String different_title;
        private String different_price;
        private String different_unit;
        /**
         * Prices and unit stay strings here, so they are shown as given.
         */
        private String v4_expectprice;
        /**
         * v4_finishnum is an int count that defaults to 0.
         */
        private int v4_finishnum;
        /**
         * Start and end times are raw strings; no order between them is checked.
         */
        private String v4_taskstarttime;
        private String v4_taskendtime;
        private String add_time;
        private String content;
        /**
         * This int status is the record's own, separate from the top-level String status.
         */
        private int status;
        /**
         * Null, not empty, when not filled; each element carries one url.
         */
        private List<ImgBean> img;

        public int getDifferent_id() {
            return different_id;
        }

        public String getDifferent_title() {
            return different_title;
        }

        public String getDifferent_price() {
            return different_price;
        }

        public String getDifferent_unit() {
            return different_unit;
        }

        public String getV4_expectprice() {
            return v4_expectprice;
        }

        public int getV4_finishnum() {
            return v4_finishnum;
        }

        public String getV4_taskstarttime() {
            return v4_taskstarttime;
        }

        public String getV4_taskendtime() {
            return v4_taskendtime;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        public static class ImgBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
