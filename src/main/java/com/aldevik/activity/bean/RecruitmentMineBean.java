/*
 * Models one page of jobs: status and info, then param with a list of DataBean entries. Each entry
 * mixes strings for texts and money, a list of tag strings and several int flags. Everything is
 * read-only through getters.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of the store's own and taken jobs.
 */
public class RecruitmentMineBean {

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

            private int zhaopinid;
            /**
             * type is read as a plain int; its values are not interpreted here.
             */
            private int type;
            private String title;
            private String worktype;
            /**
             * zhgongzi, zhfanfei and subsidy are strings, so any amount must be parsed before
             * math.
             */
            private String zhgongzi;
            private String zhfanfei;
            private String zhfanfei_content;
            private String sex_age;
            private String city;
            /**
             * tagsarr may be null even when the entry itself exists; iterate only after a null
             * check.
             */
            private List<String> tagsarr;
            private String subsidy;
            /**
             * top, newhand, passed, state and islocal are separate ints defaulting to 0; nothing
             * here checks them against each other.
             */
            private int top;
            private int newhand;
            private int passed;
            private int state;
            private int islocal;
            /**
             * shareimg is one string per entry, null when not filled.
             */
            private String shareimg;

            public int getZhaopinid() {
                return zhaopinid;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getWorktype() {
                return worktype;
            }

            public String getZhgongzi() {
                return zhgongzi;
            }

            public String getZhfanfei() {
                return zhfanfei;
            }

            public String getZhfanfei_content() {
                return zhfanfei_content;
            }

            public String getSex_age() {
                return sex_age;
            }

            public String getCity() {
                return city;
            }

            public List<String> getTagsarr() {
                return tagsarr;
            }

            public String getSubsidy() {
                return subsidy;
            }

            public int getTop() {
                return top;
            }

            public int getNewhand() {
                return newhand;
            }

            public int getPassed() {
                return passed;
            }

            public int getState() {
                return state;
            }

            public int getIslocal() {
                return islocal;
            }

            public String getShareimg() {
                return shareimg;
            }
        }
    }
}
