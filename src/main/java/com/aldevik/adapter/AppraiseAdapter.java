/*
 * Renders Appraise entries as rating rows. Each row has a name, a level, an optional badge icon, a
 * star strip, the average and three sub-scores, each with a fixed unit suffix, and a time. The
 * constructor's flag decides whether every row names the from party or the to party, and
 * fillContent applies it to each row.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.Appraise;
import com.aldevik.view.StarLayout;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class AppraiseAdapter extends BaseListAdapter<Appraise> {

	/**
	 * Fixed once per adapter by the constructor. True shows getFromName and false shows getToName.
	 */
	private boolean mShowFrom = true;

	public AppraiseAdapter(Context context, List<Appraise> datas, boolean isShowFrom) {
		super(context, datas);
		this.mShowFrom = isShowFrom;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_appraise;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, Appraise entity,
			int position) {

		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvName.setText(mShowFrom ? entity.getFromName() : entity.getToName());
		holder.mTvLevel.setText(entity.getLevel());
		// isZhiying 1, 2 and 3 each show the badge with their own drawable. Any other value sets
		// the badge to GONE.
		if (entity.getIsZhiying() == 1 || entity.getIsZhiying() == 2 || entity.getIsZhiying() == 3) {
			holder.mIvMendian.setVisibility(View.VISIBLE);
			if (entity.getIsZhiying() == 1) {
				holder.mIvMendian.setImageResource(R.drawable.ic_mendian);
			}
			if (entity.getIsZhiying() == 2) {
				holder.mIvMendian.setImageResource(R.drawable.ic_broker);
			}
			if (entity.getIsZhiying() == 3) {
				holder.mIvMendian.setImageResource(R.drawable.ic_company);
			}
		} else {
			holder.mIvMendian.setVisibility(View.GONE);
		}
		holder.mLayoutStar.setEnabled(false);
		// The star strip gets the average minus one, so an average of 4 is passed as 3, while the
		// text beside it shows the unshifted 4.
		holder.mLayoutStar.change(entity.getAverage() - 1);
		holder.mTvPoint.setText(entity.getAverage() + "分");
		holder.mTvTime.setText(entity.getTime());
		// The three sub-scores are written as they come from the entity, with only the unit suffix
		// appended.
		holder.mTvPoint1.setText(entity.getPoint1() + "分");
		holder.mTvPoint2.setText(entity.getPoint2() + "分");
		holder.mTvPoint3.setText(entity.getPoint3() + "分");

	}

	class ViewHolder {

		@Id(id = R.id.listitem_appraise_layout_star)
		StarLayout mLayoutStar;

		@Id(id = R.id.listitem_appraise_tv_level)
		TextView mTvLevel;

		@Id(id = R.id.listitem_appraise_tv_name)
		TextView mTvName;

		@Id(id = R.id.listitem_appraise_tv_point)
		TextView mTvPoint;

		@Id(id = R.id.listitem_appraise_tv_time)
		TextView mTvTime;

		@Id(id = R.id.listitem_appraise_tv_point1)
		TextView mTvPoint1;

		@Id(id = R.id.listitem_appraise_tv_point2)
		TextView mTvPoint2;

		@Id(id = R.id.listitem_appraise_tv_point3)
		TextView mTvPoint3;

		@Id(id = R.id.listitem_appraise_iv_mendian)
		ImageView mIvMendian;

	}

}
