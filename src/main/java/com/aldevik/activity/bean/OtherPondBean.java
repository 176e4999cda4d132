/*
 * Describes one page of side tasks: status and info at the top, then param with islogin and a list
 * of DataBean items. DataBean exposes getters only, except isjiedan, which also has a setter so an
 * item can be changed where it sits in the list.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of side tasks.
 */
public class OtherPondBean {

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
         * An int that defaults to 0 when not filled.
         */
        private int islogin;
        /**
         * Null rather than empty when not filled; check before iterating.
         */
        private List<DataBean> data;

        public int getIslogin() {
            return islogin;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String title;
            /**
             * price stays text, so any sum or comparison needs parsing first; unit is a separate
             * string.
             */
            private String price;
            private String unit;
            private String expectdes;
            private int jiedannum;
            private String update_time;
            private int ishot;
            private int isjiedan;
            private int fanfeitype;

            public int getId() {
                return id;
            }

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

            public int getJiedannum() {
                return jiedannum;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public int getIshot() {
                return ishot;
            }

            public int getIsjiedan() {
                return isjiedan;
            }

            /**
             * Changes only this in-memory object; any list holding the same instance sees the new
             * value, and nothing is sent anywhere from here.
             */
            public void setIsjiedan(int isjiedan) {
                this.isjiedan = isjiedan;
            }

            public int getFanfeitype() {
                return fanfeitype;
            }
        }
    }
}
