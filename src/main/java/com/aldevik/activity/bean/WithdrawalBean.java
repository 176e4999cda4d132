/*
 * Gson reads the withdrawal reply into param: a total withdrawn amount as a string, plus a list of
 * rows with create and finish times, an amount and an int status. The @SerializedName strings, not
 * the Java names, are the JSON keys, so only those must stay in step with the reply.
 */
package com.aldevik.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The withdrawn total and one page of withdrawals.
 */
public class WithdrawalBean {

    @SerializedName("param")
    private ParamDTO param;

    public ParamDTO getParam() {
        return param;
    }

    public static class ParamDTO {

        @SerializedName("totalmoney")
        private String totalmoney;
        @SerializedName("data")
        private List<DataDTO> data;

        public String getTotalmoney() {
            return totalmoney;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            @SerializedName("createTime")
            private String createTime;
            /**
             * Read from its own key, separate from createTime. When that key is missing from a
             * row, the field stays null.
             */
            @SerializedName("finishTime")
            private String finishTime;
            @SerializedName("money")
            private String money;
            @SerializedName("status")
            private int status;

            public String getCreateTime() {
                return createTime;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public String getMoney() {
                return money;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
