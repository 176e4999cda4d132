/*
 * Wraps the robot's first answer in param; the answer text and image url are read only through
 * getters and stay null when not filled.
 */
package com.aldevik.activity.bean;

/**
 * The robot's first answer with its image url.
 */
public class ModifyFirstImage {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String firstanswer;
        private String showimgurl;

        public String getFirstanswer() {
            return firstanswer;
        }

        public String getShowimgurl() {
            return showimgurl;
        }
    }
}
