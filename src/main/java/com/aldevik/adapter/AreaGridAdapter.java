/*
 * Shows areas as grid cells that hold only a name. Tapping a cell's content layout passes that
 * cell's Area to AreaFragment.select.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.Area;
import com.aldevik.fragment.tab.AreaFragment;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class AreaGridAdapter extends BaseListAdapter<Area> {

	private AreaFragment mAreaFragment;

	public AreaGridAdapter(Context context, AreaFragment areaFragment, List<Area> datas) {
		super(context, datas);
		this.mAreaFragment = areaFragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.griditem_area;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final Area entity, final int position) {

		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvName.setText(entity.getName());
		// The listener captures the entity bound here and is replaced on every bind, so a reused
		// cell selects the area most recently bound to it.
		holder.mLayoutContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAreaFragment.select(entity);
			}
		});

	}

	class ViewHolder {

		@Id(id = R.id.griditem_area_layout_content)
		LinearLayout mLayoutContent;

		@Id(id = R.id.griditem_area_tv_name)
		TextView mTvName;

	}

}
