/*
 * Holds one robot answer in param: the answer text and its image url are read-only strings, each
 * null when not filled.
 */
package com.aldevik.activity.bean;

/**
 * One robot answer with its image url.
 */
public class ModifysImageBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String answer;
        private String showimgurl;

        public String getAnswer() {
            return answer;
        }

        public String getShowimgurl() {
            return showimgurl;
        }
    }
}
