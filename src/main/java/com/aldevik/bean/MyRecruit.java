/*
 * Holds one recruitment posting parsed from JSON and lets it pass between Android components as a
 * Parcelable. toObject fills the fields from a server object. writeToParcel flattens them in a
 * fixed order, and CREATOR builds a new instance by reading them back in that same order through
 * the setters. A field added here must be added to toObject, writeToParcel and createFromParcel
 * alike.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 我的招聘
 */
@SuppressWarnings("serial")
public class MyRecruit extends Bean implements Parcelable {
	
	private int id;
	private String title;
	private int count;
	private String time;
	private int enrollCount;
	private int state;
	private int passed;
	private String remark;
	private String url;
	private String spreadUrl;
	private String spreadTitle;
	private String spreadContent;
	private int companyId;
	private String companyName;

	public MyRecruit() {

	}
	
	public MyRecruit(JSONObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * A null object leaves all fields untouched. Several JSON keys differ from the field names:
	 * count comes from no_deal_baoming, enrollCount from baoming, time from updatetime and
	 * companyId from huangyeid. A missing int key gives 0 and a missing string key gives an empty
	 * string.
	 */
	@Override
	public void toObject(JSONObject jsonObject) {
		if (null != jsonObject) {
			this.id = jsonObject.optInt("id");
			this.title = jsonObject.optString("title");
			this.count = jsonObject.optInt("no_deal_baoming");
			this.time = jsonObject.optString("updatetime");
			this.enrollCount = jsonObject.optInt("baoming");
			this.state = jsonObject.optInt("state");
			this.passed = jsonObject.optInt("passed");
			this.remark = jsonObject.optString("remark");
			this.url = jsonObject.optString("url");
			this.spreadUrl = jsonObject.optString("spread_url");
			this.spreadTitle = jsonObject.optString("spread_title");
			this.spreadContent = jsonObject.optString("spread_content");
			this.companyId = jsonObject.optInt("huangyeid");
			this.companyName = jsonObject.optString("company");
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getEnrollCount() {
		return enrollCount;
	}

	public void setEnrollCount(int enrollCount) {
		this.enrollCount = enrollCount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getPassed() {
		return passed;
	}

	public void setPassed(int passed) {
		this.passed = passed;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSpreadUrl() {
		return spreadUrl;
	}

	public void setSpreadUrl(String spreadUrl) {
		this.spreadUrl = spreadUrl;
	}

	public String getSpreadTitle() {
		return spreadTitle;
	}

	public void setSpreadTitle(String spreadTitle) {
		this.spreadTitle = spreadTitle;
	}

	public String getSpreadContent() {
		return spreadContent;
	}

	public void setSpreadContent(String spreadContent) {
		this.spreadContent = spreadContent;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Returns 0 because no field is a file descriptor, so the parcel needs no special handling.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes six ints and eight strings in field order. createFromParcel reads them by position,
	 * so reordering or retyping one write without changing the matching read shifts every later
	 * value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeInt(count);
		dest.writeString(time);
		dest.writeInt(enrollCount);
		dest.writeInt(state);
		dest.writeInt(passed);
		dest.writeString(remark);
		dest.writeString(url);
		dest.writeString(spreadUrl);
		dest.writeString(spreadTitle);
		dest.writeString(spreadContent);
		dest.writeInt(companyId);
		dest.writeString(companyName);
	}
	
	/**
	 * Android looks up this public static field by the name CREATOR to rebuild the type from a
	 * parcel.
	 */
	public static final Parcelable.Creator<MyRecruit> CREATOR = new Creator<MyRecruit>() {

		@Override
		public MyRecruit createFromParcel(Parcel source) {
			MyRecruit model = new MyRecruit();
			model.setId(source.readInt());
			model.setTitle(source.readString());
			model.setCount(source.readInt());
			model.setTime(source.readString());
			model.setEnrollCount(source.readInt());
			model.setState(source.readInt());
			model.setPassed(source.readInt());
			model.setRemark(source.readString());
			model.setUrl(source.readString());
			model.setSpreadUrl(source.readString());
			model.setSpreadTitle(source.readString());
			model.setSpreadContent(source.readString());
			model.setCompanyId(source.readInt());
			model.setCompanyName(source.readString());
			return model;
		}

		@Override
		public MyRecruit[] newArray(int size) {
			return new MyRecruit[size];
		}
	};
}
