/*
 * Binds each ActivityList entry to one row of the listitem_activitylist layout. It supplies the
 * layout id, a holder whose @Id fields name the row's views, and fillContent, which writes one
 * entry into that holder. A row shows a signed, formatted amount coloured by direction, a short
 * slice of the update time, the content text and the bianhao value.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.ActivityList;
import com.aldevik.util.Util;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class ActivityListAdapter extends BaseListAdapter<ActivityList> {

	/**
	 * Holds the holder of the row being bound. Each fillContent call replaces it before using it,
	 * so it carries nothing from one row to the next.
	 */
	private ViewHolderActivity holder;

	public ActivityListAdapter(Context context, List<ActivityList> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_activitylist;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolderActivity();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, ActivityList entity, int position) {
		holder = (ViewHolderActivity) viewholder;
		ActivityList cb = get(position);
		// Plusminus 1 shows the amount with a leading plus in the orange colour, and 2 shows it
		// with a leading minus in the green colour. Only these two values write the money view.
		if (cb.getPlusminus() == 1) {
			holder.mTvMoney.setText("+" + Util.getMoneyFormat(get(position).getMoney()));
			holder.mTvMoney.setTextColor(mContext.getResources().getColor(
					R.color.orange_textcolor));
		}
			
		if (cb.getPlusminus() == 2) {
			holder.mTvMoney.setText("-" + Util.getMoneyFormat(get(position).getMoney()));
			holder.mTvMoney.setTextColor(mContext.getResources().getColor(
					R.color.green_textcolor));
		}
			
		// Shows the characters at indices 5 to 9 of updateTime, so the string must be at least ten
		// characters long or subSequence throws.
		holder.mTvDate.setText(cb.getUpdateTime().subSequence(5, 10));
		holder.mTvActivity.setText(cb.getContent());
		holder.mTvNumber.setText(cb.getBianhao());

	}

	class ViewHolderActivity {

		@Id(id = R.id.listitem_activitylist_tv_achint)
		private TextView mTvActHint;
		@Id(id = R.id.listitem_activitylist_tv_activity)
		private TextView mTvActivity;
		@Id(id = R.id.listitem_activitylist_tv_date)
		private TextView mTvDate;
		@Id(id = R.id.listitem_activitylist_tv_info)
		private TextView mTvInfo;
		@Id(id = R.id.listitem_activitylist_tv_number)
		private TextView mTvNumber;
		@Id(id = R.id.listitem_activitylist_tv_money)
		private TextView mTvMoney;

	}

}
