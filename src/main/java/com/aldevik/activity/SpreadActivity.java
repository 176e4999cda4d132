/*
 * Shows a paged, pull-to-refresh list of the user's recruitment postings and lets the user pick
 * one and share it to QQ, QQ Zone, WeChat or WeChat Moments. Every load goes through getOrders,
 * which requests page mPage from RequestManager. Its callback replaces the list on page 1 or
 * appends on later pages, then switches between the footer spinner, the empty "add" layout and the
 * spread button. onRefresh, onTry and onResume restart from page 1, while onScrollToBottom moves
 * to the next page. The share text is built from the selected Recruit, with getAge formatting its
 * age range.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.RecruitAdapter;
import com.aldevik.bean.Recruit;
import com.aldevik.dialog.ShareDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.share.Share;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推广招聘
 *
 */
public class SpreadActivity extends BaseActivity implements View.OnClickListener,
        RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
        ContentLayout.OnTryAgainClickListener {
    private ImageView mIvBack;// 返回

    private ContentLayout mLayoutContent;
    private RefreshListView mLvDisplay;
    private RelativeLayout mLayoutAdd;
    private LinearLayout mLayoutSpread;// 推广布局
    private Button mBtnSpread;// 推广

    private RecruitAdapter mAdapter;

    private View mFoot;
    private ImageView mIvFootLoading;
    private Animation mFootAnimation;// 加载动画

    /**
     * One-based page number of the page being or last requested; refresh and retry reset it to 1,
     * and onScrollToBottom increments it only after a successful load.
     */
    private int mPage = 1;
    /**
     * Page count reported by the server in data.page.pagecount; falls back to 1 when that object
     * is absent.
     */
    private int mMaxPage = 1;
    /**
     * True while a pull-to-refresh load runs; it stops getOrders from switching to the full-screen
     * loading view and is cleared, together with onRefreshComplete, in onResult and onError.
     */
    private boolean mIsPullRefresh = false;
    /**
     * True from the start of a request until its onResult or onError; onResume and
     * onScrollToBottom check it so they don't start a second load.
     */
    private boolean mIsGetting = false;
    /**
     * Outcome of the last request; onScrollToBottom uses it to choose between moving to the next
     * page and retrying the same page.
     */
    private boolean mIsSuccess = false;

    /**
     * Backing list shared with every adapter created here; cleared and refilled on page 1,
     * appended to on later pages.
     */
    private List<Recruit> mRecruits = new ArrayList<Recruit>();

    /**
     * Set in onClick from the adapter's single selection and read later by the share listener and
     * getAge.
     */
    private Recruit mRecruit;// 选中的订单

    /**
     * Reloads each time the screen comes to the foreground unless a load is already running: with
     * nothing loaded it goes through onTry and the full-screen loading view, otherwise the list
     * starts its own refresh so the current rows stay visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 刷新
        if (!mIsPullRefresh && !mIsGetting) {
            if (EmptyUtil.isEmpty(mRecruits)) {
                onTry();
            } else {
                mLvDisplay.onManualRefresh();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_spread;
    }

    @Override
    protected void initViews() {
        mIvBack = (ImageView) findViewById(R.id.spread_iv_back);
        mLayoutContent = (ContentLayout) findViewById(R.id.spread_layout_content);
        mLvDisplay = (RefreshListView) findViewById(R.id.spread_lv_display);
        mLayoutAdd = (RelativeLayout) findViewById(R.id.spread_layout_add);
        mLayoutSpread = (LinearLayout) findViewById(R.id.spread_layout_spread);
        mBtnSpread = (Button) findViewById(R.id.spread_btn_spread);

        // Inflated once with no parent and reused; getOrders, onRefresh and onTry attach and
        // detach this same view.
        mFoot = mInflater.inflate(R.layout.include_foot, null);
        mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mLayoutAdd.setOnClickListener(this);
        mLayoutContent.setOnTryAgainClickListener(this);
        mLvDisplay.setOnRefreshListener(this);
        mLvDisplay.setOnScrollToBottomListener(this);
        mBtnSpread.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // The spinner animation starts once here; afterwards the footer is only attached and
        // detached, never re-created.
        mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
        mIvFootLoading.startAnimation(mFootAnimation);

        mAdapter = new RecruitAdapter(SpreadActivity.this, mRecruits, true, true);
        mLvDisplay.setAdapter(mAdapter);

        // First load, page 1.
        getOrders();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spread_iv_back:
                finish();
                break;
            case R.id.spread_layout_add:
                Intent intent = new Intent(SpreadActivity.this, HomeActivity.class);
                intent.putExtra("action", 1);// 跳转至创建订单
                startActivity(intent);
                // Finishing removes this screen from the back stack after handing over to
                // HomeActivity.
                finish();
                break;
            case R.id.spread_btn_spread:
                mRecruit = null;
                mRecruit = mAdapter.getSingleSelectedRecruit();
                // Sharing needs a single selected recruit with a non-zero id; otherwise only a
                // toast appears.
                if ((mRecruit != null) && (mRecruit.getId() != 0)) {
                    final ShareDialog dialog = new ShareDialog(SpreadActivity.this);
                    dialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
                        @Override
                        public void onShare(ShareDialog.ShareType type) {
                            dialog.dismiss();
                            // Title and content are built when a target is tapped, from mRecruit
                            // at that moment; e.g. pay 3000–5000, gender 男 and age 18–40 give
                            // "工资3000-5000,18-40岁,性别男,工作地" followed by the second and third place
                            // names.
                            String title = "高薪来袭!" + mRecruit.getTitle();
                            String content = "工资" + mRecruit.getStartMoney() + "-"
                                    + mRecruit.getEndMoney() + "," + getAge()
                                    + ",性别" + mRecruit.getGender() + ",工作地"
                                    + mRecruit.getSecondName()
                                    + mRecruit.getThirdName();
                            switch (type) {
                                case QQ:
                                    Share.shareToQQ(SpreadActivity.this, title,
                                            content, mRecruit.getSpreadUrl(),
                                            null);
                                    break;
                                case QQZONE:
                                    Share.shareToQQzone(SpreadActivity.this, title,
                                            content, mRecruit.getSpreadUrl(),
                                            null);
                                    break;
                                case WECHAT:
                                    // The boolean separates a WeChat chat share (false) from a
                                    // Moments share (true).
                                    Share.shareToWxWeb(SpreadActivity.this, false,
                                            title, content,
                                            mRecruit.getSpreadUrl());
                                    break;
                                case WECHAT_CIRCLE:
                                    Share.shareToWxWeb(SpreadActivity.this, true,
                                            title, content,
                                            mRecruit.getSpreadUrl());
                                    break;
                            }
                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(SpreadActivity.this, "小主,您未选择要推广的招聘", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Pull-to-refresh: detaches the footer so it doesn't show during the reload and restarts
     * paging at page 1.
     */
    @Override
    public void onRefresh() {
        mIsPullRefresh = true;
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getOrders();
    }

    @Override
    public void onScrollToBottom() {
        // Loads more only when idle and either pages remain or the previous later-page load
        // failed; on failure mPage stays put so the same page is retried. E.g. page 2 of 3 fails:
        // mIsSuccess is false and page 2 is requested again; after it succeeds, 2 < 3 advances to
        // page 3.
        if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
            if (mIsSuccess) {
                mPage++;
            }
            getOrders();
        }
    }

    /**
     * Retry from the error view and reload from onResume: the same reset as onRefresh, but without
     * mIsPullRefresh, so getOrders shows the full-screen loading view.
     */
    @Override
    public void onTry() {
        if (mLvDisplay.getFooterViewsCount() > 0) {
            mLvDisplay.removeFooterView(mFoot);
        }
        mPage = 1;
        mMaxPage = 1;
        getOrders();
    }

    // 返回选中招聘的"性别 年龄"
    private String getAge() {
        // Builds the age text from mRecruit: 男 uses the men's range, 女 the women's range, and a
        // zero end counts as unset. So 0–35 gives "35岁", 18–0 gives "18岁" and 18–35 gives
        // "18-35岁".
        StringBuffer age = new StringBuffer();
        if ("男".equals(mRecruit.getGender())) {
            if ((mRecruit.getStartAge() == 0) && (mRecruit.getEndAge() != 0)) {
                age.append(mRecruit.getEndAge()).append("岁");
            } else if ((mRecruit.getStartAge() != 0) && (mRecruit.getEndAge() == 0)) {
                age.append(mRecruit.getStartAge()).append("岁");
            } else {
                age.append(mRecruit.getStartAge()).append("-")
                        .append(mRecruit.getEndAge()).append("岁");
            }
        } else if ("女".equals(mRecruit.getGender())) {
            if ((mRecruit.getWomenStartAge() == 0) && (mRecruit.getWomenEndAge() != 0)) {
                age.append(mRecruit.getWomenEndAge()).append("岁");
            } else if ((mRecruit.getWomenStartAge() != 0) && (mRecruit.getWomenEndAge() == 0)) {
                age.append(mRecruit.getWomenStartAge()).append("岁");
            } else {
                age.append(mRecruit.getWomenStartAge()).append("-").append(mRecruit.getWomenEndAge()).append("岁");
            }
        } else {
            // For any other gender, one range is printed when the men's and women's ranges are
            // fully set and equal. Otherwise each fully set range gets a 男 or 女 prefix and they
            // are joined by two spaces, e.g. "男18-40岁  女18-35岁". A range with a zero end is left
            // out.
            if ((mRecruit.getStartAge() != 0) && (mRecruit.getEndAge() != 0) && (mRecruit.getWomenStartAge() != 0)
                    && (mRecruit.getWomenEndAge() != 0) && (mRecruit.getStartAge() == mRecruit.getWomenStartAge())
                    && (mRecruit.getEndAge() == mRecruit.getWomenEndAge())) {
                if ((mRecruit.getStartAge() == 0) && (mRecruit.getEndAge() != 0)) {
                    age.append(mRecruit.getEndAge()).append("岁");
                } else if ((mRecruit.getStartAge() != 0) && (mRecruit.getEndAge() == 0)) {
                    age.append(mRecruit.getStartAge()).append("岁");
                } else {
                    age.append(mRecruit.getStartAge()).append("-").append(mRecruit.getEndAge()).append("岁");
                }
            } else {
                if ((mRecruit.getStartAge() != 0) && (mRecruit.getEndAge() != 0)) {
                    age.append("男");
                    if ((mRecruit.getStartAge() == 0) && (mRecruit.getEndAge() != 0)) {
                        age.append(mRecruit.getEndAge()).append("岁");
                    } else if ((mRecruit.getStartAge() != 0) && (mRecruit.getEndAge() == 0)) {
                        age.append(mRecruit.getStartAge()).append("岁");
                    } else {
                        age.append(mRecruit.getStartAge()).append("-").append(mRecruit.getEndAge()).append("岁");
                    }
                }
                if ((mRecruit.getWomenStartAge() != 0) && (mRecruit.getWomenEndAge() != 0)) {
                    if (age.length() > 0) {
                        age.append("  ");
                    }
                    age.append("女");
                    if ((mRecruit.getWomenStartAge() == 0) && (mRecruit.getWomenEndAge() != 0)) {
                        age.append(mRecruit.getWomenEndAge()).append("岁");
                    } else if ((mRecruit.getWomenStartAge() != 0) && (mRecruit.getWomenEndAge() == 0)) {
                        age.append(mRecruit.getWomenStartAge()).append("岁");
                    } else {
                        age.append(mRecruit.getWomenStartAge()).append("-").append(mRecruit.getWomenEndAge()).append("岁");
                    }
                }
            }
        }

        return age.toString();
    }

    // 获取招聘列表
    private void getOrders() {
        // 界面状态
        if (!mIsPullRefresh && (mPage == 1)) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutAdd.setVisibility(View.GONE);
            mLayoutContent.showLoading();
        }
        // Set before the request so onResume and onScrollToBottom skip while it is in flight.
        mIsGetting = true;

        RequestManager.getInstance(SpreadActivity.this).getOrders(mPage,
                new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject response) {
                        int state = response.optInt("state");
                        // Only state 1 counts as success; any other state shows the server's "msg"
                        // and the error view.
                        if (state == 1) {// 请求成功
                            List<Recruit> recruits = new ArrayList<Recruit>();

                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                try {
                                    // A missing "page" object makes this call throw, and the catch
                                    // treats the result as one page.
                                    mMaxPage = data.optJSONObject("page")
                                            .optInt("pagecount");
                                } catch (Exception e) {
                                    mMaxPage = 1;
                                }

                                JSONArray array = data.optJSONArray("items");// 数据列表
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject o = array.optJSONObject(i);
                                        Recruit recruit = new Recruit(o);// 招聘信息
                                        recruits.add(recruit);
                                    }
                                }
                            }

                            // 合集
                            if (mPage == 1) {
                                mRecruits.clear();
                            }
                            mRecruits.addAll(recruits);

                            // 更新列表
                            if (mPage == 1) {
                                // On page 1 the footer is re-added before a new adapter is set,
                                // which older Android versions require for list footers.
                                if (mLvDisplay.getFooterViewsCount() > 0) {
                                    mLvDisplay.removeFooterView(mFoot);
                                }
                                mLvDisplay.addFooterView(mFoot);

                                mAdapter = new RecruitAdapter(
                                        SpreadActivity.this,
                                        mRecruits, true, true);
                                mLvDisplay.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }

                            // 去除加载底部
                            if ((mPage >= mMaxPage) && (mLvDisplay.getFooterViewsCount() > 0)) {
                                mLvDisplay.removeFooterView(mFoot);
                            }

                            mIsSuccess = true;
                            mIsGetting = false;
                            if (mIsPullRefresh) {
                                mIsPullRefresh = false;
                                mLvDisplay.onRefreshComplete();
                            }

                            // 界面更新
                            if (EmptyUtil.isEmpty(mRecruits)) {
                                mLayoutContent.setVisibility(View.GONE);
                                mLayoutAdd.setVisibility(View.VISIBLE);
                                mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
                                mLayoutSpread.setVisibility(View.GONE);
                            } else {
                                mLayoutContent.showContent();
                                mLayoutSpread.setVisibility(View.VISIBLE);
                            }
                        } else {// 请求失败
                            Toast.makeText(SpreadActivity.this,
                                    response.optString("msg"), Toast.LENGTH_SHORT).show();

                            mLayoutContent.setVisibility(View.VISIBLE);
                            mLayoutAdd.setVisibility(View.GONE);
                            mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);

                            // Marking failure makes the next scroll to the bottom retry the
                            // current page instead of advancing.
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
                        // Hands the expired session over to ReLogin; the list state is not touched
                        // here.
                        ReLogin.reLogin(SpreadActivity.this);
                    }

                    @Override
                    public void onError() {
                        // Network failure: the first page gets the full error view with retry,
                        // while later pages only show a toast so the loaded rows stay visible.
                        if (mPage == 1) {
                            mLayoutContent.setVisibility(View.VISIBLE);
                            mLayoutAdd.setVisibility(View.GONE);
                            mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
                        } else {
                            Toast.makeText(SpreadActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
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
}
