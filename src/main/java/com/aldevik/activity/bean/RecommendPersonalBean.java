/*
 * Models one page of personal recommendations: param holds a total count, a MoneyBean summary and
 * a list of DataBean rows. count is a separate int, so it can exceed the size of data when one
 * page holds only part of the rows. MoneyBean keeps alreadymoney as text beside two int counters.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of personal recommendations with the totals.
 */
public class RecommendPersonalBean {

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
         * An int total, 0 when not filled, and not derived from data.
         */
        private int count;
        /**
         * Null when not filled, so getMoney().getAlreadymoney() needs a null check first.
         */
        private MoneyBean money;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public MoneyBean getMoney() {
            return money;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class MoneyBean {

            /**
             * alreadymoney is a string while the two counts are ints; parse it before adding
             * anything to it.
             */
            private String alreadymoney;
            private int directmoney_count;
            private int indirectmoney_count;

            public String getAlreadymoney() {
                return alreadymoney;
            }

            public int getDirectmoney_count() {
                return directmoney_count;
            }

            public int getIndirectmoney_count() {
                return indirectmoney_count;
            }
        }

        public static class DataBean {

            /**
             * type is an int and typename a string; nothing here keeps them in step.
             */
            private int type;
            private String truename;
            /**
             * tj1_truename, tj1_mobile and tj2_truename are separate strings; there is no tj2
             * mobile in this row.
             */
            private String tj1_truename;
            private String tj1_mobile;
            private String tj2_truename;
            private String typename;
            private String addtime;
            private int status;
            /**
             * money per row is a string, so summing rows needs each one parsed.
             */
            private String money;

            public int getType() {
                return type;
            }

            public String getTruename() {
                return truename;
            }

            public String getTj1_truename() {
                return tj1_truename;
            }

            public String getTj1_mobile() {
                return tj1_mobile;
            }

            public String getTj2_truename() {
                return tj2_truename;
            }

            public String getTypename() {
                return typename;
            }

            public String getAddtime() {
                return addtime;
            }

            public int getStatus() {
                return status;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
