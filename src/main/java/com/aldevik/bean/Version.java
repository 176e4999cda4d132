/*
 * Reads update information from JSON: a force-update flag, the version code and name as doubles,
 * the change text and the apk file name.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 版本信息 (ver.txt)
 */
public class Version extends Bean {

	private int forceUpdate;
	private double versionCode;
	private double versionName;
	private String content;
	private String apkName;

	public Version() {
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.forceUpdate = jsonObject.optInt("forceupdate");
			// optDouble yields NaN when the key is missing or not numeric, and every comparison
			// against NaN is false.
			this.versionCode = jsonObject.optDouble("versioncode");
			this.versionName = jsonObject.optDouble("versionname");
			this.content = jsonObject.optString("content");
			this.apkName = jsonObject.optString("apkname");
		}
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public double getVersionCode() {
		return versionCode;
	}

	public double getVersionName() {
		return versionName;
	}

	public String getContent() {
		return content;
	}

	public String getApkName() {
		return apkName;
	}

}
