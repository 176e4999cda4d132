/*
 * Unlike most replies in this package, it has no param wrapper: areas, the current city, time
 * slots and types sit at the top level. Areas reuse HomeFilterBean.AreaBean, so any change to that
 * class changes this one too.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * Side task filter options (a bare object): areas, current city, time slots and types.
 */
public class TaskFilterBean {

    private List<HomeFilterBean.AreaBean> area;
    private CurrentCityBean current_city;
    private List<String> timeslot;
    private List<String> type;

    public List<HomeFilterBean.AreaBean> getArea() {
        return area;
    }

    public CurrentCityBean getCurrent_city() {
        return current_city;
    }

    public List<String> getTimeslot() {
        return timeslot;
    }

    public List<String> getType() {
        return type;
    }

    public static class CurrentCityBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
