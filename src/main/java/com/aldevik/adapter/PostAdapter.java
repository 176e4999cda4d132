/*
 * Shows a single-choice list of posts whose entries are "id,name" strings and marks the one whose
 * id equals mSelectedId. Tapping a row records its id, returns that id and name to the calling
 * Activity as an OK result, and finishes it. The context must therefore be an Activity.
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

public class PostAdapter extends BaseListAdapter<String> {

	/**
	 * Id of the marked entry; it starts at -1 until the constructor replaces it with the caller's
	 * value.
	 */
	private int mSelectedId = -1;

	public PostAdapter(Context context, String[] datas, int selectedId) {
		super(context, datas);
		this.mSelectedId = selectedId;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_post;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final String entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		// Each entry must have an integer before its first comma and a name after it; "3,Driver"
		// gives id 3 and name "Driver", and any text after a second comma is ignored.
		String[] s = entity.split(",");
		final int id = Integer.parseInt(s[0]);
		final String name = s[1];
		holder.mTvContent.setText(name);
		if (mSelectedId == id) {
			holder.mIvSelected.setVisibility(View.VISIBLE);
		} else {
			holder.mIvSelected.setVisibility(View.INVISIBLE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] s = entity.split(",");
				final int id = Integer.parseInt(s[0]);
				final String name = s[1];
				// Updates the mark before the screen closes; the id and name are parsed again here
				// from the same entry string.
				mSelectedId = id;
				notifyDataSetChanged();

				// 回写数据
				Intent data = new Intent();
				data.putExtra("id", id);
				data.putExtra("name", name);
				((Activity) mContext).setResult(Activity.RESULT_OK, data);
				((Activity) mContext).finish();
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_post_tv_content)
		TextView mTvContent;

		@Id(id = R.id.listitem_post_iv_selected)
		ImageView mIvSelected;
	}
}
