/*
 * Holds a red envelope exchange reply: a status string at the top, and the money amount and
 * message under param. Both are kept as strings, so no number parsing happens here.
 */
package com.aldevik.activity.bean;

/**
 * Reply of a red envelope exchange.
 */
public class SuccessmoneyBean {

    private String status;
    private ParamBean param;

    public String getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String money;
        private String msg;

        public String getMoney() {
            return money;
        }

        public String getMsg() {
            return msg;
        }
    }
}
