/*
 * Keeps a list of up to five recent search terms for the "my recruit" search screen. The list is
 * stored in shared preferences as a JSON array string and written back after every change.
 * initContent reads the stored list and binds the adapter. add, delete and the clear button all
 * edit the same mSearchLogs list the adapter shows, then refresh the adapter, show or hide the
 * divider and clear button, and save. click opens SearchMyRecruitActivity with the chosen term,
 * and taps on the root layout go to the listener set through setOnEmptyClickListener.
 */
package com.aldevik.fragment.recruit;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.SearchMyRecruitActivity;
import com.aldevik.adapter.SearchMyRecruitAdapter;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的招聘搜索（即碎片）
 */
public class SearchMyRecruitFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLayoutRoot;
    private ListView mLvDisplay;
    private TextView mTvClear;
    private View mVLine;

    private SearchMyRecruitAdapter mAdapter;
    /**
     * The adapter holds this same list, so edits here appear once notifyDataSetChanged is called;
     * the newest entry is at index 0.
     */
    private List<String> mSearchLogs = new ArrayList<String>();

    private OnEmptyClickListener mOnEmptyClickListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_my_recruit;
    }

    @Override
    protected void initViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.searchmyrecruit_layout_root);
        mLvDisplay = (ListView) findViewById(R.id.searchmyrecruit_lv_display);
        mVLine = findViewById(R.id.searchmyrecruit_v_line);
        mTvClear = (TextView) findViewById(R.id.searchmyrecruit_tv_clear);
    }

    @Override
    protected void setListener() {
        mLayoutRoot.setOnClickListener(this);
        mTvClear.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // Clears first so that a repeated initContent call does not append the stored entries a
        // second time.
        mSearchLogs.clear();
        // 获得缓存的搜索历史记录
        String searchLogsStr = SharedPreferenceUtil.getSharedStringData(mContext, "sp_search_my_recruit_log");
        if (!EmptyUtil.isEmpty(searchLogsStr)) {
            try {
                JSONArray searchLogs = new JSONArray(searchLogsStr);
                // Reads at most the first five entries, so a stored array of 7 yields indices 0 to
                // 4. If the stored string fails to parse, the exception is ignored and the history
                // shows empty.
                for (int i = 0, size = searchLogs.length() > 5 ? 5 : searchLogs.length(); i < size; i++) {
                    mSearchLogs.add(searchLogs.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        mAdapter = new SearchMyRecruitAdapter(mContext, this, mSearchLogs);
        mLvDisplay.setAdapter(mAdapter);

        // The divider and clear button are hidden when there is no history; every edit below
        // repeats this same check.
        final int visibility = EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE;
        mVLine.setVisibility(visibility);
        mTvClear.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchmyrecruit_layout_root:// 空布局
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onClick();
                }
                break;

            case R.id.searchmyrecruit_tv_clear:// 清空列表
                mSearchLogs.clear();
                mAdapter.notifyDataSetChanged();
                final int visibility = EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE;
                mVLine.setVisibility(visibility);
                mTvClear.setVisibility(visibility);

                // 保存到缓存
                save();
                break;

            default:
                break;
        }
    }

    public void add(String name) {
        // At five entries the oldest (last) item is dropped before the new one goes to the front,
        // so [a,b,c,d,e] plus f gives [f,a,b,c,d]. Duplicates are not merged, so one term can fill
        // two slots.
        if (mSearchLogs.size() == 5) {// 5条记录
            mSearchLogs.remove(mSearchLogs.size() - 1);
        }
        mSearchLogs.add(0, name);
        mAdapter.notifyDataSetChanged();
        final int visibility = EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE;
        mVLine.setVisibility(visibility);
        mTvClear.setVisibility(visibility);

        // 保存到缓存
        save();
    }

    /**
     * position must be a valid index into mSearchLogs, or List.remove throws.
     */
    public void delete(int position) {
        mSearchLogs.remove(position);
        mAdapter.notifyDataSetChanged();
        final int visibility = EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE;
        mVLine.setVisibility(visibility);
        mTvClear.setVisibility(visibility);

        // 保存到缓存
        save();
    }

    public void click(String data) {
        Intent intent = new Intent(mContext, SearchMyRecruitActivity.class);
        intent.putExtra("key", data);
        startActivity(intent);
    }

    private void save() {
        // Stores at most five entries, the same limit applied on load.
        final int size = mSearchLogs.size() > 5 ? 5 : mSearchLogs.size();
        JSONArray searchLogs = new JSONArray();
        for (int i = 0; i < size; i++) {
            searchLogs.put(mSearchLogs.get(i));
        }
        SharedPreferenceUtil.setSharedStringData(mContext, "sp_search_my_recruit_log", searchLogs.toString());
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        mOnEmptyClickListener = onEmptyClickListener;
    }

}
