/*
 * Shows a paged, pull-to-refresh list of the user's recruit entries, with a search mode shown
 * inside the same screen. getRecruit is the one loader: initContent, onRefresh, onTry and
 * onScrollToBottom set mPage and mMaxPage and then call it. Its callback either rebuilds mRecruits
 * or appends to it, adds or removes the loading footer, and resets the flags mIsGetting,
 * mIsSuccess and mIsPullRefresh. showSearch and dismissSearch switch search mode by swapping the
 * title-bar views and adding or removing a SearchMyRecruitFragment, and a non-empty query opens
 * SearchMyRecruitActivity with it under the extra "key".
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.MyRecruitAdapter;
import com.aldevik.bean.MyRecruit;
import com.aldevik.fragment.recruit.SearchMyRecruitFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * setListener registers this activity as the handler for view clicks, pull refresh, reaching the
 * list bottom and the content layout's try-again action.
 */
public class MyRecruitActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvSearch;
    private DeleteEditText mEtSearch;
    private TextView mTvSearch;

    private ContentLayout mLayoutContent;
    private RefreshListView mLvDisplay;

    private LinearLayout mLayoutSearchContainer;

    /**
     * Footer with a spinning image, shown while more pages remain; it is attached after page 1
     * loads and detached once the last page is reached.
     */
    private View mFoot;
    private ImageView mIvFootLoading;
    private Animation mFootAnimation;

    private MyRecruitAdapter mAdapter;
    /**
     * The adapter is built over this same list, so rows appended for later pages appear after
     * notifyDataSetChanged.
     */
    private List<MyRecruit> mRecruits = new ArrayList<>();

    /**
     * Created anew each time showSearch opens search mode, and null until search is first opened.
     */
    private SearchMyRecruitFragment mSearchMyRecruitFragment;

    /**
     * One-based page being requested or last loaded; mMaxPage holds the server's "pagecount" and
     * is reset to 1 before every full reload.
     */
    private int mPage = 1;
    private int mMaxPage = 1;

    /**
     * mIsPullRefresh skips the full-screen loader and blocks bottom loads while a pull refresh
     * runs, mIsGetting prevents overlapping requests, and mIsSuccess records the last outcome so a
     * failed page is retried rather than skipped.
     */
    private boolean mIsPullRefresh = false;
    private boolean mIsGetting = false;
    private boolean mIsSuccess = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_recruit;
    }

    @Override
    protected void initViews() {
        mIvBack = (ImageView) findViewById(R.id.my_recruit_iv_back);
        mTvTitle = (TextView) findViewById(R.id.my_recruit_tv_title);

        mIvSearch = (ImageView) findViewById(R.id.my_recruit_iv_search);
        mEtSearch = (DeleteEditText) findViewById(R.id.my_recruit_et_search);
        mTvSearch = (TextView) findViewById(R.id.my_recruit_tv_search);

        mLayoutContent = (ContentLayout) findViewById(R.id.my_recruit_layout_content);
        mLvDisplay = (RefreshListView) findViewById(R.id.my_recruit_lv_display);
        mLayoutSearchContainer = (LinearLayout) findViewById(R.id.my_recruit_layout_search_container);

        // Inflated with no parent; it only joins the list through addFooterView.
        mFoot = mInflater.inflate(R.layout.include_foot, null);
        mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);

        mIvSearch.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);

        mLayoutContent.setOnTryAgainClickListener(this);

        mLvDisplay.setOnRefreshListener(this);
        mLvDisplay.setOnScrollToBottomListener(this);

        // Enter works like tapping the search text. Empty trimmed input shows a toast, and a query
        // is recorded in the fragment before the search activity starts. The listener returns true
        // only when a search is launched, so every other key still reaches the edit box.
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String key = mEtSearch.getText().toString().trim();
                    if (EmptyUtil.isEmpty(key)) {
                        Toast.makeText(MyRecruitActivity.this, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mSearchMyRecruitFragment != null) {
                            mSearchMyRecruitFragment.add(key);
                        }
                        Intent intent = new Intent(MyRecruitActivity.this, SearchMyRecruitActivity.class);
                        intent.putExtra("key", key);
                        startActivity(intent);

                        return true;
                    }
                }

                return false;
            }
        });
    }

    @Override
    protected void initContent() {
        // The animation starts once here and keeps running, so the footer spins whenever it is
        // attached.
        mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
        mIvFootLoading.startAnimation(mFootAnimation);

        getRecruit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_recruit_iv_back:
                // The back icon first leaves search mode, and finishes only when search is already
                // hidden.
                if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
                    dismissSearch();
                } else {
                    finish();
                }
                break;
            case R.id.my_recruit_iv_search:
                showSearch();
                break;
            case R.id.my_recruit_tv_search:
                // With search hidden, a tap opens search mode; with it shown, a tap submits the
                // query.
                if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
                    String key = mEtSearch.getText().toString().trim();
                    if (EmptyUtil.isEmpty(key)) {
                        Toast.makeText(this, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mSearchMyRecruitFragment != null) {
                            mSearchMyRecruitFragment.add(key);
                        }
                        Intent intent = new Intent(this, SearchMyRecruitActivity.class);
                        intent.putExtra("key", key);
                        startActivity(intent);
                    }
                } else {
                    showSearch();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // This is set before getRecruit so the full-screen loader is skipped and bottom events are
        // ignored until the callback clears it.
        mIsPullRefresh = true;
        // Detached here so the reloaded first page attaches exactly one footer.
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getRecruit();
    }

    @Override
    public void onScrollToBottom() {
        if (!mIsPullRefresh) {
            if (!mIsGetting) {
                // For example, after page 2 of 5 succeeds, mPage 2 < 5, so mPage becomes 3 and
                // loads. If page 3 then fails, mIsSuccess is false and 3 > 1, so the next bottom
                // event requests page 3 again without incrementing. A failed first page is not
                // retried here; onTry covers that.
                if (mPage < mMaxPage || (!mIsSuccess && mPage > 1)) {
                    // a failed page is requested again instead of skipped
                    if (mIsSuccess) {
                        mPage++;
                    }
                    getRecruit();
                }
            }
        }
    }

    @Override
    public void onTry() {
        // Same reset as onRefresh but without mIsPullRefresh, so getRecruit shows the full-screen
        // loading state.
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getRecruit();
    }

    public void dismissSearch() {
        // Does nothing when search is already hidden. It restores the title and leaves the search
        // text visible as the way back into search mode.
        if (mLayoutSearchContainer.getVisibility() != View.GONE) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(mSearchMyRecruitFragment);
            fragmentTransaction.commit();

            mIvBack.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mIvSearch.setVisibility(View.GONE);
            mEtSearch.setVisibility(View.GONE);
            mTvSearch.setVisibility(View.VISIBLE);
            mLayoutSearchContainer.setVisibility(View.GONE);

            // The box is cleared so the next search session starts empty.
            mEtSearch.setText(null);

            hideKeyBoard();
        }
    }

    private void showSearch() {
        // This guard stops repeated taps from creating a second fragment.
        if (mLayoutSearchContainer.getVisibility() != View.VISIBLE) {
            mSearchMyRecruitFragment = new SearchMyRecruitFragment();
            // A click on the fragment's empty area leaves search mode by the same path as back.
            mSearchMyRecruitFragment.setOnEmptyClickListener(new OnEmptyClickListener() {
                @Override
                public void onClick() {
                    dismissSearch();
                }
            });

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.my_recruit_layout_search_container, mSearchMyRecruitFragment);
            fragmentTransaction.commit();

            mIvBack.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
            mIvSearch.setVisibility(View.GONE);
            mEtSearch.setVisibility(View.VISIBLE);
            mTvSearch.setVisibility(View.VISIBLE);
            mLayoutSearchContainer.setVisibility(View.VISIBLE);

            mEtSearch.setText(null);

            showKeyBoard();
        }
    }

    private void showKeyBoard() {
        // Focus comes first because showSoftInput works on the focused view.
        mEtSearch.requestFocus();
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.showSoftInput(mEtSearch, 0);
    }

    private void hideKeyBoard() {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open explicitly.
        in.hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void getRecruit() {
        // The full-screen loader appears only for a first page that is not a pull refresh; later
        // pages rely on the footer spinner.
        if (!mIsPullRefresh) {
            if (mPage == 1) {
                mLayoutContent.showLoading();
            }
        }

        mIsGetting = true;
        RequestManager.getInstance(this).getMyRecruits("", mPage, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // Only state 1 counts as success; any other state shows the server's "msg" and the
                // error screen.
                if (jsonObject.optInt("state") == 1) {
                    List<MyRecruit> recruits = new ArrayList<>();

                    JSONObject jData = jsonObject.optJSONObject("data");
                    if (jData != null) {
                        try {
                            // optInt gives 0 when the field is missing. With 0, mPage >= mMaxPage
                            // holds, the footer is removed and bottom loads stop.
                            mMaxPage = jData.optInt("pagecount");
                        } catch (Exception e) {
                            mMaxPage = 1;
                        }

                        JSONArray jRecruits = jData.optJSONArray("items");
                        if (jRecruits != null) {
                            for (int i = 0; i < jRecruits.length(); i++) {
                                JSONObject jRecruit = jRecruits.optJSONObject(i);
                                MyRecruit recruit = new MyRecruit(jRecruit);
                                recruits.add(recruit);
                            }
                        }
                    }

                    // Page 1 replaces the list and later pages append to it.
                    if (mPage == 1) {
                        mRecruits.clear();
                    }
                    mRecruits.addAll(recruits);

                    // On page 1 the footer is attached before setAdapter, and the adapter is
                    // rebuilt over the same list.
                    if (mPage == 1) {
                        if (mLvDisplay.getFooterViewsCount() > 0) {
                            mLvDisplay.removeFooterView(mFoot);
                        }
                        mLvDisplay.addFooterView(mFoot);
                        mAdapter = new MyRecruitAdapter(MyRecruitActivity.this, mRecruits);
                        mLvDisplay.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    // For example, with pagecount 3 and mPage 3, the footer is removed and
                    // onScrollToBottom stops loading.
                    if (mPage >= mMaxPage) {
                        if (mLvDisplay.getFooterViewsCount() > 0) {
                            mLvDisplay.removeFooterView(mFoot);
                        }
                    }

                    // Flags are cleared on every outcome, and onRefreshComplete ends the
                    // pull-header state only when a pull started this request.
                    mIsSuccess = true;
                    mIsGetting = false;

                    if (mIsPullRefresh) {
                        mIsPullRefresh = false;
                        mLvDisplay.onRefreshComplete();
                    }

                    // A successful but empty result shows the EMPTY state instead of the list.
                    if (EmptyUtil.isEmpty(mRecruits)) {
                        mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
                    } else {
                        mLayoutContent.showContent();
                    }
                } else {
                    Toast.makeText(MyRecruitActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);

                    mIsSuccess = false;
                    mIsGetting = false;

                    if (mIsPullRefresh) {
                        mIsPullRefresh = false;
                        mLvDisplay.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onReLogin() {
                ReLogin.reLogin(MyRecruitActivity.this);
            }

            @Override
            public void onError() {
                // On a network failure, page 1 shows the retryable error screen, while later pages
                // keep their rows and only toast. Setting mIsSuccess to false lets the next bottom
                // event retry the same page.
                if (mPage == 1) {
                    mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
                } else {
                    Toast.makeText(MyRecruitActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }

                mIsSuccess = false;
                mIsGetting = false;

                if (mIsPullRefresh) {
                    mIsPullRefresh = false;
                    mLvDisplay.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result asks the list to refresh itself.
        if (resultCode == RESULT_OK) {
            mLvDisplay.onManualRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon, so system back closes search mode before leaving.
        if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
            dismissSearch();
        } else {
            finish();
        }
    }
}
