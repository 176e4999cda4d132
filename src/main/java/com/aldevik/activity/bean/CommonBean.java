/*
 * Holds a param with a needphone string and a list of id/title/content entries, and has no status
 * or info fields.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * The robot's common words.
 */
public class CommonBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String needphone;
        /**
         * Null when absent, so check it before iterating.
         */
        private List<ListBean> list;

        public String getNeedphone() {
            return needphone;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * An int, so a missing id reads 0.
             */
            private int id;
            private String title;
            private String content;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
