/*
 * Holds one activity entry read from a JSON object. The JSON constructor passes the object to
 * Bean, which calls toObject to copy five keys into the fields. The no-argument constructor leaves
 * the fields unset so the setters can fill them.
 */
package com.aldevik.bean;

import org.json.JSONObject;

public class ActivityList extends Bean {
    
    private String bianhao;
    private String content;
    private double money;
    private int plusminus;
    private String updateTime;
    
    public ActivityList() {
        
    }
    
    public ActivityList(JSONObject json) {
        super(json);
    }
    
    /**
     * The object must not be null, because nothing checks for null. When a key is missing,
     * org.json gives a default: an empty string for text, 0 for plusminus, and NaN for money,
     * because optDouble is called without a default.
     */
    @Override
    public void toObject(JSONObject json) {
        setBianhao(json.optString("bianhao"));
        setContent(json.optString("content"));
        setMoney(json.optDouble("money"));
        setPlusminus(json.optInt("plusminus"));
        setUpdateTime(json.optString("updatetime"));
    }
    
    public String getBianhao() {
        return bianhao;
    }
    
    public void setBianhao(String bianhao) {
        this.bianhao = bianhao;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public double getMoney() {
        return money;
    }
    
    public void setMoney(double money) {
        this.money = money;
    }
    
    public int getPlusminus() {
        return plusminus;
    }
    
    public void setPlusminus(int plusminus) {
        this.plusminus = plusminus;
    }
    
    public String getUpdateTime() {
        return updateTime;
    }
    
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
}
