/*
 * Grab or dispatch record read from JSON by toObject. A second constructor replaces type after
 * parsing. The fields cover the person, the company and post, dates, three day and pay pairs, and
 * a management amount. Only time can be changed afterward.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 抢工友 / 派单
 */
public class Grab extends Bean {

	private int type;
	private int id;
	private int userId;
	private String name;
	private String gender;
	private int age;
	private int time;
	private String date;
	private String province;
	private String city;
	private String company;
	private String post;
	private String mobile;
	private String money;
	private String remarks;
	private int state;
	private int enrollType;
	private boolean bottom;
	private int day1;
	private int day2;
	private int day3;
	private int pay1;
	private int pay2;
	private int pay3;
	private int managerMoney;

	public Grab(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * 抢工友列表按所在数组给出 type: 0 抢工友, 1 派单, 2 接收; 其余列表的 type 取自 JSON.
	 */
	public Grab(JSONObject jsonObject, int type) {
		super(jsonObject);
		// type is set after the superclass constructor returns, so it replaces any value read from
		// the type key during that call.
		this.type = type;
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.type = jsonObject.optInt("type");
			this.id = jsonObject.optInt("id");
			this.userId = jsonObject.optInt("userid");
			this.name = jsonObject.optString("name");
			this.gender = jsonObject.optString("sex");
			this.age = jsonObject.optInt("age");
			// time is an integer from the time key; date holds the addtime text separately.
			this.time = jsonObject.optInt("time");
			this.date = jsonObject.optString("addtime");
			this.province = jsonObject.optString("province");
			this.city = jsonObject.optString("city");
			this.company = jsonObject.optString("companyname");
			this.post = jsonObject.optString("post");
			this.mobile = jsonObject.optString("mobile");
			this.money = jsonObject.optString("money");
			this.remarks = jsonObject.optString("remarks");
			this.state = jsonObject.optInt("state");
			this.enrollType = jsonObject.optInt("enrolltype");
			// isbottom counts as true only when it equals 1; any other value, or a missing key,
			// gives false.
			this.bottom = jsonObject.optInt("isbottom") == 1;
			// day1 to day3 and pay1 to pay3 are read as plain integers, and a missing key gives 0.
			this.day1 = jsonObject.optInt("day1");
			this.day2 = jsonObject.optInt("day2");
			this.day3 = jsonObject.optInt("day3");
			this.pay1 = jsonObject.optInt("pay1");
			this.pay2 = jsonObject.optInt("pay2");
			this.pay3 = jsonObject.optInt("pay3");
			// managerMoney comes from the glmonth key.
			this.managerMoney = jsonObject.optInt("glmonth");
		}
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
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

	public int getTime() {
		return time;
	}

	public String getDate() {
		return date;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getPost() {
		return post;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMoney() {
		return money;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getState() {
		return state;
	}

	public int getEnrollType() {
		return enrollType;
	}

	public boolean isBottom() {
		return bottom;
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

	public int getManagerMoney() {
		return managerMoney;
	}

	/**
	 * setTime is the only setter, so time is the one field callers can change after parsing.
	 */
	public void setTime(int time) {
		this.time = time;
	}

}
