/*
 * Lists highlight names and marks each one found in the checks list with blue text and a visible
 * check icon, and the others with black text and a hidden icon. The checks list is held by
 * reference, so a change the caller makes to it shows on the next rebind. Row taps go to
 * onItemClick on the context, so the context must be a ReleaseRecruitHighLightsActivity or the
 * cast fails when a row is tapped.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.ReleaseRecruitHighLightsActivity;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.ArrayList;
import java.util.List;

public class ReleaseRecruitHighlightsAdapter extends BaseListAdapter<String> {
	
	private List<String> mChecks = new ArrayList<String>();
	
	public ReleaseRecruitHighlightsAdapter(Context context, List<String> checks,
			List<String> datas) {
		super(context, datas);
		mChecks = checks;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_release_recruit_highlights;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, final String entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		holder.mTvName.setText(entity);
		if(mChecks.contains(entity)) {
			holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.blue));
			holder.mIvCheck.setVisibility(View.VISIBLE);
		} else {
			holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.black));
			// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned between
			// checked and unchecked rows.
			holder.mIvCheck.setVisibility(View.INVISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ReleaseRecruitHighLightsActivity)mContext).onItemClick(entity);
			}
		});
	}

	
	class ViewHolder {
		@Id(id=R.id.listitem_release_recruit_highlights_tv_name)
		TextView mTvName;
		@Id(id=R.id.listitem_release_recruit_highlights_iv_check)
		ImageView mIvCheck;
	}
}
