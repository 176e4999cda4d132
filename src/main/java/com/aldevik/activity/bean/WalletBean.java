/*
 * Models the wallet reply for Gson: info at the top, and under param the total balance plus a list
 * of transaction rows. Each @SerializedName string is the JSON key Gson reads. The Java field
 * names can change freely, but those strings must match the reply. Amounts, the balance and dates
 * all stay strings, which leaves formatting and any arithmetic to callers.
 */
package com.aldevik.activity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The wallet balance and one page of its transactions.
 */
public class WalletBean {

    @SerializedName("info")
    private String info;
    @SerializedName("param")
    private ParamDTO param;

    public String getInfo() {
        return info;
    }

    public ParamDTO getParam() {
        return param;
    }

    public static class ParamDTO {

        /**
         * A string, not a number, so the balance reaches callers exactly as sent, with no rounding
         * or parsing here.
         */
        @SerializedName("totalBalance")
        private String totalBalance;
        @SerializedName("data")
        private List<DataDTO> data;

        public String getTotalBalance() {
            return totalBalance;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {

            /**
             * type is the only int in a row. This class gives its values no meaning and does not
             * check which other fields are set for each value.
             */
            @SerializedName("type")
            private int type;
            @SerializedName("money")
            private String money;
            @SerializedName("desc")
            private String desc;
            @SerializedName("month")
            private String month;
            @SerializedName("bankTruename")
            private String bankTruename;
            /**
             * lastBankIdCard and hideBankCard are read from separate keys. This class does not
             * derive one from the other.
             */
            @SerializedName("lastBankIdCard")
            private String lastBankIdCard;
            @SerializedName("bankName")
            private String bankName;
            @SerializedName("hideBankCard")
            private String hideBankCard;
            @SerializedName("companyname")
            private String companyname;
            @SerializedName("title")
            private String title;
            /**
             * Kept as the raw string from the reply; no date parsing happens here, so its format
             * is whatever was sent.
             */
            @SerializedName("createTime")
            private String createTime;

            public int getType() {
                return type;
            }

            public String getMoney() {
                return money;
            }

            public String getDesc() {
                return desc;
            }

            public String getMonth() {
                return month;
            }

            public String getBankTruename() {
                return bankTruename;
            }

            public String getLastBankIdCard() {
                return lastBankIdCard;
            }

            public String getBankName() {
                return bankName;
            }

            public String getHideBankCard() {
                return hideBankCard;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
