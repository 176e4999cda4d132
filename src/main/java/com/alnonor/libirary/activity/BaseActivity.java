/*
 * Activity base that fixes the startup order for subclasses. onCreate registers the activity with
 * Exit, records screen metrics and a device identifier in protected fields, sets the layout from
 * getContentView, and then calls initViews, setListener and initContent in that order; onDestroy
 * unregisters it from Exit.
 */
package com.alnonor.libirary.activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.alnonor.libirary.exit.Exit;
import com.alnonor.libirary.utils.EmptyUtil;

/**
 * Activity基类：子类提供布局和三个初始化方法，onCreate中依次调用 getContentView、initViews、setListener、initContent。
 * 打开的Activity登记到Exit，以便退出程序时一并关闭。
 */
public abstract class BaseActivity extends FragmentActivity {

	protected LayoutInflater mInflater;
	protected String mImei;
	protected int mScreenWidth;
	protected int mScreenHeight;
	protected float mScreenDensity;
	protected float mScaledDensity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and removing in onDestroy lets Exit.exit finish every open activity.
		Exit.getInstance().addActivity(this);
		mInflater = getLayoutInflater();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		mScreenDensity = metrics.density;
		mScaledDensity = metrics.scaledDensity;
		mImei = readImei();

		// Fields are filled before the subclass hooks run, so the hooks can use them; views exist
		// before listeners are set and content is loaded.
		setContentView(getContentView());
		initViews();
		setListener();
		initContent();
	}

	@Override
	protected void onDestroy() {
		Exit.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 设备号：IMEI，取不到(无权限或无电话功能)时用ANDROID_ID，再取不到用全零串
	 */
	private String readImei() {
		String id = null;
		try {
			// Any exception, such as a missing phone permission, is ignored and the next source is
			// tried.
			id = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		if (EmptyUtil.isEmpty(id)) {
			id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// When EmptyUtil.isEmpty reports both sources empty, the method returns the fixed fallback
		// string below.
		return EmptyUtil.isEmpty(id) ? "000000000000000" : id;
	}

	protected abstract int getContentView();

	protected abstract void initViews();

	protected abstract void setListener();

	protected abstract void initContent();
}
