/*
 * Parses one list entry into seven read-only fields through toObject; the getters return them
 * unchanged and nothing can be set afterwards.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 待评价的送人名单 (键与 CheckList 相同)
 */
public class NoAppraise extends Bean {

	private int id;
	private int peopleCount;
	private int money;
	private String time;
	private String companyName;
	private String recruitName;
	private int isZhiying;

	public NoAppraise(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		// With a null object every int stays 0 and both strings stay null; otherwise a missing key
		// yields 0 or an empty string.
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.peopleCount = jsonObject.optInt("users_num");
			this.money = jsonObject.optInt("fanfei_money");
			this.time = jsonObject.optString("addtime");
			this.companyName = jsonObject.optString("company_name");
			// recruitName comes from "zhaopin_mendianname", not from a key named after the field.
			this.recruitName = jsonObject.optString("zhaopin_mendianname");
			this.isZhiying = jsonObject.optInt("iszhiying");
		}
	}

	public int getId() {
		return id;
	}

	public int getPeopleCount() {
		return peopleCount;
	}

	public int getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getRecruitName() {
		return recruitName;
	}

	public int getIsZhiying() {
		return isZhiying;
	}

}
