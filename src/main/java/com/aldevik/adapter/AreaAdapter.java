/*
 * Drives a sectioned area list that also acts as a SectionIndexer. Row 0 is a location row with a
 * refresh button. Every other row is looked up in DataManager's shared tables: mAreaSections holds
 * the section keys, mAreaSectionPositions holds each section's first adapter position, and
 * mAreaForSection maps a key to its areas. These tables must match the adapter's item order,
 * because rows and clicks are resolved through them. Taps go to AreaFragment.select, and refresh
 * goes to AreaFragment.location(true).
 */
package com.aldevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.Area;
import com.aldevik.fragment.tab.AreaFragment;
import com.aldevik.manager.DataManager;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.Arrays;
import java.util.List;

public class AreaAdapter extends BaseListAdapter<Area> implements SectionIndexer {

	private AreaFragment mAreaFragment;

	public AreaAdapter(Context context, AreaFragment areaFragment, List<Area> datas) {
		super(context, datas);
		this.mAreaFragment = areaFragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_area;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final Area entity, final int position) {

		ViewHolder holder = (ViewHolder) viewholder;

		// Row 0 always uses the accent colour for its name, and only its check mark reflects
		// isSelected.
		if (position == 0) {
			holder.mLayoutLocation.setVisibility(View.VISIBLE);
			holder.mTvTitle.setVisibility(View.GONE);
			holder.mIvRefresh.setVisibility(View.VISIBLE);
			holder.mIvCheck.setSelected(mAreaFragment.isSelected(entity));
			holder.mTvName.setTextColor(Color.parseColor("#00ADEB"));
			holder.mTvName.setText(entity.getName());
		} else {
			holder.mLayoutLocation.setVisibility(View.GONE);
			holder.mIvRefresh.setVisibility(View.GONE);
			int section = getSectionForPosition(position);
			// Finds the row's area by its offset from the section's first position. With section
			// starts 0, 3, 7, position 5 resolves to item 2 of section 1.
			Area area = DataManager.getInstance(mContext).mAreaForSection.get(DataManager.getInstance(mContext).mAreaSections.get(section))
					.get(position - getPositionForSection(section));
			// The header shows only on the first row of its section. A "#" key gets a fixed
			// heading instead of the letter.
			if (getPositionForSection(section) == position) {
				holder.mTvTitle.setVisibility(View.VISIBLE);
			} else {
				holder.mTvTitle.setVisibility(View.GONE);
			}
			if (mAreaFragment.isSelected(area)) {
				holder.mIvCheck.setSelected(true);
				holder.mTvName.setTextColor(Color.parseColor("#00ADEB"));
			} else {
				holder.mIvCheck.setSelected(false);
				holder.mTvName.setTextColor(Color.parseColor("#000000"));
			}
			holder.mTvTitle.setText("#".equals(area.getLetter()) ? "热门城市" : area.getLetter());
			holder.mTvName.setText(area.getName());
		}

		holder.mIvRefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAreaFragment.location(true);
			}
		});

		holder.mLayoutContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int section = getSectionForPosition(position);
				// Resolved again at click time from DataManager, using the captured position.
				Area area = DataManager.getInstance(mContext).mAreaForSection.get(DataManager.getInstance(mContext).mAreaSections.get(section))
						.get(position - getPositionForSection(section));
				if (position == 0) {
					// For row 0, entries with id -1 or -2 never reach select.
					if (area.getId() != -2 && area.getId() != -1) {
						mAreaFragment.select(area);
					}
				} else {
					mAreaFragment.select(area);
				}
			}
		});

	}

	@Override
	public int getPositionForSection(int section) {
		// A section outside the key list returns -1 instead of throwing.
		if (section < 0 || section >= DataManager.getInstance(mContext).mAreaSections.size()) {
			return -1;
		}
		return DataManager.getInstance(mContext).mAreaSectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = -1;
		if (position >= 0 && position < getCount()) {
			// Binary search over the ascending section starts. An exact hit is that section. A
			// miss returns -(insertion point)-1, and -section-2 turns it into the section that
			// starts just before. With starts 0, 3, 7, position 5 gives -3, then 1. Positions
			// outside 0..getCount()-1 stay -1.
			section = Arrays.binarySearch(DataManager.getInstance(mContext).mAreaSectionPositions.toArray(), Integer.valueOf(position));
			section = section < 0 ? -section - 2 : section;
		}
		return section;
	}

	@Override
	public Object[] getSections() {
		return DataManager.getInstance(mContext).mAreaSections.toArray();
	}

	class ViewHolder {

		@Id(id = R.id.listitem_area_layout_location)
		LinearLayout mLayoutLocation;

		@Id(id = R.id.listitem_area_layout_content)
		LinearLayout mLayoutContent;

		@Id(id = R.id.listitem_area_iv_check)
		ImageView mIvCheck;

		@Id(id = R.id.listitem_area_iv_refresh)
		ImageView mIvRefresh;

		@Id(id = R.id.listitem_area_tv_title)
		TextView mTvTitle;

		@Id(id = R.id.listitem_area_tv_name)
		TextView mTvName;

	}

}
