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

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
