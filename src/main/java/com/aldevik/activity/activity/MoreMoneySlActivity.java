/*
 * Shows a bill screen: a summary header plus one RecyclerView that swaps between a recruitment
 * adapter, a task adapter and a recommend adapter. The RecyclerView's tag records which list is
 * attached ("recruitment", "task", or anything else for recommend), and onLoadMore, onRefresh and
 * onActivityResult branch on it to choose the request and page counter. Before each list request,
 * isRefresh and isLoadMore are set as opposites, and the success callbacks read them to replace or
 * append rows. Loading starts in initData with an info request; getInfoSuccess fills the header
 * and then requests the recruitment page.
 */
package com.aldevik.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class MoreMoneySlActivity extends BaseOtherActivity implements BillContract.View, View.OnClickListener, OnRefreshLoadMoreListener {
    private TextView mTextCount;
    private TextView mTextGive;
    private TextView mTextTask;
    private RelativeLayout mRlRecruitment;
    private TextView mTextRecruitment;
    private RelativeLayout mRlMoney;
    private TextView mTextMoney;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mTextRecruitmentCount;
    private TextView mTextMoneyCount;
    private TextView mTextGet;
    private CustormLinearLayout mLlInfo;
    private View mImgEmpty;
    private View mLlChoose;
    /**
     * Backing list for rollAdapter; getInfoSuccess clears and refills it from each info response's
     * barrage entries.
     */
    private AutoRecyclerAdapter rollAdapter;
    private List<BillInfoBean.ParamBean.BarrageBean> list;
    private BillRecyclerAdapter adapter;
    private BillTaskAdapter billTaskAdapter;
    private BillRecommendAdapter billRecommendAdapter;
    /**
     * Taken from the info response and used by the share call when tv_bill_get is clicked; it
     * stays 0 until the first info response arrives.
     */
    private int mendianuserid;
    private BillPresenter presenter;
    private String token;
    /**
     * Separate 1-based page counters for the recruitment, task and recommend lists, so paging one
     * list does not move another list's position.
     */
    private int pageNo=1;
    /**
     * isRefresh and isLoadMore are always set together as opposites before a list request; the
     * success callbacks replace rows when isRefresh is true and append them when isLoadMore is
     * true.
     */
    private boolean isRefresh=true;
    private boolean isLoadMore=false;
    private LoadingDialog progressDialog;
    private int taskPageNo=1;
    private int recommendPageNo=1;
    /**
     * Server flag copied in getInfoSuccess; changBk restyles the tabs only when it is 1 or 0, so
     * any other value leaves their look unchanged.
     */
    private int iscommendfirend=1;
    /**
     * Limits the one-time tab setup in getInfoSuccess to the first info response; later refreshes
     * skip it.
     */
    private boolean isFirst=true;
    private View mRlForword;
    private TextView mTextForward;
    private RelativeLayout mRlRecommend;
    private TextView mTextRecommend;
    private TextView mTextRecommendCount;
    private LinearLayout ll_withdrawal_tx_back_more;
    private LinearLayout back_more_monet_select;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bill_layout);
    }

    @Override
    public void initView() {
        mTextCount = (TextView) findViewById(R.id.tv_bill_count);
        mTextGive = (TextView) findViewById(R.id.tv_bill_give);
        ll_withdrawal_tx_back_more = findViewById(R.id.ll_withdrawal_tx_back_more);
        mTextTask = (TextView) findViewById(R.id.tv_bill_task);
        mRlRecruitment = (RelativeLayout) findViewById(R.id.rl_bill_recruitment);
        mTextRecruitment = (TextView) findViewById(R.id.tv_bill_recruitment);
        mRlMoney = (RelativeLayout) findViewById(R.id.rl_bill_money);
        mTextMoney = (TextView) findViewById(R.id.tv_bill_money);
        back_more_monet_select = findViewById(R.id.back_more_monet_select);

        mRecycler = (RecyclerView) findViewById(R.id.rv_bill);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_bill);
        mTextRecruitmentCount = (TextView) findViewById(R.id.tv_bill_recruitment_count);
        mTextMoneyCount = (TextView) findViewById(R.id.tv_bill_money_count);
        mTextGet = (TextView) findViewById(R.id.tv_bill_get);
        mLlInfo = (CustormLinearLayout) findViewById(R.id.ll_bill_info);
        mImgEmpty = findViewById(R.id.tv_bill_empty);
        mLlChoose = findViewById(R.id.ll_bill_choose);
        // Shown at once and kept up through the first load. It is closed by a success callback, by
        // getTaskFail, or in getInfoSuccess when no token is stored; tapping outside it does not
        // close it.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        rollAdapter = new AutoRecyclerAdapter(list);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // All three adapters start with null data and only the recruitment one is attached. The
        // tag set with it must match the strings that onClick, onRefresh, onLoadMore and
        // onActivityResult compare against.
        adapter = new BillRecyclerAdapter(null, 1, this);
        billTaskAdapter = new BillTaskAdapter(null, this);
        billRecommendAdapter = new BillRecommendAdapter(null, this);
        mRecycler.setAdapter(adapter);
        mRecycler.setTag("recruitment");
        // An empty string is used when no token is stored; the info request is still sent with it.
        SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        presenter = new BillPresenter(this);
        // First request of the screen; its success callback fills the header and then asks for the
        // recruitment list.
        presenter.getInfoData(token);
    }

    @Override
    public void setListener() {
        mRlRecruitment.setOnClickListener(this);
        mRlMoney.setOnClickListener(this);
        ll_withdrawal_tx_back_more.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mTextGet.setOnClickListener(this);
        back_more_monet_select.setOnClickListener(this);
        // Relies on initData having created the three adapters first. Each observer toggles the
        // empty view only while its own adapter is attached, so a change in a hidden list cannot
        // show or hide it for the visible one. onChanged reports whole-data changes; item-range
        // notifications go to other observer methods, which are not overridden here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mRecycler.getAdapter()==adapter){
                    if (adapter.getData().size()>0){
                        mImgEmpty.setVisibility(View.GONE);
                    }else {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        billTaskAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mRecycler.getAdapter()==billTaskAdapter){
                    if (billTaskAdapter.getData().size()>0){
                        mImgEmpty.setVisibility(View.GONE);
                    }else {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        billRecommendAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mRecycler.getAdapter()==billRecommendAdapter){
                    if (billRecommendAdapter.getData().size()>0){
                        mImgEmpty.setVisibility(View.GONE);
                    }else {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_withdrawal_tx_back_more:
                finish();
                break;
            case R.id.rl_bill_recruitment:
                mTextRecruitmentCount.setTextColor(Color.RED);
                mTextRecruitmentCount.setBackgroundResource(R.drawable.point_message_homes);
                mTextMoneyCount.setTextColor(Color.WHITE);
                mTextMoneyCount.setBackgroundResource(R.drawable.point_message_home);

                // The empty view is set from rows already held, with no new request; the dialog is
                // shown and dismissed within the same click.
                if (adapter.getData().size()==0){
                    mImgEmpty.setVisibility(View.VISIBLE);
                }else {
                    mImgEmpty.setVisibility(View.GONE);
                }
                progressDialog.show();
                changBk("recruitment");
                mRecycler.setAdapter(adapter);
                mRecycler.setTag("recruitment");
                progressDialog.dismiss();
                break;
            case R.id.rl_bill_money:
                mTextRecruitmentCount.setTextColor(Color.WHITE);
                mTextRecruitmentCount.setBackgroundResource(R.drawable.point_message_home);
                mTextMoneyCount.setTextColor(Color.RED);
                mTextMoneyCount.setBackgroundResource(R.drawable.point_message_homes);

                // The empty view reflects the task rows held before the reload below;
                // getTaskSuccess brings in the new rows, and the task observer updates the view if
                // they arrive through onChanged.
                if (billTaskAdapter.getData().size()==0){
                    mImgEmpty.setVisibility(View.VISIBLE);
                }else {
                    mImgEmpty.setVisibility(View.GONE);
                }
                changBk("money");
                mRecycler.setAdapter(billTaskAdapter);
                mRecycler.setTag("task");
                // Without a token the tab still switches but keeps its old rows. With one, the
                // flags and taskPageNo are reset so getTaskSuccess replaces the rows, and page "1"
                // is requested to match taskPageNo.
                if (!TextUtils.isEmpty(Util.getToken(this))) {
                    isRefresh = true;
                    isLoadMore = false;
                    taskPageNo = 1;
                    progressDialog.show();
                    presenter.getBillTaskData(Util.getToken(this), String.valueOf(1));
                }
                break;
            case R.id.back_more_monet_select:
                finish();
                break;
            case R.id.tv_bill_get:
                // Records an analytics event, then shares using the mendianuserid from the last
                // info response.
                MobclickAgent.onEvent(MoreMoneySlActivity.this, "Bill_Introduce","账单-推荐好友");
                Util.shareToSmallProgress(mendianuserid,this, Util.getApi(this));
                break;
        }
    }
    /**
     * Restyles the two tab headers. "recruitment" highlights the recruitment tab and dims the
     * money tab, "money" does the reverse, and any other string dims both. Within each of the
     * first two cases, the 1 and 0 branches apply the same styles.
     */
    private void changBk(String worker) {
        if (worker.equals("recruitment")) {
            if (this.iscommendfirend == 1) {
                this.mRlRecruitment.setBackground(this.getResources().getDrawable(R.drawable.worker_database_bk));
                this.mRlMoney.setBackgroundResource(R.drawable.worker_apply_false_bk);
                this.mTextRecruitment.setTextColor(this.getResources().getColor(R.color.white));
                this.mTextMoney.setTextColor(this.getResources().getColor(R.color.money_color));
            } else if (this.iscommendfirend == 0) {
                this.mRlRecruitment.setBackground(this.getResources().getDrawable(R.drawable.worker_database_bk));
                this.mRlMoney.setBackgroundResource(R.drawable.worker_apply_false_bk);
                this.mTextRecruitment.setTextColor(this.getResources().getColor(R.color.white));
                this.mTextMoney.setTextColor(this.getResources().getColor(R.color.money_color));
            }
        } else if (worker.equals("money")) {
            if (this.iscommendfirend == 1) {
                this.mRlRecruitment.setBackground(this.getResources().getDrawable(R.drawable.worker_database_false_bk));
                this.mRlMoney.setBackgroundResource(R.drawable.worker_apply_bk);
                this.mTextRecruitment.setTextColor(this.getResources().getColor(R.color.money_color));
                this.mTextMoney.setTextColor(this.getResources().getColor(R.color.white));
            } else if (this.iscommendfirend == 0) {
                this.mRlRecruitment.setBackground(this.getResources().getDrawable(R.drawable.worker_database_false_bk));
                this.mRlMoney.setBackgroundResource(R.drawable.worker_apply_bk);
                this.mTextRecruitment.setTextColor(this.getResources().getColor(R.color.money_color));
                this.mTextMoney.setTextColor(this.getResources().getColor(R.color.white));
            }
        } else {
            this.mRlRecruitment.setBackground(this.getResources().getDrawable(R.drawable.worker_database_false_bk));
            this.mRlMoney.setBackgroundResource(R.drawable.worker_apply_false_bk);
            this.mTextRecruitment.setTextColor(this.getResources().getColor(R.color.money_color));
            this.mTextMoney.setTextColor(this.getResources().getColor(R.color.money_color));
        }
    }
    @Override
    public void getInfoSuccess(BillInfoBean bean) {
        // Both values are stored before anything else, so changBk and the share click work with
        // this response's values.
        mendianuserid =bean.getParam().getMendianuserid();
        iscommendfirend = bean.getParam().getIscommendfirend();

        if (isFirst){
            if (iscommendfirend==1){
                mTextGet.setVisibility(View.GONE);
            }else {
                mTextGet.setVisibility(View.GONE);
                mRlMoney.setBackgroundResource(R.drawable.worker_apply_false_bk);
            }
            isFirst=false;
        }
        // isHideheader hides or shows the summary block and the tab row together.
        if (bean.getParam().isHideheader()) {
            mLlInfo.setVisibility(View.GONE);
            mLlChoose.setVisibility(View.GONE);
        } else {
            mLlInfo.setVisibility(View.VISIBLE);
            mLlChoose.setVisibility(View.VISIBLE);
        }
        // Amounts are shown as received, with a yen sign in front; for example, a total income of
        // 12.5 shows as ￥12.5.
        mTextCount.setText("￥" + bean.getParam().getTotalincome());
        mTextGive.setText("￥" + bean.getParam().getZhaopinincome());
        mTextTask.setText("￥" + bean.getParam().getDiffincome());
        mTextGet.setText("推荐好友得￥" + bean.getParam().getTjprice());

        // The same list object handed to rollAdapter in initData is cleared, refilled with this
        // response's barrage and then passed to replaceData.
        list.clear();
        List<BillInfoBean.ParamBean.BarrageBean> barrage = bean.getParam().getBarrage();
        list.addAll(barrage);
        rollAdapter.replaceData(list);

        // A count of 0 hides the badge; any other value is shown as its text, e.g. 3 shows "3".
        if (bean.getParam().getZhaopinnum()==0){
            mTextRecruitmentCount.setVisibility(View.GONE);
        }else {
            mTextRecruitmentCount.setVisibility(View.VISIBLE);
            mTextRecruitmentCount.setText(String.valueOf(bean.getParam().getZhaopinnum()));
        }

        if (bean.getParam().getDiffnum()==0){
            mTextMoneyCount.setVisibility(View.GONE);
        }else {
            mTextMoneyCount.setVisibility(View.VISIBLE);
            mTextMoneyCount.setText(String.valueOf(bean.getParam().getDiffnum()));
        }


        // The check trims the token from Util.getToken, while the request below sends the field
        // read from preferences. With no token, no list request follows, so the dialog is closed
        // here and load-more is turned off.
        if (!TextUtils.isEmpty(Util.getToken(this).trim())) {
            // Every successful info response also requests the recruitment list at the current
            // pageNo, which a refresh first resets to 1. On the recruitment tab, a refresh
            // therefore requests page 1 twice.
            if (isRefresh) {
                pageNo = 1;
            }
            presenter.getBillRecyclerData(token, String.valueOf(pageNo));
        } else {
            progressDialog.dismiss();
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void getInfoFail(String msg) {
        Util.loginAgain(msg,this);
    }

    @Override
    public void getRecommendSuccess(BillRecommendBean bean) {
        // Only one of the two branches runs, because the flags are set as opposites: a refresh
        // replaces all rows, and a load-more appends the new page.
        if (isRefresh) {
            billRecommendAdapter.replaceData(bean.getParam().getData());
        }
        if (isLoadMore) {
            billRecommendAdapter.addData(bean.getParam().getData());
        }

        // Both checks are needed because the response may answer either a pull-to-refresh or a
        // load-more; the dialog check covers requests started from a tab click or the first load.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void getRecommendFail(String msg) {

    }

    @Override
    public void getTaskSuccess(BIllTaskBean bean) {
        if (isRefresh) {
            billTaskAdapter.replaceData(bean.getParam().getData());
        }

        if (isLoadMore) {
            billTaskAdapter.addData(bean.getParam().getData());
        }

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void getTaskFail(String msg) {
        // A failed load-more gives back the page it claimed, so the next pull asks for it again:
        // if page 3 fails, taskPageNo drops to 2 and the next load-more requests 3 again. The > 1
        // check keeps the counter at 1 or above.
        if (isLoadMore && taskPageNo > 1) {
            taskPageNo--;
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Util.loginAgain(msg,this);
    }

    @Override
    public void getRecyclerSuccess(BillRecyclerBean bean) {
        // Same replace-or-append rule as the other success callbacks, applied to the recruitment
        // adapter.
        if (isRefresh) {
            adapter.replaceData(bean.getParam().getData());
        }

        if (isLoadMore) {
            adapter.addData(bean.getParam().getData());
        }

        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void getRecyclerFail(String msg) {
        Util.loginAgain(msg,this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadMore = true;
        isRefresh = false;
        // The tag chooses which list to page; any tag other than the two named ones pages the
        // recommend list.
        if ("recruitment".equals(mRecycler.getTag())){
            // The counter is increased before the request is sent, and the recruitment fail
            // handler does not decrease it.
            pageNo++;
            // This branch re-reads the token from preferences into the field, while the other
            // branches use Util.getToken.
            SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
            token = sharedPreferences.getString("token", "");
            presenter.getBillRecyclerData(token, String.valueOf(pageNo));
        } else if ("task".equals(mRecycler.getTag())){
            // The task page is counted up before the request; getTaskFail counts it back down if
            // that request fails.
            taskPageNo++;
            presenter.getBillTaskData(Util.getToken(this),String.valueOf(taskPageNo));
        }else{
                recommendPageNo++;
                presenter.getBillRecommendData(Util.getToken(this),String.valueOf(recommendPageNo));
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        isLoadMore = false;
        // Each branch resets its page counter to 1, asks for the first page and requests the
        // header info again, so totals and badge counts are reloaded along with the list.
        if ("recruitment".equals(mRecycler.getTag())){
            pageNo = 1;
            SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
            token = sharedPreferences.getString("token", "");
            presenter.getBillRecyclerData(token, String.valueOf(pageNo));
            presenter.getInfoData(token);
        } else if ("task".equals(mRecycler.getTag()))  {
            taskPageNo=1;
            presenter.getBillTaskData(Util.getToken(this),String.valueOf(taskPageNo));
            presenter.getInfoData(Util.getToken(this));
        }else{//为其他的任务页面 分享好友页面
            recommendPageNo=1;
            presenter.getBillRecommendData(Util.getToken(this),String.valueOf(taskPageNo));
            presenter.getInfoData(Util.getToken(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null){
            // Only request code 59 with an "info" extra of "bill" starts a reload; a null Intent
            // or any other result is ignored. The reload follows the same steps as onRefresh for
            // the attached list, without the refresh layout being involved.
            if (requestCode==59 && "bill".equals(data.getStringExtra("info"))){
                isRefresh=true;
                isLoadMore=false;
                if ("recruitment".equals(mRecycler.getTag())){
                    pageNo = 1;
                    SharedPreferences sharedPreferences = getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
                    token = sharedPreferences.getString("token", "");
                    presenter.getBillRecyclerData(token, String.valueOf(pageNo));
                    presenter.getInfoData(Util.getToken(this));
                } else if ("task".equals(mRecycler.getTag()))  {
                    taskPageNo=1;
                    presenter.getBillTaskData(Util.getToken(this),String.valueOf(taskPageNo));
                    presenter.getInfoData(Util.getToken(this));
                }else{//为其他的任务页面 分享好友页面
                    recommendPageNo=1;
                    presenter.getBillRecommendData(Util.getToken(this),String.valueOf(taskPageNo));
                    presenter.getInfoData(Util.getToken(this));
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        progressDialog.dismiss();
    }
}
