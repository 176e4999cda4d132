/*
 * Holds the poster screen reply: param carries a list of categories and a list of posters for one
 * page. Categories have setters for id and name, posters only getters, so only category items can
 * be edited after they are built.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * Poster categories and one page of posters.
 */
public class PosterBean {

    private String status;
    private String info;
    private ParamBean param;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * Either list is null, not empty, when not filled.
         */
        private List<CategoryBean> category;
        private List<DataBean> data;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class CategoryBean {

            private int cateid;
            private String catename;

            public int getCateid() {
                return cateid;
            }

            /**
             * Setters edit this instance only; any list holding it sees the change.
             */
            public void setCateid(int cateid) {
                this.cateid = cateid;
            }

            public String getCatename() {
                return catename;
            }

            public void setCatename(String catename) {
                this.catename = catename;
            }
        }

        public static class DataBean {

            private int id;
            /**
             * show_img_all is one string per poster and is not split here.
             */
            private String show_img_all;

            public int getId() {
                return id;
            }

            public String getShow_img_all() {
                return show_img_all;
            }
        }
    }
}
