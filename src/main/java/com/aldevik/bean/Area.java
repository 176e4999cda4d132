/*
 * City entry that is built from JSON through toObject or directly from id, name and letter. It can
 * be passed between Android components as a Parcelable, which carries id, name and letter in that
 * fixed order.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * 城市 (letter 为首字母, 热门城市为 "#")
 */
public class Area extends Bean implements Parcelable {

	private int id;
	private String name;
	private String letter;

	/**
	 * Private no-arg constructor, used only by CREATOR, which then sets the fields from the
	 * parcel.
	 */
	private Area() {
	}

	public Area(JSONObject jsonObject) {
		super(jsonObject);
	}

	public Area(int id, String name, String letter) {
		this.id = id;
		this.name = name;
		this.letter = letter;
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.name = jsonObject.optString("name");
			// letter comes from the firstletter key.
			this.letter = jsonObject.optString("firstletter");
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLetter() {
		return letter;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding a field means writing it here and reading it in createFromParcel at the same
		// position.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(letter);
	}

	// Reads in the order writeToParcel writes.
	public static final Parcelable.Creator<Area> CREATOR = new Parcelable.Creator<Area>() {

		@Override
		public Area createFromParcel(Parcel source) {
			Area model = new Area();
			model.id = source.readInt();
			model.name = source.readString();
			model.letter = source.readString();
			return model;
		}

		@Override
		public Area[] newArray(int size) {
			return new Area[size];
		}
	};
}
