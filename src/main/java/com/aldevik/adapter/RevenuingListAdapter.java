/*
 * Backs a list of plain strings with the listitem_revenuinglist row layout and a holder that names
 * a check icon and text views for company, recruiter, head count, money and time. The base list
 * adapter gets the row layout from getLayoutResId and a new holder from getViewHolder. fillContent
 * is then handed that holder, the string and the row position for each row.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class RevenuingListAdapter extends BaseListAdapter<String> {
	private ViewHolder holder;

	public RevenuingListAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_revenuinglist;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, String entity, int position) {

	}

	/**
	 * Each field is tagged with the view id it stands for, and every id must exist in the
	 * listitem_revenuinglist layout for the holder to match the inflated row.
	 */
	class ViewHolder {
		@Id(id = R.id.listitem_revenuinglist_iv_check)
		ImageView mIvCheck;

		@Id(id = R.id.listitem_revenuinglist_tv_company)
		TextView mTvCompany;

		@Id(id = R.id.listitem_revenuinglist_tv_recuiter)
		TextView mRecuiter;

		@Id(id = R.id.listitem_revenuinglist_tv_peoplecount)
		TextView mTvPeopleCount;

		@Id(id = R.id.listitem_revenuinglist_tv_money)
		TextView mTvMoney;

		@Id(id = R.id.listitem_revenuinglist_tv_time)
		TextView mTvTime;
	}

}
