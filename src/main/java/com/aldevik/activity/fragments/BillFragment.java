/*
 * Bill page: an income summary header plus one RecyclerView whose adapter and tag choose which
 * paged list (recruitment, task or recommend bills) is shown, each list with its own adapter and
 * page counter. The fragment is the view side of BillContract: it asks BillPresenter for data and
 * the presenter answers through the get...Success and get...Fail callbacks. The RecyclerView tag
 * ("recruitment", "task", or anything else meaning recommend) is what the refresh, load-more and
 * activity-result handlers branch on. The shared isRefresh and isLoadMore flags tell each success
 * callback whether to replace or append the page it receives.
 */
package com.aldevik.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.AutoRecyclerAdapter;
import com.aldevik.activity.adatper.BillRecommendAdapter;
import com.aldevik.activity.adatper.BillRecyclerAdapter;
import com.aldevik.activity.adatper.BillTaskAdapter;
import com.aldevik.activity.bean.BIllTaskBean;
import com.aldevik.activity.bean.BillInfoBean;
import com.aldevik.activity.bean.BillRecommendBean;
import com.aldevik.activity.bean.BillRecyclerBean;
import com.aldevik.activity.contract.BillContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.BillPresenter;
import com.aldevik.activity.units.Util;
import com.aldevik.activity.view.CustormLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BillFragment extends BaseFragment implements View.OnClickListener, BillContract.View, OnRefreshLoadMoreListener {

    public static final String TAG = BillFragment.class.getSimpleName();
    private CustormLinearLayout mLlInfo;
    private View inflateView;
    private TextView mTextCount;
    private TextView mTextGive;
    private TextView mTextTask;
    private RelativeLayout mRlRecruitment;
    private TextView mTextRecruitment;
    private RelativeLayout mRlMoney;
    private TextView mTextMoney;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private BillPresenter presenter;
    private BillRecyclerAdapter adapter;
    private BillTaskAdapter billTaskAdapter;

    private BillRecommendAdapter billRecommendAdapter;
    /**
     * Recruitment page last requested: reset to 1 on refresh and by getInfoSuccess, raised by
     * onLoadMore, and lowered again by getRecyclerFail when a load-more page fails.
     */
    private int pageNo = 1;
    private LoadingDialog progressDialog;
    /**
     * Mode flags shared by all three lists and set before each request; every handler sets one
     * true and the other false, so each success callback either replaces or appends.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    /**
     * Task-list counterpart of pageNo, reset to 1 by the task tab click, refresh and activity
     * result.
     */
    private int taskPageNo = 1;
    /**
     * Recommend-list page counter, used by the fallback branch of the refresh and load-more
     * handlers.
     */
    private int recommendPageNo = 1;
    /**
     * Filled from shared preferences in initData and reread by the recruitment branches;
     * getInfoSuccess sends this field rather than the Util.getToken value it checks.
     */
    private String token;
    private TextView mTextRecruitmentCount;
    private TextView mTextMoneyCount;
    private View mImgEmpty;
    /**
     * Taken from each info response and passed to the share call; stays 0 until the first info
     * response arrives.
     */
    private int mendianuserid;
    private TextView mTextGet;
    private RelativeLayout mRlRecommend;
    private TextView mTextRecommend;
    private TextView mTextRecommendCount;
    private View mFlag;
    private View mRlForword;
    private TextView mTextForward;
    private Bitmap bitmap;
    private View mLlChoose;
    private Bitmap bitmaps;
    /**
     * Barrage entries from the info response; rollAdapter wraps this same list object, which
     * getInfoSuccess clears and refills.
     */
    private List<BillInfoBean.ParamBean.BarrageBean> list;
    private AutoRecyclerAdapter rollAdapter;
    /**
     * Flag from the info response, 1 until then; changBk only restyles the tabs when it is 1 or 0.
     */
    private int iscommendfirend = 1;
    /**
     * Keeps the one-time setup in getInfoSuccess to the first response for this fragment instance;
     * it is never reset.
     */
    private boolean isFirst = true;


    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
         // Kept in a field because initView looks up every child view through it, so inflatView
         // must run before initView.
         inflateView = inflater.inflate(R.layout.fragment_bill_layout, container,false);
        return inflateView;
    }

    @Override
    public void initView() {


        mTextCount = (TextView) inflateView.findViewById(R.id.tv_bill_count);
        mTextGive = (TextView) inflateView.findViewById(R.id.tv_bill_give);
        mTextTask = (TextView) inflateView.findViewById(R.id.tv_bill_task);
        mRlRecruitment = (RelativeLayout) inflateView.findViewById(R.id.rl_bill_recruitment);
        mTextRecruitment = (TextView) inflateView.findViewById(R.id.tv_bill_recruitment);
        mRlMoney = (RelativeLayout) inflateView.findViewById(R.id.rl_bill_money);
        mTextMoney = (TextView) inflateView.findViewById(R.id.tv_bill_money);
        mRecycler = (RecyclerView) inflateView.findViewById(R.id.rv_bill);
        mRefreshLayout = (SmartRefreshLayout) inflateView.findViewById(R.id.srl_bill);
        mTextRecruitmentCount = (TextView) inflateView.findViewById(R.id.tv_bill_recruitment_count);
        mTextMoneyCount = (TextView) inflateView.findViewById(R.id.tv_bill_money_count);
        mTextGet = (TextView) inflateView.findViewById(R.id.tv_bill_get);


        mLlInfo = (CustormLinearLayout) inflateView.findViewById(R.id.ll_bill_info);
        mImgEmpty = inflateView.findViewById(R.id.tv_bill_empty);
        mLlChoose = inflateView.findViewById(R.id.ll_bill_choose);
        // Shown here and closed by the first request chain: getInfoFail, getInfoSuccess when no
        // token exists, or the recruitment callbacks after getInfoSuccess requests page 1.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        rollAdapter = new AutoRecyclerAdapter(list);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // All three adapters start with null data; the recruitment adapter is attached first, and
        // its "recruitment" tag points refresh and load-more at pageNo.
        adapter = new BillRecyclerAdapter(null, 1, activity);
        billTaskAdapter = new BillTaskAdapter(null, activity);
        billRecommendAdapter = new BillRecommendAdapter(null, activity);
        mRecycler.setAdapter(adapter);
        mRecycler.setTag("recruitment");
        // Falls back to an empty string when no token is stored; the info request below is sent
        // either way.
        token = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE)
                .getString("token", "");
        presenter = new BillPresenter(this);
        // Starts the load chain: a successful info response goes on to request recruitment page 1.
        presenter.getInfoData(token);


    }

    @Override
    public void setListener() {
        mRlRecruitment.setOnClickListener(this);
        mRlMoney.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mTextGet.setOnClickListener(this);
        // Each observer updates the empty view only while its own adapter is attached, so a change
        // in a list that is not shown leaves the placeholder alone. Only onChanged is overridden;
        // range notifications reach the observer's default empty methods.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mRecycler.getAdapter() == adapter) {
                    if (adapter.getData().size() > 0) {
                        mImgEmpty.setVisibility(View.GONE);
                    } else {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Same check for the task list, which the task tab attaches.
        billTaskAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mRecycler.getAdapter() == billTaskAdapter) {
                    if (billTaskAdapter.getData().size() > 0) {
                        mImgEmpty.setVisibility(View.GONE);
                    } else {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Same check for the recommend list; it only has effect while that adapter is the one
        // attached.
        billRecommendAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mRecycler.getAdapter() == billRecommendAdapter) {
                    if (billRecommendAdapter.getData().size() > 0) {
                        mImgEmpty.setVisibility(View.GONE);
                    } else {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Recruitment tab: swaps back to the already loaded adapter with no new request. The
            // empty view is set by hand because swapping adapters does not fire the observers'
            // onChanged.
            case R.id.rl_bill_recruitment:
                //招聘账单
                mTextRecruitmentCount.setTextColor(Color.RED);
                mTextRecruitmentCount.setBackgroundResource(R.drawable.point_message_homes);
                mTextMoneyCount.setTextColor(Color.WHITE);
                mTextMoneyCount.setBackgroundResource(R.drawable.point_message_home);
                if (adapter.getData().size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }
                // The dialog is shown and dismissed within this one call, since this branch makes
                // no request.
                progressDialog.show();
                changBk("recruitment");
                mRecycler.setAdapter(adapter);
                mRecycler.setTag("recruitment");
                progressDialog.dismiss();

                break;
            // Task tab: besides swapping the adapter and tag, it resets task paging and requests
            // page 1 on each click when a token exists, so the list reloads on every visit.
            case R.id.rl_bill_money:
                mTextRecruitmentCount.setTextColor(Color.WHITE);
                mTextRecruitmentCount.setBackgroundResource(R.drawable.point_message_home);
                mTextMoneyCount.setTextColor(Color.RED);
                mTextMoneyCount.setBackgroundResource(R.drawable.point_message_homes);
                if (billTaskAdapter.getData().size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }
                changBk("money");
                mRecycler.setAdapter(billTaskAdapter);
                mRecycler.setTag("task");
                // With no token nothing is requested and the task list keeps whatever it already
                // holds.
                if (!TextUtils.isEmpty(Util.getToken(activity))) {
                    isRefresh = true;
                    isLoadMore = false;
                    taskPageNo = 1;
                    progressDialog.show();
                    presenter.getBillTaskData(Util.getToken(activity), String.valueOf(1));
                }

                break;
            case R.id.tv_bill_get:
                //推荐好友
                MobclickAgent.onEvent(activity, "Bill_Introduce", "账单-推荐好友");
                // Uses the user id from the last info response, which is 0 if none has arrived.
                Util.shareToSmallProgress(mendianuserid, activity, Util.getApi(activity));
                break;
            default:
                break;
        }

    }

    /**
     * @param tag
     * 切换背景
     */
    private void changBk(String tag) {
        // Marks the chosen tab active and the other inactive. For "recruitment" and "money" this
        // happens only when iscommendfirend is 1 or 0; any other tag makes both tabs inactive.
        // Callers pass literal tags, so tag is never null.
        if (tag.equals("recruitment")) {
            if (iscommendfirend == 1) {
                mRlRecruitment.setBackground(getResources().getDrawable(R.drawable.worker_database_bk));
                mRlMoney.setBackgroundResource(R.drawable.worker_apply_false_bk);
                mTextRecruitment.setTextColor(getResources().getColor(R.color.white));
                mTextMoney.setTextColor(getResources().getColor(R.color.money_color));
            } else if (iscommendfirend == 0) {
                mRlRecruitment.setBackground(getResources().getDrawable(R.drawable.worker_database_bk));
                mRlMoney.setBackgroundResource(R.drawable.worker_apply_false_bk);
                mTextRecruitment.setTextColor(getResources().getColor(R.color.white));
                mTextMoney.setTextColor(getResources().getColor(R.color.money_color));
            }


        } else if (tag.equals("money")) {
            if (iscommendfirend == 1) {
                mRlRecruitment.setBackground(getResources().getDrawable(R.drawable.worker_database_false_bk));
                mRlMoney.setBackgroundResource(R.drawable.worker_apply_bk);
                mTextRecruitment.setTextColor(getResources().getColor(R.color.money_color));
                mTextMoney.setTextColor(getResources().getColor(R.color.white));
            } else if (iscommendfirend == 0) {
                mRlRecruitment.setBackground(getResources().getDrawable(R.drawable.worker_database_false_bk));
                mRlMoney.setBackgroundResource(R.drawable.worker_apply_bk);
                mTextRecruitment.setTextColor(getResources().getColor(R.color.money_color));
                mTextMoney.setTextColor(getResources().getColor(R.color.white));
            }


        } else {
            mRlRecruitment.setBackground(getResources().getDrawable(R.drawable.worker_database_false_bk));
            mRlMoney.setBackgroundResource(R.drawable.worker_apply_false_bk);
            mTextRecruitment.setTextColor(getResources().getColor(R.color.money_color));
            mTextMoney.setTextColor(getResources().getColor(R.color.money_color));
        }
    }

    @Override
    public void getInfoSuccess(BillInfoBean userInfoBean) {
        // Every field is read through getParam(), so a response without a param object throws
        // NullPointerException here.
        mendianuserid = userInfoBean.getParam().getMendianuserid();
        iscommendfirend = userInfoBean.getParam().getIscommendfirend();
        // Later info responses, from pull-to-refresh or an activity result, skip this block.
        if (isFirst) {
            if (iscommendfirend == 1) {
                mTextGet.setVisibility(View.GONE);
            } else {
                mTextGet.setVisibility(View.GONE);
                mRlMoney.setBackgroundResource(R.drawable.worker_apply_false_bk);
            }
            isFirst = false;
        }
        // The summary header and the tab row are hidden or shown together according to the
        // response's hideheader flag.
        if (userInfoBean.getParam().isHideheader()) {
            mLlInfo.setVisibility(View.GONE);
            mLlChoose.setVisibility(View.GONE);
        } else {
            mLlInfo.setVisibility(View.VISIBLE);
            mLlChoose.setVisibility(View.VISIBLE);
        }
        // Amounts are shown as returned after the yuan sign, with no formatting or rounding here.
        mTextCount.setText("￥" + userInfoBean.getParam().getTotalincome());
        mTextGive.setText("￥" + userInfoBean.getParam().getZhaopinincome());
        mTextTask.setText("￥" + userInfoBean.getParam().getDiffincome());
        mTextGet.setText("推荐好友得￥" + userInfoBean.getParam().getTjprice());
        // Cleared before the refill so repeated info responses do not pile up barrage entries;
        // addAll throws if the barrage list is null.
        list.clear();
        List<BillInfoBean.ParamBean.BarrageBean> barrage = userInfoBean.getParam().getBarrage();
        list.addAll(barrage);
        rollAdapter.replaceData(list);

        // A count of 0 hides the badge instead of showing "0"; the task badge below follows the
        // same rule.
        if (userInfoBean.getParam().getZhaopinnum() == 0) {
            mTextRecruitmentCount.setVisibility(View.GONE);
        } else {
            mTextRecruitmentCount.setVisibility(View.VISIBLE);
            mTextRecruitmentCount.setText(String.valueOf(userInfoBean.getParam().getZhaopinnum()));
        }

        if (userInfoBean.getParam().getDiffnum() == 0) {
            mTextMoneyCount.setVisibility(View.GONE);
        } else {
            mTextMoneyCount.setVisibility(View.VISIBLE);
            mTextMoneyCount.setText(String.valueOf(userInfoBean.getParam().getDiffnum()));
        }

        // A whitespace-only token counts as missing. Any token here resets pageNo and requests
        // recruitment page 1, so every info refresh also reloads the recruitment list, whatever tab is shown.
        if (!TextUtils.isEmpty(Util.getToken(activity).trim())) {
            pageNo = 1;
            presenter.getBillRecyclerData(token, String.valueOf(pageNo));
        } else {
            // With no token, no list request follows, so the dialog opened in initView is closed
            // here and load-more is turned off.
            progressDialog.dismiss();
            mRefreshLayout.setEnableLoadMore(false);
        }


    }

    @Override
    public void getInfoFail(String msg) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        Util.loginAgain(msg,activity);
    }


    @Override
    public void getRecyclerSuccess(BillRecyclerBean billRecyclerBean) {
        // Which branch runs depends on the flags when the response arrives, not when the request
        // was sent.
        if (isRefresh) {
            adapter.replaceData(billRecyclerBean.getParam().getData());
        }
        if (isLoadMore) {
            adapter.addData(billRecyclerBean.getParam().getData());
        }
        // Both finish calls are guarded so this one callback serves the first load,
        // pull-to-refresh and load-more alike.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void getRecyclerFail(String msg) {
        // Undoes the onLoadMore increment so the next load-more asks for the same page again:
        // pageNo 3 failing drops back to 2, and the retry requests 3. A failed refresh leaves
        // pageNo at 1.
        if (isLoadMore && pageNo > 1) {
            pageNo--;
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        Util.loginAgain(msg,activity);
    }

    @Override
    public void getTaskSuccess(BIllTaskBean bIllTaskBean) {
        if (isRefresh) {
            billTaskAdapter.replaceData(bIllTaskBean.getParam().getData());
        }
        if (isLoadMore) {
            billTaskAdapter.addData(bIllTaskBean.getParam().getData());
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void getTaskFail(String msg) {
        // Same rollback for the task list, guarded by taskPageNo > 1.
        if (isLoadMore && taskPageNo > 1) {
            taskPageNo--;
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void getRecommendSuccess(BillRecommendBean billRecommendBean) {
        // Same replace-or-append handling for the recommend list.
        if (isRefresh) {
            billRecommendAdapter.replaceData(billRecommendBean.getParam().getData());
        }
        if (isLoadMore) {
            billRecommendAdapter.addData(billRecommendBean.getParam().getData());
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void getRecommendFail(String msg) {

    }

    /**
     * Moves the list named by the tag one page forward and requests that page; any tag other than
     * "recruitment" or "task" goes to the recommend list. The flags are set first so the success
     * callback appends.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isLoadMore = true;
        isRefresh = false;
        if ("recruitment".equals(mRecycler.getTag())) {
            pageNo++;
            // Rereads the token into the field, which later info successes reuse for their
            // recruitment request.
            token = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE)
                    .getString("token", "");
            presenter.getBillRecyclerData(token, String.valueOf(pageNo));
        } else if ("task".equals(mRecycler.getTag())) {
            taskPageNo++;
            presenter.getBillTaskData(Util.getToken(activity), String.valueOf(taskPageNo));
        } else {
            recommendPageNo++;
            presenter.getBillRecommendData(Util.getToken(activity), String.valueOf(recommendPageNo));
        }
    }

    /**
     * Resets the current list to page 1 and also asks for the info summary again. On the
     * recruitment tab a successful info response sends a second page-1 request, so page 1 can
     * arrive twice and each copy replaces the list.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        isLoadMore = false;
        if ("recruitment".equals(mRecycler.getTag())) {
            pageNo = 1;
            token = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE)
                    .getString("token", "");
            presenter.getBillRecyclerData(token, String.valueOf(pageNo));
            presenter.getInfoData(token);
        } else if ("task".equals(mRecycler.getTag())) {
            taskPageNo = 1;
            presenter.getBillTaskData(Util.getToken(activity), String.valueOf(taskPageNo));
            presenter.getInfoData(Util.getToken(activity));
        } else {
            recommendPageNo = 1;
            presenter.getBillRecommendData(Util.getToken(activity), String.valueOf(recommendPageNo));
            presenter.getInfoData(Util.getToken(activity));
        }
    }

    /**
     * Reacts only to request code 59 with a returned intent whose "info" extra is "bill", then
     * reloads page 1 of the current list and the summary as onRefresh does. The callbacks'
     * isRefreshing and isLoading guards keep them from finishing an indicator that never started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 59) {
                String info = data.getStringExtra("info");
                if ("bill".equals(info)) {
                    isRefresh = true;
                    isLoadMore = false;
                    if ("recruitment".equals(mRecycler.getTag())) {
                        pageNo = 1;
                        token = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE)
                                .getString("token", "");
                        presenter.getBillRecyclerData(token, String.valueOf(pageNo));
                        presenter.getInfoData(Util.getToken(activity));
                    } else if ("task".equals(mRecycler.getTag())) {
                        taskPageNo = 1;
                        presenter.getBillTaskData(Util.getToken(activity), String.valueOf(taskPageNo));
                        presenter.getInfoData(Util.getToken(activity));
                    } else {
                        recommendPageNo = 1;
                        presenter.getBillRecommendData(Util.getToken(activity), String.valueOf(recommendPageNo));
                        presenter.getInfoData(Util.getToken(activity));
                    }
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Only logs the change; hiding or showing this fragment does not reload anything.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
     Log.e(TAG, "onHiddenChanged: "+hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the dialog so it does not outlive the fragment; progressDialog is created in
        // initView, so this assumes initView has run.
        progressDialog.dismiss();
    }
}
