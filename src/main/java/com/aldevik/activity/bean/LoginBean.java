/*
 * Holds one response with status, code and info strings and a ParamBean of a token, names and
 * several int fields, each behind getters and setters that store and return values unchanged.
 */
package com.aldevik.activity.bean;

public class LoginBean {

    private String status;
    private String code;
    private String info;
    /**
     * Null until set, and getParam returns it as is, so nested reads need a null check first.
     */
    private ParamBean param;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Static nested, so it exists without an enclosing LoginBean.
     */
    public static class ParamBean {

        /**
         * isjiesuan, ispay and islookpro are ints, not booleans, so any value is kept, not just 0
         * and 1, and an unset one reads 0.
         */
        private int isjiesuan;
        private int logintotal;
        /**
         * Stored and returned as the same String; null until set.
         */
        private String token;
        private int mendianid;
        private int mendianuserid;
        /**
         * Text kept beside the int ids above; nothing keeps them consistent.
         */
        private String mendianname;
        private int ispay;
        private int islookpro;

        public int getIsjiesuan() {
            return isjiesuan;
        }

        public void setIsjiesuan(int isjiesuan) {
            this.isjiesuan = isjiesuan;
        }

        public int getLogintotal() {
            return logintotal;
        }

        public void setLogintotal(int logintotal) {
            this.logintotal = logintotal;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getMendianid() {
            return mendianid;
        }

        public void setMendianid(int mendianid) {
            this.mendianid = mendianid;
        }

        public int getMendianuserid() {
            return mendianuserid;
        }

        public void setMendianuserid(int mendianuserid) {
            this.mendianuserid = mendianuserid;
        }

        public String getMendianname() {
            return mendianname;
        }

        public void setMendianname(String mendianname) {
            this.mendianname = mendianname;
        }

        public int getIspay() {
            return ispay;
        }

        public void setIspay(int ispay) {
            this.ispay = ispay;
        }

        public int getIslookpro() {
            return islookpro;
        }

        public void setIslookpro(int islookpro) {
            this.islookpro = islookpro;
        }
    }
}
