/*
 * Holds one login reply with status, code and info as strings, and a param block that may carry a
 * token, an openid and a message. Only getters exist, and any of the three param strings is null
 * when absent, so callers must check which one came back.
 */
package com.aldevik.activity.bean;

/**
 * Reply of the WeChat login: a token, or the openid to bind.
 */
public class LoginWxBean {

    private String status;
    private String code;
    private String info;
    private ParamBean param;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String token;
        private String openid;
        private String msg;

        public String getToken() {
            return token;
        }

        public String getOpenid() {
            return openid;
        }

        public String getMsg() {
            return msg;
        }
    }
}
