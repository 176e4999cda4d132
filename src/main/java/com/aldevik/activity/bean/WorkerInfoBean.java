/*
 * Wraps the worker database page counters in the usual status, info and param shape. param holds
 * the int counters qiang, share, selfbaoming, forcompany and waitbill, the boolean hidebelong and
 * the int ext_status. None has a setter, so unset counters read as 0 and hidebelong reads as
 * false.
 */
package com.aldevik.activity.bean;

/**
 * Counters of the worker database page.
 */
public class WorkerInfoBean {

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
         * A missing counter and a true zero both read as 0, so the two cases cannot be told apart
         * from this object.
         */
        private int qiang;
        private int share;
        private int selfbaoming;
        private int forcompany;
        private int waitbill;
        private boolean hidebelong;
        private int ext_status;

        public int getQiang() {
            return qiang;
        }

        public int getShare() {
            return share;
        }

        public int getSelfbaoming() {
            return selfbaoming;
        }

        public int getForcompany() {
            return forcompany;
        }

        public int getWaitbill() {
            return waitbill;
        }

        public boolean isHidebelong() {
            return hidebelong;
        }

        public int getExt_status() {
            return ext_status;
        }
    }
}
