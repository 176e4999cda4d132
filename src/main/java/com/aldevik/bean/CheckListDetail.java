/*
 * Models the detail of one entry parsed from JSON, turning two arrays of text into
 * newline-separated strings. The JSON constructor runs through Bean into toObject. The no-argument
 * constructor leaves every field unset.
 */
package com.aldevik.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckListDetail extends Bean {
    
    private int id;
    private int userId;
    private String name;
    private String mobile;
    private String inTime;
    private String outTime;
    private int status;
    private String recruitMoney;
    private String managerMoney;
    private int mIsOut;
    
    public CheckListDetail() {
        
    }
    
    public CheckListDetail(JSONObject json) {
        super(json);
    }
    
    /**
     * A null object leaves all fields at their Java defaults. recruitMoney and managerMoney stay
     * null when their array is absent. When the array is present but empty, they become an empty
     * string, so callers can tell the two cases apart.
     */
    @Override
    public void toObject(JSONObject json) {
        if (null != json) {
            setId(json.optInt("id"));
            setUserId(json.optInt("userid"));
            setName(json.optString("truename"));
            setMobile(json.optString("mobile"));
            setInTime(json.optString("ruzhi_time"));
            setOutTime(json.optString("lizhi_time"));
            setStatus(json.optInt("status"));
            setmIsOut(json.optInt("islizhi"));
            // Each array entry becomes one line; optString turns an entry that is not a string
            // into its string form.
            JSONArray temp = json.optJSONArray("zhaopin_fanfei");
            if (null != temp) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < temp.length(); i++) {
                    sb.append(temp.optString(i)).append("\n");
                }
                
                // Removes the single trailing newline the loop leaves behind. For example, entries
                // "A" and "B" build "A\nB\n", which is trimmed to "A\nB". An empty array skips
                // this step because the buffer is empty.
                if (sb.length() > 0 && sb.lastIndexOf("\n") == sb.length() - 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                
                setRecruitMoney(sb.toString());
            }
            // Joins and trims guanli_fanfei the same way as above; if the format changes, both
            // blocks must change together.
            temp = json.optJSONArray("guanli_fanfei");
            if (null != temp) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < temp.length(); i++) {
                    sb.append(temp.optString(i)).append("\n");
                }
                
                if (sb.length() > 0 && sb.lastIndexOf("\n") == sb.length() - 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                
                setManagerMoney(sb.toString());
            }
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
    
    public String getMobile() {
        return mobile;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public String getInTime() {
        return inTime;
    }
    
    public void setInTime(String inTime) {
        this.inTime = inTime;
    }
    
    public String getOutTime() {
        return outTime;
    }
    
    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public String getRecruitMoney() {
        return recruitMoney;
    }
    
    public void setRecruitMoney(String recruitMoney) {
        this.recruitMoney = recruitMoney;
    }
    
    public String getManagerMoney() {
        return managerMoney;
    }
    
    public void setManagerMoney(String managerMoney) {
        this.managerMoney = managerMoney;
    }
    
    public int getmIsOut() {
        return mIsOut;
    }
    
    public void setmIsOut(int mIsOut) {
        this.mIsOut = mIsOut;
    }
    
}
