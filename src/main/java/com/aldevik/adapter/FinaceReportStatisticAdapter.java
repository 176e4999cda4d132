/*
 * Renders report statistic rows from string codes: "1" rows show the revenue block and "2" rows
 * the withdrawal block, each filled with fixed texts. The constructor appends four codes, two of
 * each, to the list it is given, so those rows are drawn alongside any the caller supplied.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class FinaceReportStatisticAdapter extends BaseListAdapter<String>{
	/**
	 * Holds only the holder from the most recent bind; each fillContent call overwrites it.
	 */
	private ViewHolder holder;
	/**
	 * The four codes are added to the caller's own list object after super receives it, so the
	 * caller sees them too.
	 */
	public FinaceReportStatisticAdapter(Context context, List<String> datas) {
		super(context, datas);
	 // 示例数据："1" 为收入，"2" 为提现
	 datas.add("1");
     datas.add("1");
     datas.add("2");
     datas.add("2");
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_report_statistic;
	}

	@Override
	protected Object getViewHolder() {
		return new FinaceReportStatisticAdapter.ViewHolder();
	}

	/**
	 * Picks a block by the item at position; codes other than "1" and "2" leave every view as it
	 * was.
	 */
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, String entity, int position) {
		holder=(ViewHolder) viewholder;
		// Revenue rows show the revenue block and fill period, type, direction, state, factory,
		// recruiter and three counts whose numbers are rendered in red.
		if(get(position).equals("1")){
			holder.mLayoutRevenue.setVisibility(View.VISIBLE);
			holder.mLayoutWithdraw.setVisibility(View.GONE);
			holder.mTvPeriod.setText("2015.01.01--2015.05.28");
			holder.mTvType.setText("返费");
			holder.mTvInOrOut.setText("收入");
			holder.mTvState.setText("成功");
			holder.mTvFactory.setText("示例工厂");
			holder.mTvRecuiter.setText("示例招聘站");
			holder.mTvInfoCount.setText(Html.fromHtml("<font color=#ff0000>100</font>条"));
			holder.mTvPeopleCount.setText(Html.fromHtml("<font color=#ff0000>100</font>人"));
			holder.mTvMoney.setText(Html.fromHtml("<font color=#ff0000>12,345.00</font>元"));
			
		}
		// Withdrawal rows hide the revenue block and set only period, type, direction and state,
		// leaving the revenue-only text views untouched.
		if(get(position).equals("2")){
			holder.mLayoutRevenue.setVisibility(View.GONE);
			holder.mLayoutWithdraw.setVisibility(View.VISIBLE);
			holder.mTvPeriod.setText("2015.01.01--2015.05.28");
			holder.mTvType.setText("提现");
			holder.mTvInOrOut.setText("支出");
			holder.mTvState.setText("成功");
		}

	}
	
	class ViewHolder {
		@Id(id=R.id.listitem_reportstatistic_layout_revenue)
		LinearLayout mLayoutRevenue ;	
		@Id(id=R.id.listitem_reportstatistic_layout_withdraw)
		LinearLayout mLayoutWithdraw;
		@Id(id=R.id.listitem_reportstatistic_tv_period)
		TextView mTvPeriod ;
		@Id(id=R.id.listitem_reportstatistic_tv_type)
		TextView mTvType ;
		@Id(id=R.id.listitem_reportstatistic_tv_peoplecount)
		TextView mTvPeopleCount;
		@Id(id=R.id.listitem_reportstatistic_tv_recuiter)
		TextView mTvRecuiter ;
		@Id(id=R.id.listitem_reportstatistic_tv_factory)
		TextView mTvFactory ;
		@Id(id=R.id.listitem_reportstatistic_tv_inorout)
		TextView mTvInOrOut ;
		@Id(id=R.id.listitem_reportstatistic_tv_infocount)
		TextView mTvInfoCount ;
		@Id(id=R.id.listitem_reportstatistic_tv_state)
		TextView mTvState ;
		@Id(id=R.id.listitem_reportstatistic_tv_money)
		TextView mTvMoney;
	}

}
