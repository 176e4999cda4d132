/*
 * Registration reply: status and info, and param with a token string and two int store ids. The
 * ids default to 0 when not filled, so 0 cannot be told apart from a missing id.
 */
package com.aldevik.activity.bean;

/**
 * Reply of the phone registration: token and the new store ids.
 */
public class RegistBean {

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

        private String token;
        private int mendianid;
        private int mendianuserid;

        public String getToken() {
            return token;
        }

        public int getMendianid() {
            return mendianid;
        }

        public int getMendianuserid() {
            return mendianuserid;
        }
    }
}
