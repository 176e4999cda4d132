/*
 * Holds a company found in the directory search: the region id and name at three levels, the
 * address, the description and its images. Nothing changes it after construction.
 */
package com.aldevik.bean;

import java.util.List;

/**
 * 黄页中搜到的公司. 地区: first 省, second 市, third 区.
 */
public class SearchCompany {

	private String id;
	private String name;
	private int proviceId;
	private String proviceName;
	private int cityId;
	private String cityName;
	private int areaId;
	private String areaName;
	private String address;
	private String content;
	private List<CompanyImage> images;

	/**
	 * fourId/fourName, cityid 及审核业务员、结算会计的 id 和姓名表单不用, 故不保存.
	 */
	public SearchCompany(String id, String name, int firstId, String firstName, int secondId, String secondName,
			int thirdId, String thirdName, int fourId, String fourName, int cityId, String address, String content,
			int salesmanId, String salesmanName, int accountantsId, String accountantsName, List<CompanyImage> images) {
		this.id = id;
		this.name = name;
		this.proviceId = firstId;
		this.proviceName = firstName;
		// Levels map in order to province, city and area. The stored cityId comes from secondId,
		// not from the separate cityId parameter, which is dropped.
		this.cityId = secondId;
		this.cityName = secondName;
		this.areaId = thirdId;
		this.areaName = thirdName;
		this.address = address;
		this.content = content;
		// The list reference is stored as passed, so later changes the caller makes to that list
		// show here.
		this.images = images;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getProviceId() {
		return proviceId;
	}

	public String getProviceName() {
		return proviceName;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public int getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAddress() {
		return address;
	}

	public String getContent() {
		return content;
	}

	public List<CompanyImage> getImages() {
		return images;
	}

}
