/*
 * Shows CheckList entries as rows with a coloured count and amount, a status icon and status text,
 * an optional badge and a time. Tapping a row opens CheckListDetailActivity with that entry. The
 * count and the amount are wrapped in HTML font tags and rendered with Html.fromHtml, so only the
 * number takes the colour.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.CheckListDetailActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.CheckList;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class CheckListAdapter extends BaseListAdapter<CheckList> {

	/**
	 * Positional template: argument 1 is the colour and argument 2 is the value shown. Colour
	 * #00ADEB and count 5 become <font color=#00ADEB>5</font>.
	 */
	private String format = "<font color=%1$s>%2$s</font>";

	public CheckListAdapter(Context context, List<CheckList> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_check_list;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final CheckList entity, int position) {

		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvCount.setText(Html.fromHtml("工友" + String.format(format, "#00ADEB", entity.getPeopleCount()) + "人"));
		holder.mTvMoney.setText(Html.fromHtml("返费金额" + String.format(format, "#FF6100", entity.getMoney()) + "元"));
		holder.mTvCompany.setText(entity.getCompany());

		// Statuses 0 to 3 each map to their own icon. Other values set no image.
		switch (entity.getStatus()) {
		case 0:
			holder.mIvState.setImageResource(R.drawable.ic_checklist_state1);
			break;
		case 1:
			holder.mIvState.setImageResource(R.drawable.ic_checklist_state2);
			break;
		case 2:
			holder.mIvState.setImageResource(R.drawable.ic_checklist_state3);
			break;
		case 3:
			holder.mIvState.setImageResource(R.drawable.ic_checklist_state4);
			break;
		}

		holder.mTvState.setText(entity.getStatusName());
		// Only status 0 is drawn in red. Every other status, including values outside 0 to 3, uses
		// gray.
		if (entity.getStatus() == 0) {
			holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.gray));
		}

		holder.mTvRecruit.setText(entity.getRecruit());
		// Follows the same badge rule as the appraise rows: isZhiying 1, 2 and 3 pick a drawable,
		// and any other value sets GONE.
		if (entity.getIsZhiying() == 1 || entity.getIsZhiying() == 2 || entity.getIsZhiying() == 3) {
			holder.mIvMendian.setVisibility(View.VISIBLE);
			if (entity.getIsZhiying() == 1) {
				holder.mIvMendian.setImageResource(R.drawable.ic_mendian);
			}
			if (entity.getIsZhiying() == 2) {
				holder.mIvMendian.setImageResource(R.drawable.ic_broker);
			}
			if (entity.getIsZhiying() == 3) {
				holder.mIvMendian.setImageResource(R.drawable.ic_company);
			}
		} else {
			holder.mIvMendian.setVisibility(View.GONE);
		}

		holder.mTvTime.setText(entity.getTime());

		// Set on the whole row view at each bind. The captured entity goes in as the checklist
		// extra, which requires CheckList to be Serializable or Parcelable.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CheckListDetailActivity.class);
				intent.putExtra("checklist", entity);
				mContext.startActivity(intent);
			}
		});

	}

	class ViewHolder {

		@Id(id = R.id.listitem_checklist_tv_company)
		TextView mTvCompany;

		@Id(id = R.id.listitem_checklist_tv_count)
		TextView mTvCount;

		@Id(id = R.id.listitem_checklist_tv_money)
		TextView mTvMoney;

		@Id(id = R.id.listitem_checklist_iv_state)
		ImageView mIvState;

		@Id(id = R.id.listitem_checklist_tv_state)
		TextView mTvState;

		@Id(id = R.id.listitem_checklist_tv_recruit)
		TextView mTvRecruit;

		@Id(id = R.id.listitem_checklist_tv_time)
		TextView mTvTime;

		@Id(id = R.id.listitem_checklist_iv_mendian)
		ImageView mIvMendian;

	}

}
