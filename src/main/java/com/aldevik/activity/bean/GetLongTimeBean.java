/*
 * Holds only a param with three strings: days, renewDuration and validtime.
 */
package com.aldevik.activity.bean;

/**
 * The store's validity and the renewal on offer.
 */
public class GetLongTimeBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * All three are strings kept as received, so parse them before comparing or doing
         * arithmetic, and expect null when a key or param is absent.
         */
        private String days;
        private String renewDuration;
        private String validtime;

        public String getDays() {
            return days;
        }

        public String getRenewDuration() {
            return renewDuration;
        }

        public String getValidtime() {
            return validtime;
        }
    }
}
