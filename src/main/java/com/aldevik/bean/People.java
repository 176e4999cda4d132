/*
 * Holds one worker list entry, which can come from three places: toObject fills it from JSON, the
 * empty constructor with setId and setName builds it by hand, or CREATOR rebuilds it from a
 * Parcel. writeToParcel and CREATOR share a fixed order of ten values, and the two must stay
 * aligned.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * 工友
 */
public class People extends Bean implements Parcelable {

	private int id;
	private String name;
	private String gender;
	private int age;
	private String mobile;
	private int state;
	private String stateName;
	private String fromName;
	private String time;
	private int isRecommend;

	/**
	 * Public so that callers and CREATOR can build an instance without JSON; all fields start at 0
	 * or null.
	 */
	public People() {
	}

	public People(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		// Null input assigns nothing, so an object passed through toObject again keeps its earlier
		// values.
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.name = jsonObject.optString("name");
			this.gender = jsonObject.optString("sex");
			this.age = jsonObject.optInt("age");
			this.mobile = jsonObject.optString("mobile");
			this.state = jsonObject.optInt("state");
			// stateName holds the "state_str" text next to the numeric state; the two are read
			// independently and never checked against each other.
			this.stateName = jsonObject.optString("state_str");
			this.fromName = jsonObject.optString("fromname");
			this.time = jsonObject.optString("addtime");
			this.isRecommend = jsonObject.optInt("isrecommend");
		}
	}

	public int getId() {
		return id;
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

	public String getMobile() {
		return mobile;
	}

	public int getState() {
		return state;
	}

	public String getStateName() {
		return stateName;
	}

	public String getFromName() {
		return fromName;
	}

	public String getTime() {
		return time;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	/**
	 * Only id and name have setters, so an instance made with the empty constructor has every
	 * other field at 0 or null.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// isRecommend is written last as an int; createFromParcel reads it last too, and both
		// lists must change together.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(gender);
		dest.writeInt(age);
		dest.writeString(mobile);
		dest.writeInt(state);
		dest.writeString(stateName);
		dest.writeString(fromName);
		dest.writeString(time);
		dest.writeInt(isRecommend);
	}

	// Reads in the order writeToParcel writes.
	public static final Parcelable.Creator<People> CREATOR = new Parcelable.Creator<People>() {

		@Override
		public People createFromParcel(Parcel source) {
			People model = new People();
			model.id = source.readInt();
			model.name = source.readString();
			model.gender = source.readString();
			model.age = source.readInt();
			model.mobile = source.readString();
			model.state = source.readInt();
			model.stateName = source.readString();
			model.fromName = source.readString();
			model.time = source.readString();
			model.isRecommend = source.readInt();
			return model;
		}

		@Override
		public People[] newArray(int size) {
			return new People[size];
		}
	};
}
