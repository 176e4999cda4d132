/*
 * Binds income detail rows: name, gender and age, a start–end date range, and either a recruit fee
 * with its day count or a manage fee, depending on pay type. Dates are cut to their first ten
 * characters, and the pay amount is shown as a whole number.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.DealDetail;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class DealDetailAdapter extends BaseListAdapter<DealDetail> {

	public DealDetailAdapter(Context context, List<DealDetail> dealDetails) {
		super(context, dealDetails);
	}

	/**
	 * A single field that is overwritten on every bind, so it only refers to the row being bound
	 * at that moment.
	 */
	private ViewHolder holder;
	class ViewHolder {
		@Id(id = R.id.listitem_revenuedetail_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_revenuedetail_tv_genderage)
		TextView mTvGenderAge;
		@Id(id = R.id.listitem_revenuedetail_tv_join)
		TextView mTvTime;
		@Id(id = R.id.listitem_revenuedetail_layout_manage)
		LinearLayout mLayoutManageFee;
		@Id(id = R.id.listitem_revenuedetail_tv_managefee)
		TextView mTvManageFee;
		@Id(id = R.id.listitem_revenuedetail_layout_recruite)
		LinearLayout mLayoutRecruitFee;
		@Id(id = R.id.listitem_revenuedetail_tv_recruitday)
		TextView mTvRecruitDay;
		@Id(id = R.id.listitem_revenuedetail_tv_recruitfee)
		TextView mTvRecruitFee;
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_revenuedetail;
	}
	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	@Override
	protected void fillContent(ViewGroup parent, View convertView,Object viewholder, DealDetail entity, int position) {
		final DealDetail dealDetail = get(position);
		holder = (ViewHolder) viewholder;
		holder.mTvName.setText(dealDetail.getTruename());
		String sex = "";
		// Sex 1 shows "男" (male); any other value shows "女" (female).
		sex = dealDetail.getSex()==1 ? "男" : "女";
		holder.mTvGenderAge.setText(sex +" - "+dealDetail.getAge()+"岁");
		// Both time strings need at least ten characters, or substring throws. A value like
		// "yyyy-MM-dd HH:mm:ss" keeps only its "yyyy-MM-dd" part.
		if(dealDetail.getIslizhi()==1){
		   holder.mTvTime.setText(dealDetail.getRuzhitime().substring(0, 10)+" - "+dealDetail.getLizhitime().subSequence(0, 10));
		}else {
			holder.mTvTime.setText(dealDetail.getRuzhitime().substring(0, 10)+" - 至今");
		}
		// Pay type 1 is shown as a recruit fee with its day count, and every other type as a
		// manage fee. Each branch sets both layouts, so a reused row never shows both.
		if (dealDetail.getPaytype() == 1) {
			holder.mLayoutManageFee.setVisibility(View.GONE);
			holder.mLayoutRecruitFee.setVisibility(View.VISIBLE);
			holder.mTvRecruitDay.setText(dealDetail.getDay()+"天");
			// intValue truncates toward zero, so 99.9 shows "99" and -1.5 shows "-1".
			holder.mTvRecruitFee.setText(new Double(dealDetail.getPay()).intValue()+"");
		} else {
			holder.mLayoutManageFee.setVisibility(View.VISIBLE);
			holder.mLayoutRecruitFee.setVisibility(View.GONE);
			holder.mTvManageFee.setText(new Double(dealDetail.getPay()).intValue()+"");
		}
	}

}
