/*
 * Shows the people who enrolled for a recruitment as list rows, with a block of recommended people
 * first and multi-selection by person id. fillContent draws a row's name, gender and age, phone,
 * source, time and status icon. Its position and mRecommendCount decide the header and divider
 * lines. The checkbox click handler and addSelectedAll/removeSelectedAll all change the shared
 * mSelected map and then redraw the list.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.People;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitEnrollPeopleAdapter extends BaseListAdapter<People> {
	/**
	 * Keyed by People id, so entries with the same id count as one selection.
	 */
	private Map<Integer, People> mSelected = new HashMap<Integer, People>(); // 多个选中

	/**
	 * Number of leading rows treated as the recommended block; zero or less turns off the header
	 * and the block's closing line.
	 */
	private int mRecommendCount;

	public RecruitEnrollPeopleAdapter(Context context, List<People> datas, int recommendCount) {
		super(context, datas);
		mRecommendCount = recommendCount;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_recruit_enroll_people;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	/**
	 * Returns the live map, so the caller sees later selection changes.
	 */
	public Map<Integer, People> getSelectedPeoples() {
		return mSelected;
	}

	/**
	 * Clears first, then adds every current list item, so people removed from the list drop out of
	 * the selection.
	 */
	public void addSelectedAll() {
		mSelected.clear();
		for (People people : getListDatas()) {
			mSelected.put(people.getId(), people);
		}
		notifyDataSetChanged();
	}

	public void removeSelectedAll() {
		mSelected.clear();
		notifyDataSetChanged();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder,
			final People entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvName.setText(entity.getName());

		// With a recommend count of 3, row 0 shows the header and first line, and row 2 shows
		// line2 instead of line3.
		if (mRecommendCount > 0 && position == 0) {
			holder.mLayoutTop.setVisibility(View.VISIBLE);
			holder.mVLine1.setVisibility(View.VISIBLE);
		} else {
			holder.mLayoutTop.setVisibility(View.GONE);
			holder.mVLine1.setVisibility(View.GONE);
		}

		// The background depends on the entity's own isRecommend flag, not on its position.
		if (entity.getIsRecommend() == 0) {
			holder.mLayoutContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			holder.mLayoutContent.setBackgroundColor(Color.parseColor("#F6FCFC"));
		}

		if (mRecommendCount > 0 && (position == mRecommendCount - 1)) {
			holder.mVLine2.setVisibility(View.VISIBLE);
			holder.mVLine3.setVisibility(View.GONE);
		} else {
			holder.mVLine2.setVisibility(View.GONE);
			holder.mVLine3.setVisibility(View.VISIBLE);
		}

		holder.mLayoutSelected.setSelected(mSelected.containsKey(entity.getId()));

		StringBuffer buffer = new StringBuffer();
		// Builds "男-25岁" when both values are present, a single part when one is missing, and
		// empty text when neither is.
		if (!EmptyUtil.isEmpty(entity.getGender())) {
			buffer.append(entity.getGender());
		}
		if (entity.getAge() != 0) {
			if (buffer.length() > 0) {
				buffer.append("-");
			}
			buffer.append(entity.getAge() + "岁");
		}
		holder.mTvGenderAge.setText(buffer.toString());

		holder.mTvPhone.setText(entity.getMobile());

		// State values without a case leave the ImageView's existing image unchanged.
		switch (entity.getState()) {
		case 1: // 来厂确认
			holder.mIvState.setImageResource(R.drawable.ic_state_checkin);
			break;
		case 2: // 报名
			holder.mIvState.setImageResource(R.drawable.ic_state_enroll);
			break;
		case 4: // 进厂
			holder.mIvState.setImageResource(R.drawable.ic_state_enter);
			break;
		case 5: // 离职
			holder.mIvState.setImageResource(R.drawable.ic_state_quit);
			break;
		case 7: // 面试
			holder.mIvState.setImageResource(R.drawable.ic_state_interview);
			break;
		case 10: // 未通过
			holder.mIvState.setImageResource(R.drawable.ic_state_nosuccess);
			break;

		default:
			break;
		}
		holder.mTvState.setText(entity.getStateName());
		holder.mTvFrom.setText(entity.getFromName());
		holder.mTvTime.setText(entity.getTime());

		holder.mLayoutSelected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles this person in mSelected, then redraws so the checkbox state updates.
				if (mSelected.containsKey(entity.getId())) {
					mSelected.remove(entity.getId());
				} else {
					mSelected.put(entity.getId(), entity);
				}
				notifyDataSetChanged();
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_recruitenrollpeople_layout_selected)
		LinearLayout mLayoutSelected;

		@Id(id = R.id.listitem_recruitenrollpeople_iv_state)
		ImageView mIvState;

		@Id(id = R.id.listitem_recruitenrollpeople_tv_state)
		TextView mTvState;

		@Id(id = R.id.listitem_recruitenrollpeople_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_recruitenrollpeople_tv_gender_age)
		TextView mTvGenderAge;

		@Id(id = R.id.listitem_recruitenrollpeople_tv_phone)
		TextView mTvPhone;
		@Id(id = R.id.listitem_recruitenrollpeople_tv_from)
		TextView mTvFrom;
		@Id(id = R.id.listitem_recruitenrollpeople_tv_time)
		TextView mTvTime;

		@Id(id = R.id.listitem_recruitenrollpeople_layout_top)
		LinearLayout mLayoutTop;
		@Id(id = R.id.listitem_recruitenrollpeople_v_line1)
		View mVLine1;
		@Id(id = R.id.listitem_recruitenrollpeople_v_line2)
		View mVLine2;
		@Id(id = R.id.listitem_recruitenrollpeople_v_line3)
		View mVLine3;

		@Id(id = R.id.listitem_recruitenrollpeople_layout_content)
		LinearLayout mLayoutContent;
	}
}
