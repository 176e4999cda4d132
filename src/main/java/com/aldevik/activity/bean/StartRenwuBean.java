/*
 * Wraps one page of jobs under param.data. Each DataBean row carries zhaopin_id, title,
 * city_secondname, gongzi1 and gongzi2, sex, and the sex1start/sex1end and sex2start/sex2end
 * pairs. No field has a setter, so rows are read-only once filled, and unset ints read as 0.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of the store's jobs to start a chat task with.
 */
public class StartRenwuBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * Stays null when nothing filled it, so a missing list and an empty page are different
         * cases for callers.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int zhaopin_id;
            private String title;
            private String city_secondname;
            private int gongzi1;
            private int gongzi2;
            private int sex;
            /**
             * Each start field pairs with the end field of the same prefix. Nothing here checks
             * their order or that both are set.
             */
            private int sex1start;
            private int sex1end;
            private int sex2start;
            private int sex2end;

            public int getZhaopin_id() {
                return zhaopin_id;
            }

            public String getTitle() {
                return title;
            }

            public String getCity_secondname() {
                return city_secondname;
            }

            public int getGongzi1() {
                return gongzi1;
            }

            public int getGongzi2() {
                return gongzi2;
            }

            public int getSex() {
                return sex;
            }

            public int getSex1start() {
                return sex1start;
            }

            public int getSex1end() {
                return sex1end;
            }

            public int getSex2start() {
                return sex2start;
            }

            public int getSex2end() {
                return sex2end;
            }
        }
    }
}
