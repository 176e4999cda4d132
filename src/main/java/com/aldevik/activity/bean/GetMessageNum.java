/*
 * Holds one response as Gson-mapped fields, each bound to its JSON key by @SerializedName, with a
 * ParamDTO of four int counters. Getters and setters store and return values unchanged.
 */
package com.aldevik.activity.bean;

import com.google.gson.annotations.SerializedName;

public class GetMessageNum {

    /**
     * The annotation fixes the JSON key, so a field can be renamed without changing which key it
     * reads.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("param")
    private ParamDTO param;
    @SerializedName("status")
    private String status;
    @SerializedName("info")
    private String info;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ParamDTO getParam() {
        return param;
    }

    public void setParam(ParamDTO param) {
        this.param = param;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Static nested, so it holds no reference to a GetMessageNum; any count missing from the JSON
     * is left at 0 and cannot be told apart from a real 0.
     */
    public static class ParamDTO {

        @SerializedName("noread")
        private int noread;

        @SerializedName("numUnreadMsg")
        private int numUnreadMsg;

        @SerializedName("num")
        private int num;


        @SerializedName("walletUnreadMsg")
        private int walletUnreadMsg;

        /**
         * The getter for walletUnreadMsg comes before the others; its setter sits further down.
         */
        public int getWalletUnreadMsg() {
            return walletUnreadMsg;
        }
        public int getNoread() {
            return noread;
        }

        public void setNoread(int noread) {
            this.noread = noread;
        }

        public int getNumUnreadMsg() {
            return numUnreadMsg;
        }

        public void setNumUnreadMsg(int numUnreadMsg) {
            this.numUnreadMsg = numUnreadMsg;
        }

        public void setWalletUnreadMsg(int walletUnreadMsg) {
            this.walletUnreadMsg = walletUnreadMsg;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
