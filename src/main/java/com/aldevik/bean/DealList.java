/*
 * Base class for deal rows parsed from JSON, kept abstract so each subclass decides how to read
 * the nested oppsite object. The JSON constructor is the only one; it runs through Bean into
 * toObject. toObject fills the shared fields and then passes oppsite to toOppsite. The class is
 * marked Serializable.
 */
package com.aldevik.bean;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class DealList extends Bean implements Serializable {

    private String biaohao;
    private int id;
    private int paytype;
    private double pay;
    private double pingtaipay;
    private String updatetime;
    private String faqiname;
    private int state;
    private String descrip;
    private String truename;
    private String mobile;
    private int plusminus;
    private String contact;
    private int showpurse;
    private int hasTag;

    /**
     * toObject runs inside Bean's constructor, so a subclass's own fields are not yet initialized
     * when toOppsite is called. Any field initializer in the subclass runs later and would
     * overwrite what toOppsite set.
     */
    public DealList(JSONObject json) {
        super(json);
    }

    /**
     * The object must not be null. Several fields take their value from a key with a different
     * name: biaohao from bianhao, id from fanliid, descrip from description, and hasTag from
     * iszhiying. pay and pingtaipay become NaN when missing, because optDouble is called without a
     * default.
     */
    @Override
    public void toObject(JSONObject json) {
        setBiaohao(json.optString("bianhao"));
        setId(json.optInt("fanliid"));
        setPaytype(json.optInt("paytype"));
        setUpdatetime(json.optString("updatetime"));
        setPay(json.optDouble("pay"));
        setPingtaipay(json.optDouble("pingtaipay"));
        setFaqiname(json.optString("faqiname"));
        setState(json.optInt("state"));
        setDescrip(json.optString("description"));
        setTruename(json.optString("truename"));
        setMobile(json.optString("mobile"));
        setPlusminus(json.optInt("plusminus"));
        setContact(json.optString("contact"));
        setShowpurse(json.optInt("showpurse"));
        // oppsite is read with optJSONObject, so toOppsite receives null when the key is missing
        // or is not an object, and it must handle that.
        toOppsite(json.optJSONObject("oppsite"));
        setHasTag(json.optInt("iszhiying"));
    }

    /**
     * Called once per parse from toObject, with the nested oppsite object or null.
     */
    public abstract void toOppsite(JSONObject json);

    public String getBiaohao() {
        return biaohao;
    }

    public void setBiaohao(String biaohao) {
        this.biaohao = biaohao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public double getPay() {
        return pay;
    }

    public void setPay(double pay) {
        this.pay = pay;
    }

    public double getPingtaipay() {
        return pingtaipay;
    }

    public void setPingtaipay(double pingtaipay) {
        this.pingtaipay = pingtaipay;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getFaqiname() {
        return faqiname;
    }

    public void setFaqiname(String faqiname) {
        this.faqiname = faqiname;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPlusminus() {
        return plusminus;
    }

    public void setPlusminus(int plusminus) {
        this.plusminus = plusminus;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setShowpurse(int showpurse) {
        this.showpurse = showpurse;
    }

    public int getShowpurse() {
        return showpurse;
    }

    public void setHasTag(int hasTag) {
        this.hasTag = hasTag;
    }

    public int getHasTag() {
        return hasTag;
    }
}
