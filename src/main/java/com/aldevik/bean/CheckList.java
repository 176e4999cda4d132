/*
 * Models one list row that can be filled from a JSON object and passed between Android components
 * in a Parcel. The JSON constructor runs through Bean into toObject, which maps server keys to the
 * fields. writeToParcel and CREATOR.createFromParcel move the same fourteen fields in one fixed
 * order, so the two must always be changed together.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CheckList extends Bean implements Parcelable {
    
    private int id;
    private int uid;
    private String name;
    private String mobile;
    private String recruit;
    private String company;
    private int peopleCount;
    /**
     * Read with optInt, so a fractional fanfei_money value is truncated toward zero; for example,
     * 12.9 becomes 12.
     */
    private int money;
    private int status;
    private String statusName;
    private String time;
    private int isCredit;// isxinyong;
    private int isAppraise;// sr_comment_status;
    private int isZhiying;
    
    public CheckList() {
        
    }
    
    public CheckList(JSONObject json) {
        super(json);
    }
    
    /**
     * A null object leaves every field at its Java default instead of throwing. A missing int key
     * reads as 0 and a missing string key as an empty string. The exception is sr_comment_status,
     * which reads as 1 when absent, so a row with no comment status ends up with isAppraise = 1.
     */
    @Override
    public void toObject(JSONObject json) {
        if (null != json) {
            setId(json.optInt("id"));
            setUid(json.optInt("zhaopin_uid"));
            setName(json.optString("truename"));
            setMobile(json.optString("mobile"));
            setRecruit(json.optString("zhaopin_mendianname"));
            setCompany(json.optString("company_name"));
            setPeopleCount(json.optInt("users_num"));
            setMoney(json.optInt("fanfei_money"));
            setStatus(json.optInt("songren_fanfei_status"));
            setStatusName(json.optString("fanfeistatus"));
            setTime(json.optString("addtime"));
            setIsCredit(json.optInt("isxinyong"));
            setIsAppraise(json.optInt("sr_comment_status", 1));
            setIsZhiying(json.optInt("iszhiying"));
        }
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getUid() {
        return uid;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public String getRecruit() {
        return recruit;
    }
    
    public void setRecruit(String recruit) {
        this.recruit = recruit;
    }
    
    public String getCompany() {
        return company;
    }
    
    public void setCompany(String company) {
        this.company = company;
    }
    
    public int getPeopleCount() {
        return peopleCount;
    }
    
    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }
    
    public int getMoney() {
        return money;
    }
    
    public void setMoney(int money) {
        this.money = money;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public String getStatusName() {
        return statusName;
    }
    
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
    
    public String getTime() {
        return time;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public int getIsCredit() {
        return isCredit;
    }
    
    public void setIsCredit(int isCredit) {
        this.isCredit = isCredit;
    }
    
    public int getIsAppraise() {
        return isAppraise;
    }
    
    public void setIsAppraise(int isAppraise) {
        this.isAppraise = isAppraise;
    }
    
    public int getIsZhiying() {
        return isZhiying;
    }
    
    public void setIsZhiying(int isZhiying) {
        this.isZhiying = isZhiying;
    }
    
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Rebuilds a CheckList by reading the parcel in exactly the order writeToParcel wrote it. Ints
     * and strings carry no names in the stream, so a reordered or missing read shifts every later
     * field. For example, if the name and mobile reads were swapped here, a written name would
     * come back as the mobile.
     */
    public static final Parcelable.Creator<CheckList> CREATOR = new Parcelable.Creator<CheckList>() {
        
        @Override
        public CheckList createFromParcel(Parcel source) {
            // Uses the no-argument constructor so toObject does not run; every field is then set
            // from the parcel.
            CheckList list = new CheckList();
            list.setId(source.readInt());
            list.setUid(source.readInt());
            list.setName(source.readString());
            list.setMobile(source.readString());
            list.setRecruit(source.readString());
            list.setCompany(source.readString());
            list.setPeopleCount(source.readInt());
            list.setMoney(source.readInt());
            list.setStatus(source.readInt());
            list.setStatusName(source.readString());
            list.setTime(source.readString());
            list.setIsCredit(source.readInt());
            list.setIsAppraise(source.readInt());
            list.setIsZhiying(source.readInt());
            
            return list;
        }
        
        @Override
        public CheckList[] newArray(int size) {
            // Parcelable requires this for typed array creation; the entries start as null.
            return new CheckList[size];
        }
    };
    
    /**
     * Writes the fields in the order createFromParcel reads them, and ignores the flag argument. A
     * new field needs a write here and a read at the matching position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(id);
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(recruit);
        dest.writeString(company);
        dest.writeInt(peopleCount);
        dest.writeInt(money);
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeString(time);
        dest.writeInt(isCredit);
        dest.writeInt(isAppraise);
        dest.writeInt(isZhiying);
    }
    
}
