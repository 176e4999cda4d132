/*
 * Shows a paged list of grabbed items from the server, with pull-to-refresh, load-more on
 * scrolling to the bottom, and a retry action on the content layout. Every load path (initContent,
 * onRefresh, onScrollToBottom, onTry, refresh) ends in getGrabed. getGrabed requests page mPage;
 * its callback replaces or appends to mGrabs, adds or removes the footer, and clears the
 * mIsGetting and mIsPullRefresh flags. Those flags and mIsSuccess decide whether a scroll or a
 * manual refresh may start another request. A separate timer counts seconds from startCallSeconds
 * until the next onResume, which hands the count to the adapter.
 */
package com.aldevik.fragment.grab;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.adapter.GrabedAdapter;
import com.aldevik.bean.Grab;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已抢
 */
public class GrabedFragment extends BaseFragment implements View.OnClickListener,
        RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
        ContentLayout.OnTryAgainClickListener {

    private ContentLayout mLayoutContent;// 加载容器
    private RefreshListView mLvDisplay;// 列表 
    private View mFoot;// 加载更多
    private ImageView mIvFootLoading;// 加载更多loading图片
    private Animation mFootAnimation;// 加载更多loading动画
    private GrabedAdapter mAdapter;// 适配器
    /**
     * Incremented once per second by the timer task and read in onResume when the count is handed
     * to the adapter.
     */
    private int mCallSeconds;// 计时秒数
    /**
     * Non-null only between startCallSeconds and stopCallSeconds; onResume takes non-null to mean
     * a count is in progress.
     */
    private Timer mCallSecondsTimer;// 计时器

    /**
     * 1-based page to request next; page 1 means the response replaces the whole list instead of
     * appending.
     */
    private int mPage = 1;
    /**
     * Taken from the server's pagecount; load-more is allowed only while mPage is below it.
     */
    private int mMaxPage = 1;
    /**
     * True while a pull-to-refresh request is outstanding; it suppresses the full-screen loading
     * view and blocks load-more.
     */
    private boolean mIsPullRefresh = false;
    private boolean mIsGetting = false;
    /**
     * Whether the last request succeeded; when false, the next scroll to the bottom asks for the
     * same page again instead of the next one.
     */
    private boolean mIsSuccess = false;

    /**
     * Backing list handed to the adapter; it is cleared and appended in place, so the adapter
     * always sees the current data.
     */
    private List<Grab> mGrabs = new ArrayList<Grab>();

    @Override
    public void onResume() {
        super.onResume();
        // 结束计时并回调时长
        if (mCallSecondsTimer != null) {
            stopCallSeconds();
            if (mAdapter != null) {
                mAdapter.callBack(mCallSeconds);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 不隐藏
        if (!hidden) {
            refresh();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_grabed;
    }

    @Override
    protected void initViews() {
        mLayoutContent = (ContentLayout) findViewById(R.id.grabed_layout_content);
        mLvDisplay = (RefreshListView) findViewById(R.id.grabed_lv_display);
        // The footer is inflated once and then added and removed repeatedly as pages load, so the
        // same view instance is reused.
        mFoot = mInflater.inflate(R.layout.include_foot, null);
        mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
    }

    @Override
    protected void setListener() {
        mLayoutContent.setOnTryAgainClickListener(this);
        mLvDisplay.setOnRefreshListener(this);

        mLvDisplay.setOnScrollToBottomListener(this);
    }

    @Override
    protected void initContent() {
        mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        mIvFootLoading.startAnimation(mFootAnimation);

        // The adapter wraps the same mGrabs list, which stays empty until the first getGrabed
        // response arrives.
        mAdapter = new GrabedAdapter(mContext, this, mGrabs);
        mLvDisplay.setAdapter(mAdapter);

        // First load with mPage 1 and no pull refresh, so getGrabed shows the full-screen loading
        // view.
        getGrabed();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Set before getGrabed so it skips the full-screen loading view and so onScrollToBottom
        // stays blocked until a callback clears it.
        mIsPullRefresh = true;// 下拉刷新
        // 移除底部
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        // Resetting to page 1 makes the callback clear mGrabs before adding; mMaxPage is reset
        // until the response supplies pagecount.
        mPage = 1;
        mMaxPage = 1;
        getGrabed();
    }

    @Override
    public void onScrollToBottom() {
        // Requests only when no pull refresh or fetch is running and either pages remain or the
        // last try failed; e.g. mPage 2 of 2 after success does nothing, but after a failure page
        // 2 is fetched again.
        if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || !mIsSuccess)) {
            // The page advances only after a success, so a failed page is retried rather than
            // skipped.
            if (mIsSuccess) {
                mPage += 1;
            }
            getGrabed();
        }
    }

    @Override
    public void onTry() {
        // 移除底部
        if (mLvDisplay.getFooterViewsCount() > 0) {
            // Same reset as onRefresh but without the pull flag, so getGrabed shows the
            // full-screen loading view.
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getGrabed();
    }

    /**
     * 获取已抢项目
     */
    private void getGrabed() {
        // The full-screen loading view only covers a first-page load not started by pulling; later
        // pages rely on the footer spinner.
        if (!mIsPullRefresh && mPage == 1) {
            mLayoutContent.showLoading();
        }
        mIsGetting = true;
        RequestManager.getInstance(mContext).getMyGrabs(mPage,
                new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject response) {
                        switch (response.optInt("state")) {
                        case 1:// 成功
                            List<Grab> grabs = new ArrayList<Grab>();
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                // 分页信息
                                try {
                                    // If "page" is missing, optJSONObject returns null and the
                                    // resulting exception is caught, falling back to one page so
                                    // no load-more happens.
                                    mMaxPage = data.optJSONObject("page")
                                            .optInt("pagecount");
                                } catch (Exception e) {
                                    mMaxPage = 1;
                                }
                                JSONArray array = data.optJSONArray("items");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // optJSONObject returns null for elements that are not
                                        // objects, and that value goes to the Grab constructor as
                                        // is.
                                        JSONObject o = array
                                                .optJSONObject(i);
                                        Grab grab = new Grab(o);
                                        grabs.add(grab);
                                    }
                                }
                            }
                            // Page 1 replaces the list; any later page is appended below the
                            // existing items.
                            if (mPage == 1) { // 首页
                                mGrabs.clear();
                            }
                            mGrabs.addAll(grabs);
                            if (mPage == 1) { // 首页
                                // 加载更多
                                if (mLvDisplay.getFooterViewsCount() > 0) {
                                    // Removing before adding keeps a single footer on the list.
                                    mLvDisplay
                                            .removeFooterView(mFoot);
                                }
                                mLvDisplay
                                        .addFooterView(mFoot);
                                // On older Android ListView versions a footer added after
                                // setAdapter is not shown, so the adapter is set again after
                                // addFooterView.
                                mAdapter = new GrabedAdapter(
                                        mContext, GrabedFragment.this,
                                        mGrabs);
                                mLvDisplay.setAdapter(mAdapter);
                            } else { // 其他页
                                mAdapter.notifyDataSetChanged();
                            }

                            // On the last page the footer is removed; e.g. pagecount 3 and mPage
                            // 3, or a missing pagecount (treated as 1) on the first page.
                            if (mPage >= mMaxPage) {
                                if (mLvDisplay.getFooterViewsCount() > 0) {
                                    mLvDisplay.removeFooterView(mFoot);
                                }
                            }
                            // Flags are cleared only after the list is updated, so a scroll during
                            // the update cannot start an overlapping request.
                            mIsSuccess = true;
                            mIsGetting = false;
                            if (mIsPullRefresh) {
                                mIsPullRefresh = false;
                                mLvDisplay.onRefreshComplete();
                            }
                            // A successful but empty result shows the EMPTY state instead of an
                            // empty list.
                            if (EmptyUtil.isEmpty(mGrabs)) {
                                mLayoutContent
                                        .showLoadingError(ContentLayout.Type.EMPTY);
                            } else {
                                mLayoutContent.showContent();
                            }
                            break;
                        // Any state other than 1 shows the server message and the ERROR view, even
                        // for later pages, unlike onError.
                        default:
                            Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            mLayoutContent
                                    .showLoadingError(ContentLayout.Type.ERROR);
                            mIsSuccess = false;
                            mIsGetting = false;
                            if (mIsPullRefresh) {
                                mIsPullRefresh = false;
                                mLvDisplay.onRefreshComplete();
                            }
                            break;
                        }
                    }

                    @Override
                    public void onReLogin() {
                        // An expired session is handed to ReLogin.
                        ReLogin.reLogin(mContext);
                    }

                    @Override
                    public void onError() {
                        // A network failure on the first page shows the full error view; on later
                        // pages the loaded items stay and only a toast appears.
                        if (mPage == 1) {
                            mLayoutContent
                                    .showLoadingError(ContentLayout.Type.ERROR);
                        } else {
                            Toast.makeText(mContext, "网络错误",
                                    Toast.LENGTH_SHORT).show();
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
     * 刷新
     */
    public void refresh() {
        // Ignored while any request is running; an empty list reloads with the loading screen,
        // otherwise the list's manual refresh is used so existing items stay visible.
        if (!mIsPullRefresh && !mIsGetting) {
            if (EmptyUtil.isEmpty(mGrabs)) {
                onTry();
            } else {
                mLvDisplay.onManualRefresh();
            }
        }
    }

    /**
     * 开启计时器 - 计算时间
     */
    public void startCallSeconds() {
        // 初始化
        mCallSeconds = 0;
        // 定时器(1000ms/次)
        mCallSecondsTimer = new Timer();
        // 任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Each tick adds one, the first after a 1000 ms delay, so about 3.5 seconds of
                // running yields 3.
                mCallSeconds += 1;
            }
        };
        // 启动计时器
        mCallSecondsTimer.schedule(task, 1000, 1000);
    }

    /**
     * 停止计时
     */
    public void stopCallSeconds() {
        if (mCallSecondsTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is nulled; startCallSeconds
            // then builds a new one, and onResume will not report again.
            mCallSecondsTimer.cancel();
            mCallSecondsTimer = null;
        }
    }

}
