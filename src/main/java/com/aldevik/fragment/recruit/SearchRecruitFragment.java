/*
 * Keeps the same kind of recent-search history as the personal recruit search, under its own
 * preferences key, plus filter values the host passes in through init. initContent loads up to
 * five stored terms into mSearchLogs, which the adapter shows. add, delete and the clear button
 * edit that list, refresh the adapter, show or hide the divider and clear button, and save it.
 * click starts SearchRecruitActivity with the filters and the chosen term, then asks the parent
 * RecruitFragment to close the search.
 */
package com.aldevik.fragment.recruit;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.SearchRecruitActivity;
import com.aldevik.adapter.SearchRecruitAdapter;
import com.aldevik.fragment.home.RecruitFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索（即碎片）
 */
public class SearchRecruitFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLayoutRoot;
    private ListView mLvDisplay;
    private TextView mTvClear;
    private View mVLine;

    private SearchRecruitAdapter mAdapter;

    // 类型
    private int mType = 0;
    // 地区
    private String mArea = "";
    // 年龄
    private String mAge = "";
    // 性别
    private String mGender = "";
    // 排序
    private int mSort = 0;
    /**
     * Newest term first, and add keeps it at no more than five; the adapter holds this same list.
     */
    private List<String> mSearchLogs = new ArrayList<String>();

    private OnEmptyClickListener mOnEmptyClickListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_recruit;
    }

    @Override
    protected void initViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.searchrecruit_layout_root);
        mLvDisplay = (ListView) findViewById(R.id.searchrecruit_lv_display);
        mVLine = findViewById(R.id.searchrecruit_v_line);
        mTvClear = (TextView) findViewById(R.id.searchrecruit_tv_clear);
    }

    @Override
    protected void setListener() {
        mLayoutRoot.setOnClickListener(this);
        mTvClear.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // Clearing first keeps a repeated initContent call from loading the stored entries twice.
        mSearchLogs.clear();
        // 获得缓存的搜索历史记录
        String searchLogsStr = SharedPreferenceUtil.getSharedStringData(mContext, "sp_search_recruit_log");
        if (!EmptyUtil.isEmpty(searchLogsStr)) {
            try {
                JSONArray searchLogs = new JSONArray(searchLogsStr);
                // At most five entries are loaded; if the stored string fails to parse, the
                // exception is ignored and the list stays empty.
                for (int i = 0, size = searchLogs.length() > 5 ? 5 : searchLogs.length(); i < size; i++) {
                    mSearchLogs.add(searchLogs.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        mAdapter = new SearchRecruitAdapter(mContext, this, mSearchLogs);
        mLvDisplay.setAdapter(mAdapter);

        // The divider and clear button appear only when there is at least one entry, and each edit
        // repeats this check.
        final int visibility = EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE;
        mVLine.setVisibility(visibility);
        mTvClear.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchrecruit_layout_root:// 空布局
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onClick();
                }
                break;

            case R.id.searchrecruit_tv_clear:// 清空列表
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

    /**
     * Stores the filters that click sends as extras. Until this is called they stay at 0 and empty
     * strings, and later changes to the filters reach click only through another call.
     */
    public void init(int type, String area, String age, String gender, int sort) {
        mType = type;
        mArea = area;
        mAge = age;
        mGender = gender;
        mSort = sort;
    }

    public void add(String name) {
        // A full list loses its last (oldest) entry before the new term is put at index 0:
        // [a,b,c,d,e] plus f gives [f,a,b,c,d]. A repeated term is added again, not moved.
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
     * position must be within the list, or List.remove throws.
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

    /**
     * Sends every filter together with the tapped term. This fragment must be hosted as a child of
     * RecruitFragment, because the cast on the parent fragment fails for any other parent.
     */
    public void click(String data) {
        Intent intent = new Intent(mContext, SearchRecruitActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("area", mArea);
        intent.putExtra("age", mAge);
        intent.putExtra("gender", mGender);
        intent.putExtra("sort", mSort);
        intent.putExtra("key", data);
        startActivity(intent);

        ((RecruitFragment) getParentFragment()).dismissSearch();
    }

    private void save() {
        // Saves at most five entries as a JSON array, so the next initContent reads back the same
        // order.
        final int size = mSearchLogs.size() > 5 ? 5 : mSearchLogs.size();
        JSONArray searchLogs = new JSONArray();
        for (int i = 0; i < size; i++) {
            searchLogs.put(mSearchLogs.get(i));
        }
        SharedPreferenceUtil.setSharedStringData(mContext, "sp_search_recruit_log", searchLogs.toString());
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        mOnEmptyClickListener = onEmptyClickListener;
    }

}
