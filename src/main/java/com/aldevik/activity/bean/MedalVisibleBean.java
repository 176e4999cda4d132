/*
 * Holds a list of medal entries directly under param, with no status or info fields. Each entry's
 * state is an int that defaults to 0 when absent, a value outside the two the class comment names.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * The store's medals; state 1 = got, 2 = not got.
 */
public class MedalVisibleBean {

    private List<ParamBean> param;

    public List<ParamBean> getParam() {
        return param;
    }

    public static class ParamBean {

        private int id;
        private String name;
        private String desc;
        private String icon;
        private int state;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public int getState() {
            return state;
        }
    }
}
