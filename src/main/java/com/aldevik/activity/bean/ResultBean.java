/*
 * Both result and total are strings; total must be parsed before arithmetic, and param is null
 * when a reply has no such part.
 */
package com.aldevik.activity.bean;

/**
 * Reply of an action; a fee order also returns the pay string and the total.
 */
public class ResultBean {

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
         * result is an opaque string that this class only holds.
         */
        private String result;
        private String total;

        public String getResult() {
            return result;
        }

        public String getTotal() {
            return total;
        }
    }
}
