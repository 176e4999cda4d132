/*
 * Models one enrollment record parsed from JSON, including a list of payout entries built as inner
 * ReturnMoney objects. The JSON constructor runs through Bean into toObject, which copies the flat
 * keys into the fields. It then turns each element of the zhaopin_fanfei array into a ReturnMoney,
 * whose own constructor follows the same Bean path. The no-argument constructor leaves every field
 * unset, including the list.
 */
package com.aldevik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnrollManager extends Bean {
    
    private int id;
    private int userId;
    private String name;
    private String gender;
    private int age;
    private String company;
    private String recruit;
    private String date;
    private int state;
    private String status;
    /**
     * The three day/pay pairs hold flat values from the day1 to pay3 keys. They are separate from
     * returnMoneys, which is built from an array.
     */
    private int day1;
    private int pay1;
    private int day2;
    private int pay2;
    private int day3;
    private int pay3;
    private int managerDay;
    private int managerMoney;
    private int isShowOther;
    private int isRemind;
    private int isReturnMoney;
    private int isDelete;
    /**
     * Null until toObject runs. A call to toObject with a non-null object always sets this to a
     * new list, which may be empty.
     */
    private List<ReturnMoney> returnMoneys;
    private int isZhiying;// iszhiying
    private int isPrice;// isprice
    private String remarks;
    
    public EnrollManager() {
        
    }
    
    public EnrollManager(JSONObject json) {
        super(json);
    }
    
    /**
     * A null object leaves every field at its Java default and returnMoneys null. A missing int
     * key reads as 0 and a missing string as an empty string. managerDay and managerMoney come
     * from glday and glmonth, and gender keeps the raw sex string.
     */
    @Override
    public void toObject(JSONObject jsonObject) {
        if (null != jsonObject) {
            setId(jsonObject.optInt("id"));
            setUserId(jsonObject.optInt("userid"));
            setName(jsonObject.optString("truename"));
            setGender(jsonObject.optString("sex"));
            setAge(jsonObject.optInt("age"));
            setCompany(jsonObject.optString("companyname"));
            setRecruit(jsonObject.optString("fabuname"));
            setDate(jsonObject.optString("updatetime"));
            setState(jsonObject.optInt("state"));
            setStatus(jsonObject.optString("state_str"));
            setDay1(jsonObject.optInt("day1"));
            setPay1(jsonObject.optInt("pay1"));
            setDay2(jsonObject.optInt("day2"));
            setPay2(jsonObject.optInt("pay2"));
            setDay3(jsonObject.optInt("day3"));
            setPay3(jsonObject.optInt("pay3"));
            setManagerDay(jsonObject.optInt("glday"));
            setManagerMoney(jsonObject.optInt("glmonth"));
            setIsShowOther(jsonObject.optInt("isshow"));
            setIsRemind(jsonObject.optInt("isremind"));
            setIsReturnMoney(jsonObject.optInt("isfanfei"));
            setIsDelete(jsonObject.optInt("isdel"));
            
            JSONArray jsonArray = jsonObject.optJSONArray("zhaopin_fanfei");
            // Each call replaces any earlier list with a new one, so calling toObject again does
            // not add to old entries.
            returnMoneys = new ArrayList<ReturnMoney>();
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject gives null for an element that is not an object. ReturnMoney
                    // then skips parsing, and an entry with day 0, pay 0 and null content is still
                    // added. For example, an array of two objects and one number gives three list
                    // entries.
                    JSONObject json = jsonArray.optJSONObject(i);
                    // ReturnMoney is an inner class, so this EnrollManager becomes its enclosing
                    // instance, and each entry holds a reference to the record that created it.
                    ReturnMoney returnMoney = new ReturnMoney(json);
                    returnMoneys.add(returnMoney);
                }
            }
            
            setIsZhiying(jsonObject.optInt("iszhiying"));
            setIsPrice(jsonObject.optInt("isprice"));
            setRemarks(jsonObject.optString("remarks"));
        }
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getUserId() {
        return userId;
    }
    
    public void setUserId(int userId) {
        this.userId = userId;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getGender() {
        return gender;
    }
    
    public void setGender(String gender) {
        this.gender = gender;
    }
    
    public int getAge() {
        return age;
    }
    
    public void setAge(int age) {
        this.age = age;
    }
    
    public String getCompany() {
        return company;
    }
    
    public void setCompany(String company) {
        this.company = company;
    }
    
    public String getRecruit() {
        return recruit;
    }
    
    public void setRecruit(String recruit) {
        this.recruit = recruit;
    }
    
    public String getDate() {
        return date;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public int getState() {
        return state;
    }
    
    public void setState(int state) {
        this.state = state;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public int getDay1() {
        return day1;
    }
    
    public void setDay1(int day1) {
        this.day1 = day1;
    }
    
    public int getPay1() {
        return pay1;
    }
    
    public void setPay1(int pay1) {
        this.pay1 = pay1;
    }
    
    public int getDay2() {
        return day2;
    }
    
    public void setDay2(int day2) {
        this.day2 = day2;
    }
    
    public int getPay2() {
        return pay2;
    }
    
    public void setPay2(int pay2) {
        this.pay2 = pay2;
    }
    
    public int getDay3() {
        return day3;
    }
    
    public void setDay3(int day3) {
        this.day3 = day3;
    }
    
    public int getPay3() {
        return pay3;
    }
    
    public void setPay3(int pay3) {
        this.pay3 = pay3;
    }
    
    public int getManagerDay() {
        return managerDay;
    }
    
    public void setManagerDay(int managerDay) {
        this.managerDay = managerDay;
    }
    
    public int getManagerMoney() {
        return managerMoney;
    }
    
    public void setManagerMoney(int managerMoney) {
        this.managerMoney = managerMoney;
    }
    
    public int getIsShowOther() {
        return isShowOther;
    }
    
    public void setIsShowOther(int isShowOther) {
        this.isShowOther = isShowOther;
    }
    
    public int getIsRemind() {
        return isRemind;
    }
    
    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }
    
    public int getIsReturnMoney() {
        return isReturnMoney;
    }
    
    public void setIsReturnMoney(int isReturnMoney) {
        this.isReturnMoney = isReturnMoney;
    }
    
    public int getIsDelete() {
        return isDelete;
    }
    
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
    
    public List<ReturnMoney> getReturnMoneys() {
        return returnMoneys;
    }
    
    public void setReturnMoneys(List<ReturnMoney> returnMoneys) {
        this.returnMoneys = returnMoneys;
    }
    
    public int getIsZhiying() {
        return isZhiying;
    }
    
    public void setIsZhiying(int isZhiying) {
        this.isZhiying = isZhiying;
    }
    
    public int getIsPrice() {
        return isPrice;
    }
    
    public void setIsPrice(int isPrice) {
        this.isPrice = isPrice;
    }
    
    public String getRemarks() {
        return remarks;
    }
    
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    
    /**
     * Holds one payout entry. As a non-static inner class it can only be created through an
     * EnrollManager instance, so code elsewhere must use the enrollManager.new ReturnMoney(...)
     * form.
     */
    public class ReturnMoney extends Bean {
        private int isRecruit;
        private int day;
        private int pay;
        private String content;
        
        public ReturnMoney() {
            
        }
        
        public ReturnMoney(JSONObject json) {
            super(json);
        }
        
        /**
         * A null object, as passed for array elements that are not objects, leaves all four fields
         * at their defaults. isRecruit comes from iszhaopin and content from fanfei_str.
         */
        @Override
        public void toObject(JSONObject json) {
            if (null != json) {
                setIsRecruit(json.optInt("iszhaopin"));
                setDay(json.optInt("day"));
                // pay is read with optInt, so a fractional value such as 150.5 is truncated to
                // 150.
                setPay(json.optInt("pay"));
                setContent(json.optString("fanfei_str"));
            }
        }
        
        public int getIsRecruit() {
            return isRecruit;
        }
        
        public void setIsRecruit(int isRecruit) {
            this.isRecruit = isRecruit;
        }
        
        public int getDay() {
            return day;
        }
        
        public void setDay(int day) {
            this.day = day;
        }
        
        public int getPay() {
            return pay;
        }
        
        public void setPay(int pay) {
            this.pay = pay;
        }
        
        public String getContent() {
            return content;
        }
        
        public void setContent(String content) {
            this.content = content;
        }
        
    }
    
}
