/*
 * Three int switches in param, each 0 when not filled and read-only here, since none has a setter;
 * isfistanswer is spelled as in its getter.
 */
package com.aldevik.activity.bean;

/**
 * The robot's switches.
 */
public class RobotSetUp {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private int autoanswer;
        private int activechat;
        private int isfistanswer;

        public int getAutoanswer() {
            return autoanswer;
        }

        public int getActivechat() {
            return activechat;
        }

        public int getIsfistanswer() {
            return isfistanswer;
        }
    }
}
