/*
 * Shows each appraisal row with its name, company, time and point, drawing the point both as a
 * StarLayout and as text.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.PeopleAppraise;
import com.aldevik.view.StarLayout;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class PeopleAppraiseAdapter extends BaseListAdapter<PeopleAppraise> {

	public PeopleAppraiseAdapter(Context context, List<PeopleAppraise> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_people_appraise;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, PeopleAppraise entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvName.setText(entity.getName());
		holder.mTvCompany.setText(entity.getCompany());

		holder.mTvTime.setText(entity.getTime());
		// Disabled so the stars only display the score and take no input.
		holder.mLayoutStar.setEnabled(false);
		// The StarLayout receives the point minus one, so a point of 5 passes 4, while the text
		// below shows the point itself followed by 分.
		holder.mLayoutStar.change(entity.getPoint() - 1);
		holder.mTvPoint.setText(entity.getPoint() + "分");
	}

	class ViewHolder {
		@Id(id = R.id.listitem_people_appraise_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_people_appraise_tv_company)
		TextView mTvCompany;
		@Id(id = R.id.listitem_people_appraise_tv_time)
		TextView mTvTime;
		@Id(id = R.id.listitem_people_appraise_layout_star)
		StarLayout mLayoutStar;
		@Id(id = R.id.listitem_people_appraise_tv_point)
		TextView mTvPoint;
	}
}
