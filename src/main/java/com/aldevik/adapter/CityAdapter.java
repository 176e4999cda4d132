/*
 * Shows city names, with an arrow on entries whose sons are not empty, and hands each tapped City
 * to the hosting CityActivity. The adapter's context must be a CityActivity, because the click
 * handler casts mContext to that type.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.CityActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.City;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

@SuppressWarnings("unused")
public class CityAdapter extends BaseListAdapter<City> {

	public CityAdapter(Context context, List<City> datas) {
		super(context, datas);
	}
	
	
	class ViewHolder {
		@Id(id = R.id.listitem_city_tv_content)
		TextView mTvContent;
		@Id(id = R.id.listitem_city_iv_arrow)
		ImageView mIvArrow;
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_city;
	}
	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	@Override
    @SuppressWarnings("unused")
	protected void fillContent(ViewGroup parent, View convertView,Object viewholder, final City entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvContent.setText(entity.getName());
		// INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned whether or not
		// the arrow shows.
		if(EmptyUtil.isEmpty(entity.getSons())){
			holder.mIvArrow.setVisibility(View.INVISIBLE);
		}else{
			holder.mIvArrow.setVisibility(View.VISIBLE);
		}
		// Each bind replaces the row's listener, so a tap always passes the City currently shown
		// in that row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CityActivity)mContext).click(entity);
			}
		});
	}
}
