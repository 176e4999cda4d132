/*
 * Hosts three child list fragments in one container and a search panel in a second container,
 * switching lists by showing and hiding them. initContent adds all three lists hidden and then
 * calls changeTab(Tab.ALL); from then on, changeTab records the current list in mTab and restyles
 * the two-button tab bar to match. showSearch and dismissSearch open and close the search panel
 * and swap the title widgets. dismiss and isShowTab let outer code close the search panel or an
 * overlay inside the All list first, returning true when something was closed. DataManager's
 * mIsZhiYing flag, read at click time, decides whether the second tab opens the order list or the
 * collect list.
 */
package com.aldevik.fragment.home;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.fragment.recruit.AllRecruitFragment;
import com.aldevik.fragment.recruit.CollectRecruitFragment;
import com.aldevik.fragment.recruit.OrderRecruitFragment;
import com.aldevik.fragment.recruit.SearchRecruitFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.manager.DataManager;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.utils.EmptyUtil;

public class RecruitFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mLayoutTitle;
    private ImageView mIvBack;
    private DeleteEditText mEtSearch;
    private TextView mTvSearch;
    private LinearLayout mLayoutTab;
    private TextView mTvAll;
    private TextView mTvCollect;
    private TextView mTvDelete;
    private ImageView mIvSearch;
    private LinearLayout mLayoutSearchContainer;
    private LinearLayout mLayoutContainer;

    private AllRecruitFragment mAllRecruitFragment;
    private CollectRecruitFragment mCollectRecruitFragment;
    private OrderRecruitFragment mOrderRecruitFragment;
    private SearchRecruitFragment mSearchRecruitFragment;


    /**
     * Names which list is showing; COLLECT and ORDER are both reached through the second tab
     * button, mTvCollect.
     */
    private enum Tab {
        ALL,
        COLLECT,
        ORDER
    }

    /**
     * Null until initContent runs changeTab(Tab.ALL), so that first call never matches and the ALL
     * branch runs.
     */
    private Tab mTab;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is re-read each time this fragment is shown, so the second label names the list
        // a click on it will open: 1 gives the order label, any other value gives the collect
        // label.
        if (!hidden) {
            if (DataManager.getInstance(mContext).mIsZhiYing == 1) {
                mTvCollect.setText("我的接单");
            } else {
                mTvCollect.setText("我的收藏");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the order list is refreshed on resume, and only when it is the current tab and this
        // fragment is visible.
        if (mTab == Tab.ORDER && isVisible()) {
            mOrderRecruitFragment.refresh();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recruit;
    }

    @Override
    protected void initViews() {
        mLayoutTitle = (RelativeLayout) findViewById(R.id.recruit_layout_title);
        mIvBack = (ImageView) findViewById(R.id.recruit_iv_back);
        mEtSearch = (DeleteEditText) findViewById(R.id.recruit_et_search);
        mTvSearch = (TextView) findViewById(R.id.recruit_tv_search);
        mLayoutTab = (LinearLayout) findViewById(R.id.recruit_layout_tab);
        mTvAll = (TextView) findViewById(R.id.recruit_tv_all);
        mTvCollect = (TextView) findViewById(R.id.recruit_tv_collect);
        mTvDelete = (TextView) findViewById(R.id.recruit_tv_delete);
        mIvSearch = (ImageView) findViewById(R.id.recruit_iv_search);
        mLayoutSearchContainer = (LinearLayout) findViewById(R.id.recruit_layout_search_container);
        mLayoutContainer = (LinearLayout) findViewById(R.id.recruit_layout_container);
    }

    @Override
    protected void setListener() {
        mLayoutTitle.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter submits; returning true marks that event as handled,
                // and every other key returns false and is left to the edit text.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == (KeyEvent.ACTION_DOWN))) {
                    String key = mEtSearch.getText().toString().trim();
                    if (EmptyUtil.isEmpty(key)) {
                        Toast.makeText(mContext, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // mSearchRecruitFragment stays null until showSearch first runs, so the
                        // key is recorded only after the panel has been opened once.
                        if (mSearchRecruitFragment != null) {
                            mSearchRecruitFragment.add(key);
                        }
                        // The All list also runs the search, but only while it is on screen.
                        if (mAllRecruitFragment.isVisible()) {
                            mAllRecruitFragment.search(key);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initContent() {
        mAllRecruitFragment = new AllRecruitFragment();
        mCollectRecruitFragment = new CollectRecruitFragment();
        mOrderRecruitFragment = new OrderRecruitFragment();
        // All three lists are added and hidden in one transaction, so later tab switches only
        // toggle visibility and no list is recreated.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.recruit_layout_container, mAllRecruitFragment);
        transaction.add(R.id.recruit_layout_container, mCollectRecruitFragment);
        transaction.add(R.id.recruit_layout_container, mOrderRecruitFragment);
        transaction.hide(mAllRecruitFragment);
        transaction.hide(mCollectRecruitFragment);
        transaction.hide(mOrderRecruitFragment);
        transaction.commit();
        // mTab is still null here, so this always shows the All list and styles its tab.
        changeTab(Tab.ALL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the title bar or the back arrow only closes whatever dismiss finds open.
            case R.id.recruit_layout_title:
                dismiss();
                break;
            case R.id.recruit_iv_back:
                dismiss();
                break;
            case R.id.recruit_tv_all:
                // A tab click first closes an open panel; the tab changes only when dismiss closed
                // nothing, so a second click is needed.
                if (!dismiss()) {
                    changeTab(Tab.ALL);
                }
                break;
            case R.id.recruit_tv_collect:
                if (!dismiss()) {
                    if (DataManager.getInstance(mContext).mIsZhiYing == 1) {
                        changeTab(Tab.ORDER);
                    } else {
                        changeTab(Tab.COLLECT);
                    }
                }
                break;
            case R.id.recruit_tv_search:
                // The search button has two roles: it opens the panel when the panel is closed and
                // submits the typed key when the panel is open.
                if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
                    String key = mEtSearch.getText().toString().trim();
                    if (EmptyUtil.isEmpty(key)) {
                        Toast.makeText(mContext, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mSearchRecruitFragment != null) {
                            mSearchRecruitFragment.add(key);
                        }
                        if (mAllRecruitFragment.isVisible()) {
                            mAllRecruitFragment.search(key);
                        }
                    }
                } else {
                    showSearch();
                }
                break;
            case R.id.recruit_tv_delete:
                // The collect list is passed the delete button itself.
                if (mCollectRecruitFragment.isVisible()) {
                    mCollectRecruitFragment.delete(mTvDelete);
                }
                break;
            case R.id.recruit_iv_search:
                // The search icon, like the tabs, first closes an open panel and opens search only
                // when nothing was closed.
                if (!dismiss()) {
                    showSearch();
                }
                break;
            default:
                break;
        }
    }

    private void changeTab(Tab tab) {
        // Selecting the current tab again does nothing, so no empty transaction is committed.
        if (mTab != tab) {
            mTab = tab;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            switch (mTab) {
                case ALL:
                    transaction.show(mAllRecruitFragment);
                    transaction.hide(mCollectRecruitFragment);
                    transaction.hide(mOrderRecruitFragment);
                    // The background drawable marks the left or right half as active, and the
                    // active label gets the accent color while the other turns white.
                    mLayoutTab.setBackgroundResource(R.drawable.bg_title_tab_left);
                    mTvAll.setTextColor(Color.parseColor("#00ACEA"));
                    mTvCollect.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvSearch.setVisibility(View.VISIBLE);
                    mTvDelete.setVisibility(View.GONE);
                    break;
                case COLLECT:
                    transaction.show(mCollectRecruitFragment);
                    transaction.hide(mAllRecruitFragment);
                    mLayoutTab.setBackgroundResource(R.drawable.bg_title_tab_right);
                    mTvAll.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvCollect.setTextColor(Color.parseColor("#00ACEA"));
                    // The collect tab swaps the search button for the delete button; the order tab
                    // shows neither of them.
                    mTvSearch.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.VISIBLE);
                    mTvDelete.setText("删除");
                    // The label names the list shown, whatever it said when the tab was shown.
                    mTvCollect.setText("我的收藏");
                    break;
                case ORDER:
                    transaction.show(mOrderRecruitFragment);
                    transaction.hide(mAllRecruitFragment);
                    mLayoutTab.setBackgroundResource(R.drawable.bg_title_tab_right);
                    mTvAll.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvCollect.setTextColor(Color.parseColor("#00ACEA"));
                    mTvSearch.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.GONE);
                    mTvCollect.setText("我的接单");
                    break;
                default:
                    break;
            }
            transaction.commit();
        }
    }

    public void dismissSearch() {
        // The visibility check makes a second call do nothing, so the search fragment is removed
        // only once.
        if (mLayoutSearchContainer.getVisibility() != View.GONE) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Only the fragment is removed; mSearchRecruitFragment still holds it, and showSearch
            // replaces it the next time the panel opens.
            transaction.remove(mSearchRecruitFragment);
            transaction.commit();
            mLayoutTab.setVisibility(View.VISIBLE);
            mIvSearch.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.GONE);
            mEtSearch.setVisibility(View.GONE);
            mIvBack.setVisibility(View.GONE);
            mTvSearch.setVisibility(View.VISIBLE);
            mLayoutSearchContainer.setVisibility(View.GONE);
            // The typed text is cleared before the keyboard is hidden, so reopening the panel
            // starts with an empty field.
            mEtSearch.setText(null);
            hideKeyBoard();
        }
    }

    private void showSearch() {
        if (mLayoutSearchContainer.getVisibility() != View.VISIBLE) {
            // With the All list on screen, the panel uses the All list's own search fragment;
            // otherwise a fresh one is created each time the panel opens.
            if (mAllRecruitFragment.isVisible()) {
                mSearchRecruitFragment = mAllRecruitFragment.getSearchFragment();
            } else {
                mSearchRecruitFragment = new SearchRecruitFragment();
            }
            // Lets the search fragment close the whole panel through dismissSearch.
            mSearchRecruitFragment.setOnEmptyClickListener(new OnEmptyClickListener() {
                @Override
                public void onClick() {
                    dismissSearch();
                }
            });
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // replace swaps out whatever fragment the search container held before.
            transaction.replace(R.id.recruit_layout_search_container, mSearchRecruitFragment);
            transaction.commit();
            mLayoutTab.setVisibility(View.GONE);
            mIvSearch.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.GONE);
            mEtSearch.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.VISIBLE);
            mTvSearch.setVisibility(View.VISIBLE);
            mLayoutSearchContainer.setVisibility(View.VISIBLE);
            mEtSearch.setText(null);
            showKeyBoard();
        }
    }

    private void showKeyBoard() {
        // The edit text takes focus first so that the soft keyboard opens for it.
        mEtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtSearch, 0);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS, a keyboard the user opened explicitly stays up.
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns true if something was closed. For example, with the panel open it closes the panel
     * and returns true; with the panel closed on the All tab it returns the All list's answer;
     * with the panel closed on the collect or order tab it returns false.
     */
    public boolean dismiss() {
        boolean show = false;
        if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
            dismissSearch();
            show = true;
        } else {
            if (mTab == Tab.ALL) {
                show = mAllRecruitFragment.isShowTab();
            }
        }
        return show;
    }

    public boolean isShowTab() {
        boolean show = false;
        // Returns true whenever the list container is visible, even when dismiss closed nothing.
        if (mLayoutContainer.getVisibility() == View.VISIBLE) {
            dismiss();
            show = true;
        }
        return show;
    }

    public void intentToRecruit(int sort) {
        // The sort is passed to the All list before switching tabs; if ALL is already current,
        // changeTab changes nothing.
        mAllRecruitFragment.intentToRecruit(sort);
        changeTab(Tab.ALL);
    }

}
