/*
 * Holds info and a param with a token and a message, but unlike most replies here it has no status
 * field.
 */
package com.aldevik.activity.bean;

/**
 * Reply of binding a WeChat/Alipay account to a store login.
 */
public class BindBean {

    private String info;
    private ParamBean param;

    public String getInfo() {
        return info;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * Null if the reply has no param or no token in it.
         */
        private String token;
        private String msg;

        public String getToken() {
            return token;
        }

        public String getMsg() {
            return msg;
        }
    }
}
