/*
 * Endless ViewPager adapter that cycles through a fixed array of image resources. Each page gets a
 * new ImageView showing the resource at position modulo the array length. The view is added to the
 * container and removed again in destroyItem.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldevik.activity.R;

/**
 * 招聘详情轮播: 页数无限, 第 position 页显示 position % 3 的图片 (与三个指示点对应).
 */
public class RecruitImageAdapter extends PagerAdapter {

	/**
	 * All three entries are the same drawable; the array length sets how often the pages repeat.
	 */
	private static final int[] IMAGES = {R.drawable.bg_default_image, R.drawable.bg_default_image, R.drawable.bg_default_image};

	private Context mContext;

	public RecruitImageAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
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
		ImageView view = new ImageView(mContext);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// Example: position 7 shows IMAGES[1].
		view.setImageResource(IMAGES[position % IMAGES.length]);
		container.addView(view);
		return view;
	}
}
