/*
 * Binds each enrollment-error record to a list row showing name, a combined gender-age line,
 * mobile, card id and message. When the adapter is built with isShowSelected true, each row shows
 * a selector whose state comes from a map of chosen records keyed by record id. Tapping the
 * selector toggles the record in that map, calls click() on the hosting EnrollErrorActivity and
 * redraws the list so every selector matches. Callers read the current choice through getSelected.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.EnrollErrorActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.EnrollError;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 报名出错
 */

public class EnrollErrorAdapter extends BaseListAdapter<EnrollError> {
	
	/**
	 * Chosen records keyed by getId(); a record counts as selected exactly when its id is a key,
	 * so two records sharing an id act as one. getSelected returns this same map object.
	 */
	private Map<Integer,EnrollError> mSelected = new HashMap<Integer, EnrollError>();
	
	/**
	 * Fixed at construction; when false the selector is hidden and the map is not read while
	 * drawing, though the click listener is still attached.
	 */
	private boolean mIsShowSelected = false;
	
	public EnrollErrorAdapter(Context context, List<EnrollError> datas, boolean isShowSelected) {
		super(context, datas);
		this.mIsShowSelected = isShowSelected;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_enroll_error;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	public Map<Integer, EnrollError> getSelected() {
		return mSelected;
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final EnrollError entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		
		// Selection state is read from the map on every bind because row views are recycled and
		// would otherwise keep the previous record's selector state.
		if(mIsShowSelected) {
			holder.mLayoutSelected.setVisibility(View.VISIBLE);
			holder.mLayoutSelected.setSelected(mSelected.containsKey(entity.getId()));
		} else {
			holder.mLayoutSelected.setVisibility(View.GONE);
		}
		
		holder.mTvName.setText(entity.getName());
		
		// Joins gender and age with a dash only when both exist: gender "F" with age 30 gives
		// "F-30岁", age 30 alone gives "30岁", and an empty gender with age 0 gives an empty line.
		StringBuffer buffer = new StringBuffer();
		if(!EmptyUtil.isEmpty(entity.getGender())) {
			buffer.append(entity.getGender());
		}
		if(entity.getAge() != 0) {
			if(buffer.length() > 0) buffer.append("-");
			buffer.append(entity.getAge() + "岁");
		}
		holder.mTvGenderAge.setText(buffer.toString());
		
		
		holder.mTvPhone.setText(entity.getMobile());
		holder.mTvCardId.setText(entity.getCardId());
		holder.mTvContent.setText(entity.getMsg());
		
        // A new listener is made on each bind so it captures the current entity rather than the
        // one a recycled row showed before.
        holder.mLayoutSelected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles membership, then notifies the host; the cast requires the adapter's
				// context to be an EnrollErrorActivity, otherwise the tap throws
				// ClassCastException.
				if(mSelected.containsKey(entity.getId())) {
					mSelected.remove(entity.getId());
				} else {
					mSelected.put(entity.getId(), entity);
				}
				((EnrollErrorActivity)mContext).click();
				notifyDataSetChanged();
			}
		});
		
	}
	
	class ViewHolder {
		
		@Id(id=R.id.listitem_enrollerror_layout_selected)
		LinearLayout mLayoutSelected;
		@Id(id=R.id.listitem_enrollerror_tv_name)
		TextView mTvName;
		@Id(id=R.id.listitem_enrollerror_tv_gender_age)
		TextView mTvGenderAge;
		@Id(id=R.id.listitem_enrollerror_tv_phone)
		TextView mTvPhone;
		@Id(id=R.id.listitem_enrollerror_tv_cardid)
		TextView mTvCardId;
		@Id(id=R.id.listitem_enrollerror_tv_content)
		TextView mTvContent;
	}
}
