/*
 * Models the owner page reply as status, info and a flat param block of store and account values.
 * Every field is private with a getter only, so nothing can be changed from code after filling;
 * absent ints read 0 and absent strings null. Counters and ids share this default, so callers
 * cannot tell a missing counter from one sent as 0.
 */
package com.aldevik.activity.bean;

/**
 * The store owner's own page: store, account and counters.
 */
public class MineBean {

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

        private String name;
        /**
         * days is an int and valid a String, read independently; nothing here keeps the two
         * consistent.
         */
        private int days;
        private String valid;
        private int rolesid;
        /**
         * set_num and yestody_num are int counters under the names as they stand, and both default
         * to 0.
         */
        private int set_num;
        private int yestody_num;
        private String userdata;
        private int mendianid;
        private int mendianuserid;
        private String piclogo_url;
        private String mendianphone;
        private String username;
        /**
         * The ext_ fields, like the rest, are plain values with no checks; ext_status is a bare
         * int whose values this class does not define.
         */
        private int ext_qiuzhinum;
        private String ext_regmobile;
        private int ext_status;
        private int ext_totalview;

        public String getName() {
            return name;
        }

        public int getDays() {
            return days;
        }

        public String getValid() {
            return valid;
        }

        public int getRolesid() {
            return rolesid;
        }

        public int getSet_num() {
            return set_num;
        }

        public int getYestody_num() {
            return yestody_num;
        }

        public String getUserdata() {
            return userdata;
        }

        public int getMendianid() {
            return mendianid;
        }

        public int getMendianuserid() {
            return mendianuserid;
        }

        public String getPiclogo_url() {
            return piclogo_url;
        }

        public String getMendianphone() {
            return mendianphone;
        }

        public String getUsername() {
            return username;
        }

        public int getExt_qiuzhinum() {
            return ext_qiuzhinum;
        }

        public String getExt_regmobile() {
            return ext_regmobile;
        }

        public int getExt_status() {
            return ext_status;
        }

        public int getExt_totalview() {
            return ext_totalview;
        }
    }
}
