/*
 * Feeds an endless ViewPager of ad images. getCount reports Integer.MAX_VALUE whenever there are
 * ads. instantiateItem maps each page to an ad by modulo and builds an ImageView that loads the
 * image through ImageManager and opens AdActivity on tap. destroyItem removes the view again.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldevik.activity.AdActivity;
import com.aldevik.bean.Ad;
import com.aldevik.manager.ImageManager;

import java.util.List;

/**
 * 首页广告轮播: 页数无限, 第 position 页显示 position % 广告数 的广告, 点击打开 AdActivity.
 */
public class AdAdapter extends PagerAdapter {

	private Context mContext;
	private List<Ad> mAds;

	public AdAdapter(Context context, List<Ad> ads) {
		this.mContext = context;
		this.mAds = ads;
	}

	@Override
	public int getCount() {
		// 首页从第 3000 页开始, 左右都能一直滑
		return mAds.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 4 ads, page 3001 shows ad 1.
		final Ad ad = mAds.get(position % mAds.size());
		ImageView view = new ImageView(mContext);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageManager.getInstance(mContext).showImage(view, ad.getImage());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Title, url and type come from the captured ad, so each tap opens the ad that
				// page shows.
				Intent intent = new Intent(mContext, AdActivity.class);
				intent.putExtra("title", ad.getTitle());
				intent.putExtra("url", ad.getUrl());
				intent.putExtra("type", ad.getType());
				mContext.startActivity(intent);
			}
		});
		container.addView(view);
		return view;
	}
}
