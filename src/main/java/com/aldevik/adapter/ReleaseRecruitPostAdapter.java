/*
 * Lists ReleaseRecruitPost entries by name and hands the tapped entry to onItemClick on
 * ReleaseRecruitChoosePostActivity. That activity is reached by casting the constructor context,
 * so the adapter must be built with it.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.ReleaseRecruitChoosePostActivity;
import com.aldevik.bean.ReleaseRecruitPost;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class ReleaseRecruitPostAdapter extends
		BaseListAdapter<ReleaseRecruitPost> {
	
	/**
	 * Holds the same context that goes to the base class, and inside this class it hides the base
	 * field mContext; the click cast below reads this copy.
	 */
	private Context mContext;

	public ReleaseRecruitPostAdapter(Context context,
			List<ReleaseRecruitPost> datas) {
		super(context, datas);
		mContext = context;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_post_type;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final ReleaseRecruitPost entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ReleaseRecruitChoosePostActivity)mContext).onItemClick(entity);
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_post_tv_name)
		TextView mTvName;
	}

}
