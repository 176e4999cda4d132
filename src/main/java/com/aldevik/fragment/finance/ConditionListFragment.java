/*
 * Shows one list of filter options for a finance screen. The "type" argument picks the string
 * array: "state", "type" (with a report variant when the host is FinanceReportActivity) or
 * "banlance". setSelect and setDealRecordListFragment must be called before initContent, because
 * their values are handed to the adapter there.
 */
package com.aldevik.fragment.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.DealRecordListActivity;
import com.aldevik.activity.FinanceReportActivity;
import com.aldevik.activity.R;
import com.aldevik.adapter.ConditionStateAdapter;

public class ConditionListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private ListView mLvDisplay;
	private String[] stats;
	private ConditionStateAdapter mAdapter;
	/**
	 * Passed to the adapter and may stay null when the panel is hosted directly by an activity.
	 */
	private DealRecordListFragment mDealRecordListFragment;
	private String select;

	@Override
	protected int getContentView() {
		return R.layout.fragment_conditonstate;
	
	}

	@Override
	protected void initViews() {
		mLvDisplay = (ListView) findViewById(R.id.conditionstate_lv_display);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initContent() {
		Bundle type = getArguments();
		// getArguments() and its "type" string must be non-null; if "type" matches none of the
		// three keys, stats stays null.
		if (type.getString("type").equals("state")) {
			stats = mContext.getResources().getStringArray(R.array.array_conditionstate);
		}
		if (type.getString("type").equals("type")) {
			if (mContext instanceof FinanceReportActivity) {
				stats = mContext.getResources().getStringArray(R.array.array_conditiontype_report);
			}
			else {
				stats = mContext.getResources().getStringArray(R.array.array_conditiontype);
			}
		}
		if (type.getString("type").equals("banlance")) {
			stats = mContext.getResources().getStringArray(R.array.array_conditionbanlance);
		}
		
		// The adapter also receives the type key and the current selection, so it can mark the
		// chosen row.
		mAdapter = new ConditionStateAdapter(mContext,stats,type.getString("type"),mDealRecordListFragment);
		mAdapter.setSelect(select);
		mLvDisplay.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean isDealRecordListActivity = mContext instanceof DealRecordListActivity;
		boolean isFinanceReportActivity = mContext instanceof FinanceReportActivity;
	}

	public void setSelect(String select) {
		this.select = select;
	}
	
	public void setDealRecordListFragment(DealRecordListFragment mDealRecordListFragment) {
		this.mDealRecordListFragment = mDealRecordListFragment;
	}
}
