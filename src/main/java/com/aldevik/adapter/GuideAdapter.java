/*
 * Backs a three-page guide pager, inflating one image page per position and adding it to the
 * container. Only the last page shows an enter button, which stores the "sp_guide" flag, opens the
 * login screen and finishes the hosting activity. Each page view is its own key object, so
 * destroyItem removes it directly.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.aldevik.activity.LoginActivity;
import com.aldevik.activity.R;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

public class GuideAdapter extends PagerAdapter {

	private Context mContext;

	private int[] mImageRes = { R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3 };

	public GuideAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Fixed at 3 to match the length of mImageRes; the two must be changed together.
		return 3;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page view is its own key object, so identity comparison suffices.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.include_guide_item, null);
		ImageView mIvImage = (ImageView) view.findViewById(R.id.guide_item_iv_image);
		Button mBtnEnter = (Button) view.findViewById(R.id.guide_item_btn_enter);
		if (position == getCount() - 1) {
			mBtnEnter.setVisibility(View.VISIBLE);
			mBtnEnter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is written before navigating away. The context must be an Activity,
					// since it is cast and finished.
					SharedPreferenceUtil.setSharedBooleanData(mContext, "sp_guide", true);
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
					((Activity)mContext).finish();
				}
			});
		} else {
			mBtnEnter.setVisibility(View.GONE);
		}
		
		mIvImage.setImageResource(mImageRes[position]);

		container.addView(view);

		return view;
	}
}
