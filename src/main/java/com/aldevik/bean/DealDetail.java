/*
 * Models one person's deal entry from a flat JSON object. It is filled either through Bean's
 * constructor calling toObject, or created empty and filled with setters.
 */
package com.aldevik.bean;

import org.json.JSONObject;

public class DealDetail extends Bean {
    private int age;
    private int sex;
    private String truename;
    private int paytype;
    private int day;
    private double pay;
    private String ruzhitime;
    private String lizhitime;
    private int islizhi;

    public DealDetail() {

    }

    public DealDetail(JSONObject json) {
        super(json);
    }

    /**
     * The object must not be null; there is no null check, so a null object throws a
     * NullPointerException. Missing keys give 0 for ints and an empty string for text.
     */
    @Override
    public void toObject(JSONObject json) {
        setAge(json.optInt("age"));
        setSex(json.optInt("sex"));
        setTruename(json.optString("truename"));
        setPaytype(json.optInt("paytype"));
        setDay(json.optInt("day"));
        // The default of 0 makes a missing or non-numeric pay read as 0.0. Plain optDouble would
        // give NaN, and any sum that included it would be NaN too.
        setPay(json.optDouble("pay", 0));
        setRuzhitime(json.optString("ruzhitime"));
        setLizhitime(json.optString("lizhitime"));
        setIslizhi(json.optInt("islizhi"));
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getPay() {
        return pay;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }

    public String getRuzhitime() {
        return ruzhitime;
    }

    public void setRuzhitime(String ruzhitime) {
        this.ruzhitime = ruzhitime;
    }

    public String getLizhitime() {
        return lizhitime;
    }

    public void setLizhitime(String lizhitime) {
        this.lizhitime = lizhitime;
    }

    public int getIslizhi() {
        return islizhi;
    }

    public void setIslizhi(int islizhi) {
        this.islizhi = islizhi;
    }

}
