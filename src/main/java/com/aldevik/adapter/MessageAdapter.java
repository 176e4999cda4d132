/*
 * Renders a message list grouped under day headers, labels today's and yesterday's dates
 * specially, bolds unread messages and can show a selection area for multi-select. Today and
 * yesterday are fixed in the constructor, and fillContent compares each message's date with them
 * and with the previous row's date. Selection lives in mSelected keyed by message id. Row clicks
 * toggle it only while selection mode is on, and each change calls notifyDataSetChanged so every
 * row redraws with the new state.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.Message;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseListAdapter<Message>{
	
	/**
	 * Live map of selected message ids. getSelectedMessages hands out this same instance, and
	 * setIsShowSelected empties it on every mode change.
	 */
	private Map<Integer, Message> mSelected = new HashMap<Integer, Message>();
	private boolean mIsShowSelected = false;
	private int mYear, mMonth, mDay;//今天的年月日
	private int mYesterdayYear, mYesterdayMonth, mYesterdayDay;//昨天的年月日

	public MessageAdapter(Context context, List<Message> datas) {
		super(context, datas);
		
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added to match the month number in the
		// message date strings.
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Subtracting one day rolls across month and year ends, so on the first day of a year,
		// yesterday falls in the previous year. Both days are fixed once here, so an adapter kept
		// past midnight keeps the earlier labels.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		mYesterdayYear = calendar.get(Calendar.YEAR);
		mYesterdayMonth = calendar.get(Calendar.MONTH) + 1;
		mYesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_message;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	/**
	 * 设置显示选项框
	 */
	public void setIsShowSelected(boolean isShowSelected){
		this.mIsShowSelected = isShowSelected;
		mSelected.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * 获取选中的消息
	 */
	public Map<Integer, Message> getSelectedMessages(){
		return mSelected;
	}

	@Override
	protected void fillContent(ViewGroup parent, final View convertView, Object viewholder, final Message entity, int position) {
		ViewHolder holder = (ViewHolder)viewholder;
		
		if(mIsShowSelected){
			holder.mLayoutSelected.setVisibility(View.VISIBLE);
			holder.mLayoutSelected.setSelected(mSelected.containsKey(entity.getId()));
		}else{
			holder.mLayoutSelected.setVisibility(View.GONE);
		}
		
		// Dates must be at least 16 characters long, with the day as yyyy-MM-dd in the first ten
		// and HH:mm at offsets 11 to 15. Otherwise substring or parseInt throws.
		String date = entity.getDate().substring(0, 10);
		String time = entity.getDate().substring(11, 16);
		
		String[] dates = date.split("-");
		boolean isToday = false;
		if(mYear==Integer.parseInt(dates[0])
				&& mMonth==Integer.parseInt(dates[1])
				&& mDay==Integer.parseInt(dates[2])){
			isToday = true;
		}
		
		boolean isYesterday = false;
		if(mYesterdayYear==Integer.parseInt(dates[0])
				&& mYesterdayMonth==Integer.parseInt(dates[1])
				&& mYesterdayDay==Integer.parseInt(dates[2])){
			isYesterday = true;
		}
		
		//如果是第一条则显示
		if(position == 0){
			holder.mTvTitle.setVisibility(View.VISIBLE);
			holder.mVLine.setVisibility(View.GONE);
		}else{
			//如果不是第一条则和上一条的日期比较
			Message lastEntity  = get(position -1);
			String lastDate = lastEntity.getDate().substring(0, 10);
			
			if(date.equals(lastDate)){
				//如果日期一样，则只显示时间
				holder.mTvTitle.setVisibility(View.GONE);
				holder.mVLine.setVisibility(View.VISIBLE);
			}else{
				//如果日期不一样，则显示日期
				holder.mTvTitle.setVisibility(View.VISIBLE);
				holder.mVLine.setVisibility(View.GONE);
			}
		}
		
		//设置今天(蓝色)和早些日子(灰色)
		holder.mTvTitle.setTextColor(
				isToday?mContext.getResources().getColor(R.color.blue):mContext.getResources().getColor(R.color.gray));
		// Today takes priority, then yesterday. Any other day shows the raw yyyy-MM-dd text in
		// gray.
		if(isToday){
			holder.mTvTitle.setText("今天");
		}else{
			if(isYesterday){
				holder.mTvTitle.setText("昨天");
			}else{
				holder.mTvTitle.setText(date);
			}
		}
		
		//如果是未读则设置粗体
		if(entity.getIsRead()==0){
			holder.mTvContent.getPaint().setFakeBoldText(true);
			holder.mTvFrom.getPaint().setFakeBoldText(true);
		}else{
			holder.mTvContent.getPaint().setFakeBoldText(false);
			holder.mTvFrom.getPaint().setFakeBoldText(false);
		}
		
		//设置内容
		holder.mTvContent.setText(Html.fromHtml(entity.getContent()));
		if(EmptyUtil.isEmpty(entity.getFromMendianName())){
			holder.mTvFrom.setText(null);
		}else{
			holder.mTvFrom.setText("来自:"+entity.getFromMendianName());
		}
		
		//设置时间
		holder.mTvTime.setText(time);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside selection mode a row click does nothing.
				if(mIsShowSelected){
					if(mSelected.containsKey(entity.getId())){
						mSelected.remove(entity.getId());
					}else{
						mSelected.put(entity.getId(), entity);
					}
					notifyDataSetChanged();
				}
			}
		});
	}
	
	class ViewHolder{
		@Id(id=R.id.listitem_message_layout_selected)LinearLayout mLayoutSelected;
		@Id(id=R.id.listitem_message_tv_title)TextView mTvTitle;
		@Id(id=R.id.listitem_message_v_line)View mVLine;
		@Id(id=R.id.listitem_message_tv_content)TextView mTvContent;
		@Id(id=R.id.listitem_message_tv_time)TextView mTvTime;
		@Id(id=R.id.listitem_message_tv_from)TextView mTvFrom;
	}

}
