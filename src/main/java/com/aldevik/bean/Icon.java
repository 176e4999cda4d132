/*
 * Accepts a JSON object like the other beans but reads nothing from it.
 */
package com.aldevik.bean;

import org.json.JSONObject;

/**
 * 首页图标
 */
public class Icon extends Bean {

	public Icon(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * 首页不显示图标, 故不取任何字段.
	 */
	@Override
	public void toObject(JSONObject jsonObject) {
	}

}
