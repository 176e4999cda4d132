/*
 * Holds one person-and-job record read from a JSON object: toObject copies each key into a field,
 * the getters return those fields, and three setters let callers change state, time and remarks
 * afterwards. The constructor only hands the JSON to Bean. The class keeps no other state and is
 * not Parcelable, so it cannot be written to a Parcel as it stands.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 抢到的工友详情
 */
public class GrabInfo extends Bean {

	/**
	 * Filled from the "userid" key; like every int field here it stays 0 when the key is missing
	 * or its value cannot be read as a number.
	 */
	private int userId;
	private String name;
	private String gender;
	private int age;
	private int state;
	/**
	 * time is an int read with optInt, unlike date, which keeps the "addtime" value as a string.
	 */
	private int time;
	private String remarks;
	private String province;
	private String city;
	private String mobile;
	private String cardId;
	private String date;
	private int recruitId;
	private String post;
	private String company;
	private String url;
	private int day1;
	private int day2;
	private int day3;
	private int pay1;
	private int pay2;
	private int pay3;
	/**
	 * The *_woman fields mirror day1..pay3 one for one, each read from the key of the same name.
	 */
	private int day1_woman;
	private int day2_woman;
	private int day3_woman;
	private int pay1_woman;
	private int pay2_woman;
	private int pay3_woman;
	/**
	 * managerMoney comes from "glmonth" and managerDay from "glday", so the field names do not
	 * match the keys.
	 */
	private int managerMoney;
	private int managerDay;
	private String serviceName;
	private String servicePerson;
	private String servicePhone;

	public GrabInfo(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		// A null object returns at once and leaves ints at 0 and strings at null. A non-null
		// object with a missing string key gets an empty string from optString instead, so callers
		// may see either.
		if (jsonObject != null) {
			this.userId = jsonObject.optInt("userid");
			this.name = jsonObject.optString("name");
			// Several keys are renamed on the way in: "sex" becomes gender, "idcard" becomes
			// cardId, "addtime" becomes date and "zhaopinid" becomes recruitId.
			this.gender = jsonObject.optString("sex");
			this.age = jsonObject.optInt("age");
			this.state = jsonObject.optInt("state");
			this.time = jsonObject.optInt("time");
			this.remarks = jsonObject.optString("remarks");
			this.province = jsonObject.optString("province");
			this.city = jsonObject.optString("city");
			this.mobile = jsonObject.optString("mobile");
			this.cardId = jsonObject.optString("idcard");
			this.date = jsonObject.optString("addtime");
			this.recruitId = jsonObject.optInt("zhaopinid");
			this.post = jsonObject.optString("post");
			this.company = jsonObject.optString("companyname");
			this.url = jsonObject.optString("url");
			this.day1 = jsonObject.optInt("day1");
			this.day2 = jsonObject.optInt("day2");
			this.day3 = jsonObject.optInt("day3");
			this.pay1 = jsonObject.optInt("pay1");
			this.pay2 = jsonObject.optInt("pay2");
			this.pay3 = jsonObject.optInt("pay3");
			this.day1_woman = jsonObject.optInt("day1_woman");
			this.day2_woman = jsonObject.optInt("day2_woman");
			this.day3_woman = jsonObject.optInt("day3_woman");
			this.pay1_woman = jsonObject.optInt("pay1_woman");
			this.pay2_woman = jsonObject.optInt("pay2_woman");
			this.pay3_woman = jsonObject.optInt("pay3_woman");
			this.managerMoney = jsonObject.optInt("glmonth");
			this.managerDay = jsonObject.optInt("glday");
			this.serviceName = jsonObject.optString("servicename");
			this.servicePerson = jsonObject.optString("serviceperson");
			this.servicePhone = jsonObject.optString("servicephone");
		}
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public int getState() {
		return state;
	}

	public int getTime() {
		return time;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCardId() {
		return cardId;
	}

	public String getDate() {
		return date;
	}

	public int getRecruitId() {
		return recruitId;
	}

	public String getPost() {
		return post;
	}

	public String getCompany() {
		return company;
	}

	public String getUrl() {
		return url;
	}

	public int getDay1() {
		return day1;
	}

	public int getDay2() {
		return day2;
	}

	public int getDay3() {
		return day3;
	}

	public int getPay1() {
		return pay1;
	}

	public int getPay2() {
		return pay2;
	}

	public int getPay3() {
		return pay3;
	}

	public int getDay1_woman() {
		return day1_woman;
	}

	public int getDay2_woman() {
		return day2_woman;
	}

	public int getDay3_woman() {
		return day3_woman;
	}

	public int getPay1_woman() {
		return pay1_woman;
	}

	public int getPay2_woman() {
		return pay2_woman;
	}

	public int getPay3_woman() {
		return pay3_woman;
	}

	public int getManagerMoney() {
		return managerMoney;
	}

	public int getManagerDay() {
		return managerDay;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServicePerson() {
		return servicePerson;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	/**
	 * state, time and remarks are the only fields that can change after parsing; a later toObject
	 * call with a non-null object overwrites them from the JSON.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}
