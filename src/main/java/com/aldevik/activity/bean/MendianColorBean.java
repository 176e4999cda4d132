/*
 * Carries one theme_color string inside param; both param and the colour are null when absent, so
 * check both before use.
 */
package com.aldevik.activity.bean;

/**
 * The store's theme colour.
 */
public class MendianColorBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String theme_color;

        public String getTheme_color() {
            return theme_color;
        }
    }
}
