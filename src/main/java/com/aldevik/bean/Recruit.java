/*
 * Holds one job posting that toObject fills from JSON and that can pass between Android components
 * as a Parcelable. The same forty-one fields flow through toObject, writeToParcel and
 * createFromParcel. The last two must agree on the order and on the int or string type of every
 * field, because a Parcel carries no field names. Only url can change after parsing, through
 * setUrl, and any Parcel written later carries that change.
 */
package com.aldevik.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * 招聘信息
 */
public class Recruit extends Bean implements Parcelable {

	private int id;
	private String title;
	private int isZhiying;
	/**
	 * startMoney and endMoney come from "gongzi1" and "gongzi2"; nothing here checks that the
	 * first is not larger than the second.
	 */
	private int startMoney;
	private int endMoney;
	/**
	 * moneyMeet, like passed and returnfeeType below, is a bare int code; this class attaches no
	 * meaning or range check to it.
	 */
	private int moneyMeet;
	/**
	 * secondId with secondName and thirdId with thirdName are each an id and its text, read from
	 * separate keys and never checked against each other.
	 */
	private int secondId;
	private String secondName;
	private int thirdId;
	private String thirdName;
	private int postParentId;
	private String company;
	/**
	 * date holds "updatetime" as a string, unlike GrabInfo, whose date reads "addtime".
	 */
	private String date;
	private String gender;
	/**
	 * Two age ranges are kept: startAge and endAge from "age1" and "age2", and womenStartAge and
	 * womenEndAge from the "_woman" keys. A missing bound reads as 0.
	 */
	private int startAge;
	private int endAge;
	private int womenStartAge;
	private int womenEndAge;
	private int state;
	private int passed;
	private int returnfeeType;
	/**
	 * day1..pay3 and their *_woman copies are twelve ints read from keys of the same names, in the
	 * same layout as GrabInfo.
	 */
	private int day1;
	private int day2;
	private int day3;
	private int pay1;
	private int pay2;
	private int pay3;
	private int day1_woman;
	private int day2_woman;
	private int day3_woman;
	private int pay1_woman;
	private int pay2_woman;
	private int pay3_woman;
	private int managerMoney;
	/**
	 * isbutie is an int flag, while butiemoney is kept as a string, so the amount is never parsed
	 * as a number here.
	 */
	private int isbutie;
	private String butiemoney;
	/**
	 * recruitCount reads "renshu" and enrollCount reads "baoming"; they are stored independently,
	 * and nothing compares them.
	 */
	private int recruitCount;
	private int enrollCount;
	private String url;
	private String spreadUrl;
	private String mobile;

	/**
	 * Public empty constructor, used by CREATOR and open to callers; all fields start at 0 or
	 * null.
	 */
	public Recruit() {
	}

	public Recruit(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		// A null object leaves every field at its default. For a non-null object, an int key
		// holding a numeric string such as "3000" still reads as 3000 through optInt.
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.title = jsonObject.optString("title");
			this.isZhiying = jsonObject.optInt("iszhiying");
			this.startMoney = jsonObject.optInt("gongzi1");
			this.endMoney = jsonObject.optInt("gongzi2");
			this.moneyMeet = jsonObject.optInt("moneymeet");
			this.secondId = jsonObject.optInt("secondid");
			this.secondName = jsonObject.optString("secondname");
			this.thirdId = jsonObject.optInt("thirdid");
			this.thirdName = jsonObject.optString("thirdname");
			this.postParentId = jsonObject.optInt("postparentid");
			this.company = jsonObject.optString("companyname");
			this.date = jsonObject.optString("updatetime");
			this.gender = jsonObject.optString("sex");
			this.startAge = jsonObject.optInt("age1");
			this.endAge = jsonObject.optInt("age2");
			this.womenStartAge = jsonObject.optInt("age1_woman");
			this.womenEndAge = jsonObject.optInt("age2_woman");
			this.state = jsonObject.optInt("state");
			this.passed = jsonObject.optInt("passed");
			this.returnfeeType = jsonObject.optInt("returnfeetype");
			this.day1 = jsonObject.optInt("day1");
			this.day2 = jsonObject.optInt("day2");
			this.day3 = jsonObject.optInt("day3");
			this.pay1 = jsonObject.optInt("pay1");
			this.pay2 = jsonObject.optInt("pay2");
			this.pay3 = jsonObject.optInt("pay3");
			this.day1_woman = jsonObject.optInt("day1_woman");
			this.day2_woman = jsonObject.optInt("day2_woman");
			this.day3_woman = jsonObject.optInt("day3_woman");
			this.pay1_woman = jsonObject.optInt("pay1_woman");
			this.pay2_woman = jsonObject.optInt("pay2_woman");
			this.pay3_woman = jsonObject.optInt("pay3_woman");
			this.managerMoney = jsonObject.optInt("glmonth");
			this.isbutie = jsonObject.optInt("isbutie");
			this.butiemoney = jsonObject.optString("butiemoney");
			this.recruitCount = jsonObject.optInt("renshu");
			this.enrollCount = jsonObject.optInt("baoming");
			this.url = jsonObject.optString("url");
			this.spreadUrl = jsonObject.optString("spread_url");
			this.mobile = jsonObject.optString("mobile");
		}
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getIsZhiying() {
		return isZhiying;
	}

	public int getStartMoney() {
		return startMoney;
	}

	public int getEndMoney() {
		return endMoney;
	}

	public int getMoneyMeet() {
		return moneyMeet;
	}

	public int getSecondId() {
		return secondId;
	}

	public String getSecondName() {
		return secondName;
	}

	public int getThirdId() {
		return thirdId;
	}

	public String getThirdName() {
		return thirdName;
	}

	public int getPostParentId() {
		return postParentId;
	}

	public String getCompany() {
		return company;
	}

	public String getDate() {
		return date;
	}

	public String getGender() {
		return gender;
	}

	public int getStartAge() {
		return startAge;
	}

	public int getEndAge() {
		return endAge;
	}

	public int getWomenStartAge() {
		return womenStartAge;
	}

	public int getWomenEndAge() {
		return womenEndAge;
	}

	public int getState() {
		return state;
	}

	public int getPassed() {
		return passed;
	}

	public int getReturnfeeType() {
		return returnfeeType;
	}

	public int getDay1() {
		return day1;
	}

	public int getDay2() {
		return day2;
	}

	public int getDay3() {
		return day3;
	}

	public int getPay1() {
		return pay1;
	}

	public int getPay2() {
		return pay2;
	}

	public int getPay3() {
		return pay3;
	}

	public int getDay1_woman() {
		return day1_woman;
	}

	public int getDay2_woman() {
		return day2_woman;
	}

	public int getDay3_woman() {
		return day3_woman;
	}

	public int getPay1_woman() {
		return pay1_woman;
	}

	public int getPay2_woman() {
		return pay2_woman;
	}

	public int getPay3_woman() {
		return pay3_woman;
	}

	public int getManagerMoney() {
		return managerMoney;
	}

	public int getIsbutie() {
		return isbutie;
	}

	public String getButiemoney() {
		return butiemoney;
	}

	public int getRecruitCount() {
		return recruitCount;
	}

	public int getEnrollCount() {
		return enrollCount;
	}

	public String getUrl() {
		return url;
	}

	public String getSpreadUrl() {
		return spreadUrl;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * The only setter; because writeToParcel writes url, an instance written to a Parcel after
	 * setUrl carries the new value.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		// 0 means the Parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order check for edits: id, title and isZhiying come first, then the money ints. If a
		// string were written where createFromParcel reads an int, every later field would be read
		// wrong.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeInt(isZhiying);
		dest.writeInt(startMoney);
		dest.writeInt(endMoney);
		dest.writeInt(moneyMeet);
		dest.writeInt(secondId);
		dest.writeString(secondName);
		dest.writeInt(thirdId);
		dest.writeString(thirdName);
		dest.writeInt(postParentId);
		dest.writeString(company);
		dest.writeString(date);
		dest.writeString(gender);
		dest.writeInt(startAge);
		dest.writeInt(endAge);
		dest.writeInt(womenStartAge);
		dest.writeInt(womenEndAge);
		dest.writeInt(state);
		dest.writeInt(passed);
		dest.writeInt(returnfeeType);
		dest.writeInt(day1);
		dest.writeInt(day2);
		dest.writeInt(day3);
		dest.writeInt(pay1);
		dest.writeInt(pay2);
		dest.writeInt(pay3);
		dest.writeInt(day1_woman);
		dest.writeInt(day2_woman);
		dest.writeInt(day3_woman);
		dest.writeInt(pay1_woman);
		dest.writeInt(pay2_woman);
		dest.writeInt(pay3_woman);
		dest.writeInt(managerMoney);
		dest.writeInt(isbutie);
		// butiemoney is written as a string between two ints, so createFromParcel must call
		// readString at the same position.
		dest.writeString(butiemoney);
		dest.writeInt(recruitCount);
		dest.writeInt(enrollCount);
		dest.writeString(url);
		dest.writeString(spreadUrl);
		dest.writeString(mobile);
	}

	// Reads in the order writeToParcel writes.
	public static final Parcelable.Creator<Recruit> CREATOR = new Parcelable.Creator<Recruit>() {

		@Override
		public Recruit createFromParcel(Parcel source) {
			// Builds through the empty constructor and sets the fields directly, so no JSON
			// parsing happens on this path.
			Recruit model = new Recruit();
			model.id = source.readInt();
			model.title = source.readString();
			model.isZhiying = source.readInt();
			model.startMoney = source.readInt();
			model.endMoney = source.readInt();
			model.moneyMeet = source.readInt();
			model.secondId = source.readInt();
			model.secondName = source.readString();
			model.thirdId = source.readInt();
			model.thirdName = source.readString();
			model.postParentId = source.readInt();
			model.company = source.readString();
			model.date = source.readString();
			model.gender = source.readString();
			model.startAge = source.readInt();
			model.endAge = source.readInt();
			model.womenStartAge = source.readInt();
			model.womenEndAge = source.readInt();
			model.state = source.readInt();
			model.passed = source.readInt();
			model.returnfeeType = source.readInt();
			model.day1 = source.readInt();
			model.day2 = source.readInt();
			model.day3 = source.readInt();
			model.pay1 = source.readInt();
			model.pay2 = source.readInt();
			model.pay3 = source.readInt();
			model.day1_woman = source.readInt();
			model.day2_woman = source.readInt();
			model.day3_woman = source.readInt();
			model.pay1_woman = source.readInt();
			model.pay2_woman = source.readInt();
			model.pay3_woman = source.readInt();
			model.managerMoney = source.readInt();
			model.isbutie = source.readInt();
			model.butiemoney = source.readString();
			model.recruitCount = source.readInt();
			model.enrollCount = source.readInt();
			// url is read after enrollCount, as writeToParcel writes it, so a value set through
			// setUrl before writing arrives here.
			model.url = source.readString();
			model.spreadUrl = source.readString();
			model.mobile = source.readString();
			return model;
		}

		@Override
		public Recruit[] newArray(int size) {
			// Sized array for reading Recruit arrays from a Parcel; every slot starts null.
			return new Recruit[size];
		}
	};
}
