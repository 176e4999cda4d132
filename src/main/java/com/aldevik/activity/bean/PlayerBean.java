/*
 * Describes one lesson reply: status and info, then param with ids, names, text, media urls and
 * counters. Audio and video urls are separate strings, either may be null, and the int counters
 * default to 0.
 */
package com.aldevik.activity.bean;

/**
 * One lesson: texts, media urls and counters.
 */
public class PlayerBean {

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

        private int id;
        private String classname;
        private String seriesname;
        /**
         * classcate is an int whose values are not interpreted here.
         */
        private int classcate;
        private String class_desc;
        /**
         * mp3_url and video_url are independent; a caller choosing one must handle both being
         * null.
         */
        private String mp3_url;
        private String video_url;
        private String show_img;
        /**
         * playtime is kept as text, so any duration math needs parsing first.
         */
        private String playtime;
        private int read_num;
        private int zan_num;
        /**
         * iszan and zan_num are read independently; nothing here keeps them consistent.
         */
        private int iszan;

        public int getId() {
            return id;
        }

        public String getClassname() {
            return classname;
        }

        public String getSeriesname() {
            return seriesname;
        }

        public int getClasscate() {
            return classcate;
        }

        public String getClass_desc() {
            return class_desc;
        }

        public String getMp3_url() {
            return mp3_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getShow_img() {
            return show_img;
        }

        public String getPlaytime() {
            return playtime;
        }

        public int getRead_num() {
            return read_num;
        }

        public int getZan_num() {
            return zan_num;
        }

        public int getIszan() {
            return iszan;
        }
    }
}
