/*
 * Shows a pick list of salary options encoded as "id,name" strings and ticks the one whose id
 * matches the selection given to the constructor. A tap returns that option to the calling
 * activity and closes it. fillContent parses each row, sets the label and tick, and attaches a
 * click listener that updates mSelectedId, redraws the list and then sets the result.
 */
package com.aldevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

public class SalaryAdapter extends BaseListAdapter<String> {
	/**
	 * Id of the ticked option, compared with the parsed number of each row; if the caller passes
	 * -1, no row is ticked.
	 */
	private int mSelectedId = -1;

	public SalaryAdapter(Context context, String[] datas, int selectedId) {
		super(context, datas);
		mSelectedId = selectedId;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_salary;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final String entity, int position) {
		final ViewHolder holder = (ViewHolder) viewholder;

		// Entries must look like "3,Monthly": s[0] "3" parses to id 3 and s[1] becomes the label.
		// A string without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric prefix
		// throws NumberFormatException.
		String s[] = entity.split(",");
		int id = Integer.parseInt(s[0]);
		String name = s[1];

		holder.mTvContent.setText(name);
		if (mSelectedId == id) {
			holder.mIvSelected.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the tick's space reserved, so the row layout does not shift as the
			// selection moves.
			holder.mIvSelected.setVisibility(View.INVISIBLE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String s[] = entity.split(",");
				int id = Integer.parseInt(s[0]);
				String name = s[1];
				mSelectedId = id;
				notifyDataSetChanged();

				// The caller reads the choice from the "id" and "name" extras; mContext must be an
				// Activity or the casts below throw.
				Intent data = new Intent();
				data.putExtra("id", id);
				data.putExtra("name", name);
				((Activity) mContext).setResult(Activity.RESULT_OK, data);
				((Activity) mContext).finish();
			}
		});
	}

	class ViewHolder {

		@Id(id = R.id.listitem_salary_iv_selected)
		ImageView mIvSelected;

		@Id(id = R.id.listitem_salary_tv_content)
		TextView mTvContent;
	}

}
