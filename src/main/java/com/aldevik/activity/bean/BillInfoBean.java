/*
 * Holds one response as plain fields: status, code and info strings plus a ParamBean whose
 * amounts, counts and flags are stored and returned unchanged by getters and setters. The
 * ParamBean keeps a list of BarrageBean entries, each a title and time pair. No method validates,
 * converts or defaults anything beyond Java's own zero, false and null.
 */
package com.aldevik.activity.bean;

import java.util.List;

public class BillInfoBean {

    private String status;
    private String code;
    private String info;
    /**
     * Null until set, and getParam returns it unchanged, so nested reads need a null check first.
     */
    private ParamBean param;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        /**
         * An int, not a boolean, so values other than 0 and 1 are kept as given.
         */
        private int iscommendfirend;
        /**
         * A real boolean, read through isHideheader rather than a get-prefixed getter; it defaults
         * to false.
         */
        private boolean hideheader;
        private int mendianuserid;
        /**
         * These six fields are Strings, so arithmetic or numeric comparison needs parsing first;
         * the three count fields below are ints.
         */
        private String tjprice;
        private String zddtotal;
        private String totalincome;
        private String zhaopinincome;
        private String diffincome;
        private String tjincome;
        /**
         * Ints default to 0, so an unset count reads the same as a real zero.
         */
        private int zhaopinnum;
        private int diffnum;
        private int tjnum;
        /**
         * Null until set, and an empty list is a different state from a missing one; the getter
         * returns the same list object, so changes through it affect this bean.
         */
        private List<BarrageBean> barrage;

        public int getIscommendfirend() {
            return iscommendfirend;
        }

        public void setIscommendfirend(int iscommendfirend) {
            this.iscommendfirend = iscommendfirend;
        }

        public boolean isHideheader() {
            return hideheader;
        }

        public void setHideheader(boolean hideheader) {
            this.hideheader = hideheader;
        }

        public int getMendianuserid() {
            return mendianuserid;
        }

        public void setMendianuserid(int mendianuserid) {
            this.mendianuserid = mendianuserid;
        }

        public String getTjprice() {
            return tjprice;
        }

        public void setTjprice(String tjprice) {
            this.tjprice = tjprice;
        }

        public String getZddtotal() {
            return zddtotal;
        }

        public void setZddtotal(String zddtotal) {
            this.zddtotal = zddtotal;
        }

        public String getTotalincome() {
            return totalincome;
        }

        public void setTotalincome(String totalincome) {
            this.totalincome = totalincome;
        }

        public String getZhaopinincome() {
            return zhaopinincome;
        }

        public void setZhaopinincome(String zhaopinincome) {
            this.zhaopinincome = zhaopinincome;
        }

        public String getDiffincome() {
            return diffincome;
        }

        public void setDiffincome(String diffincome) {
            this.diffincome = diffincome;
        }

        public String getTjincome() {
            return tjincome;
        }

        public void setTjincome(String tjincome) {
            this.tjincome = tjincome;
        }

        public int getZhaopinnum() {
            return zhaopinnum;
        }

        public void setZhaopinnum(int zhaopinnum) {
            this.zhaopinnum = zhaopinnum;
        }

        public int getDiffnum() {
            return diffnum;
        }

        public void setDiffnum(int diffnum) {
            this.diffnum = diffnum;
        }

        public int getTjnum() {
            return tjnum;
        }

        public void setTjnum(int tjnum) {
            this.tjnum = tjnum;
        }

        public List<BarrageBean> getBarrage() {
            return barrage;
        }

        public void setBarrage(List<BarrageBean> barrage) {
            this.barrage = barrage;
        }

        /**
         * Static nested entry with two Strings; time is kept as raw text with no parsing.
         */
        public static class BarrageBean {

            private String title;
            private String time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
