/*
 * Switches a frame between the caller's own content, a loading animation, and an error panel with
 * an optional retry row. init adds the shared loading and error panels as a child. The real
 * content is taken to be the last child, which every show method reaches through
 * getChildAt(getChildCount() - 1). Callers move between states with showContent, showLoading and
 * showLoadingError. A tap on the error panel reaches the retry listener only while the retry row
 * is visible.
 */
package com.aldevik.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.activity.R;

public class ContentLayout extends FrameLayout implements View.OnClickListener{
	private OnTryAgainClickListener mOnTryAgainClickListener;
	
	private LinearLayout mLayoutLoading;
	private ImageView mIvLoading;
	private AnimationDrawable mLoadingDrawable;
	
	private LinearLayout mLayoutLoadingError;
	private ImageView mIvError;
	private TextView mTvError;
	private RelativeLayout mLayoutRetry;
	
	/**
	 * Sets the error panel's icon, its text, and whether retry is shown: ERROR and GRAB show
	 * retry, EMPTY hides it.
	 */
	public enum Type{
		ERROR, EMPTY, GRAB
	}
	
	public interface OnTryAgainClickListener{
		void onTry();
	}
	
	public ContentLayout(Context context) {
		this(context, null);
	}
	
	public ContentLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ContentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@Override
	public void onClick(View v) {
		// The click listener covers the whole error panel, so this visibility check keeps a tap on
		// the EMPTY state from triggering a retry.
		if(mOnTryAgainClickListener !=null && mLayoutRetry.isShown()){
			mOnTryAgainClickListener.onTry();
		}
	}

	private void init(Context context) {
		// In the layout editor nothing is inflated, and all panel fields stay null.
		if(isInEditMode()){
			return;
		}
		
		View v = LayoutInflater.from(context).inflate(R.layout.include_contentlayout, null);
		// This is added during construction, before any children declared in XML, so XML content
		// ends up last. If no content child exists, the last child is this panel view, and
		// showLoading would hide the loading panel with it.
		addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		mLayoutLoading = (LinearLayout) findViewById(R.id.contentlayout_layout_loading);
		mIvLoading = (ImageView) findViewById(R.id.loading_iv_image);
		mIvLoading.setBackgroundResource(R.drawable.ic_loading);
		// The cast requires ic_loading to inflate as an AnimationDrawable. showLoading starts the
		// animation and showContent stops it.
		mLoadingDrawable = (AnimationDrawable) mIvLoading.getBackground();
		mLayoutLoading.setVisibility(View.GONE);
		
		mLayoutLoadingError = (LinearLayout) findViewById(R.id.contentlayout_layout_loadingerror);
		mIvError = (ImageView) findViewById(R.id.loading_error_iv_image);
		mTvError = (TextView) findViewById(R.id.loading_error_tv_text);
		mLayoutLoadingError.setVisibility(View.GONE);
		mLayoutLoadingError.setOnClickListener(this);
		mLayoutRetry = (RelativeLayout) findViewById(R.id.loading_error_layout_retry);
	}
	
	public void showContent(){
		int count = getChildCount();
		View v = getChildAt(count - 1);
		v.setVisibility(View.VISIBLE);
		
		mLayoutLoading.setVisibility(View.GONE);
		mLayoutLoadingError.setVisibility(View.GONE);
		mLoadingDrawable.stop();
	}
	
	public void showLoading(){
		int count = getChildCount();
		View v = getChildAt(count - 1);
		v.setVisibility(View.GONE);
		
		mLayoutLoadingError.setVisibility(View.GONE);
		mLayoutLoading.setVisibility(View.VISIBLE);
		mLoadingDrawable.start();
	}
	
	public void showLoadingError(Type type){
		if(type == Type.ERROR){
			mIvError.setImageResource(R.drawable.ic_load_fail_netlink_fail);
			mTvError.setText("网络出错~");
			mLayoutRetry.setVisibility(View.VISIBLE);
		}
		if(type == Type.EMPTY){
			mIvError.setImageResource(R.drawable.ic_load_fail_nodata);
			mTvError.setText("暂无数据~");
			mLayoutRetry.setVisibility(View.GONE);
		}
		if(type == Type.GRAB){
			mIvError.setImageResource(R.drawable.ic_load_fail_nodata);
			mTvError.setText("小主,已经抢光了~");
			mLayoutRetry.setVisibility(View.VISIBLE);
		}
		
		// This hides the content only after the error image, text and retry row are set for the
		// given type.
		int count = getChildCount();
		View v = getChildAt(count - 1);
		v.setVisibility(View.GONE);
		
		mLayoutLoading.setVisibility(View.GONE);
		mLayoutLoadingError.setVisibility(View.VISIBLE);
	}
	
	public void setOnTryAgainClickListener(OnTryAgainClickListener listener){
		mOnTryAgainClickListener = listener;
	}
}
