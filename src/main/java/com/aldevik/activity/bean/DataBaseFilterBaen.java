/*
 * The reply is the options object itself, with each option group under its own key.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * Filter options of the worker database (a bare object, no status envelope).
 */
public class DataBaseFilterBaen {

    /**
     * Source type and state options are id/name pairs, so the chosen id can be sent back while the
     * name is shown.
     */
    private List<SourceTypeAndroidBean> source_type_android;
    private List<StateAndroidBean> state_android;
    /**
     * Ascription entries pair a userid with a display name.
     */
    private List<AscriptionBean> ascription;
    /**
     * These four groups are plain string lists with no ids, so the string itself is the value.
     */
    private List<String> sex;
    private List<String> update_time;
    private List<String> age;
    private List<String> vip_birthday;

    /**
     * Every list getter returns null when its key is missing, so callers must check each group
     * separately.
     */
    public List<SourceTypeAndroidBean> getSource_type_android() {
        return source_type_android;
    }

    public List<StateAndroidBean> getState_android() {
        return state_android;
    }

    public List<AscriptionBean> getAscription() {
        return ascription;
    }

    public List<String> getSex() {
        return sex;
    }

    public List<String> getUpdate_time() {
        return update_time;
    }

    public List<String> getAge() {
        return age;
    }

    public List<String> getVip_birthday() {
        return vip_birthday;
    }

    /**
     * SourceTypeAndroidBean and StateAndroidBean have the same shape but are separate classes, so
     * code written for one cannot take the other.
     */
    public static class SourceTypeAndroidBean {

        /**
         * An int, so a missing id reads 0.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class StateAndroidBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class AscriptionBean {

        private int userid;
        private String truename;

        public int getUserid() {
            return userid;
        }

        public String getTruename() {
            return truename;
        }
    }
}
