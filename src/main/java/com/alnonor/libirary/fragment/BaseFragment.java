/*
 * Base fragment that caches the host activity, its inflater, its window manager and the screen
 * metrics on attach, and clears the activity-bound references on detach. onCreateView inflates the
 * subclass's layout id into mView, then calls initViews, setListener and initContent in that
 * order. Because of this order, listeners can be attached to views already looked up. findViewById
 * searches mView, so it only works once onCreateView has run.
 */
package com.alnonor.libirary.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mInflater;
    protected WindowManager mWindowManager;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mScreenDensity;
    protected float mScaledDensity;
    protected View mView;
	
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
        mInflater = activity.getLayoutInflater();
        mWindowManager = activity.getWindowManager();
        // Metrics come from the default display in pixels; density converts dp to pixels, and
        // scaledDensity also includes the user's font scale.
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDensity = metrics.density;
        mScaledDensity = metrics.scaledDensity;
	}
    
    @Override
    public void onDetach() {
        super.onDetach();
        // The screen size and density fields survive detach; only references tied to the activity
        // are cleared.
        mActivity = null;
        mContext = null;
        mInflater = null;
        mWindowManager = null;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters and the fragment
        // framework adds the returned view.
        mView = inflater.inflate(getContentView(), container, false);
        initViews();
        setListener();
        initContent();
        return mView;
	}
	
    public View findViewById(int resId) {
        return mView.findViewById(resId);
    }

	protected abstract int getContentView();

	protected abstract void initViews();

	protected abstract void setListener();

	protected abstract void initContent();
}
