/*
 * Renders feedback entries with station name, time, question, an optional answer and a status
 * label with icon. It is a plain BaseAdapter: a new row inflates list_item_feedback once and
 * caches its views in a ViewHolder stored as the view's tag. A recycled row takes the holder back
 * from the tag and skips findViewById. Row data is read straight from the list given to the
 * constructor.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.FeedBackInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestAdapter extends BaseAdapter {

	private List<FeedBackInfo> mListFeed = new ArrayList<FeedBackInfo>();
	private Context context;

	public SuggestAdapter(Context context, List<FeedBackInfo> mListFeed) {
		this.context = context;
		// Holds the caller's list itself, not a copy, so items the caller adds or removes appear
		// after notifyDataSetChanged.
		this.mListFeed = mListFeed;
	}

	@Override
	public int getCount() {
		return mListFeed.size();
	}

	@Override
	public Object getItem(int position) {
		return mListFeed.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row slot, not the feedback entry, when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a brand-new row, so views are looked up once and cached;
		// otherwise the holder from the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_feedback, null);
			holder.serviceName = (TextView) convertView
					.findViewById(R.id.feed_ba_serviceName);
			holder.time = (TextView) convertView
					.findViewById(R.id.feed_back_time);
			holder.question = (TextView) convertView
					.findViewById(R.id.feed_back_question);
			holder.answer = (TextView) convertView
					.findViewById(R.id.feed_back_answer);
			holder.state = (TextView) convertView
					.findViewById(R.id.feed_back_state);
			holder.mIvStateImg = (ImageView) convertView
					.findViewById(R.id.feed_back_stateimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FeedBackInfo backInfo = mListFeed.get(position);
		holder.serviceName.setText(backInfo.getServiceStation());
		holder.time.setText(backInfo.getTime());
		holder.question.setText(backInfo.getQuestion());
		// isEmpty treats null and "" alike and hides the answer view. The else branch sets VISIBLE
		// again because a recycled row may have been hidden for an earlier entry.
		if (TextUtils.isEmpty(backInfo.getAnswer())) {
			holder.answer.setVisibility(View.GONE);
		} else {
			holder.answer.setVisibility(View.VISIBLE);
			holder.answer.setText(backInfo.getAnswer());
		}
		// State codes 0, 1 and 2 each set their own status label and icon together.
		if (backInfo.getState() == 0) {
			holder.state.setText("尚未查看");
			holder.mIvStateImg.setImageResource(R.drawable.feed_back_no_look);
		} else if (backInfo.getState() == 1) {
			holder.state.setText("已采纳");
			holder.mIvStateImg.setImageResource(R.drawable.feed_back_taked);
		} else if (backInfo.getState() == 2) {
			holder.state.setText("已查看");
			holder.mIvStateImg.setImageResource(R.drawable.feed_back_looded);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView serviceName;
		private TextView time;
		private TextView question;
		private TextView answer;
		private TextView state;
		private ImageView mIvStateImg;

	}

}
