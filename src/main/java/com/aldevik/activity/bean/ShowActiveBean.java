/*
 * Holds the robot's active chat settings under param. Nothing in either class assigns the fields,
 * so every getter returns 0 or null until the object is filled by reflection.
 */
package com.aldevik.activity.bean;

/**
 * The robot's active chat settings.
 */
public class ShowActiveBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * isvisitpage, visitpage, isvisittime and visittime are four independent ints. The shown
         * code does not tie any pair together.
         */
        private int isvisitpage;
        private int visitpage;
        private int isvisittime;
        private int visittime;
        private String chatcontent;

        public int getIsvisitpage() {
            return isvisitpage;
        }

        public int getVisitpage() {
            return visitpage;
        }

        public int getIsvisittime() {
            return isvisittime;
        }

        public int getVisittime() {
            return visittime;
        }

        public String getChatcontent() {
            return chatcontent;
        }
    }
}
