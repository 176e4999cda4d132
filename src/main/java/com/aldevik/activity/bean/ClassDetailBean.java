/*
 * Wraps one class series in a status/info envelope: param holds the series header (name,
 * description, category name, update time) and its lesson rows.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of a class series: its header and its lessons.
 */
public class ClassDetailBean {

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

        private String name;
        private String desc;
        private String classcatename;
        private String updatetime;
        /**
         * Null, not empty, when the reply has no data key, so check it before iterating.
         */
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getClasscatename() {
            return classcatename;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * read_num and zan_num are ints, so a missing count reads 0.
             */
            private int id;
            /**
             * Kept as the received string and used as given.
             */
            private String show_img_all;
            private String classname;
            private int read_num;
            private int zan_num;

            public int getId() {
                return id;
            }

            public String getClassname() {
                return classname;
            }

            public int getRead_num() {
                return read_num;
            }

            public int getZan_num() {
                return zan_num;
            }

            /**
             * This getter sits last although its field is declared second, and only the getter
             * name matters to callers.
             */
            public String getShow_img_all() {
                return show_img_all;
            }
        }
    }
}
