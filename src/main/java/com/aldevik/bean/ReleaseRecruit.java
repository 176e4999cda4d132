/*
 * Holds the company details entered in the first step of posting a job and carries them between
 * screens as a Parcelable, so the second step can submit them with the position. The writer and
 * the creator must agree on one fixed sequence: name, the three region ids, address, profile, then
 * images.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布招聘第一步填写的公司信息, 交给第二步 (职位) 一起提交
 */
public class ReleaseRecruit implements Parcelable {

	private String name;
	/**
	 * proviceId and cityId have setters but no getters, so outside this class their values travel
	 * only through the parcel.
	 */
	private int proviceId;
	private int cityId;
	private int areaId;
	private String address;
	private String profile;
	private String images;// 图片路径, 逗号分隔

	public ReleaseRecruit() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProviceId(int proviceId) {
		this.proviceId = proviceId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding a field means adding a write here and a read at the same position in
		// createFromParcel; otherwise every later value is read from the wrong slot.
		dest.writeString(name);
		dest.writeInt(proviceId);
		dest.writeInt(cityId);
		dest.writeInt(areaId);
		dest.writeString(address);
		dest.writeString(profile);
		dest.writeString(images);
	}

	// Reads in the order writeToParcel writes.
	public static final Parcelable.Creator<ReleaseRecruit> CREATOR = new Parcelable.Creator<ReleaseRecruit>() {

		@Override
		public ReleaseRecruit createFromParcel(Parcel source) {
			ReleaseRecruit model = new ReleaseRecruit();
			model.name = source.readString();
			model.proviceId = source.readInt();
			model.cityId = source.readInt();
			model.areaId = source.readInt();
			model.address = source.readString();
			model.profile = source.readString();
			model.images = source.readString();
			return model;
		}

		@Override
		public ReleaseRecruit[] newArray(int size) {
			return new ReleaseRecruit[size];
		}
	};
}
