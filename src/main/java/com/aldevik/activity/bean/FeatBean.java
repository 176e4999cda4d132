/*
 * Carries a status/info envelope and a param holding one int, zhutui.
 */
package com.aldevik.activity.bean;

/**
 * Reply of featuring a job: the new iszhutui value.
 */
public class FeatBean {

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
         * An int, so it reads 0 when the key or param is absent.
         */
        private int zhutui;

        public int getZhutui() {
            return zhutui;
        }
    }
}
