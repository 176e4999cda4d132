/*
 * Shows recruitment postings with title, time, counters, an optional remark and a status icon
 * chosen from the passed and state codes. Tapping a row opens MyRecruitDetailWebActivity for a
 * result and passes the whole posting in the intent.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.MyRecruitDetailWebActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.MyRecruit;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class MyRecruitAdapter extends BaseListAdapter<MyRecruit>{

	public MyRecruitAdapter(Context context, List<MyRecruit> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_my_recruit;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,Object viewholder, final MyRecruit entity, int position) {
		ViewHolder holder = (ViewHolder)viewholder;
		
		holder.mTvTitle.setText(entity.getTitle());
		// The count badge is hidden unless the count is positive, though its text is still
		// written.
		holder.mTvCount.setVisibility(entity.getCount()>0?View.VISIBLE:View.GONE);
		holder.mTvCount.setText(entity.getCount()+"");
		holder.mTvTime.setText(entity.getTime());
		// The enrollment line shows only when passed is neither 0 nor 2, for example passed 1.
		holder.mTvEnrollCount.setVisibility(entity.getPassed()==0||entity.getPassed()==2?View.GONE:View.VISIBLE);
		holder.mTvEnrollCount.setText("已报名"+entity.getEnrollCount()+"人");
		holder.mLayoutRemark.setVisibility(EmptyUtil.isEmpty(entity.getRemark())?View.GONE:View.VISIBLE);
		holder.mTvRemark.setText(entity.getRemark());
		
		/**
		 * 图片状态  0审核中、做招聘图片
		 * 		 1通过  招聘中、可停止图片
		 * 		 2驳回、正则认定为不通过图片
		 * 		 1通过 已停止、已停止图片
		 */
		if(entity.getPassed()==0){
			// Passed 0 and 2 each pick their image whatever the state. Only passed 1 checks state,
			// with 1 and 0 choosing different icons.
			holder.mIvState.setImageResource(R.drawable.icon_checkzp);
		}else if(entity.getPassed()==2){
			holder.mIvState.setImageResource(R.drawable.icon_notthrough);
		}else if(entity.getPassed()==1 && entity.getState()==1){
			holder.mIvState.setImageResource(R.drawable.icon_zp);
		}else if(entity.getPassed()==1 && entity.getState()==0){
			holder.mIvState.setImageResource(R.drawable.icon_stopzp);
		}else{
			// Any other combination, such as passed 1 with state 2, clears the image so a reused
			// row does not keep an earlier icon.
			holder.mIvState.setImageBitmap(null);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyRecruitDetailWebActivity.class);
				// Putting the entity as an extra needs MyRecruit to be Serializable or Parcelable.
				// The cast below needs the context to be an Activity, and request code 0 is what
				// its onActivityResult receives.
				intent.putExtra("recruit", entity);
				((Activity)mContext).startActivityForResult(intent, 0);
			}
		});
	}
	
	class ViewHolder{
		@Id(id=R.id.listitem_my_recruit_tv_name)TextView mTvTitle;
		@Id(id=R.id.listitem_my_recruit_iv_state)ImageView mIvState;
		@Id(id=R.id.listitem_my_recruit_tv_count)TextView mTvCount;
		@Id(id=R.id.listitem_my_recruit_tv_time)TextView mTvTime;
		@Id(id=R.id.listitem_my_recruit_tv_enroll_count)TextView mTvEnrollCount;
		@Id(id=R.id.listitem_my_recruit_layout_remark)LinearLayout mLayoutRemark;
		@Id(id=R.id.listitem_my_recruit_tv_remark)TextView mTvRemark;
	}

}
