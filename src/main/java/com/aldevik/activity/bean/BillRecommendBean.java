/*
 * Wraps one page of recommendation bills in a status/info envelope, with the rows under
 * param.data.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of recommendation bills.
 */
public class BillRecommendBean {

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
         * Null if the key is absent, so check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            /**
             * price is a string kept as received, so convert it before doing arithmetic.
             */
            private String price;
            private String add_time;
            /**
             * type and status are ints and read 0 when missing.
             */
            private int type;
            private int status;

            public int getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
