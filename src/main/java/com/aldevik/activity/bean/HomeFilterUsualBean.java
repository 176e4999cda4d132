/*
 * A plain mutable holder for one filter choice, built and changed entirely through its setters;
 * name and key start null and checked starts false until set.
 */
package com.aldevik.activity.bean;

/**
 * One option of a filter list (client-side only): the text shown, the key sent, and whether it is
 * picked.
 */
public class HomeFilterUsualBean {

    private String name;
    private String key;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
