/*
 * Failed-enrollment record read from JSON by toObject. It can be passed between components as a
 * Parcelable, which writes id, name, gender, age, mobile, cardId and msg in that order.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * 报名失败的人员及原因
 */
public class EnrollError extends Bean implements Parcelable {

	private int id;
	private String name;
	private String gender;
	private int age;
	private String mobile;
	private String cardId;
	private String msg;

	/**
	 * Private, so only CREATOR creates an empty record and then fills it from a parcel.
	 */
	private EnrollError() {
	}

	public EnrollError(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.name = jsonObject.optString("name");
			// Some JSON keys differ from the field names: sex goes into gender and idcard into
			// cardId.
			this.gender = jsonObject.optString("sex");
			this.age = jsonObject.optInt("age");
			this.mobile = jsonObject.optString("mobile");
			this.cardId = jsonObject.optString("idcard");
			// msg holds the server's reason text for this person.
			this.msg = jsonObject.optString("msg");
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

	public String getCardId() {
		return cardId;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ints and strings are mixed here; createFromParcel reads the int age between gender and
		// mobile, matching this order exactly.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(gender);
		dest.writeInt(age);
		dest.writeString(mobile);
		dest.writeString(cardId);
		dest.writeString(msg);
	}

	// Reads in the order writeToParcel writes.
	public static final Parcelable.Creator<EnrollError> CREATOR = new Parcelable.Creator<EnrollError>() {

		@Override
		public EnrollError createFromParcel(Parcel source) {
			EnrollError model = new EnrollError();
			model.id = source.readInt();
			model.name = source.readString();
			model.gender = source.readString();
			model.age = source.readInt();
			model.mobile = source.readString();
			model.cardId = source.readString();
			model.msg = source.readString();
			return model;
		}

		@Override
		public EnrollError[] newArray(int size) {
			return new EnrollError[size];
		}
	};
}
