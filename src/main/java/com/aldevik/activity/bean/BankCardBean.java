/*
 * Gson reads this reply through explicit SerializedName keys: param carries a balance string, a
 * real-name flag and a nested bank-info object.
 */
package com.aldevik.activity.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The default bank card with the wallet balance.
 */
public class BankCardBean {

    /**
     * Each SerializedName repeats its field's name, so renaming a field leaves the JSON key it
     * reads unchanged.
     */
    @SerializedName("param")
    private ParamDTO param;

    public ParamDTO getParam() {
        return param;
    }

    public static class ParamDTO {

        /**
         * The balance is a string, so parse it before doing any arithmetic.
         */
        @SerializedName("totalBalance")
        private String totalBalance;
        /**
         * A primitive boolean, so a missing key leaves it false.
         */
        @SerializedName("isrealrenzheng")
        private boolean isrealrenzheng;
        /**
         * Null when the reply carries no bank info, so check it before reading card details.
         */
        @SerializedName("bankinfo")
        private BankinfoDTO bankinfo;

        public String getTotalBalance() {
            return totalBalance;
        }

        public boolean isIsrealrenzheng() {
            return isrealrenzheng;
        }

        public BankinfoDTO getBankinfo() {
            return bankinfo;
        }

        public static class BankinfoDTO {

            @SerializedName("name")
            private String name;
            @SerializedName("idcard")
            private String idcard;
            @SerializedName("bank")
            private String bank;
            @SerializedName("cardNumber")
            private String cardNumber;

            public String getName() {
                return name;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getBank() {
                return bank;
            }

            public String getCardNumber() {
                return cardNumber;
            }
        }
    }
}
