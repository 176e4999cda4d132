/*
 * Holds one revenue report row read from JSON. toObject passes each key's value through the
 * matching setter, and the getters expose the values.
 */
package com.aldevik.bean;

import org.json.JSONObject;

public class RevenueReportList extends Bean {
	
	private double pay;
	private String companyname;
	private String truename;			//真实姓名
	private String fabuname;			//信息名
	private String ruzhitime;			//入职时间
	private String lizhitime;			//离职时间
	private String sex;					//性别
	private int age;					//年龄
	private int islizhi;				//是否离职
	
	/**
	 * Filled from the iszhiying key, not from a key named after the field.
	 */
	private int hasTag;					//是否直营
	private String fanlitime;			//发放时间
	
	/**
	 * Calls the Bean no-argument constructor and leaves all fields at their defaults.
	 */
	public RevenueReportList(){
		super();
	}
	
	public RevenueReportList(JSONObject jsonObject) {
		super(jsonObject);
	}
	
	/**
	 * Expects a non-null object, because there is no null check. Missing keys get org.json
	 * defaults: optDouble gives NaN for pay, optInt gives 0 for age, islizhi and hasTag, and
	 * optString gives an empty string for the text fields.
	 */
	@Override
	public void toObject(JSONObject jsonObject){
		// pay is read as a double, so a JSON value of 12.5 stays 12.5 instead of becoming 12, as
		// optInt would make it.
		this.setPay(jsonObject.optDouble("pay"));
		this.setCompanyname(jsonObject.optString("companyname"));
		this.setTruename(jsonObject.optString("truename"));
		this.setFabuname(jsonObject.optString("fabuname"));
		this.setRuzhitime(jsonObject.optString("ruzhitime"));
		this.setLizhitime(jsonObject.optString("lizhitime"));
		this.setSex(jsonObject.optString("sex"));
		this.setAge(jsonObject.optInt("age"));
		this.setIslizhi(jsonObject.optInt("islizhi"));
		this.setHasTag(jsonObject.optInt("iszhiying"));
		this.setFanlitime(jsonObject.optString("fanlitime"));
	}

	public double getPay() {
		return pay;
	}

	public void setPay(double pay) {
		this.pay = pay;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getFabuname() {
		return fabuname;
	}

	public void setFabuname(String fabuname) {
		this.fabuname = fabuname;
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

	public void setIslizhi(int islizhi) {
		this.islizhi = islizhi;
	}

	public int getIslizhi() {
		return islizhi;
	}

	public void setHasTag(int hasTag) {
		this.hasTag = hasTag;
	}

	public int getHasTag() {
		return hasTag;
	}

	public void setFanlitime(String fanlitime) {
		this.fanlitime = fanlitime;
	}

	public String getFanlitime() {
		return fanlitime;
	}

}
