/*
 * Keeps the device latitude, longitude and city in public fields, seeded from SharedPreferences or
 * Beijing defaults, and refreshes them with one Baidu fix per location() call. location() stores
 * the context and listener, builds a new LocationClient and starts it; MyLocationListenner stops
 * the client on the first fix, notifies OnLocationListener, saves the values back to preferences
 * and, if an OnGetLocationListener is set, calls getLocation. getLocation asks the server through
 * RequestManager for the matching city id, name and initial letter. location() must run before any
 * callback, since those read mContext.
 */
package com.aldevik.manager;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

public class LocationManager {

	// 默认的纬度
	public static final String DEFAULT_LATITUDE = "39.905609";
	// 默认的经度
	public static final String DEFAULT_LONGITUDE = "116.404323";
	// 默认定位城市
	public static final String DEFAULT_CITY = "北京";

	/**
	 * 点击自动选择定位的城市id
	 */
	public int mLocationCityId = -1;
	/**
	 * 点击自动选择定位的城市名称
	 */
	public String mLocationCityName = "定位失败";
	/**
	 * 点击自动选择定位的城市首字母
	 */
	public String mLocationCityLetter = "";

	/**
	 * 纬度
	 */
	public String mLatitude;
	/**
	 * 经度
	 */
	public String mLongitude;
	/**
	 * 当前城市名称
	 */
	public String mCity;

	private LocationClient mLocationClient;
	private static volatile LocationManager mManager = null;

	/**
	 * One listener instance is reused and registered on each new LocationClient that location()
	 * creates.
	 */
	private MyLocationListenner mListenner = new MyLocationListenner();
	private OnLocationListener mOnLocationListener;
	private OnGetLocationListener mOnGetLocationListener;
	private Context mContext;

	private LocationManager() {
		super();
	}

	/**
	 * 定位设置
	 * 
	 * @return
	 */
	public static synchronized LocationManager getInstance() {
		if (mManager == null) {
			mManager = new LocationManager();
		}

		return mManager;
	}

	/**
	 * 定位设置
	 * 
	 * @param mContext
	 */
	public void location(Context mContext) {
		location(mContext, null);
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		// Only the raw-location listener is cleared; mOnGetLocationListener stays set and is used
		// by later fixes.
		mOnLocationListener = null;
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	/**
	 * 定位设置
	 * 
	 * @param mContext
	 */
	public void location(Context mContext, OnLocationListener onLocationListener) {
		this.mContext = mContext;
		
		// Saved values are read only while the in-memory field is empty, so after a fix later
		// calls keep the last values.
		if (EmptyUtil.isEmpty(mLatitude)) {
			mLatitude = SharedPreferenceUtil.getSharedStringData(mContext, "sp_latitude", DEFAULT_LATITUDE) ;
		}

		if (EmptyUtil.isEmpty(mLongitude)) {
			mLongitude = SharedPreferenceUtil.getSharedStringData(mContext, "sp_longitude", DEFAULT_LONGITUDE);
		}

		if (EmptyUtil.isEmpty(mCity)) {
			mCity = SharedPreferenceUtil.getSharedStringData(mContext, "sp_city",DEFAULT_CITY);
		}

		mOnLocationListener = onLocationListener;
		// A new client is built on every call and receives the shared listener before it starts.
		mLocationClient = new LocationClient(mContext);
		mLocationClient.registerLocationListener(mListenner);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Although a 60-second scan interval is set, the listener stops the client on its first
		// fix, so each location() call yields one result.
		option.setScanSpan(60 * 1000);
		option.setAddrType("all");
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 定位设置
	 * 
	 * @param mContext
	 */
	public void location(Context mContext,
			OnLocationListener onLocationListener,
			OnGetLocationListener onGetLocationListener) {
		// Must be set before delegating; the two-argument overload never touches
		// mOnGetLocationListener, so an earlier one would otherwise remain.
		this.mOnGetLocationListener = onGetLocationListener;
		location(mContext, onLocationListener);
	}

	private class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping here is what limits each start to a single fix.
			mLocationClient.stop();

			if (mOnLocationListener != null) {
				// This listener is called even when location is null, before any field is updated.
				mOnLocationListener.onReceiveLocation(location);
			}

			if (location != null) {
				// Appending an empty string turns the double into text, e.g. 39.905609 becomes
				// "39.905609".
				mLatitude = location.getLatitude() + "";
				mLongitude = location.getLongitude() + "";
				mCity = location.getCity();
				// A fix without a city replaces all three values with the saved ones, so
				// coordinates and city always come from the same source.
				if (EmptyUtil.isEmpty(mCity)) {
					mLatitude = SharedPreferenceUtil.getSharedStringData(mContext, "sp_latitude", DEFAULT_LATITUDE);
					mLongitude = SharedPreferenceUtil.getSharedStringData(mContext, "sp_longitude", DEFAULT_LONGITUDE);
					mCity = SharedPreferenceUtil.getSharedStringData(mContext, "sp_city",DEFAULT_CITY);
				}

				// Strips every 市 character, e.g. 北京市 becomes 北京; the empty check avoids calling
				// replace on a null city.
				mCity = EmptyUtil.isEmpty(mCity) ? mCity : mCity.replace("市", "");
				
				SharedPreferenceUtil.setSharedStringData(mContext, "sp_latitude", mLatitude);
				SharedPreferenceUtil.setSharedStringData(mContext, "sp_longitude", mLongitude);
				SharedPreferenceUtil.setSharedStringData(mContext, "sp_city", mCity);

				if (mOnGetLocationListener != null) {
					getLocation();
				}
			}
		}

	}

	/**
	 * 获取定位的城市
	 */
	private void getLocation() {
		RequestManager.getInstance(mContext).getLocation(mLatitude, mLongitude, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {
				// Only state 1 with a location object updates the public city fields; every other
				// response, and onError, reports -1, 定位失败 and an empty letter while the fields
				// keep their previous values.
				if (result.optInt("state") == 1) {
					JSONObject objectItem = result.optJSONObject("location");
					if (objectItem != null) {
						mLocationCityId = objectItem.optInt("id");
						mLocationCityName = objectItem.optString("name");
						mLocationCityLetter = objectItem.optString("firstletter");
						if (mOnGetLocationListener != null) {
							mOnGetLocationListener.onGetLocation(mLocationCityId, mLocationCityName, mLocationCityLetter);
						}
						
						// Returning here keeps the failure callback below from firing after a
						// successful lookup.
						return;
					}
				}
				
				if (mOnGetLocationListener != null) {
					mOnGetLocationListener.onGetLocation(-1, "定位失败", "");
				}
			}

			@Override
			public void onReLogin() {
				// A re-login request from the server is passed on to ReLogin with the stored
				// context, and no location callback fires.
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError() {
				if (mOnGetLocationListener != null) {
					mOnGetLocationListener.onGetLocation(-1, "定位失败", "");
				}
			}
			
		});
	}

	public void setOnLocationListener(OnLocationListener onLocationListener) {
		this.mOnLocationListener = onLocationListener;
	}

	public void setOnGetLocationListener(
			OnGetLocationListener onGetLocationListener) {
		this.mOnGetLocationListener = onGetLocationListener;
	}

	public interface OnLocationListener {
		public void onReceiveLocation(BDLocation location);
	}

	/**
	 * 获取定位城市结果回调
	 */
	public interface OnGetLocationListener {
		public void onGetLocation(int chooseCityId, String chooseCityName,
				String chooseCityLetter);
	}
}
