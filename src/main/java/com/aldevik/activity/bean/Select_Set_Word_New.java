/*
 * One draw result: a status string beside param, which holds an int id and type plus money, msg
 * and text strings. money stays text here, and type is an int whose values this class does not
 * interpret.
 */
package com.aldevik.activity.bean;

/**
 * Result of one lottery draw.
 */
public class Select_Set_Word_New {

    private String status;
    private ParamBean param;

    public String getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private int id;
        private String money;
        private String msg;
        private String text;
        private int type;

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getMsg() {
            return msg;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }
}
