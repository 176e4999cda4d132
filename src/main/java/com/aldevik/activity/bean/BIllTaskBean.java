/*
 * Wraps one page of task bills in a status/info envelope, with the rows under param.data.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of task bills.
 */
public class BIllTaskBean {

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
         * Null when the key is missing, so callers must check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            /**
             * profit is a string kept exactly as received, so convert it before summing.
             */
            private String profit;
            private String add_time;
            private String differenttitle;
            /**
             * id and status are ints, so each reads 0 when the value is absent.
             */
            private int status;

            public int getId() {
                return id;
            }

            public String getProfit() {
                return profit;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getDifferenttitle() {
                return differenttitle;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
