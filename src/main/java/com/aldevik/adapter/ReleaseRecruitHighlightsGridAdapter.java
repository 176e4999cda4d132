/*
 * Shows highlight names as a grid of plain labels with no checked state. A tap passes the name to
 * onItemClick on the context, which must be a ReleaseRecruitHighLightsActivity for the cast to
 * succeed.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.ReleaseRecruitHighLightsActivity;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class ReleaseRecruitHighlightsGridAdapter extends BaseListAdapter<String> {

	public ReleaseRecruitHighlightsGridAdapter(Context context,
			List<String> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.griditem_release_recruit_highlights;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final String entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity);
		// The listener is replaced on each bind, so a recycled cell always reports the name it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ReleaseRecruitHighLightsActivity)mContext).onItemClick(entity);
			}
		});
	}

	
	class ViewHolder {
		@Id(id=R.id.griditem_release_recruit_highlights_tv_name)
		TextView mTvName;
	}
}
