/*
 * Holds a status/info envelope plus a param object, which is null if the reply has no param key.
 */
package com.aldevik.activity.bean;

/**
 * Reply of /api/order/ailinggong: certification flag and the registered mobile.
 */
public class ALGBean {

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

        /**
         * An int that the parser leaves at 0 when the value is absent, so a missing flag reads the
         * same as a zero flag.
         */
        private int isrenzheng;
        private String ext_regmobile;

        public int getIsrenzheng() {
            return isrenzheng;
        }

        public String getExt_regmobile() {
            return ext_regmobile;
        }
    }
}
