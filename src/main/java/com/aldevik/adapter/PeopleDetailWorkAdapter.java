/*
 * Lists work experience entries, each with its company and a start-to-end date range, and hides
 * the connector line under the last entry.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.PeopleInfo;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class PeopleDetailWorkAdapter extends BaseListAdapter<PeopleInfo.Experience> {

	public PeopleDetailWorkAdapter(Context context, List<PeopleInfo.Experience> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_people_detail_work;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, PeopleInfo.Experience entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvCompany.setText(entity.getCompany());
		// An empty end date shows as 至今, so a start S with no end reads "S-至今".
		holder.mTvDate.setText(entity.getStart()
				+ "-"
				+ (EmptyUtil.isEmpty(entity.getEnd()) ? "至今" : entity.getEnd()));
		// Same last-row rule as the record list: INVISIBLE keeps the space, and every other row
		// resets the line to VISIBLE.
		if (position == getCount() - 1) {
			holder.mVLine.setVisibility(View.INVISIBLE);
		} else {
			holder.mVLine.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		@Id(id = R.id.listitem_people_detail_work_tv_company)
		TextView mTvCompany;

		@Id(id = R.id.listitem_people_detail_work_tv_date)
		TextView mTvDate;

		@Id(id = R.id.listitem_people_detail_work_v_line)
		View mVLine;
	}
}
