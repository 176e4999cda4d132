/*
 * Holds one popup entry: four Strings, an int type and a chosen flag, all behind plain getters and
 * setters.
 */
package com.aldevik.activity.bean;

public class HomePopupBean {

    private String fanfeitype1alias;
    /**
     * Kept as a String, so arithmetic on it needs parsing first.
     */
    private String fanfeimoney1;
    private String fanfeiunit1;
    private String fanfeides1;
    private int type;

    /**
     * A selection flag with isChoose and setChoose accessors; it starts false and changes only
     * through setChoose.
     */
    private boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Writes the parameter into isChoose; the field and the getter share a name, which Java
     * permits.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFanfeitype1alias() {
        return fanfeitype1alias;
    }

    public void setFanfeitype1alias(String fanfeitype1alias) {
        this.fanfeitype1alias = fanfeitype1alias;
    }

    public String getFanfeimoney1() {
        return fanfeimoney1;
    }

    public void setFanfeimoney1(String fanfeimoney1) {
        this.fanfeimoney1 = fanfeimoney1;
    }

    public String getFanfeiunit1() {
        return fanfeiunit1;
    }

    public void setFanfeiunit1(String fanfeiunit1) {
        this.fanfeiunit1 = fanfeiunit1;
    }

    public String getFanfeides1() {
        return fanfeides1;
    }

    public void setFanfeides1(String fanfeides1) {
        this.fanfeides1 = fanfeides1;
    }


}
