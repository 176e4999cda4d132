/*
 * One page of records inside a status/info envelope. param carries the owner's name and level, the
 * next-page marker and the rows.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of an ambassador's (or service centre's) recommendation records.
 */
public class AmbassadorDetailBean {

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

        private String truename;
        private int level;
        private String leveldes;
        /**
         * An int, so it stays 0 when absent and cannot be told apart from a real 0.
         */
        private int page_next;
        /**
         * Null, not an empty list, when the reply has no data key, so check it before iterating.
         */
        private List<DataBean> data;

        public String getTruename() {
            return truename;
        }

        public int getLevel() {
            return level;
        }

        public String getLeveldes() {
            return leveldes;
        }

        public int getPage_next() {
            return page_next;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * type and status stay 0 when missing from a row.
             */
            private int type;
            private String truename;
            /**
             * Each row has two referrer slots: tj1 holds a name and a mobile, and tj2 holds a name
             * only.
             */
            private String tj1_truename;
            private String tj1_mobile;
            private String tj2_truename;
            private String typename;
            /**
             * addtime and money are kept as the received strings, so parse them before comparing
             * dates or doing arithmetic.
             */
            private String addtime;
            private int status;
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
