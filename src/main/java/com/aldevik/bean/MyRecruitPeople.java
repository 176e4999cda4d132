/*
 * Represents one applicant record that toObject fills from JSON and that can pass between Android
 * components as a Parcelable. writeToParcel and the CREATOR must list the twelve fields in the
 * same order and with the same int or string type, because a Parcel is read back by position.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * 我的招聘收到的报名人员
 */
public class MyRecruitPeople extends Bean implements Parcelable {

	private int id;
	private int userId;
	private String name;
	private String sex;
	private int age;
	private String mobile;
	private int state;
	private String idCard;
	private String time;
	private String company;
	private String post;
	private String remark;

	/**
	 * Used only by CREATOR, which sets every field straight from the Parcel without any JSON.
	 */
	private MyRecruitPeople() {
	}

	public MyRecruitPeople(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		// A null object leaves ids at 0 and strings at null; otherwise a missing key gives 0 or an
		// empty string through optInt and optString.
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.userId = jsonObject.optInt("userid");
			this.name = jsonObject.optString("name");
			this.sex = jsonObject.optString("sex");
			this.age = jsonObject.optInt("age");
			this.mobile = jsonObject.optString("mobile");
			this.state = jsonObject.optInt("state");
			this.idCard = jsonObject.optString("idcard");
			// time keeps the raw "addtime" string; it is not parsed into a date here.
			this.time = jsonObject.optString("addtime");
			this.company = jsonObject.optString("companyname");
			this.post = jsonObject.optString("post");
			this.remark = jsonObject.optString("remark");
		}
	}

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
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

	public String getIdCard() {
		return idCard;
	}

	public String getTime() {
		return time;
	}

	public String getCompany() {
		return company;
	}

	public String getPost() {
		return post;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public int describeContents() {
		// 0 means the Parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Example of the order rule: id and userId go first as two ints, then name as a string.
		// Adding a field in the middle here without the same change in createFromParcel makes
		// every later read take the wrong value.
		dest.writeInt(id);
		dest.writeInt(userId);
		dest.writeString(name);
		dest.writeString(sex);
		dest.writeInt(age);
		dest.writeString(mobile);
		dest.writeInt(state);
		dest.writeString(idCard);
		dest.writeString(time);
		dest.writeString(company);
		dest.writeString(post);
		dest.writeString(remark);
	}

	// Reads in the order writeToParcel writes.
	public static final Parcelable.Creator<MyRecruitPeople> CREATOR = new Parcelable.Creator<MyRecruitPeople>() {

		@Override
		public MyRecruitPeople createFromParcel(Parcel source) {
			MyRecruitPeople model = new MyRecruitPeople();
			model.id = source.readInt();
			model.userId = source.readInt();
			model.name = source.readString();
			model.sex = source.readString();
			model.age = source.readInt();
			model.mobile = source.readString();
			model.state = source.readInt();
			model.idCard = source.readString();
			model.time = source.readString();
			model.company = source.readString();
			model.post = source.readString();
			model.remark = source.readString();
			return model;
		}

		@Override
		public MyRecruitPeople[] newArray(int size) {
			return new MyRecruitPeople[size];
		}
	};
}
