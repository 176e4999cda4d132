/*
 * Binds People rows in a list, can show a selection box on each row, and keeps the selected people
 * in a map keyed by id. Tapping the box toggles that person's entry. It then tells the host
 * MyPeopleActivity or SearchPeopleActivity whether every row is now selected, and redraws. Tapping
 * elsewhere on the row opens PeopleDetailActivity for a result. addSelectedAll and
 * removeSelectedAll fill or empty the same map and redraw, and getSelectedPeoples hands out that
 * map itself. The context given to the constructor must be an Activity, because both click
 * handlers cast it.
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

import com.aldevik.activity.MyPeopleActivity;
import com.aldevik.activity.PeopleDetailActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SearchPeopleActivity;
import com.aldevik.bean.People;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleAdapter extends BaseListAdapter<People> {

	/**
	 * Selected people keyed by their id, so two people with the same id share one entry;
	 * fillContent reads this map to mark each row's box.
	 */
	private Map<Integer, People> mSelected = new HashMap<Integer, People>();

	/**
	 * Fixed at construction; when false every selection box is set GONE and the map is never
	 * shown.
	 */
	private boolean mIsShowSelected = false;

	public PeopleAdapter(Context context, List<People> datas,
			boolean isShowSelected) {
		super(context, datas);
		this.mIsShowSelected = isShowSelected;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_people;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	/**
	 * Returns the adapter's own map rather than a copy, so changes the caller makes appear on the
	 * next redraw.
	 */
	public Map<Integer, People> getSelectedPeoples() {
		return this.mSelected;
	}

	/**
	 * Clears first so people no longer in the list are dropped, then adds every current row.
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
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final People entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		if (mIsShowSelected) {
			holder.mLayoutSelected.setVisibility(View.VISIBLE);
			holder.mLayoutSelected.setSelected(mSelected.containsKey(entity
					.getId()));
		} else {
			holder.mLayoutSelected.setVisibility(View.GONE);
		}
		holder.mTvName.setText(entity.getName());
		// Joins gender and age with a dash only when both are present: gender G and age 25 give
		// "G-25岁", an empty gender gives "25岁", and age 0 leaves just the gender.
		StringBuffer buffer = new StringBuffer();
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
		// Only states 1, 2, 4, 5, 7 and 10 set an icon here; the state name text below is set for
		// every row.
		switch (entity.getState()) {
		case 1:
			holder.mIvState.setImageResource(R.drawable.ic_state_checkin);
			break;
		case 2:
			holder.mIvState.setImageResource(R.drawable.ic_state_enroll);
			break;
		case 4:
			holder.mIvState.setImageResource(R.drawable.ic_state_enter);
			break;
		case 5:
			holder.mIvState.setImageResource(R.drawable.ic_state_quit);
			break;
		case 7:
			holder.mIvState.setImageResource(R.drawable.ic_state_interview);
			break;
		case 10:
			holder.mIvState.setImageResource(R.drawable.ic_state_nosuccess);
			break;
		default:
			break;
		}
		holder.mTvState.setText(entity.getStateName());
		holder.mTvFrom.setText(entity.getFromName());
		holder.mTvTime.setText(entity.getTime());
		// Toggles this person's selection, then compares the selection size with the row count to
		// tell the host whether all rows are selected; for example, 3 selected of 3 rows reports
		// true.
		holder.mLayoutSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelected.containsKey(entity.getId())) {
					mSelected.remove(entity.getId());
				} else {
					mSelected.put(entity.getId(), entity);
				}

				Activity activity = (Activity) mContext;
				if (activity instanceof MyPeopleActivity) {
					((MyPeopleActivity) activity)
							.changeSelectedAll(mSelected.size() == getCount());
				}
				if (activity instanceof SearchPeopleActivity) {
					((SearchPeopleActivity) activity)
							.changeSelectedAll(mSelected.size() == getCount());
				}
				// Redraws so each box's selected state matches the map again.
				notifyDataSetChanged();
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到人才详情
				Intent intent = new Intent(mContext, PeopleDetailActivity.class);
				// The detail screen receives the id and name and is started with request code 0,
				// so the host's onActivityResult sees its result.
				intent.putExtra("id", entity.getId());
				intent.putExtra("name", entity.getName());
				((Activity) mContext).startActivityForResult(intent, 0);
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_people_layout_selected)
		LinearLayout mLayoutSelected;

		@Id(id = R.id.listitem_people_tv_name)
		TextView mTvName;

		@Id(id = R.id.listitem_people_tv_gender_age)
		TextView mTvGenderAge;

		@Id(id = R.id.listitem_people_tv_phone)
		TextView mTvPhone;

		@Id(id = R.id.listitem_people_iv_state)
		ImageView mIvState;

		@Id(id = R.id.listitem_people_tv_state)
		TextView mTvState;

		@Id(id = R.id.listitem_people_tv_from)
		TextView mTvFrom;

		@Id(id = R.id.listitem_people_tv_time)
		TextView mTvTime;
	}
}
