/*
 * param pairs an int id with a word string; id reads 0 and word null when not filled.
 */
package com.aldevik.activity.bean;

/**
 * Reply of a word card query.
 */
public class Select_Set_Word {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private int id;
        private String word;

        public int getId() {
            return id;
        }

        public String getWord() {
            return word;
        }
    }
}
