/*
 * Lists search strings for the enroll-manager search screen, each row showing the text beside a
 * delete icon. fillContent puts the string in the row and wires two taps to the fragment given to
 * the constructor: the delete icon calls delete with the row position, and a tap elsewhere on the
 * row calls click with the string itself.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.fragment.people.SearchEnrollManagerFragment;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class SearchEnrollManagerAdapter extends BaseListAdapter<String> {
	private SearchEnrollManagerFragment mFragment;

	public SearchEnrollManagerAdapter(Context context, SearchEnrollManagerFragment fragment,
			List<String> datas) {
		super(context, datas);
		mFragment = fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_search_enroll_manager;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final String entity, final int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		holder.mTvContent.setText(entity);
		// Listeners are rebuilt on every bind, so a recycled row reports the position and text it
		// currently shows. After an entry is removed, the list has to be rebound before later
		// positions line up again.
		holder.mIvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFragment.delete(position);
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mFragment.click(entity);
			}
		});
	}

	class ViewHolder {
		@Id(id = R.id.listitem_searchenrollmanager_iv_delete)
		ImageView mIvDelete;

		@Id(id = R.id.listitem_searchenrollmanager_tv_content)
		TextView mTvContent;
	}
}
