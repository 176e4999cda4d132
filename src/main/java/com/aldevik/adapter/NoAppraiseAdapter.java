/*
 * Lists entries awaiting appraisal, showing the people count, a colored amount, time, company,
 * posting and an optional type icon. Each row's appraise button opens NoAppraiseActivity and
 * copies the entry's id, people count, amount, company and posting name into separate intent
 * extras instead of passing the entity.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.NoAppraiseActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.NoAppraise;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class NoAppraiseAdapter extends BaseListAdapter<NoAppraise>{
	
	/**
	 * Positional format: argument 1 is the color and argument 2 the text, producing a font tag
	 * that Html.fromHtml renders in that color.
	 */
	private String format = "<font color=%1$s>%2$s</font>";

	public NoAppraiseAdapter(Context context, List<NoAppraise> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_no_appraise;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final NoAppraise entity, int position) {
		ViewHolder holder = (ViewHolder)viewholder;
		
		holder.mTvCount.setText(entity.getPeopleCount()+"人返费");
		// Only the amount sits inside the font tag. The 元 suffix is appended after the closing tag
		// and keeps the view's default color.
		holder.mTvMoney.setText(Html.fromHtml(String.format(format, "#FF6100",entity.getMoney())+"元"));
		holder.mTvTime.setText(entity.getTime());
		holder.mTvCompany.setText(entity.getCompanyName());
		holder.mTvRecruit.setText(entity.getRecruitName());
		// isZhiying values 1, 2 and 3 each show their own icon. Any other value, including 0,
		// hides the icon view entirely.
		if(entity.getIsZhiying()==1 || entity.getIsZhiying()==2 || entity.getIsZhiying()==3){
			holder.mIvMendian.setVisibility(View.VISIBLE);
			if(entity.getIsZhiying()==1){
				holder.mIvMendian.setImageResource(R.drawable.ic_mendian);
			}
			if(entity.getIsZhiying()==2){
				holder.mIvMendian.setImageResource(R.drawable.ic_broker);
			}
			if(entity.getIsZhiying()==3){
				holder.mIvMendian.setImageResource(R.drawable.ic_company);
			}
		}else{
			holder.mIvMendian.setVisibility(View.GONE);
		}
		
		holder.mBtnAppraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext,NoAppraiseActivity.class);
				// These extra keys must match the ones NoAppraiseActivity reads, since the entity
				// itself is not passed along.
				i.putExtra("id", entity.getId());
				i.putExtra("peopleCount", entity.getPeopleCount());
				i.putExtra("money", entity.getMoney());
				i.putExtra("company", entity.getCompanyName());
				i.putExtra("recruit", entity.getRecruitName());
				mContext.startActivity(i);
			}
		});
	}
	
	class ViewHolder{
		@Id(id=R.id.listitem_noappraise_tv_count)TextView mTvCount;
		@Id(id=R.id.listitem_noappraise_tv_money)TextView mTvMoney;
		@Id(id=R.id.listitem_noappraise_tv_time)TextView mTvTime;
		@Id(id=R.id.listitem_noappraise_tv_company)TextView mTvCompany;
		@Id(id=R.id.listitem_noappraise_tv_recruit)TextView mTvRecruit;
		@Id(id=R.id.listitem_noappraise_btn_appraise)Button mBtnAppraise;
		@Id(id=R.id.listitem_noappraise_iv_mendian)ImageView mIvMendian;
	}

}
