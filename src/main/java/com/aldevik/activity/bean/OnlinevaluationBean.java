/*
 * Models the shop evaluation reply: param holds an EvaluateBean of four counters and a list of
 * ListBean rows for one page. The counts and the list are separate, so the list size need not
 * match all.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * The online shop's evaluation counts and one page of evaluations.
 */
public class OnlinevaluationBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * Null when not filled; then none of the four counters can be read, so check it before
         * calling its getters.
         */
        private EvaluateBean evaluate;
        /**
         * Null, not empty, when not filled; check it before iterating.
         */
        private List<ListBean> list;

        public EvaluateBean getEvaluate() {
            return evaluate;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class EvaluateBean {

            /**
             * All four counters default to 0. Nothing here enforces that all equals the sum of the
             * other three.
             */
            private int all;
            private int goodEvaluate;
            private int mediumEvaluate;
            private int negativeEvaluate;

            public int getAll() {
                return all;
            }

            public int getGoodEvaluate() {
                return goodEvaluate;
            }

            public int getMediumEvaluate() {
                return mediumEvaluate;
            }

            public int getNegativeEvaluate() {
                return negativeEvaluate;
            }
        }

        public static class ListBean {

            private int id;
            private String nick_name;
            private String headimgurl;
            private String zhaopin_title;
            private String content;
            /**
             * grade and state are plain ints with no range check here.
             */
            private int grade;
            /**
             * create_time is kept as text and never parsed, so its format is whatever was filled
             * in.
             */
            private String create_time;
            private int state;

            public int getId() {
                return id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getZhaopin_title() {
                return zhaopin_title;
            }

            public String getContent() {
                return content;
            }

            public int getGrade() {
                return grade;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getState() {
                return state;
            }
        }
    }
}
