/*
 * Wraps one page of the worker database in status, info and param, with the rows in param.data.
 * Each DataBean row holds the ids id, userid and mendianid, plus mobile, truename, the combined
 * age_sex string, state, updatetime, the int birthdayState, description, mendianusername and
 * source_type. There are no setters, so unset ints read as 0 and unset strings as null.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of the worker database.
 */
public class WorkerRecyclerBean {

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

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * id, userid and mendianid are three separate ints, and nothing here links them. A
             * caller must pass the one a given request needs.
             */
            private int id;
            private int userid;
            private int mendianid;
            private String mobile;
            private String truename;
            /**
             * age_sex is a single string, and this class does not split it.
             */
            private String age_sex;
            private String state;
            private String updatetime;
            /**
             * birthdayState is an int whose values this class does not interpret.
             */
            private int birthdayState;
            private String description;
            private String mendianusername;
            private String source_type;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public int getMendianid() {
                return mendianid;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTruename() {
                return truename;
            }

            public String getAge_sex() {
                return age_sex;
            }

            public String getState() {
                return state;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public int getBirthdayState() {
                return birthdayState;
            }

            public String getDescription() {
                return description;
            }

            public String getMendianusername() {
                return mendianusername;
            }

            public String getSource_type() {
                return source_type;
            }
        }
    }
}
