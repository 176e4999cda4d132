/*
 * Builds a detailed worker profile from one JSON object: toObject copies about forty flat keys
 * into fields, then turns three nested arrays into lists of Experience, Dynamic and Record
 * objects. The outer class is not Parcelable, but each nested class is, with its own CREATOR whose
 * read order matches its writeToParcel. All getters return the stored values, including the list
 * objects themselves, so a caller that changes a returned list changes this object's state. There
 * are no setters; only another toObject call changes the fields.
 */
package com.aldevik.bean;

import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工友详情
 */
public class PeopleInfo extends Bean {

	private int id;
	private String face;
	/**
	 * faceUrl comes from "faceurl" and is kept apart from face, which reads "gongyou_face_img";
	 * the two are never combined here.
	 */
	private String faceUrl;
	/**
	 * careId is filled from the "idcard" key.
	 */
	private String careId;
	private String name;
	private String mobile;
	private String birthday;
	private String gender;
	private int age;
	/**
	 * The domicile group reads the keys that start with "s_": an id and a name for each of three
	 * levels, plus a detail string and a separate "domicile" string.
	 */
	private int domicileParentId;
	private String domicileParentName;
	private int domicileSonId;
	private String domicileSonName;
	private int domicileAreaId;
	private String domicileAreaName;
	private String domicileDetail;
	private String domicile;
	private String note;
	/**
	 * The address group mirrors the domicile group with keys that start with "qs_", and address
	 * itself comes from "address".
	 */
	private int addressParentId;
	private String addressParentName;
	private int addressSonId;
	private String addressSonName;
	private int addressAreaId;
	private String addressAreaName;
	private String address;
	/**
	 * salaryId and postId are numeric keys paired with the "hopem" and "hopework" text; the ids
	 * and names are not checked against each other.
	 */
	private int salaryId;
	private String salaryName;
	private int postId;
	private String postName;
	private int isYubao;
	private String title;
	private String company;
	private String recruit;
	private int isZhiying;
	private String contacter;
	private String phone;
	private int stateId;
	private String stateName;
	private int sourceType;
	private String recruitUrl;
	/**
	 * The three lists stay null if toObject never gets a non-null object. Once it does, each is a
	 * new list, even when its array is absent.
	 */
	private ArrayList<Experience> experiences;
	private ArrayList<Dynamic> dynamics;
	private ArrayList<Record> records;

	public PeopleInfo(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {
		// With null input nothing is assigned, so ints stay 0 and the strings and all three lists
		// stay null.
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");
			this.face = jsonObject.optString("gongyou_face_img");
			this.faceUrl = jsonObject.optString("faceurl");
			this.careId = jsonObject.optString("idcard");
			this.name = jsonObject.optString("name");
			this.mobile = jsonObject.optString("mobile");
			this.birthday = jsonObject.optString("birth");
			this.gender = jsonObject.optString("sex");
			this.age = jsonObject.optInt("age");
			// Ids are read with optInt, so an id sent as a numeric string such as "12" still gives
			// 12, while a missing or non-numeric value gives 0.
			this.domicileParentId = jsonObject.optInt("s_province");
			this.domicileParentName = jsonObject.optString("s_province_name");
			this.domicileSonId = jsonObject.optInt("s_city");
			this.domicileSonName = jsonObject.optString("s_city_name");
			this.domicileAreaId = jsonObject.optInt("s_area");
			this.domicileAreaName = jsonObject.optString("s_area_name");
			this.domicileDetail = jsonObject.optString("listaddress");
			this.domicile = jsonObject.optString("domicile");
			this.note = jsonObject.optString("note");
			this.addressParentId = jsonObject.optInt("qs_province");
			this.addressParentName = jsonObject.optString("qs_province_name");
			this.addressSonId = jsonObject.optInt("qs_city");
			this.addressSonName = jsonObject.optString("qs_city_name");
			this.addressAreaId = jsonObject.optInt("qs_area");
			this.addressAreaName = jsonObject.optString("qs_area_name");
			this.address = jsonObject.optString("address");
			this.salaryId = jsonObject.optInt("salaryid");
			this.salaryName = jsonObject.optString("hopem");
			this.postId = jsonObject.optInt("hopeworkid");
			this.postName = jsonObject.optString("hopework");
			this.isYubao = jsonObject.optInt("isyubao");
			this.title = jsonObject.optString("title");
			this.company = jsonObject.optString("companyname");
			this.recruit = jsonObject.optString("fabuname");
			this.isZhiying = jsonObject.optInt("iszhiying");
			this.contacter = jsonObject.optString("contacter");
			this.phone = jsonObject.optString("phone");
			this.stateId = jsonObject.optInt("state");
			this.stateName = jsonObject.optString("state_str");
			this.sourceType = jsonObject.optInt("sourcetype");
			this.recruitUrl = jsonObject.optString("recruiturl");
			// Each list is replaced, not added to, so calling toObject twice leaves only the
			// second object's entries.
			experiences = new ArrayList<Experience>();
			// optJSONArray returns null for a missing key or a value that is not an array, and the
			// list is then left empty rather than null.
			JSONArray experiencesArray = jsonObject.optJSONArray("experiences");
			if (experiencesArray != null) {
				for (int i = 0; i < experiencesArray.length(); i++) {
					// optJSONObject(i) gives null for an element that is not an object, and that
					// null is passed to the Experience constructor; Experience's toObject assigns
					// nothing for null input.
					experiences.add(new Experience(experiencesArray.optJSONObject(i)));
				}
			}
			dynamics = new ArrayList<Dynamic>();
			JSONArray dynamicsArray = jsonObject.optJSONArray("dynamics");
			if (dynamicsArray != null) {
				for (int i = 0; i < dynamicsArray.length(); i++) {
					// Dynamic entries are built the same way, one per array element, in array
					// order.
					dynamics.add(new Dynamic(dynamicsArray.optJSONObject(i)));
				}
			}
			records = new ArrayList<Record>();
			JSONArray recordsArray = jsonObject.optJSONArray("records");
			if (recordsArray != null) {
				for (int i = 0; i < recordsArray.length(); i++) {
					// Record entries likewise keep the order of the "records" array.
					records.add(new Record(recordsArray.optJSONObject(i)));
				}
			}
		}
	}

	public int getId() {
		return id;
	}

	public String getFace() {
		return face;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public String getCareId() {
		return careId;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public int getDomicileParentId() {
		return domicileParentId;
	}

	public String getDomicileParentName() {
		return domicileParentName;
	}

	public int getDomicileSonId() {
		return domicileSonId;
	}

	public String getDomicileSonName() {
		return domicileSonName;
	}

	public int getDomicileAreaId() {
		return domicileAreaId;
	}

	public String getDomicileAreaName() {
		return domicileAreaName;
	}

	public String getDomicileDetail() {
		return domicileDetail;
	}

	public String getDomicile() {
		return domicile;
	}

	public String getNote() {
		return note;
	}

	public int getAddressParentId() {
		return addressParentId;
	}

	public String getAddressParentName() {
		return addressParentName;
	}

	public int getAddressSonId() {
		return addressSonId;
	}

	public String getAddressSonName() {
		return addressSonName;
	}

	public int getAddressAreaId() {
		return addressAreaId;
	}

	public String getAddressAreaName() {
		return addressAreaName;
	}

	public String getAddress() {
		return address;
	}

	public int getSalaryId() {
		return salaryId;
	}

	public String getSalaryName() {
		return salaryName;
	}

	public int getPostId() {
		return postId;
	}

	public String getPostName() {
		return postName;
	}

	public int getIsYubao() {
		return isYubao;
	}

	public String getTitle() {
		return title;
	}

	public String getCompany() {
		return company;
	}

	public String getRecruit() {
		return recruit;
	}

	public int getIsZhiying() {
		return isZhiying;
	}

	public String getContacter() {
		return contacter;
	}

	public String getPhone() {
		return phone;
	}

	public int getStateId() {
		return stateId;
	}

	public String getStateName() {
		return stateName;
	}

	public int getSourceType() {
		return sourceType;
	}

	public String getRecruitUrl() {
		return recruitUrl;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by every
	 * holder of this PeopleInfo.
	 */
	public ArrayList<Experience> getExperiences() {
		return experiences;
	}

	public ArrayList<Dynamic> getDynamics() {
		return dynamics;
	}

	public ArrayList<Record> getRecords() {
		return records;
	}

	/**
	 * 工作经历
	 */
	public static class Experience extends Bean implements Parcelable {

		/**
		 * Each work-history entry keeps three strings; start and end are stored as sent, with no
		 * date parsing or order check.
		 */
		private String company;
		private String start;
		private String end;

		/**
		 * Private, for CREATOR only; instances built from JSON go through the public constructor.
		 */
		private Experience() {
		}

		public Experience(JSONObject jsonObject) {
			super(jsonObject);
		}

		@Override
		public void toObject(JSONObject jsonObject) {
			// Null input leaves all three strings null; missing keys give empty strings.
			if (jsonObject != null) {
				this.company = jsonObject.optString("companyname");
				this.start = jsonObject.optString("start");
				this.end = jsonObject.optString("end");
			}
		}

		public String getCompany() {
			return company;
		}

		public String getStart() {
			return start;
		}

		public String getEnd() {
			return end;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The three strings are written as company, start, end, and createFromParcel reads
			// them back in that same order.
			dest.writeString(company);
			dest.writeString(start);
			dest.writeString(end);
		}

		// Reads in the order writeToParcel writes.
		public static final Parcelable.Creator<Experience> CREATOR = new Parcelable.Creator<Experience>() {

			@Override
			public Experience createFromParcel(Parcel source) {
				Experience model = new Experience();
				model.company = source.readString();
				model.start = source.readString();
				model.end = source.readString();
				return model;
			}

			@Override
			public Experience[] newArray(int size) {
				return new Experience[size];
			}
		};
	}
	/**
	 * 跟进记录
	 */
	public static class Record extends Bean implements Parcelable {

		private String company;
		private String name;
		private String time;
		/**
		 * descripation keeps the "content" value; the field name differs from the key.
		 */
		private String descripation;

		/**
		 * Private so that only CREATOR uses it, to build a Record field by field.
		 */
		private Record() {
		}

		public Record(JSONObject jsonObject) {
			super(jsonObject);
		}

		@Override
		public void toObject(JSONObject jsonObject) {
			// Each of the four string keys gives an empty string when it is missing; null input
			// leaves all four null.
			if (jsonObject != null) {
				this.company = jsonObject.optString("companyname");
				this.name = jsonObject.optString("name");
				this.time = jsonObject.optString("addtime");
				this.descripation = jsonObject.optString("content");
			}
		}

		public String getCompany() {
			return company;
		}

		public String getName() {
			return name;
		}

		public String getTime() {
			return time;
		}

		public String getDescripation() {
			return descripation;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// All four values are strings, so reordering them here without the same change in
			// createFromParcel silently swaps values instead of failing.
			dest.writeString(company);
			dest.writeString(name);
			dest.writeString(time);
			dest.writeString(descripation);
		}

		// Reads in the order writeToParcel writes.
		public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {

			@Override
			public Record createFromParcel(Parcel source) {
				Record model = new Record();
				model.company = source.readString();
				model.name = source.readString();
				model.time = source.readString();
				model.descripation = source.readString();
				return model;
			}

			@Override
			public Record[] newArray(int size) {
				return new Record[size];
			}
		};
	}
	/**
	 * 动态
	 */
	public static class Dynamic extends Bean implements Parcelable {

		/**
		 * type is the only int in Dynamic; it is written first to the Parcel and must be read
		 * first.
		 */
		private int type;
		private String time;
		private String serviceName;
		private String source;
		private String company;
		/**
		 * inTime and outTime come from "ruzhitime" and "lizhitime" as plain strings.
		 */
		private String inTime;
		private String outTime;
		private String description;

		private Dynamic() {
		}

		public Dynamic(JSONObject jsonObject) {
			super(jsonObject);
		}

		@Override
		public void toObject(JSONObject jsonObject) {
			// Null input assigns nothing, leaving type at 0 and every string null.
			if (jsonObject != null) {
				this.type = jsonObject.optInt("type");
				this.time = jsonObject.optString("addtime");
				this.serviceName = jsonObject.optString("servicename");
				this.source = jsonObject.optString("source");
				this.company = jsonObject.optString("companyname");
				this.inTime = jsonObject.optString("ruzhitime");
				this.outTime = jsonObject.optString("lizhitime");
				this.description = jsonObject.optString("description");
			}
		}

		public int getType() {
			return type;
		}

		public String getTime() {
			return time;
		}

		public String getServiceName() {
			return serviceName;
		}

		public String getSource() {
			return source;
		}

		public String getCompany() {
			return company;
		}

		public String getInTime() {
			return inTime;
		}

		public String getOutTime() {
			return outTime;
		}

		public String getDescription() {
			return description;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(type);
			dest.writeString(time);
			dest.writeString(serviceName);
			dest.writeString(source);
			dest.writeString(company);
			dest.writeString(inTime);
			dest.writeString(outTime);
			dest.writeString(description);
		}

		// Reads in the order writeToParcel writes.
		public static final Parcelable.Creator<Dynamic> CREATOR = new Parcelable.Creator<Dynamic>() {

			@Override
			public Dynamic createFromParcel(Parcel source) {
				Dynamic model = new Dynamic();
				model.type = source.readInt();
				model.time = source.readString();
				model.serviceName = source.readString();
				// model.source is the Dynamic field, while the bare source on the right is the
				// Parcel parameter of the same name.
				model.source = source.readString();
				model.company = source.readString();
				model.inTime = source.readString();
				model.outTime = source.readString();
				model.description = source.readString();
				return model;
			}

			@Override
			public Dynamic[] newArray(int size) {
				return new Dynamic[size];
			}
		};
	}
}
