/*
 * Region tree node read from JSON. toObject fills id and name, then builds a child City for each
 * entry in sons, recursing until a level has no sons array.
 */
package com.aldevik.bean;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省市区
 */
public class City extends Bean {

	private int id;
	private String name;
	private List<City> sons;

	public City(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.name = jsonObject.optString("name");
			// 下一级 (省 -> 市 -> 区)
			sons = new ArrayList<City>();
			JSONArray array = jsonObject.optJSONArray("sons");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					sons.add(new City(array.optJSONObject(i)));
				}
			}
		}
	}

	public List<City> getSons() {
		return sons;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
