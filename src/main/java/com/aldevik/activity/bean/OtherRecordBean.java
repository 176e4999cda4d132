/*
 * Models a page of submitted side-task records: top-level status and info strings, and param with
 * a list of DataBean records. Each record keeps its times and prices as strings plus one int
 * status.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of submitted side task records.
 */
public class OtherRecordBean {

    /**
     * This String status belongs to the reply; the int status in DataBean is a separate per-record
     * value.
     */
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
         * Null, not empty, when not filled.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String different_title;
            private String add_time;
            /**
             * v4_expectprice and different_price are distinct strings; neither is parsed here.
             */
            private String v4_expectprice;
            /**
             * taskstime and tasketime are raw strings and are never compared here, so no
             * start-before-end order is checked.
             */
            private String taskstime;
            private String tasketime;
            private String different_price;
            private String different_unit;
            private int status;

            public int getId() {
                return id;
            }

            public String getDifferent_title() {
                return different_title;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getV4_expectprice() {
                return v4_expectprice;
            }

            public String getTaskstime() {
                return taskstime;
            }

            public String getTasketime() {
                return tasketime;
            }

            public String getDifferent_price() {
                return different_price;
            }

            public String getDifferent_unit() {
                return different_unit;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
