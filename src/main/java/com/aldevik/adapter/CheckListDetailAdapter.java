/*
 * Binds one check-list record per row: name and mobile, a status label and icon chosen from the
 * numeric status, an in–out time range, and two money rows that are hidden when their value is
 * empty. The base adapter is given the row layout and a new ViewHolder, and fillContent receives
 * that holder together with the entity for the row. fillContent sets visibility both ways on each
 * money row, so a reused row view never keeps a state left by an earlier entity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.CheckListDetail;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class CheckListDetailAdapter extends BaseListAdapter<CheckListDetail> {
	class ViewHolder {
		@Id(id = R.id.listitem_checklistdetail_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_checklistdetail_tv_phone)
		TextView mTvPhone;
		@Id(id = R.id.listitem_checklistdetail_iv_state)
		ImageView mIvState;
		@Id(id = R.id.listitem_checklistdetail_tv_state)
		TextView mTvState;
		@Id(id = R.id.listitem_checklistdetail_tv_time)
		TextView mTvTime;
		@Id(id = R.id.listitem_checklistdetail_layout_recruit_money)
		LinearLayout mLayoutRecruitMoney;
		@Id(id = R.id.listitem_checklistdetail_tv_recruit_money)
		TextView mTvRecruitMoney;
		@Id(id = R.id.listitem_checklistdetail_layout_manager_money)
		LinearLayout mLayoutManagerMoney;
		@Id(id = R.id.listitem_checklistdetail_tv_manager_money)
		TextView mTvManagerMoney;
	}
	public CheckListDetailAdapter(Context context, List<CheckListDetail> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_check_list_detail;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
    @SuppressWarnings("unused")
	protected void fillContent(ViewGroup parent, View convertView,Object viewholder, CheckListDetail entity, int position) {
		// The cast expects the object created by getViewHolder.
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		holder.mTvPhone.setText(entity.getMobile());
		String sState=null;
		// Statuses 1, 2 and 3 each set both a label and an icon. Any other value leaves sState
		// null, so the label shows empty and the icon keeps whatever image the view already had.
		switch (entity.getStatus()) {
		case 1:
			sState = "已入职";
			holder.mIvState.setImageResource(R.drawable.ic_state_enter);
			break;
		case 2:
			sState = "已离职";
			holder.mIvState.setImageResource(R.drawable.ic_state_quit);
			break;
		case 3:
			sState = "未成功入职";
			holder.mIvState.setImageResource(R.drawable.ic_state_nosuccess);
			break;
		default:
			break;
		}
		holder.mTvState.setText(sState);
		// mIsOut 1 closes the range with the out time, giving "in - out". Any other value ends it
		// with "至今" (to date).
		if(entity.getmIsOut()==1){
		holder.mTvTime.setText(entity.getInTime()+" - "+entity.getOutTime());
		}else{
			holder.mTvTime.setText(entity.getInTime()+" - 至今");
		}
		// An empty value hides the whole row with GONE so it takes no space. Otherwise the row is
		// made visible again, which matters when a reused view was hidden for an earlier entity.
		if (EmptyUtil.isEmpty(entity.getRecruitMoney())) {
			holder.mLayoutRecruitMoney.setVisibility(View.GONE);
		} else {
			holder.mLayoutRecruitMoney.setVisibility(View.VISIBLE);
			holder.mTvRecruitMoney.setText(entity.getRecruitMoney());
		}
		if (EmptyUtil.isEmpty(entity.getManagerMoney())) {
			holder.mLayoutManagerMoney.setVisibility(View.GONE);
		} else {
			holder.mLayoutManagerMoney.setVisibility(View.VISIBLE);
			holder.mTvManagerMoney.setText(entity.getManagerMoney());
		}
	}

}
