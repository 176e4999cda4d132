/*
 * Fills work-record rows with company, name, date and description, and hides the connector line
 * under the last row.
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

import java.util.List;

public class PeopleDetailRecordAdapter extends
		BaseListAdapter<PeopleInfo.Record> {

	public PeopleDetailRecordAdapter(Context context,
			List<PeopleInfo.Record> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_people_detail_record;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, PeopleInfo.Record entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvCompany.setText(entity.getCompany());
		holder.mTvName.setText(entity.getName());
		holder.mTvDate.setText(entity.getTime());
		holder.mTvDescripation.setText(entity.getDescripation());
		// The last row's line is made INVISIBLE rather than GONE, so the row keeps its layout
		// space. Every other row sets it back to VISIBLE explicitly, because a recycled row may
		// arrive with the line hidden.
		if (position == getCount() - 1) {
			holder.mVLine.setVisibility(View.INVISIBLE);
		} else {
			holder.mVLine.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder {
		@Id(id = R.id.listitem_people_detail_record_tv_company)
		TextView mTvCompany;

		@Id(id = R.id.listitem_people_detail_record_tv_name)
		TextView mTvName;

		@Id(id = R.id.listitem_people_detail_record_tv_date)
		TextView mTvDate;

		@Id(id = R.id.listitem_people_detail_record_tv_descripation)
		TextView mTvDescripation;

		@Id(id = R.id.listitem_people_detail_record_v_line)
		View mVLine;
	}
}
