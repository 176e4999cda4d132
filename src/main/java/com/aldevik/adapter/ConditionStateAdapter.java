/*
 * Renders filter options given as "key:label" strings and highlights the option whose key equals
 * the current selection. A tap records the new key, redraws every row and asks the host to reload
 * data. Hosts are found by testing the context against two activity types and by an optional
 * fragment. Every host that matches is called with the filter type and the full tapped string.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.activity.DealRecordListActivity;
import com.aldevik.activity.FinanceReportActivity;
import com.aldevik.activity.R;
import com.aldevik.fragment.finance.DealRecordListFragment;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

public class ConditionStateAdapter extends BaseListAdapter<String> {
	
	/**
	 * Key part of the selected option. setSelect must be called before the first bind, because
	 * fillContent calls equals on this field.
	 */
	private String select;

	/**
	 * Passed back unchanged to the hosts so they know which filter group changed.
	 */
	private String type;
	
	private ViewHolder holder;
	private DealRecordListFragment mFragment;
	public ConditionStateAdapter(Context context, String[] datas,String type,DealRecordListFragment fragment) {
		super(context, datas);
		this.type = type;
		mFragment=fragment;
	}
	class ViewHolder {
		@Id(id = R.id.listitem_conditionstate_tv_state)
		TextView mTvState;
		@Id(id = R.id.listitem_conditionstate_v_state)
		View mViewBar;
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_conditionstate;
	}
	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, String entity, final int position) {
		holder = (ViewHolder) viewholder;
		// Each item must contain a colon. For example, "2:Paid" shows "Paid" and is highlighted
		// when select is "2"; an item without a colon makes index 1 out of bounds.
		holder.mTvState.setText(get(position).split(":")[1]);
		if(select.equals(get(position).split(":")[0])){
			holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.light_blue_finance));
			holder.mViewBar.setVisibility(View.VISIBLE);
		}else{
			holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.black_text));
			holder.mViewBar.setVisibility(View.INVISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Updating select and then calling notifyDataSetChanged redraws all rows, clearing
				// the old highlight and drawing the new one.
				select = get(position).split(":")[0];
				notifyDataSetChanged();
				// These checks are separate ifs rather than else-ifs, so a fragment host is
				// notified in addition to any activity host.
				if(mContext instanceof DealRecordListActivity){
				((DealRecordListActivity)mContext).getDatasByCondition(type, get(position));
				}
				if(mContext instanceof FinanceReportActivity){
					((FinanceReportActivity)mContext).getDatasByCondition(type, get(position));
				}
              
				if(mFragment!=null){
					mFragment.getDatasByCondition(type, get(position));
				}
			}
		});
	}
	public void setSelect(String tag) {
		this.select = tag;
	}

}
