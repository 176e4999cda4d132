/*
 * Wraps one page of recruitment bills in a status/info envelope, with the rows under param.data.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of recruitment bills.
 */
public class BillRecyclerBean {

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

            /**
             * Rows here are keyed by billid rather than by an id field.
             */
            private int billid;
            /**
             * total_money is a string kept as received, so convert it before summing.
             */
            private String total_money;
            private String add_time;
            /**
             * num and status are ints and read 0 when absent.
             */
            private int num;
            private String companyname;
            private int status;

            public int getBillid() {
                return billid;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getNum() {
                return num;
            }

            public String getCompanyname() {
                return companyname;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
