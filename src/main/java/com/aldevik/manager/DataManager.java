/*
 * Keeps app-wide state in one process-wide instance: the login token, push binding, customer
 * service contact, switches, the user's store and region, and the city lists. Most fields are
 * public and written directly by callers. After callers fill mAreas, they must call initArea to
 * rebuild the grouping indexes; clearArea empties the list and every index together.
 */
package com.aldevik.manager;

import android.content.Context;

import com.aldevik.bean.Area;
import com.aldevik.bean.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存中的全局数据：登录用户信息、推送绑定、客服、开关，以及城市/区域缓存
 */
public class DataManager {

	/**
	 * volatile, together with the synchronized getter, makes the single instance visible to all
	 * threads once it is set.
	 */
	private static volatile DataManager mManager;

	/** 登录token */
	public String mToken;
	/** 百度推送绑定的userId/channelId */
	public String mPushUserId;
	public String mPushChannelId;
	/** 客服信息 */
	public String mCustomerServiceName;
	public String mCustomerServicePhone;
	public String mCustomerServiceHead;
	/** 消息推送、抢单推送开关 */
	public boolean mSwitchPush = true;
	public boolean mSwitchGrab = true;
	/** 是否直营(1:是) */
	public int mIsZhiYing;

	/** 城市列表缓存(省-市-区) */
	public List<City> mCities = new ArrayList<City>();

	/** 招聘城市列表，第0项为定位城市 */
	public List<Area> mAreas = new ArrayList<Area>();
	/** 分组字母，按在mAreas中首次出现的顺序 */
	public List<String> mAreaSections = new ArrayList<String>();
	/** 每个分组在列表中的起始位置 */
	public List<Integer> mAreaSectionPositions = new ArrayList<Integer>();
	/** 字母 -> 该组的城市 */
	public Map<String, List<Area>> mAreaForSection = new HashMap<String, List<Area>>();
	/** 字母 -> 该组的起始位置 */
	public Map<String, Integer> mAreaSectionIndexers = new HashMap<String, Integer>();

	private int mUserType;
	private int mMendianId;
	private String mMendianName;
	private String mName;
	private String mMobile;
	private String mFace;
	private int mIsXinYong;
	private int mProvinceId;
	private String mProvinceName;
	private int mCityId;
	private String mCityName;
	private int mAreaId;
	private String mAreaName;

	private DataManager() {
	}

	/**
	 * The context argument is not used; every call returns the same instance.
	 */
	public static synchronized DataManager getInstance(Context context) {
		if (mManager == null) {
			mManager = new DataManager();
		}
		return mManager;
	}

	/**
	 * 按字母把mAreas分组，生成分组索引；同一字母的城市归入一组，组的顺序为字母首次出现的顺序
	 */
	public void initArea() {
		// The indexes are cleared first so that a second call rebuilds them instead of adding to
		// stale groups.
		mAreaSections.clear();
		mAreaSectionPositions.clear();
		mAreaForSection.clear();
		mAreaSectionIndexers.clear();
		// Areas with the same letter are collected even when they are not adjacent in mAreas, so
		// the positions describe the grouped order, not the order of mAreas itself.
		for (Area area : mAreas) {
			String letter = area.getLetter();
			// If getLetter returns null, those areas form one group under the null key, which
			// HashMap allows.
			List<Area> areas = mAreaForSection.get(letter);
			if (areas == null) {
				areas = new ArrayList<Area>();
				mAreaForSection.put(letter, areas);
				mAreaSections.add(letter);
			}
			areas.add(area);
		}
		// Each group starts at the sum of the sizes of the groups before it; for example, A with
		// 2, B with 3 and C with 1 give positions 0, 2 and 5.
		int position = 0;
		for (String letter : mAreaSections) {
			mAreaSectionPositions.add(position);
			mAreaSectionIndexers.put(letter, position);
			position += mAreaForSection.get(letter).size();
		}
	}

	/**
	 * 清空城市列表及分组
	 */
	public void clearArea() {
		mAreas.clear();
		mAreaSections.clear();
		mAreaSectionPositions.clear();
		mAreaForSection.clear();
		mAreaSectionIndexers.clear();
	}

	public int getUserType() {
		return mUserType;
	}

	public void setUserType(int userType) {
		mUserType = userType;
	}

	public void setMendianId(int mendianId) {
		mMendianId = mendianId;
	}

	public void setMendianName(String mendianName) {
		mMendianName = mendianName;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setFace(String face) {
		mFace = face;
	}

	public void setIsXinYong(int isXinYong) {
		mIsXinYong = isXinYong;
	}

	public String getMobile() {
		return mMobile;
	}

	public void setMobile(String mobile) {
		mMobile = mobile;
	}

	public int getProvinceId() {
		return mProvinceId;
	}

	public void setProvinceId(int provinceId) {
		mProvinceId = provinceId;
	}

	public String getProvinceName() {
		return mProvinceName;
	}

	public void setProvinceName(String provinceName) {
		mProvinceName = provinceName;
	}

	public int getCityId() {
		return mCityId;
	}

	public void setCityId(int cityId) {
		mCityId = cityId;
	}

	public String getCityName() {
		return mCityName;
	}

	public void setCityName(String cityName) {
		mCityName = cityName;
	}

	public int getAreaId() {
		return mAreaId;
	}

	public void setAreaId(int areaId) {
		mAreaId = areaId;
	}

	public String getAreaName() {
		return mAreaName;
	}

	public void setAreaName(String areaName) {
		mAreaName = areaName;
	}
}
