/*
 * Keeps up to five recent search keywords in shared preferences under "sp_search_people_log" as a
 * JSON array and lists them newest first. initContent loads the array into mSearchLogs and binds
 * the adapter. add, delete and the clear button edit the list, refresh the adapter and the divider
 * and clear button, then call save to write the list back. Filter values stored by init are sent
 * with a tapped keyword to SearchPeopleActivity. A tap on the root layout goes to an optional
 * OnEmptyClickListener.
 */
package com.aldevik.fragment.people;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.MyPeopleActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.SearchPeopleActivity;
import com.aldevik.adapter.SearchPeopleAdapter;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchPeopleFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLayoutRoot;
    private ListView mLvDisplay;
    private View mVLine;
    private TextView mTvClear;
    private SearchPeopleAdapter mAdapter;

    /**
     * 筛选条件
     */
    private int mType = 0;
    /**
     * Filter values start as 0 and empty strings and stay that way until init is called; click
     * sends whatever they hold at that moment.
     */
    private String mTime = "";
    private String mAge = "";
    private String mGender = "";
    private String mFrom = "";
    private String mState = "";

    /**
     * 历史搜索记录列表
     */
    private List<String> mSearchLogs = new ArrayList<>();

    /**
     * Optional; when null, taps on the root layout are ignored.
     */
    private OnEmptyClickListener mOnEmptyClickListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_people;
    }

    @Override
    protected void initViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.searchpeople_layout_root);
        mLvDisplay = (ListView) findViewById(R.id.searchpeople_lv_display);
        mVLine = findViewById(R.id.searchpeople_v_line);
        mTvClear = (TextView) findViewById(R.id.searchpeople_tv_clear);
    }

    @Override
    protected void setListener() {
        mLayoutRoot.setOnClickListener(this);
        mTvClear.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // Cleared first so that a repeated call reloads rather than appends to old entries.
        mSearchLogs.clear();
        String data = SharedPreferenceUtil.getSharedStringData(mContext, "sp_search_people_log");
        if (!EmptyUtil.isEmpty(data)) {
            // A stored string that does not parse as a JSON array is swallowed below, which leaves
            // the list empty. Storage is overwritten only at the next save.
            try {
                JSONArray array = new JSONArray(data);

                // At most five stored entries are read; with eight stored, len is 5.
                int len = array.length() <= 5 ? array.length() : 5;
                for (int i = 0; i < len; i++) {
                    mSearchLogs.add(array.getString(i));
                }
            } catch (JSONException e) {

            }
        }

        // add, delete and the clear handler call notifyDataSetChanged on this adapter, so they
        // must not run before initContent.
        mAdapter = new SearchPeopleAdapter(mContext, this, mSearchLogs);
        mLvDisplay.setAdapter(mAdapter);

        // The divider and clear button are visible only while a record exists, and every change to
        // the list repeats this check.
        mVLine.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
        mTvClear.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchpeople_layout_root:
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onClick();
                }
                break;
            // Saving after the clear stores an empty JSON array, so no records load next time.
            case R.id.searchpeople_tv_clear:
                mSearchLogs.clear();
                mAdapter.notifyDataSetChanged();

                mVLine.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
                mTvClear.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);

                save();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化筛选条件
     *
     * @param type   类型
     * @param time   时间
     * @param age    年龄
     * @param gender 性别
     * @param from
     * @param state
     */
    public void init(int type, String time, String age, String gender, String from, String state) {
        // Only stores the values; nothing is sent until click reads them. Calling init after a
        // launch does not affect that launch.
        mType = type;
        mTime = time;
        mAge = age;
        mGender = gender;
        mFrom = from;
        mState = state;
    }

    /**
     * 添加一条搜索记录
     *
     * @param key 搜索关键字
     */
    public void add(String key) {
        // When five records exist, the last and oldest is removed before the new keyword goes to
        // index 0: [a,b,c,d,e] plus f becomes [f,a,b,c,d]. An equal keyword already listed is
        // kept, so duplicates can appear.
        if (mSearchLogs.size() == 5) {
            mSearchLogs.remove(mSearchLogs.size() - 1);
        }
        mSearchLogs.add(0, key);
        mAdapter.notifyDataSetChanged();

        mVLine.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
        mTvClear.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);

        save();
    }

    /**
     * 删除一条搜索记录
     *
     * @param position
     */
    public void delete(int position) {
        // position must index the current list, or ArrayList.remove throws.
        mSearchLogs.remove(position);
        mAdapter.notifyDataSetChanged();

        mVLine.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);
        mTvClear.setVisibility(EmptyUtil.isEmpty(mSearchLogs) ? View.GONE : View.VISIBLE);

        save();
    }

    /**
     * 点击一条历史搜索记录
     */
    public void click(String key) {
        // mContext must be a MyPeopleActivity, because the launch uses a cast to it with request
        // code 0.
        Intent intent = new Intent(mContext, SearchPeopleActivity.class);
        // The six filter values and the keyword go as extras named type, time, age, gender, from,
        // state and key.
        intent.putExtra("type", mType);
        intent.putExtra("time", mTime);
        intent.putExtra("age", mAge);
        intent.putExtra("gender", mGender);
        intent.putExtra("from", mFrom);
        intent.putExtra("state", mState);
        intent.putExtra("key", key);
        ((MyPeopleActivity) mContext).startActivityForResult(intent, 0);
    }

    /**
     * 保存历史搜索记录
     */
    private void save() {
        // Writes in list order, newest first; the cap of five matches the limit that add keeps.
        int len = mSearchLogs.size() <= 5 ? mSearchLogs.size() : 5;
        JSONArray array = new JSONArray();
        for (int i = 0; i < len; i++) {
            array.put(mSearchLogs.get(i));
        }

        SharedPreferenceUtil.setSharedStringData(mContext, "sp_search_people_log", array.toString());
    }

    public void setOnEmptyClickListener(OnEmptyClickListener l) {
        mOnEmptyClickListener = l;
    }

}
