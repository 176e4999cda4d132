/*
 * Holds one franchise-store link parsed from JSON and makes it Parcelable: store and company ids
 * and names, plus an add time. toObject fills the fields. writeToParcel and CREATOR move them
 * through a parcel in one fixed order, with three ints and three strings interleaved.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 加盟店
 */
@SuppressWarnings("serial")
public class ServiceFactory extends Bean implements Parcelable {
	
	private int id;
	private int mendianId;
	private String mendianName;
	private int huangyeId;
	private String companyName;
	private String time;

	public ServiceFactory() {

	}
	
	public ServiceFactory(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * A null object leaves the fields at their defaults. The company name comes from companyname
	 * and time from addtime, and missing ints read as 0.
	 */
	@Override
	public void toObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.mendianId = jsonObject.optInt("mendianid");
			this.mendianName = jsonObject.optString("mendianname");
			this.huangyeId = jsonObject.optInt("huangyeid");
			this.companyName = jsonObject.optString("companyname");
			this.time = jsonObject.optString("addtime");
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMendianId() {
		return mendianId;
	}

	public void setMendianId(int mendianId) {
		this.mendianId = mendianId;
	}

	public String getMendianName() {
		return mendianName;
	}

	public void setMendianName(String mendianName) {
		this.mendianName = mendianName;
	}

	public int getHuangyeId() {
		return huangyeId;
	}

	public void setHuangyeId(int huangyeId) {
		this.huangyeId = huangyeId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is id, mendianId, mendianName, huangyeId, companyName, time. It must match
	 * the reads in createFromParcel, because a parcel carries no field names.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(mendianId);
		dest.writeString(mendianName);
		dest.writeInt(huangyeId);
		dest.writeString(companyName);
		dest.writeString(time);
	}

	public static final Parcelable.Creator<ServiceFactory> CREATOR = new Creator<ServiceFactory>() {

		@Override
		public ServiceFactory createFromParcel(Parcel source) {
			ServiceFactory model = new ServiceFactory();
			model.setId(source.readInt());
			model.setMendianId(source.readInt());
			model.setMendianName(source.readString());
			model.setHuangyeId(source.readInt());
			model.setCompanyName(source.readString());
			model.setTime(source.readString());
			return model;
		}

		@Override
		public ServiceFactory[] newArray(int size) {
			return new ServiceFactory[size];
		}
	};
}
