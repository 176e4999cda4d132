/*
 * Wraps one page of class series in a status/info envelope, with the rows under param.data.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of class series.
 */
public class ClassSetBean {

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
         * Null when absent, so check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * id is an int and reads 0 if missing; name, desc and the image string stay null.
             */
            private int id;
            private String name;
            private String desc;
            private String show_img_all;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getShow_img_all() {
                return show_img_all;
            }
        }
    }
}
