/*
 * Carries a withdrawal reply as one param object of four strings, all read only through getters
 * and each null when not filled.
 */
package com.aldevik.activity.bean;

/**
 * A withdrawal's result: amount, card and expected arrival.
 */
public class MoneySuccessBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * money is a String, not a number, so it is shown as given and must be parsed before any
         * arithmetic.
         */
        private String money;
        private String bankTruename;
        private String bankCardSort;
        private String expectTime;

        public String getMoney() {
            return money;
        }

        public String getBankTruename() {
            return bankTruename;
        }

        public String getBankCardSort() {
            return bankCardSort;
        }

        public String getExpectTime() {
            return expectTime;
        }
    }
}
