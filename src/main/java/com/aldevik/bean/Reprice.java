/*
 * Holds one reprice record parsed from JSON: contact details, status, three day and pay pairs with
 * their _woman variants, manager day and money, their new_ counterparts and a list of people.
 * toObject reads the scalar keys first. It then rebuilds the person list from the users array,
 * creating one inner Person per element. getPersonCount derives a count from that list, and the
 * other methods are plain getters and setters.
 */
package com.aldevik.bean;

import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class Reprice extends Bean {
	
	private int id;
	private String companyName;
	private String recruitName;
	private String name;
	private String mobile;
	private int status;
	private int day1;
	private int pay1;
	private int day2;
	private int pay2;
	private int day3;
	private int pay3;
	private int day1_woman;
	private int pay1_woman;
	private int day2_woman;
	private int pay2_woman;
	private int day3_woman;
	private int pay3_woman;
	private int managerDay;
	private int managerMoney;
	
	private int new_pay1;
	private int new_pay1_woman;
	private int new_pay2;
	private int new_pay2_woman;
	private int new_pay3;
	private int new_pay3_woman;
	private int new_managerDay;
	private int new_managerMoney;
	
	private String time;
	
	/**
	 * Each toObject call that gets a non-null object replaces this with a fresh list. Earlier
	 * contents are discarded, not merged with the new ones.
	 */
	private List<Person> mPersons;
	
	private int isZhiying;
	
	/**
	 * An inner, non-static class, so each Person is tied to an enclosing Reprice instance, and
	 * toObject creates them from that instance. It maps truename to name and sex to gender.
	 */
	public class Person extends Bean {
		private String name;
		private String gender;
		private int age;
		private String mobile;

		public Person() {

		}

		public Person(JSONObject jsonObject) {
			super(jsonObject);
		}

		@Override
		public void toObject(JSONObject jsonObject) {
			if (null != jsonObject) {
				this.name = jsonObject.optString("truename");
				this.gender = jsonObject.optString("sex");
				this.age = jsonObject.optInt("age");
				this.mobile = jsonObject.optString("mobile");
			}
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}

	/**
	 * Leaves every field at its default, and mPersons stays null until toObject or setmPersons
	 * assigns it.
	 */
	public Reprice() {

	}

	public Reprice(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public void toObject(JSONObject jsonObject) {

		// Several fields take keys with other names: recruitName from mendianname, name and mobile
		// from contactman and contactphone, and managerDay and managerMoney from glday and
		// glmonth. Missing int keys read as 0.
		if (null != jsonObject) {
			this.id = jsonObject.optInt("id");
			this.companyName = jsonObject.optString("company");
			this.recruitName = jsonObject.optString("mendianname");
			this.name = jsonObject.optString("contactman");
			this.mobile = jsonObject.optString("contactphone");
			this.status = jsonObject.optInt("status");
			this.day1 = jsonObject.optInt("day1");
			this.pay1 = jsonObject.optInt("pay1");
			this.day2 = jsonObject.optInt("day2");
			this.pay2 = jsonObject.optInt("pay2");
			this.day3 = jsonObject.optInt("day3");
			this.pay3 = jsonObject.optInt("pay3");
			this.day1_woman = jsonObject.optInt("day1_woman");
			this.pay1_woman = jsonObject.optInt("pay1_woman");
			this.day2_woman = jsonObject.optInt("day2_woman");
			this.pay2_woman = jsonObject.optInt("pay2_woman");
			this.day3_woman = jsonObject.optInt("day3_woman");
			this.pay3_woman = jsonObject.optInt("pay3_woman");
			this.managerDay = jsonObject.optInt("glday");
			this.managerMoney = jsonObject.optInt("glmonth");
			
			// Only the pay and manager values have new_ counterparts. The day values have none, so
			// there are no new_day fields.
			this.new_pay1 = jsonObject.optInt("new_pay1");
			this.new_pay2 = jsonObject.optInt("new_pay2");
			this.new_pay3 = jsonObject.optInt("new_pay3");
			this.new_pay1_woman = jsonObject.optInt("new_pay1_woman");
			this.new_pay2_woman = jsonObject.optInt("new_pay2_woman");
			this.new_pay3_woman = jsonObject.optInt("new_pay3_woman");
			this.new_managerDay = jsonObject.optInt("new_glday");
			this.new_managerMoney = jsonObject.optInt("new_glmonth");
			this.time = jsonObject.optString("updatetime");
			
			// The list is replaced before the users array is checked. A record without users
			// therefore ends with an empty list, not null or old entries.
			this.mPersons = new ArrayList<Person>();
			JSONArray personArray = jsonObject.optJSONArray("users");
			if (personArray != null) {
				// Entries are collected in a local list and appended with one addAll, keeping
				// array order. A users array of length 3 gives persons at indexes 0, 1 and 2.
				List<Person> persons = new ArrayList<Person>();
				for (int i = 0; i < personArray.length(); i++) {
					// optJSONObject returns null for an element that is not an object. The Person
					// is still added, and Person.toObject ignores a null argument.
					JSONObject jsonResult = personArray.optJSONObject(i);
					Person person = new Person(jsonResult);
					persons.add(person);
				}
				mPersons.addAll(persons);
			}
			// isZhiying comes from the iszhiying key as an int, or 0 when the key is missing.
			this.isZhiying = jsonObject.optInt("iszhiying");
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getRecruitName() {
		return recruitName;
	}

	public void setRecruitName(String recruitName) {
		this.recruitName = recruitName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDay1() {
		return day1;
	}

	public void setDay1(int day1) {
		this.day1 = day1;
	}

	public int getPay1() {
		return pay1;
	}

	public void setPay1(int pay1) {
		this.pay1 = pay1;
	}

	public int getDay2() {
		return day2;
	}

	public void setDay2(int day2) {
		this.day2 = day2;
	}

	public int getPay2() {
		return pay2;
	}

	public void setPay2(int pay2) {
		this.pay2 = pay2;
	}

	public int getDay3() {
		return day3;
	}

	public void setDay3(int day3) {
		this.day3 = day3;
	}

	public int getPay3() {
		return pay3;
	}

	public void setPay3(int pay3) {
		this.pay3 = pay3;
	}

	public int getDay1_woman() {
		return day1_woman;
	}

	public void setDay1_woman(int day1_woman) {
		this.day1_woman = day1_woman;
	}

	public int getPay1_woman() {
		return pay1_woman;
	}

	public void setPay1_woman(int pay1_woman) {
		this.pay1_woman = pay1_woman;
	}

	public int getDay2_woman() {
		return day2_woman;
	}

	public void setDay2_woman(int day2_woman) {
		this.day2_woman = day2_woman;
	}

	public int getPay2_woman() {
		return pay2_woman;
	}

	public void setPay2_woman(int pay2_woman) {
		this.pay2_woman = pay2_woman;
	}

	public int getDay3_woman() {
		return day3_woman;
	}

	public void setDay3_woman(int day3_woman) {
		this.day3_woman = day3_woman;
	}

	public int getPay3_woman() {
		return pay3_woman;
	}

	public void setPay3_woman(int pay3_woman) {
		this.pay3_woman = pay3_woman;
	}

	public int getManagerDay() {
		return managerDay;
	}

	public void setManagerDay(int managerDay) {
		this.managerDay = managerDay;
	}

	public int getManagerMoney() {
		return managerMoney;
	}

	public void setManagerMoney(int managerMoney) {
		this.managerMoney = managerMoney;
	}

	public int getNew_pay1() {
		return new_pay1;
	}

	public void setNew_pay1(int new_pay1) {
		this.new_pay1 = new_pay1;
	}

	public int getNew_pay2() {
		return new_pay2;
	}

	public void setNew_pay2(int new_pay2) {
		this.new_pay2 = new_pay2;
	}

	public int getNew_pay3() {
		return new_pay3;
	}

	public void setNew_pay3(int new_pay3) {
		this.new_pay3 = new_pay3;
	}

	public int getNew_pay1_woman() {
		return new_pay1_woman;
	}

	public void setNew_pay1_woman(int new_pay1_woman) {
		this.new_pay1_woman = new_pay1_woman;
	}

	public int getNew_pay2_woman() {
		return new_pay2_woman;
	}

	public void setNew_pay2_woman(int new_pay2_woman) {
		this.new_pay2_woman = new_pay2_woman;
	}

	public int getNew_pay3_woman() {
		return new_pay3_woman;
	}

	public void setNew_pay3_woman(int new_pay3_woman) {
		this.new_pay3_woman = new_pay3_woman;
	}

	public int getNew_managerDay() {
		return new_managerDay;
	}

	public void setNew_managerDay(int new_managerDay) {
		this.new_managerDay = new_managerDay;
	}

	public int getNew_managerMoney() {
		return new_managerMoney;
	}

	public void setNew_managerMoney(int new_managerMoney) {
		this.new_managerMoney = new_managerMoney;
	}

	/**
	 * 人员数量
	 */
	public int getPersonCount() {
		// Returns 0 whenever EmptyUtil treats the list as empty, and the list size otherwise. A
		// users array of two objects gives 2.
		return EmptyUtil.isEmpty(mPersons)?0:mPersons.size();
	}
	
	public String getTime(){
		return time;
	}
	
	public void setTime(String time){
		this.time = time;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by the caller also change
	 * getPersonCount.
	 */
	public List<Person> getmPersons() {
		return mPersons;
	}

	/**
	 * Stores the given list by reference. A later toObject call replaces it.
	 */
	public void setmPersons(List<Person> mPersons) {
		this.mPersons = mPersons;
	}

	public int getIsZhiying() {
		return isZhiying;
	}

	public void setIsZhiying(int isZhiying) {
		this.isZhiying = isZhiying;
	}

}
