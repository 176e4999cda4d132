/*
 * Shows one tab of a paged recruitment list under a bar of four filters: area, gender, age and
 * sort order. Tapping a filter opens a child fragment in a drop-down container; its callback
 * stores the choice in a string or int field, closes the panel and reloads from page one.
 * getRecruits sends the current filters and page number to RequestManager and merges each JSON
 * page into mRecruits, which the RecruitAdapter shows. The flags mIsGetting, mIsSuccess and
 * mIsPullRefresh, with mPage and mMaxPage, decide when scrolling to the bottom loads a further
 * page or retries a failed one. search and getSearchFragment pass the same filter values on to the
 * search screens.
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

public class NoReturnFeeRecruitFragment extends BaseFragment
        implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
        ContentLayout.OnTryAgainClickListener, OnEmptyClickListener {

    /**
     * Each filter has four views: the clickable layout, its label, an arrow that points up while
     * its panel is open, and an indicator view that is visible only under the selected filter.
     */
    private LinearLayout mLayoutArea, mLayoutGender, mLayoutAge, mLayoutSort;
    private TextView mTvArea, mTvGender, mTvAge, mTvSort;
    private ImageView mIvArea, mIvGender, mIvAge, mIvSort;
    private View mVArea, mVGender, mVAge, mVSort;
    private TextView mTvReturnFee;
    private ContentLayout mLayoutContent;
    private RefreshListView mLvDisplay;
    private LinearLayout mLayoutContainer;

    /**
     * Footer row with a spinning image, shown at the end of the list while more pages remain; it
     * is inflated once and added or removed as paging changes.
     */
    private View mFoot;
    private ImageView mIvFootLoading;
    private Animation mFootAnimation;
    private RecruitAdapter mAdapter;

    /**
     * Which filter panel show last opened; dismiss reads it to know which child fragment to
     * remove.
     */
    private enum Tab {
        NONE, AREA, GENDER, AGE, SORT
    }

    private Tab mTab;
    private AreaFragment mAreaFragment;
    /**
     * Areas picked in the area panel, keyed as AreaFragment returns them; null means no area
     * filter, and it is handed back to a new AreaFragment so earlier picks stay selected.
     */
    private Map<Integer, Area> mSelectedAreas;
    private GenderFragment mGenderFragment;
    private AgeFragment mAgeFragment;
    private SortFragment mSortFragment;

    /**
     * Filter values sent with each request; an empty string means that filter is unset, mArea
     * holds comma-joined area ids and mAge is one number or a "low-high" range.
     */
    private String mArea = "", mAge = "", mGender = "";
    private int mSort = 0;

    /**
     * mPage is the page being requested and mMaxPage the page count from the last successful
     * response; both return to 1 whenever the list reloads from the top.
     */
    private int mPage = 1, mMaxPage = 1;

    /**
     * mIsGetting blocks overlapping loads, mIsSuccess records whether the last request succeeded,
     * and mIsPullRefresh marks a load started by pull-to-refresh so the full-screen loading view
     * is skipped and the list's refresh header is closed afterwards.
     */
    private boolean mIsPullRefresh = false, mIsGetting = false, mIsSuccess = false;

    /**
     * Backing list shared with every RecruitAdapter built here; page one clears it and later pages
     * append to it.
     */
    private List<Recruit> mRecruits = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_no_returnfee_recruit;
    }

    @Override
    protected void initViews() {
        mLayoutArea = (LinearLayout) findViewById(R.id.noreturnfeerecruit_layout_area);
        mTvArea = (TextView) findViewById(R.id.noreturnfeerecruit_tv_area);
        mIvArea = (ImageView) findViewById(R.id.noreturnfeerecruit_iv_area);
        mVArea = findViewById(R.id.noreturnfeerecruit_v_area);
        mLayoutGender = (LinearLayout) findViewById(R.id.noreturnfeerecruit_layout_gender);
        mTvGender = (TextView) findViewById(R.id.noreturnfeerecruit_tv_gender);
        mIvGender = (ImageView) findViewById(R.id.noreturnfeerecruit_iv_gender);
        mVGender = findViewById(R.id.noreturnfeerecruit_v_gender);
        mLayoutAge = (LinearLayout) findViewById(R.id.noreturnfeerecruit_layout_age);
        mTvAge = (TextView) findViewById(R.id.noreturnfeerecruit_tv_age);
        mIvAge = (ImageView) findViewById(R.id.noreturnfeerecruit_iv_age);
        mVAge = findViewById(R.id.noreturnfeerecruit_v_age);
        mLayoutSort = (LinearLayout) findViewById(R.id.noreturnfeerecruit_layout_sort);
        mTvSort = (TextView) findViewById(R.id.noreturnfeerecruit_tv_sort);
        mIvSort = (ImageView) findViewById(R.id.noreturnfeerecruit_iv_sort);
        mVSort = findViewById(R.id.noreturnfeerecruit_v_sort);
        mTvReturnFee = (TextView) findViewById(R.id.noreturnfeerecruit_tv_returnfee);
        mLayoutContent = (ContentLayout) findViewById(R.id.noreturnfeerecruit_layout_content);
        mLvDisplay = (RefreshListView) findViewById(R.id.noreturnfeerecruit_lv_display);
        mLayoutContainer = (LinearLayout) findViewById(R.id.noreturnfeerecruit_layout_container);

        // Inflated with no parent because it is only ever attached to the list as a footer view.
        mFoot = mInflater.inflate(R.layout.include_foot, null);
        mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
    }

    @Override
    protected void setListener() {
        mLayoutArea.setOnClickListener(this);
        mLayoutGender.setOnClickListener(this);
        mLayoutAge.setOnClickListener(this);
        mLayoutSort.setOnClickListener(this);
        mTvReturnFee.setOnClickListener(this);
        mLayoutContent.setOnTryAgainClickListener(this);
        mLvDisplay.setOnRefreshListener(this);
        mLvDisplay.setOnScrollToBottomListener(this);
    }

    @Override
    protected void initContent() {
        // Depends on initViews having already inflated the footer; the animation is started once
        // and keeps running whether or not the footer is attached.
        mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        mIvFootLoading.startAnimation(mFootAnimation);

        // The adapter is bound to the still-empty list, and the first page is requested straight
        // away.
        mAdapter = new RecruitAdapter(mContext, mRecruits, false, true);
        mLvDisplay.setAdapter(mAdapter);

        getRecruits();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noreturnfeerecruit_tv_returnfee:
                // Closes any open filter panel before asking the parent fragment to switch to its
                // other tab, so no drop-down is left open.
                dismiss();
                ((AllRecruitFragment) getParentFragment()).changeTab(AllRecruitFragment.Tab.RETURNFEE);
                break;
            case R.id.noreturnfeerecruit_layout_area:
                show(Tab.AREA);
                break;
            case R.id.noreturnfeerecruit_layout_gender:
                show(Tab.GENDER);
                break;
            case R.id.noreturnfeerecruit_layout_age:
                show(Tab.AGE);
                break;
            case R.id.noreturnfeerecruit_layout_sort:
                show(Tab.SORT);
                break;
        }
    }

    /**
     * Pull-to-refresh: drops the footer and resets paging so the callback clears the list and
     * rebuilds it from page one.
     */
    @Override
    public void onRefresh() {
        mIsPullRefresh = true;
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getRecruits();
    }

    @Override
    public void onScrollToBottom() {
        // Runs only when no refresh or load is in progress, and either pages remain or the last
        // request failed. On failure the page is not advanced, so the same page is retried: with 3
        // pages, if loading page 3 fails, mIsSuccess is false and the next scroll asks for page 3
        // again instead of page 4.
        if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || !mIsSuccess)) {
            if (mIsSuccess) {
                mPage++;
            }
            getRecruits();
        }
    }

    /**
     * Retry from the error view; unlike onRefresh it leaves mIsPullRefresh false, so getRecruits
     * shows the full-screen loading view for page one.
     */
    @Override
    public void onTry() {
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getRecruits();
    }

    /**
     * Called when the empty area of the gender, age or sort panel is tapped; it only closes the
     * panel.
     */
    @Override
    public void onClick() {
        dismiss();
    }

    /**
     * Tapping the filter whose panel is already open closes it. Any other tap switches mTab,
     * updates every arrow and indicator at once, and swaps a newly built child fragment into the
     * container. Earlier choices reach the new fragment only through the stored fields.
     */
    private void show(final Tab tab) {
        if (mTab == tab && mLayoutContainer.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            mTab = tab;
            mIvArea.setImageResource(mTab == Tab.AREA ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
            mIvGender.setImageResource(mTab == Tab.GENDER ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
            mIvAge.setImageResource(mTab == Tab.AGE ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
            mIvSort.setImageResource(mTab == Tab.SORT ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
            mVArea.setVisibility(mTab == Tab.AREA ? View.VISIBLE : View.INVISIBLE);
            mVGender.setVisibility(mTab == Tab.GENDER ? View.VISIBLE : View.INVISIBLE);
            mVAge.setVisibility(mTab == Tab.AGE ? View.VISIBLE : View.INVISIBLE);
            mVSort.setVisibility(mTab == Tab.SORT ? View.VISIBLE : View.INVISIBLE);

            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            switch (mTab) {
                case AREA:
                    mAreaFragment = new AreaFragment();
                    mAreaFragment.setSelectedAreas(mSelectedAreas);
                    mAreaFragment.setOnAreaClickListener(new AreaFragment.OnAreaClickListener() {
                        @Override
                        public void onClick(Map<Integer, Area> selected) {
                            // A non-empty selection is copied into a new map so later changes to
                            // the panel's map do not alter the stored filter.
                            if (!EmptyUtil.isEmpty(selected)) {
                                mSelectedAreas = new HashMap<>();
                                mSelectedAreas.putAll(selected);
                                final StringBuffer buffer = new StringBuffer();
                                for (Area area : mSelectedAreas.values()) {
                                    buffer.append(area.getId()).append(",");
                                }
                                // Removes the comma left after the last id, so ids 3 and 7 give
                                // "3,7" instead of "3,7,". Ids follow the HashMap's iteration
                                // order, not the order of selection.
                                if (buffer.lastIndexOf(",") == (buffer.length() - 1)) {
                                    buffer.deleteCharAt(buffer.length() - 1);
                                }
                                mArea = buffer.toString();
                                // Two or more areas show a shared multi-area label; exactly one
                                // shows that area's name.
                                if (mSelectedAreas.size() > 1) {
                                    mTvArea.setText("多选区域");
                                } else {
                                    final Area area = (Area) mSelectedAreas.values().toArray()[0];
                                    mTvArea.setText(area.getName());
                                }
                            } else {
                                // An empty selection clears the area filter and puts back the
                                // default label.
                                mSelectedAreas = null;
                                mArea = "";
                                mTvArea.setText("区域");
                            }
                            dismiss();
                            // With nothing listed, onTry reloads with the full-screen loading
                            // view; otherwise the list starts its own manual refresh so the loaded
                            // items stay visible while the new results arrive.
                            if (EmptyUtil.isEmpty(mRecruits)) {
                                onTry();
                            } else {
                                mLvDisplay.onManualRefresh();
                            }
                        }
                    });
                    transaction.replace(R.id.noreturnfeerecruit_layout_container, mAreaFragment);
                    break;
                case GENDER:
                    mGenderFragment = new GenderFragment();
                    mGenderFragment.setOnEmptyClickListener(this);
                    mGenderFragment.setOnGenderClickListener(new GenderFragment.OnGenderClickListener() {
                        @Override
                        public void onClick(String gender) {
                            mGender = gender;
                            // An empty gender string clears the filter and brings back the default
                            // label; any other value is shown as the label itself.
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
                    // Passes the current gender so the panel can mark what is already selected.
                    mGenderFragment.init(mGender);
                    transaction.replace(R.id.noreturnfeerecruit_layout_container, mGenderFragment);
                    break;
                case AGE:
                    mAgeFragment = new AgeFragment();
                    // The age panel is built in its Single type before its listeners are set.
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
                    // Turns the stored age back into the panel's two values: "18-35" gives
                    // init(18, 35) and "40" gives init(40, 0). If a part does not parse as a
                    // number, the exception is swallowed and init is never called.
                    if (!EmptyUtil.isEmpty(mAge)) {
                        try{
                            final String[] ages = mAge.split("-");
                            if (ages.length == 1) {
                                mAgeFragment.init(Integer.parseInt(mAge), 0);
                            } else {
                                mAgeFragment.init(Integer.parseInt(ages[0]), Integer.parseInt(ages[1]));
                            }
                        } catch (Exception e) {
                        }
                    }
                    transaction.replace(R.id.noreturnfeerecruit_layout_container, mAgeFragment);
                    break;
                case SORT:
                    mSortFragment = new SortFragment();
                    mSortFragment.setOnEmptyClickListener(this);
                    mSortFragment.setOnSortClickListener(new SortFragment.OnSortClickListener() {
                        @Override
                        public void onClick(int sort) {
                            mSort = sort;
                            // Only sort codes 0, 1 and 2 have labels; any other value changes the
                            // filter but leaves the previous label on screen.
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
                    transaction.replace(R.id.noreturnfeerecruit_layout_container, mSortFragment);
                    break;
            }
            transaction.commit();
            mLayoutContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the container is already gone. Otherwise it hides the container, resets
     * every arrow to point down and removes the child fragment of the last opened tab. The
     * indicator views are left alone, so the underline stays on that tab.
     */
    private void dismiss() {
        if (mLayoutContainer.getVisibility() != View.GONE) {
            mLayoutContainer.setVisibility(View.GONE);
            mIvArea.setImageResource(R.drawable.ic_arrow_down_blue);
            mIvGender.setImageResource(R.drawable.ic_arrow_down_blue);
            mIvAge.setImageResource(R.drawable.ic_arrow_down_blue);
            mIvSort.setImageResource(R.drawable.ic_arrow_down_blue);

            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            switch (mTab) {
                case AREA:
                    // The matching field can still be null if that panel was never opened, so a
                    // new instance is made just to give remove a non-null argument.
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
     * Returns true after closing an open panel, and false with no change when the panel is already
     * hidden, so a caller can tell whether this fragment used the event.
     */
    public boolean isShowTab() {
        boolean flag = false;
        if (mLayoutContainer.getVisibility() == View.VISIBLE) {
            dismiss();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Opens the search activity with every active filter and the typed keyword; the type extra 0
     * matches the first argument used in getRecruits.
     */
    public void search(String key) {
        final Intent intent = new Intent(mContext, SearchRecruitActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("area", mArea);
        intent.putExtra("age", mAge);
        intent.putExtra("gender", mGender);
        intent.putExtra("sort", mSort);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    /**
     * Returns a search fragment started with the same type and filters as this list, so search
     * results keep the current filtering.
     */
    public SearchRecruitFragment getSearchFragment() {
        final SearchRecruitFragment fragment = new SearchRecruitFragment();
        fragment.init(0, mArea, mAge, mGender, mSort);
        return fragment;
    }

    /**
     * Shows the full-screen loading view only for a first page that did not come from
     * pull-to-refresh. Later pages and pull refreshes keep the current list visible while the
     * request runs.
     */
    private void getRecruits() {
        if (!mIsPullRefresh && mPage == 1) {
            mLayoutContent.showLoading();
        }

        mIsGetting = true;
        // The empty string after mSort is sent as the keyword, since this list is never searched
        // by text.
        RequestManager.getInstance(mContext).getRecruits(0, mArea, mAge, mGender, mSort, "", mPage,
                new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject response) {
                        if (response.optInt("state") == 1) {
                            // 招聘列表信息
                            final List<Recruit> recruits = new ArrayList<>();

                            // 取出数据
                            final JSONObject data = response.optJSONObject("data");

                            // 有内容
                            if (data != null) {
                                // 页数
                                try{
                                    // If the response has no "page" object, optJSONObject returns
                                    // null, the chained call throws, and mMaxPage falls back to 1.
                                    mMaxPage = data.optJSONObject("page").optInt("pagecount");
                                } catch (Exception e) {
                                    mMaxPage = 1;
                                }

                                // 招聘列表数组
                                final JSONArray array = data.optJSONArray("items");

                                // 有招聘信息
                                if (array != null) {
                                    // 遍历
                                    for (int i = 0; i < array.length(); i++) {
                                        final JSONObject item = array.optJSONObject(i);
                                        // A Recruit is built from each array entry; no entries are
                                        // skipped.
                                        final Recruit recruit = new Recruit(item);
                                        recruits.add(recruit);
                                    }
                                }
                            }

                            // 第一页清空
                            if (mPage == 1) {
                                mRecruits.clear();
                            }

                            mRecruits.addAll(recruits);

                            // 刷新
                            if (mPage == 1) {
                                // On page one the footer is removed before it is added again, so
                                // it is never attached twice, and a new adapter is set, which puts
                                // the list back at its top.
                                if (mLvDisplay.getFooterViewsCount() > 0) {
                                    mLvDisplay.removeFooterView(mFoot);
                                }
                                mLvDisplay.addFooterView(mFoot);
                                mAdapter = new RecruitAdapter(mContext, mRecruits, false, true);
                                mLvDisplay.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }

                            // 最后一页移除尾布局
                            if (mPage >= mMaxPage) {
                                if (mLvDisplay.getFooterViewsCount() > 0) {
                                    mLvDisplay.removeFooterView(mFoot);
                                }
                            }

                            // mIsGetting is cleared only after the list and footer are updated, so
                            // onScrollToBottom cannot start the next page in between.
                            mIsSuccess = true;
                            mIsGetting = false;

                            if (mIsPullRefresh) {
                                mIsPullRefresh = false;
                                mLvDisplay.onRefreshComplete();
                            }

                            // A successful response with no items on any loaded page shows the
                            // empty state instead of the list.
                            if (EmptyUtil.isEmpty(mRecruits)) {
                                mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
                            } else {
                                mLayoutContent.showContent();
                            }
                        } else {
                            // A reply whose state is not 1 shows the server's message and switches
                            // to the error view whatever page was asked for.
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
                        ReLogin.reLogin(mContext);
                    }

                    @Override
                    public void onError() {
                        // A failed first page replaces the content with the error view; a failed
                        // later page only shows a toast, so the loaded rows stay and scrolling
                        // retries that page.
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
     * Clears the area, age and gender filters but keeps the sort passed in, then resets the
     * labels. The area label gets a different default text from the one used when the area panel
     * is cleared. The area indicator is shown for sort 0 and the sort indicator for any other sort
     * before the list refreshes itself.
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
