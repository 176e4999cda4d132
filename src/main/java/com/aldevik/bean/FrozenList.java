/*
 * Models one row parsed from a flat JSON object: person, company, pay details and a tag flag. The
 * JSON constructor runs through Bean into toObject. The no-argument constructor leaves the fields
 * for the setters.
 */
package com.aldevik.bean;

import org.json.JSONObject;

public class FrozenList extends Bean {
    
    private String truename;
    private String addtime;
    private String companyname;
    private String zhaopinname;
    private int paytype;
    private double paytotal;
    private double pay;
    private int day;
    private String sex;
    private int age;
    
    /**
     * Filled from the iszhiying key; 0 when the key is missing.
     */
    private int hasTag;
    
    public FrozenList() {
        
    }
    
    public FrozenList(JSONObject jsonObject) {
        super(jsonObject);
    }
    
    /**
     * The object must not be null, since there is no null check. A missing int key reads as 0 and
     * a missing string key as an empty string. zhaopinname comes from the mendianname key.
     */
    @Override
    public void toObject(JSONObject jsonObject) {
        setTruename(jsonObject.optString("truename"));
        setAddtime(jsonObject.optString("addtime"));
        setCompanyname(jsonObject.optString("companyname"));
        setZhaopinname(jsonObject.optString("mendianname"));
        setPaytype(jsonObject.optInt("paytype"));
        // pay and paytotal use optDouble without a default, so a missing or non-numeric value
        // becomes NaN rather than 0; DealDetail, by contrast, passes 0. Any arithmetic with a NaN
        // value, such as pay times day, is also NaN.
        setPay(jsonObject.optDouble("pay"));
        setPaytotal(jsonObject.optDouble("paytotal"));
        setDay(jsonObject.optInt("day"));
        setSex(jsonObject.optString("sex"));
        setAge(jsonObject.optInt("age"));
        setHasTag(jsonObject.optInt("iszhiying"));
    }
    
    public String getTruename() {
        return truename;
    }
    
    public void setTruename(String truename) {
        this.truename = truename;
    }
    
    public String getAddtime() {
        return addtime;
    }
    
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
    
    public String getCompanyname() {
        return companyname;
    }
    
    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
    
    public String getZhaopinname() {
        return zhaopinname;
    }
    
    public void setZhaopinname(String zhaopinname) {
        this.zhaopinname = zhaopinname;
    }
    
    public int getPaytype() {
        return paytype;
    }
    
    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }
    
    public double getPaytotal() {
        return paytotal;
    }
    
    public void setPaytotal(double paytotal) {
        this.paytotal = paytotal;
    }
    
    public double getPay() {
        return pay;
    }
    
    public void setPay(double pay) {
        this.pay = pay;
    }
    
    public int getDay() {
        return day;
    }
    
    public void setDay(int day) {
        this.day = day;
    }
    
    public String getSex() {
        return sex;
    }
    
    public void setSex(String sex) {
        this.sex = sex;
    }
    
    public int getAge() {
        return age;
    }
    
    public void setAge(int age) {
        this.age = age;
    }
    
    public void setHasTag(int hasTag) {
        this.hasTag = hasTag;
    }
    
    public int getHasTag() {
        return hasTag;
    }
}
