/*
 * Reads a name, company, time and integer point from a JSON object into read-only fields; a null
 * object leaves the strings null and point at 0.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 工友给出的评价
 */
public class PeopleAppraise extends Bean {

	private String name;
	private String company;
	private String time;
	private int point;

	public PeopleAppraise(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.name = jsonObject.optString("name");
			this.company = jsonObject.optString("companyname");
			this.time = jsonObject.optString("addtime");
			// point is taken with optInt, so a fractional JSON value is truncated to an int.
			this.point = jsonObject.optInt("point");
		}
	}

	public String getName() {
		return name;
	}

	public String getCompany() {
		return company;
	}

	public String getTime() {
		return time;
	}

	public int getPoint() {
		return point;
	}

}
