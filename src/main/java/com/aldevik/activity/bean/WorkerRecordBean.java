/*
 * Wraps one page of sign-up records in status, info and param, with the rows in param.data. Unlike
 * the other beans in this package, DataBean has setters for ischufa, arrval_time and description.
 * Those three fields can change in place after loading, while the rest stay as read.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * One page of sign-up records.
 */
public class WorkerRecordBean {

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

            private int id;                 //报名 id（baomingid）
            private int status;             //1 报名 2 在职 3 面试失败 4 入职失败 5 已离职
            private String truename;
            private String companyname;
            /**
             * statusname arrives as its own string. It is not derived here from the status code,
             * so the two can disagree if the reply sends them so.
             */
            private String statusname;
            private String baomingtime;
            /**
             * ischufa is the only int in the row that can be rewritten after loading.
             */
            private int ischufa;
            private String arrval_time;
            private String description;

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getTruename() {
                return truename;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getStatusname() {
                return statusname;
            }

            public String getBaomingtime() {
                return baomingtime;
            }

            public int getIschufa() {
                return ischufa;
            }

            /**
             * Writes only this object's field. Nothing here sends the new value anywhere, so other
             * copies of the row keep the old one.
             */
            public void setIschufa(int ischufa) {
                this.ischufa = ischufa;
            }

            public String getArrval_time() {
                return arrval_time;
            }

            /**
             * Replaces the stored string as given; no format check is made.
             */
            public void setArrval_time(String arrval_time) {
                this.arrval_time = arrval_time;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
