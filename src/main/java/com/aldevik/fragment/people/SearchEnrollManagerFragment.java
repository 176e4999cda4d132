/*
 * Keeps a search history of at most five strings, newest first, and shows it in a list. The
 * history is persisted as a JSON array string in shared preferences under
 * sp_search_enroll_manager_log. initContent loads the stored array; add, delete and the clear
 * action each edit mSearchLogs, notify the adapter, show or hide the divider and clear button, and
 * save again. init stores the current filters, and click sends them with a chosen entry to
 * SearchEnrollManagerActivity for a result. A tap on the empty root area is passed to an optional
 * OnEmptyClickListener.
 */
package com.aldevik.fragment.people;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.EnrollManagerActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SearchEnrollManagerActivity;
import com.aldevik.adapter.SearchEnrollManagerAdapter;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 报名搜索页
 */
public class SearchEnrollManagerFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout mLayoutRoot;
	private ListView mLvDisplay;
	private SearchEnrollManagerAdapter mAdapter;
	private View mVLine;
	private TextView mTvClear;
	
	/**
	 * Filter values set by init and forwarded unchanged by click; they keep these defaults if init
	 * is never called.
	 */
	private int mType = 0;
	private String mTime = "";
	private String mCompany = "";
	private String mRecruit = "";
	private String mPeopleState = "";
	private String mMoneyState = "";
	private OnEmptyClickListener mOnEmptyClickListener;
	
	/**
	 * History with index 0 as the newest entry; it is handed to the adapter, and every change
	 * below is followed by notifyDataSetChanged.
	 */
	private List<String> mSearchLogs = new ArrayList<String>();
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_search_enroll_manager;
	}
	
	@Override
	protected void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.searchenrollmanager_layout_root);
		mLvDisplay = (ListView) findViewById(R.id.searchenrollmanager_lv_display);
		mVLine = findViewById(R.id.searchenrollmanager_v_line);
		mTvClear = (TextView) findViewById(R.id.searchenrollmanager_tv_clear);
	}

	@Override
	protected void setListener() {
		mLayoutRoot.setOnClickListener(this);
		mTvClear.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Cleared first, so running initContent again does not append the stored entries twice.
		mSearchLogs.clear();
		String logs = SharedPreferenceUtil.getSharedStringData(mContext, "sp_search_enroll_manager_log");
		if (!EmptyUtil.isEmpty(logs)) {
			// A malformed stored string ends the read in the catch, so the history keeps only the
			// entries read before that point.
			try {
				JSONArray array = new JSONArray(logs);
				// Reads only the first five stored entries: an array of 7 loads indexes 0 to 4,
				// while an array of 3 loads all three.
				int size = 5;
				if (array.length() <= 5) {
					size = array.length();
				}
				for (int i = 0; i < size; i++) {
					mSearchLogs.add(array.getString(i));
				}
			} catch (JSONException e) {
			}
		}
		mAdapter = new SearchEnrollManagerAdapter(mContext, this, mSearchLogs);
		mLvDisplay.setAdapter(mAdapter);
		// The divider and the clear button are hidden whenever there is nothing to clear.
		mVLine.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
		mTvClear.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchenrollmanager_layout_root:
			// Nothing happens if no listener was set.
			if (this.mOnEmptyClickListener != null) {
				this.mOnEmptyClickListener.onClick();
			}
			break;
		case R.id.searchenrollmanager_tv_clear:
			mSearchLogs.clear();
			mAdapter.notifyDataSetChanged();
			mVLine.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
			mTvClear.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
			// Persists the emptied list as [] so it is still empty after the next load.
			save();
			break;
		default:
			break;
		}
	}
	public void init(int type, String time, String company, String recruit, String peopleState, String moneyState){
		mType = type;
		mTime = time;
		mCompany = company;
		mRecruit = recruit;
		mPeopleState = peopleState;
		mMoneyState = moneyState;
	}

	public void add(String searchLog){
		// Drops the oldest entry when full, so the list stays at five: [a,b,c,d,e] plus f becomes
		// [f,a,b,c,d]. Duplicates are not checked, so repeating a search adds another copy.
		if (mSearchLogs.size() == 5) {
			mSearchLogs.remove(mSearchLogs.size() - 1);
		}
		mSearchLogs.add(0, searchLog);
		mAdapter.notifyDataSetChanged();
		mVLine.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
		mTvClear.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
		save();
	}
	
	/**
	 * id is a list position, and the int argument selects ArrayList.remove(int); a position
	 * outside the list throws IndexOutOfBoundsException.
	 */
	public void delete(int id){
		mSearchLogs.remove(id);
		mAdapter.notifyDataSetChanged();
		mVLine.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
		mTvClear.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
		save();
	}
	
	/**
	 * mContext must be an EnrollManagerActivity, or the cast throws ClassCastException; the result
	 * returns to that activity with request code 0.
	 */
	public void click(String searchLog){
		Intent intent = new Intent(mContext, SearchEnrollManagerActivity.class);
		intent.putExtra("type", mType);
		intent.putExtra("time", mTime);
		intent.putExtra("company", mCompany);
		intent.putExtra("recruit", mRecruit);
		intent.putExtra("peopleState", mPeopleState);
		intent.putExtra("moneyState", mMoneyState);
		intent.putExtra("key", searchLog);
		((EnrollManagerActivity)mContext).startActivityForResult(intent, 0);
	}
	
	private void save() {
		// Writes at most five entries in list order, so index 0 is still the newest after a
		// reload.
		int size = 5;
		if (mSearchLogs.size() <= 5) {
			size = mSearchLogs.size();
		}
		JSONArray array = new JSONArray();
		for (int i = 0; i < size; i++) {
			array.put(mSearchLogs.get(i));
		}
		SharedPreferenceUtil.setSharedStringData(mContext, "sp_search_enroll_manager_log", array.toString());
	}
	
	public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
		this.mOnEmptyClickListener = onEmptyClickListener;
	}
}
