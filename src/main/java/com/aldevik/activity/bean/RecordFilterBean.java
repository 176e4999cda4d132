/*
 * Lists the filter choices for sign-up records: status as id and name pairs, the other four as
 * plain string lists. Each list is null when not filled.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * Filter options of the sign-up records (a bare object, no status envelope).
 */
public class RecordFilterBean {

    private List<StatusBean> status;
    private List<String> fanfei;
    private List<String> companyname;
    private List<String> updatetime;
    private List<String> baomingtime;

    public List<StatusBean> getStatus() {
        return status;
    }

    public List<String> getFanfei() {
        return fanfei;
    }

    public List<String> getCompanyname() {
        return companyname;
    }

    public List<String> getUpdatetime() {
        return updatetime;
    }

    public List<String> getBaomingtime() {
        return baomingtime;
    }

    /**
     * Pairs an int id with a display name; id defaults to 0 when absent.
     */
    public static class StatusBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
