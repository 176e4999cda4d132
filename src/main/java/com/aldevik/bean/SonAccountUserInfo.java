/*
 * Parses sub-account entries from JSON, mapping userid, username and passwd onto id, name and
 * pass. It can also append a whole items array of them to a caller's list.
 */
package com.aldevik.bean;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 子账号
 */
public class SonAccountUserInfo extends Bean {

	private String id;
	private String name;
	private String pass;

	public SonAccountUserInfo() {
	}

	public SonAccountUserInfo(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		// A null object leaves all three fields null; a missing key gives an empty string.
		if (jsonObject != null) {
			this.id = jsonObject.optString("userid");
			this.name = jsonObject.optString("username");
			this.pass = jsonObject.optString("passwd");
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPass() {
		return pass;
	}

	/**
	 * 把子账号列表 (response.items) 追加到 list.
	 */
	public static void getSonAccountJson(List<SonAccountUserInfo> list, JSONObject response) {
		JSONArray items = response.optJSONArray("items");
		// Without an items array nothing is added. A non-object element yields a null JSONObject
		// that is passed on to the constructor.
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				list.add(new SonAccountUserInfo(items.optJSONObject(i)));
			}
		}
	}

}
