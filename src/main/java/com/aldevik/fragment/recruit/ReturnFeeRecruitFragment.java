/*
 * Shows a paged, pull-to-refresh list of recruit entries, requested with type 1 and filtered by
 * area, gender, age and sort order. The filters are picked from four header tabs, each of which
 * opens a child fragment in a drop-down container. initContent starts the first getRecruits
 * request, and its callback fills the shared mRecruits list, manages the loading footer and
 * switches the content layout between loading, empty, error and list. Each filter callback stores
 * its value in a field, closes the drop-down via dismiss, then reloads from page one. mPage,
 * mMaxPage, mIsGetting, mIsPullRefresh and mIsSuccess together decide when scrolling to the bottom
 * may fetch another page; initViews must run before setListener and initContent because both use
 * the views it looks up.
 */
package com.aldevik.fragment.recruit;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.SearchRecruitActivity;
import com.aldevik.adapter.RecruitAdapter;
import com.aldevik.bean.Area;
import com.aldevik.bean.Recruit;
import com.aldevik.fragment.tab.AgeFragment;
import com.aldevik.fragment.tab.AreaFragment;
import com.aldevik.fragment.tab.GenderFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.fragment.tab.SortFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for its own tab clicks, list refresh, scroll-to-bottom, the content
 * layout's retry button and the empty-area clicks of the gender, age and sort child fragments.
 */
public class ReturnFeeRecruitFragment extends BaseFragment implements View.OnClickListener,
        RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener, OnEmptyClickListener {

    private RefreshListView mLvDisplay;

    private LinearLayout mLayoutArea;
    private TextView mTvArea;
    private ImageView mIvArea;
    private View mVArea;
    private LinearLayout mLayoutGender;
    private TextView mTvGender;
    private ImageView mIvGender;
    private View mVGender;
    private LinearLayout mLayoutAge;
    private TextView mTvAge;
    private ImageView mIvAge;
    private View mVAge;
    private LinearLayout mLayoutSort;
    private TextView mTvSort;
    private ImageView mIvSort;
    private View mVSort;
    private TextView mTvNoReturnFee;
    private LinearLayout mLayoutContainer;

    private ContentLayout mLayoutContent;

    private View mFoot;
    private ImageView mIvFootLoading;
    private Animation mFootAnimation;

    private RecruitAdapter mAdapter;

    private AreaFragment mAreaFragment;
    /**
     * Null when no area is chosen; handed to each new AreaFragment so it can show the previous
     * choice, and replaced by a fresh HashMap copy on every non-empty pick.
     */
    private Map<Integer, Area> mSelectedAreas;
    private GenderFragment mGenderFragment;
    private AgeFragment mAgeFragment;
    private SortFragment mSortFragment;

    /**
     * The request filters; an empty string means no filter for that field.
     */
    private String mArea = "";
    private String mAge = "";
    private String mGender = "";
    /**
     * 0 is the default order, and 1 and 2 are the two orders that have their own header labels.
     */
    private int mSort = 0;
    /**
     * One-based page to request next; reset to 1 by refresh, retry and filter changes.
     */
    private int mPage = 1;
    /**
     * Filled from data.page.pagecount in each successful response and compared with mPage to
     * decide whether more pages exist.
     */
    private int mMaxPage = 1;
    /**
     * True while a pull refresh is pending; it suppresses the full-screen loading view and blocks
     * scroll paging until a response arrives.
     */
    private boolean mIsPullRefresh = false;
    private boolean mIsGetting = false;
    /**
     * False after a failed request, so the next scroll to the bottom re-requests the same page
     * instead of advancing.
     */
    private boolean mIsSuccess = false;

    private enum Tab {NONE, AREA, GENDER, AGE, SORT}

    /**
     * Null until the first show call; it names which child fragment dismiss has to remove.
     */
    private Tab mTab;

    /**
     * The same list instance is passed to every adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<Recruit> mRecruits = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_returnfee_recruit;
    }

    @Override
    protected void initViews() {
        mLayoutArea = (LinearLayout) findViewById(R.id.returnfeerecruit_layout_area);
        mTvArea = (TextView) findViewById(R.id.returnfeerecruit_tv_area);
        mIvArea = (ImageView) findViewById(R.id.returnfeerecruit_iv_area);
        mVArea = findViewById(R.id.returnfeerecruit_v_area);
        mLayoutGender = (LinearLayout) findViewById(R.id.returnfeerecruit_layout_gender);
        mTvGender = (TextView) findViewById(R.id.returnfeerecruit_tv_gender);
        mIvGender = (ImageView) findViewById(R.id.returnfeerecruit_iv_gender);
        mVGender = findViewById(R.id.returnfeerecruit_v_gender);
        mLayoutAge = (LinearLayout) findViewById(R.id.returnfeerecruit_layout_age);
        mTvAge = (TextView) findViewById(R.id.returnfeerecruit_tv_age);
        mIvAge = (ImageView) findViewById(R.id.returnfeerecruit_iv_age);
        mVAge = findViewById(R.id.returnfeerecruit_v_age);
        mLayoutSort = (LinearLayout) findViewById(R.id.returnfeerecruit_layout_sort);
        mTvSort = (TextView) findViewById(R.id.returnfeerecruit_tv_sort);
        mIvSort = (ImageView) findViewById(R.id.returnfeerecruit_iv_sort);
        mVSort = findViewById(R.id.returnfeerecruit_v_sort);
        mTvNoReturnFee = (TextView) findViewById(R.id.returnfeerecruit_tv_no_returnfee);
        mLayoutContainer = (LinearLayout) findViewById(R.id.returnfeerecruit_layout_container);

        mLayoutContent = (ContentLayout) findViewById(R.id.returnfeerecruit_layout_content);

        mLvDisplay = (RefreshListView) findViewById(R.id.returnfeerecruit_lv_display);

        // Inflated without a parent and only attached to the list after the first page loads
        // successfully.
        mFoot = mInflater.inflate(R.layout.include_foot, null);
        mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
    }

    @Override
    protected void setListener() {
        mLayoutArea.setOnClickListener(this);
        mLayoutGender.setOnClickListener(this);
        mLayoutAge.setOnClickListener(this);
        mLayoutSort.setOnClickListener(this);
        mTvNoReturnFee.setOnClickListener(this);

        mLayoutContent.setOnTryAgainClickListener(this);

        mLvDisplay.setOnRefreshListener(this);
        mLvDisplay.setOnScrollToBottomListener(this);
    }

    @Override
    protected void initContent() {
        // The footer's loading image keeps this single animation running for the fragment's
        // lifetime.
        mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        mIvFootLoading.startAnimation(mFootAnimation);

        // Built on the still-empty list so the list view has an adapter before any data arrives;
        // it is replaced after each first-page load.
        mAdapter = new RecruitAdapter(mContext, mRecruits, false, true);
        mLvDisplay.setAdapter(mAdapter);

        getRecruits();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnfeerecruit_tv_no_returnfee:
                // The drop-down is closed before switching the parent's tab; the cast requires the
                // parent fragment to be an AllRecruitFragment.
                dismiss();
                ((AllRecruitFragment) getParentFragment()).changeTab(AllRecruitFragment.Tab.NO_RETURNFEE);
                break;
            case R.id.returnfeerecruit_layout_area:
                show(Tab.AREA);
                break;
            case R.id.returnfeerecruit_layout_gender:
                show(Tab.GENDER);
                break;
            case R.id.returnfeerecruit_layout_age:
                show(Tab.AGE);
                break;
            case R.id.returnfeerecruit_layout_sort:
                show(Tab.SORT);
                break;
        }
    }

    @Override
    public void onRefresh() {
        mIsPullRefresh = true;
        // The footer is removed up front so that a reload from page one never shows it before the
        // response decides whether more pages exist.
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getRecruits();
    }

    @Override
    public void onScrollToBottom() {
        // Pages only when no request is running and no pull refresh is pending. Example: mPage 2
        // of mMaxPage 3 after a success moves to page 3; a failure on page 3 of 3 leaves mPage at
        // 3 and retries that same page.
        if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || !mIsSuccess)) {
            if (mIsSuccess) {
                mPage++;
            }
            getRecruits();
        }
    }

    @Override
    public void onTry() {
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getRecruits();
    }

    @Override
    public void onClick() {
        dismiss();
    }

    private void show(Tab tab) {
        // Tapping the tab that is already open toggles the drop-down closed.
        if (mTab == tab && mLayoutContainer.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            mTab = tab;

            // Only the chosen tab gets an up arrow and a visible underline; the others are reset
            // here.
            mIvArea.setImageResource(mTab == Tab.AREA ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
            mIvGender.setImageResource(mTab == Tab.GENDER ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
            mIvAge.setImageResource(mTab == Tab.AGE ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
            mIvSort.setImageResource(mTab == Tab.SORT ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);

            mVArea.setVisibility(mTab == Tab.AREA ? View.VISIBLE : View.INVISIBLE);
            mVGender.setVisibility(mTab == Tab.GENDER ? View.VISIBLE : View.INVISIBLE);
            mVAge.setVisibility(mTab == Tab.AGE ? View.VISIBLE : View.INVISIBLE);
            mVSort.setVisibility(mTab == Tab.SORT ? View.VISIBLE : View.INVISIBLE);

            // Every opening builds a new child fragment, so the previous choice survives only
            // through the fields passed in (mSelectedAreas, mGender, mAge, mSort).
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            switch (mTab) {
                case AREA:
                    mAreaFragment = new AreaFragment();
                    mAreaFragment.setSelectedAreas(mSelectedAreas);
                    mAreaFragment.setOnAreaClickListener(new AreaFragment.OnAreaClickListener() {
                        @Override
                        public void onClick(Map<Integer, Area> selected) {
                            // Builds mArea as comma-joined area ids. Example: ids 3 and 7 give
                            // "3,7,", and the trailing comma is then dropped to leave "3,7". The
                            // order follows the HashMap's iteration order.
                            if (!EmptyUtil.isEmpty(selected)) {
                                mSelectedAreas = new HashMap<>();
                                mSelectedAreas.putAll(selected);
                                StringBuffer sb = new StringBuffer();
                                for (Area area : mSelectedAreas.values()) {
                                    sb.append(area.getId()).append(",");
                                }
                                if (sb.lastIndexOf(",") == sb.length() - 1) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                mArea = sb.toString();

                                // Several areas show the multi-select label, while exactly one
                                // shows its own name; indexing [0] is safe because the map was
                                // checked to be non-empty.
                                if (mSelectedAreas.size() > 1) {
                                    mTvArea.setText("多选区域");
                                } else {
                                    Area area = (Area) mSelectedAreas.values().toArray()[0];
                                    mTvArea.setText(area.getName());
                                }
                            } else {
                                // An empty pick clears the area filter and restores the default
                                // label.
                                mSelectedAreas = null;
                                mArea = "";
                                mTvArea.setText("区域");
                            }
                            dismiss();
                            // With no rows shown, onTry reloads behind the full loading view;
                            // otherwise the list view is asked for a manual refresh instead.
                            if (EmptyUtil.isEmpty(mRecruits)) {
                                onTry();
                            } else {
                                mLvDisplay.onManualRefresh();
                            }
                        }
                    });
                    transaction.replace(R.id.returnfeerecruit_layout_container, mAreaFragment);
                    break;
                case GENDER:
                    mGenderFragment = new GenderFragment();
                    mGenderFragment.setOnEmptyClickListener(this);
                    mGenderFragment.setOnGenderClickListener(new GenderFragment.OnGenderClickListener() {
                        @Override
                        public void onClick(String gender) {
                            mGender = gender;
                            // An empty gender means no filter and restores the default label.
                            if (EmptyUtil.isEmpty(mGender)) {
                                mTvGender.setText("性别");
                            } else {
                                mTvGender.setText(mGender);
                            }
                            dismiss();
                            if (EmptyUtil.isEmpty(mRecruits)) {
                                onTry();
                            } else {
                                mLvDisplay.onManualRefresh();
                            }
                        }
                    });
                    mGenderFragment.init(mGender);
                    transaction.replace(R.id.returnfeerecruit_layout_container, mGenderFragment);
                    break;
                case AGE:
                    mAgeFragment = new AgeFragment();
                    mAgeFragment.setType(AgeFragment.Type.Single);
                    mAgeFragment.setOnEmptyClickListener(this);
                    mAgeFragment.setOnAgeClickListener(new AgeFragment.OnAgeClickListener() {
                        @Override
                        public void onClick(String age) {
                            mAge = age;
                            if (EmptyUtil.isEmpty(mAge)) {
                                mTvAge.setText("年龄");
                            } else {
                                mTvAge.setText(mAge);
                            }
                            dismiss();
                            if (EmptyUtil.isEmpty(mRecruits)) {
                                onTry();
                            } else {
                                mLvDisplay.onManualRefresh();
                            }
                        }
                    });
                    // Restores the stored age in the picker: "25" becomes init(25, 0) and "20-30"
                    // becomes init(20, 30). A value that fails to parse is ignored, and init is
                    // then not called.
                    if (!EmptyUtil.isEmpty(mAge)) {
                        try {
                            String[] ages = mAge.split("-");
                            if (ages.length == 1) {
                                mAgeFragment.init(Integer.parseInt(mAge), 0);
                            } else {
                                mAgeFragment.init(Integer.parseInt(ages[0]), Integer.parseInt(ages[1]));
                            }
                        } catch (Exception e) {
                        }
                    }
                    transaction.replace(R.id.returnfeerecruit_layout_container, mAgeFragment);
                    break;
                case SORT:
                    mSortFragment = new SortFragment();
                    mSortFragment.setOnEmptyClickListener(this);
                    mSortFragment.setOnSortClickListener(new SortFragment.OnSortClickListener() {
                        @Override
                        public void onClick(int sort) {
                            mSort = sort;
                            // Only sorts 0, 1 and 2 set a label; any other value leaves the
                            // previous text in place.
                            if (mSort == 0) {
                                mTvSort.setText("排序");
                            }
                            if (mSort == 1) {
                                mTvSort.setText("时间排序");
                            }
                            if (mSort == 2) {
                                mTvSort.setText("返费排序");
                            }
                            dismiss();
                            if (EmptyUtil.isEmpty(mRecruits)) {
                                onTry();
                            } else {
                                mLvDisplay.onManualRefresh();
                            }
                        }
                    });
                    mSortFragment.init(mSort);
                    transaction.replace(R.id.returnfeerecruit_layout_container, mSortFragment);
                    break;
            }

            // The transaction is committed before the container is made visible, so the new tab's
            // fragment replaces whatever it held before.
            transaction.commit();

            mLayoutContainer.setVisibility(View.VISIBLE);
        }
    }

    private void dismiss() {
        // Does nothing when already hidden, so repeated calls are harmless. The underline of the
        // last tab is left as it was.
        if (mLayoutContainer.getVisibility() != View.GONE) {

            mLayoutContainer.setVisibility(View.GONE);

            mIvArea.setImageResource(R.drawable.ic_arrow_down_blue);
            mIvGender.setImageResource(R.drawable.ic_arrow_down_blue);
            mIvAge.setImageResource(R.drawable.ic_arrow_down_blue);
            mIvSort.setImageResource(R.drawable.ic_arrow_down_blue);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // Removes only the fragment of the current tab. A null field is filled with a fresh
            // instance so that remove receives a non-null fragment.
            switch (mTab) {
                case AREA:
                    if (mAreaFragment == null) {
                        mAreaFragment = new AreaFragment();
                    }
                    transaction.remove(mAreaFragment);
                    break;
                case GENDER:
                    if (mGenderFragment == null) {
                        mGenderFragment = new GenderFragment();
                    }
                    transaction.remove(mGenderFragment);
                    break;
                case AGE:
                    if (mAgeFragment == null) {
                        mAgeFragment = new AgeFragment();
                    }
                    transaction.remove(mAgeFragment);
                    break;
                case SORT:
                    if (mSortFragment == null) {
                        mSortFragment = new SortFragment();
                    }
                    transaction.remove(mSortFragment);
                    break;
            }

            transaction.commit();
        }
    }

    /**
     * Closes an open drop-down and returns true, or returns false when none is open, so the caller
     * can tell whether this call used up the action.
     */
    public boolean isShowTab() {
        if (mLayoutContainer.getVisibility() == View.VISIBLE) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the current filters with type 1 and the search key to the search screen.
     */
    public void search(String key) {
        Intent intent = new Intent(mContext, SearchRecruitActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("area", mArea);
        intent.putExtra("age", mAge);
        intent.putExtra("gender", mGender);
        intent.putExtra("sort", mSort);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    /**
     * Seeds a new search fragment with the same type and filters as this list.
     */
    public SearchRecruitFragment getSearchFragment() {
        SearchRecruitFragment fragment = new SearchRecruitFragment();
        fragment.init(1, mArea, mAge, mGender, mSort);
        return fragment;
    }

    private void getRecruits() {
        // The full loading view appears only for a first page that was not started by a pull;
        // later pages rely on the footer spinner.
        if (!mIsPullRefresh && mPage == 1) {
            mLayoutContent.showLoading();
        }

        mIsGetting = true;

        // Sends type 1, the four filters, an empty string after the sort, and the current page.
        RequestManager.getInstance(mContext).getRecruits(1, mArea, mAge, mGender, mSort, "", mPage, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject response) {
                // A state of 1 means success; any other state shows the server's msg.
                if (response.optInt("state") == 1) {
                    List<Recruit> recruits = new ArrayList<>();

                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        try {
                            // A missing page object makes optJSONObject return null; the resulting
                            // exception sets mMaxPage to 1. A missing pagecount gives 0.
                            mMaxPage = data.optJSONObject("page").optInt("pagecount");
                        } catch (Exception e) {
                            mMaxPage = 1;
                        }
                        JSONArray array = data.optJSONArray("items");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                Recruit recruit = new Recruit(item);
                                recruits.add(recruit);
                            }
                        }
                    }

                    // Page one replaces the rows, and later pages append to them.
                    if (mPage == 1) {
                        mRecruits.clear();
                    }
                    mRecruits.addAll(recruits);
                    if (mPage == 1) {
                        // Removing before adding keeps exactly one footer. The footer is added
                        // before setAdapter because older ListView versions require that order.
                        if (mLvDisplay.getFooterViewsCount() > 0) {
                            mLvDisplay.removeFooterView(mFoot);
                        }
                        mLvDisplay.addFooterView(mFoot);
                        mAdapter = new RecruitAdapter(mContext, mRecruits, false, true);
                        mLvDisplay.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    // Hides the footer once the last page is loaded. Example: page 3 of 3 removes
                    // it; a pagecount of 0 removes it already on page 1.
                    if (mPage >= mMaxPage && mLvDisplay.getFooterViewsCount() > 0) {
                        mLvDisplay.removeFooterView(mFoot);
                    }

                    // Clearing mIsGetting here lets the next scroll to the bottom fetch the
                    // following page.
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
                    // Shows the ERROR state whatever page was requested, so the list is covered
                    // even during paging.
                    Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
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
                // The request layer reports an expired login here; the relogin flow takes over.
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError() {
                // A network failure on page one shows the error screen with its retry button; on
                // later pages only a toast appears and the loaded rows stay. mIsSuccess becomes
                // false, so the next scroll retries that page.
                if (mPage == 1) {
                    mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
                } else {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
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

    /**
     * Clears every filter except sort, which is set from the argument. The area label is set to a
     * different text than the one used when an area pick is cleared. The area underline shows for
     * sort 0 and the sort underline for any other value, then the list is refreshed manually.
     */
    public void intentToRecruit(int sort) {
        mSelectedAreas = null;
        mArea = "";
        mAge = "";
        mGender = "";
        mSort = sort;

        mTvArea.setText("全国");
        mTvGender.setText("性别");
        mTvAge.setText("年龄");
        if (mSort == 0) {
            mTvSort.setText("排序");
        }
        if (mSort == 1) {
            mTvSort.setText("时间排序");
        }
        if (mSort == 2) {
            mTvSort.setText("返费排序");
        }

        mVArea.setVisibility(mSort == 0 ? View.VISIBLE : View.INVISIBLE);
        mVGender.setVisibility(View.INVISIBLE);
        mVAge.setVisibility(View.INVISIBLE);
        mVSort.setVisibility(mSort != 0 ? View.VISIBLE : View.INVISIBLE);

        mLvDisplay.onManualRefresh();
    }
}
