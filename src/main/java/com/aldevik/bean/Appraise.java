/*
 * Rating record read from JSON by toObject: from and to names, level, the iszhiying value, an
 * average, three point scores and the addtime text. Missing keys become empty strings or 0.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 评价
 */
public class Appraise extends Bean {

	private String fromName;
	private String toName;
	private String level;
	/**
	 * isZhiying keeps the server's integer as it is rather than turning it into a boolean.
	 */
	private int isZhiying;
	private int average;
	private int point1;
	private int point2;
	private int point3;
	private String time;

	public Appraise(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.fromName = jsonObject.optString("fromname");
			this.toName = jsonObject.optString("toname");
			this.level = jsonObject.optString("level");
			this.isZhiying = jsonObject.optInt("iszhiying");
			this.average = jsonObject.optInt("average");
			this.point1 = jsonObject.optInt("point1");
			this.point2 = jsonObject.optInt("point2");
			this.point3 = jsonObject.optInt("point3");
			// time holds the addtime text without parsing it.
			this.time = jsonObject.optString("addtime");
		}
	}

	public String getFromName() {
		return fromName;
	}

	public String getToName() {
		return toName;
	}

	public String getLevel() {
		return level;
	}

	public int getIsZhiying() {
		return isZhiying;
	}

	public int getAverage() {
		return average;
	}

	public int getPoint1() {
		return point1;
	}

	public int getPoint2() {
		return point2;
	}

	public int getPoint3() {
		return point3;
	}

	public String getTime() {
		return time;
	}

}
