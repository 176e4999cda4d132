/*
 * Two int counters inside param; both read 0 when not filled, and savetime carries no unit here.
 */
package com.aldevik.activity.bean;

/**
 * The robot's chat count and saved time.
 */
public class RobotSetTimeBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private int chatnum;
        private int savetime;

        public int getChatnum() {
            return chatnum;
        }

        public int getSavetime() {
            return savetime;
        }
    }
}
