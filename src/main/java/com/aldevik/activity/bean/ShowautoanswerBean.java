/*
 * Carries the robot's question and answer rows and a single first answer, both under param. A
 * reader calls getParam, then getAutoanswer for the list and getFirstautoanswer for the lone first
 * answer. No field has a setter, so values come only from reflective filling, and unset ones stay
 * 0 or null.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * The robot's auto answers and its first answer.
 */
public class ShowautoanswerBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * Stays null, not empty, when nothing filled it, so check it before iterating.
         */
        private List<AutoanswerBean> autoanswer;
        private FirstautoanswerBean firstautoanswer;

        public List<AutoanswerBean> getAutoanswer() {
            return autoanswer;
        }

        public FirstautoanswerBean getFirstautoanswer() {
            return firstautoanswer;
        }

        public static class AutoanswerBean {

            private int id;
            private String question;
            private String answer;
            private String answertype;
            private int status;
            private int fuzzyquery;

            public int getId() {
                return id;
            }

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }

            public String getAnswertype() {
                return answertype;
            }

            public int getStatus() {
                return status;
            }

            public int getFuzzyquery() {
                return fuzzyquery;
            }
        }

        public static class FirstautoanswerBean {

            private String firstanswer;
            private String firstanswertype;
            /**
             * The misspelling isfistanswer is part of the field and getter names. Renaming it
             * changes the name that any name-based binding looks for.
             */
            private int isfistanswer;

            public String getFirstanswer() {
                return firstanswer;
            }

            public String getFirstanswertype() {
                return firstanswertype;
            }

            public int getIsfistanswer() {
                return isfistanswer;
            }
        }
    }
}
