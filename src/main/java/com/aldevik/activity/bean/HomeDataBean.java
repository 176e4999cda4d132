/*
 * Wraps one page of jobs in a status/info envelope. param carries three ints (ext_isfanfei,
 * mendianid, mendianuserid) plus the job rows. Each row keeps money, times and text as strings and
 * flags as ints. Its fee information comes as three parallel numbered slots, and isjiedan is the
 * only field that can be changed after parsing.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of the job list.
 */
public class HomeDataBean {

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
         * Page-level ints that read 0 when param lacks them, so an absent value and a real 0 look
         * the same.
         */
        private int ext_isfanfei;
        private int mendianid;
        private int mendianuserid;
        /**
         * Null, not empty, when the reply has no data key, so check it before iterating.
         */
        private List<DataBean> data;

        public int getExt_isfanfei() {
            return ext_isfanfei;
        }

        public int getMendianid() {
            return mendianid;
        }

        public int getMendianuserid() {
            return mendianuserid;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * zhaopinid is the int key of the job row and reads 0 if missing.
             */
            private int zhaopinid;
            private String title;
            private String activity;
            private String worktype;
            /**
             * update_time is a string, so ordering by it compares text, not time.
             */
            private String update_time;
            /**
             * staff_price, zhgongzi, zhfanfei and subsidy are strings kept as received, so parse
             * them before doing any arithmetic.
             */
            private String staff_price;
            /**
             * hot, islocal, isjiedan, pin_start, top and newhand are ints that read 0 when absent.
             */
            private int hot;
            private String zhgongzi;
            private String zhfanfei;
            private String zhfanfei_content;
            private String sex;
            private String sex_age;
            private String city;
            /**
             * Null when the reply has no tags, so check it before joining or iterating.
             */
            private List<String> tagsformat;
            private int islocal;
            private String subsidy;
            private int isjiedan;
            private int pin_start;
            private int top;
            private int newhand;
            private String shareimg;
            private String companyname;
            /**
             * fanfeicategory is a single int separate from the three numbered slots below.
             */
            private int fanfeicategory;
            /**
             * The fee data comes in three numbered slots with the same shape: an int type and
             * string alias, money, unit and description for each. Code reading them has to handle
             * all three the same way.
             */
            private int fanfeitype1;
            private String fanfeitype1alias;
            /**
             * Money values stay strings, so convert them before doing any arithmetic.
             */
            private String fanfeimoney1;
            private String fanfeiunit1;
            private String fanfeides1;
            /**
             * Slot 2 has the same five fields as slot 1.
             */
            private int fanfeitype2;
            private String fanfeitype2alias;
            private String fanfeimoney2;
            private String fanfeiunit2;
            private String fanfeides2;
            /**
             * Slot 3 has the same five fields as slots 1 and 2.
             */
            private int fanfeitype3;
            private String fanfeitype3alias;
            private String fanfeimoney3;
            private String fanfeiunit3;
            private String fanfeides3;

            public int getZhaopinid() {
                return zhaopinid;
            }

            public String getTitle() {
                return title;
            }

            public String getActivity() {
                return activity;
            }

            public String getWorktype() {
                return worktype;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getStaff_price() {
                return staff_price;
            }

            public int getHot() {
                return hot;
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

            public String getSex() {
                return sex;
            }

            public String getSex_age() {
                return sex_age;
            }

            public String getCity() {
                return city;
            }

            public List<String> getTagsformat() {
                return tagsformat;
            }

            public int getIslocal() {
                return islocal;
            }

            public String getSubsidy() {
                return subsidy;
            }

            public int getIsjiedan() {
                return isjiedan;
            }

            /**
             * The only setter in this bean, so isjiedan is the one row field callers can change in
             * memory after parsing. The change lives only in this object and is lost on the next
             * fetch.
             */
            public void setIsjiedan(int isjiedan) {
                this.isjiedan = isjiedan;
            }

            public int getPin_start() {
                return pin_start;
            }

            public int getTop() {
                return top;
            }

            public int getNewhand() {
                return newhand;
            }

            public String getShareimg() {
                return shareimg;
            }

            public String getCompanyname() {
                return companyname;
            }

            /**
             * Returns the category int, which reads 0 when absent.
             */
            public int getFanfeicategory() {
                return fanfeicategory;
            }

            /**
             * Slot getters below follow the numbered fields one to one, so slot n's type, alias,
             * money, unit and description come from the getters ending in n.
             */
            public int getFanfeitype1() {
                return fanfeitype1;
            }

            public String getFanfeitype1alias() {
                return fanfeitype1alias;
            }

            public String getFanfeimoney1() {
                return fanfeimoney1;
            }

            public String getFanfeiunit1() {
                return fanfeiunit1;
            }

            public String getFanfeides1() {
                return fanfeides1;
            }

            public int getFanfeitype2() {
                return fanfeitype2;
            }

            public String getFanfeitype2alias() {
                return fanfeitype2alias;
            }

            public String getFanfeimoney2() {
                return fanfeimoney2;
            }

            public String getFanfeiunit2() {
                return fanfeiunit2;
            }

            public String getFanfeides2() {
                return fanfeides2;
            }

            public int getFanfeitype3() {
                return fanfeitype3;
            }

            public String getFanfeitype3alias() {
                return fanfeitype3alias;
            }

            public String getFanfeimoney3() {
                return fanfeimoney3;
            }

            public String getFanfeiunit3() {
                return fanfeiunit3;
            }

            public String getFanfeides3() {
                return fanfeides3;
            }
        }
    }
}
