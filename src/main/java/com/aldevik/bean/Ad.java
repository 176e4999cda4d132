/*
 * Ad record. toObject fills title, url, type and image from a JSON object; missing keys become
 * empty strings or 0, and a null object leaves the fields unset.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 首页广告
 */
public class Ad extends Bean {

	private String title;
	private String url;
	private int type;
	private String image;

	public Ad(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.title = jsonObject.optString("title");
			this.url = jsonObject.optString("url");
			this.type = jsonObject.optInt("type");
			this.image = jsonObject.optString("image");
		}
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	public String getImage() {
		return image;
	}

}
