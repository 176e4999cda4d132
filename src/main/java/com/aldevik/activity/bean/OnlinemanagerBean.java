/*
 * Reads one int, check, from param; it is 0 when not filled, so 0 cannot be told apart from an
 * absent value.
 */
package com.aldevik.activity.bean;

/**
 * The online shop's check state.
 */
public class OnlinemanagerBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private int check;

        public int getCheck() {
            return check;
        }
    }
}
