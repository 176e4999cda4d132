/*
 * Lists the user's personal recommendations in a paged RecyclerView, with the counts and money
 * totals from the same response shown above it. pageNo holds the last page asked for: a refresh
 * resets it to 1 and replaces the list, a load-more increments it and appends, and a failed
 * load-more rolls it back. An adapter observer swaps in the empty image when the list has no rows,
 * and the loading dialog opened in initView closes on the first success or failure.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.RecommendPersonalAdapter;
import com.aldevik.activity.bean.RecommendPersonalBean;
import com.aldevik.activity.contract.RecommendContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.RecommendPresenter;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RecommendOfPersonalActivity extends BaseOtherActivity implements RecommendContract.View, View.OnClickListener,
        OnRefreshLoadMoreListener {

    private LinearLayout mLlBack;
    private TextView mTextCount;
    private TextView mTextPut;
    private TextView mTextWait;
    private TextView mTextItem;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartView;
    private View mImgEmpty;
    /**
     * 1-based; always the page of the latest request.
     */
    private int pageNo = 1;
    private RecommendPersonalAdapter adapter;
    private RecommendPresenter presenter;
    private LoadingDialog loadingDialog;
    private View mTextSend;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_of_personal);
    }

    @Override
    void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_recommend_store_back);
        mTextCount = (TextView) findViewById(R.id.tv_store_count);
        mTextPut = (TextView) findViewById(R.id.tv_store_put);
        mTextWait = (TextView) findViewById(R.id.tv_store_wait);
        mTextItem = (TextView) findViewById(R.id.tv_store_sum);
        mRecycler = (RecyclerView) findViewById(R.id.rv_store);
        mSmartView = (SmartRefreshLayout) findViewById(R.id.srl_store);
        mImgEmpty = findViewById(R.id.img_store_empty);
        mTextSend = findViewById(R.id.tv_recommend_send);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    void initData() {
        // Starts with null data; the first non-load-more result fills it through replaceData.
        adapter = new RecommendPersonalAdapter(null);
        mRecycler.setAdapter(adapter);
        presenter = new RecommendPresenter(this);
        presenter.getPersonalData(Util.getToken(this), pageNo, false);
    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(this);
        mSmartView.setOnRefreshLoadMoreListener(this);
        // On every full data change, shows the empty image when the list has no rows and hides it
        // otherwise.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.getData().size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }
            }
        });
        mTextSend.setOnClickListener(this);
    }

    @Override
    public void getDataFail(String msg) {
        // Undoes the increment from onLoadMore so the next pull asks for the same page again; e.g.
        // page 3 fails, pageNo goes back to 2, and the next pull requests 3.
        if (mSmartView.isLoading()) {
            pageNo--;
            mSmartView.finishLoadMore(false);
        }
        if (mSmartView.isRefreshing()) {
            mSmartView.finishRefresh(false);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Util.loginAgain(msg,this);
    }

    @Override
    public void getPersonalDataSuccess(RecommendPersonalBean recommendPersonalBean, boolean isLoadMore) {
        if (isLoadMore) {
            // An empty page means everything is loaded, so load-more stays off until onRefresh
            // turns it back on.
            if (recommendPersonalBean.getParam().getData().size() > 0) {
                adapter.addData(recommendPersonalBean.getParam().getData());
            } else {
                Toast.makeText(context, "已加载全部数据", Toast.LENGTH_SHORT).show();
                mSmartView.setEnableLoadMore(false);
            }
            if (mSmartView.isLoading()) {
                mSmartView.finishLoadMore();
            }
        } else {
            adapter.replaceData(recommendPersonalBean.getParam().getData());
            if (mSmartView.isRefreshing()) {
                mSmartView.finishRefresh();
            }
        }

        // The summary fields are rewritten on every success, load-more included, so they follow
        // the latest response.
        mTextCount.setText(String.valueOf(recommendPersonalBean.getParam().getMoney().getDirectmoney_count()));
        mTextPut.setText(String.valueOf(recommendPersonalBean.getParam().getMoney().getIndirectmoney_count()));
        mTextWait.setText("￥" + recommendPersonalBean.getParam().getMoney().getAlreadymoney());
        mTextItem.setText(String.valueOf(recommendPersonalBean.getParam().getCount()));
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_recommend_store_back:
                finish();
                break;
            case R.id.tv_recommend_send:
                startActivity(new Intent(this, SendInviteActivity.class)
                        .putExtra("isRecommend", true));
                break;
                default:

                    break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; getDataFail decrements it if the load fails.
        pageNo++;
        presenter.getPersonalData(Util.getToken(this), pageNo, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        presenter.getPersonalData(Util.getToken(this), pageNo, false);
        // Turns load-more back on in case an earlier empty page switched it off.
        mSmartView.setEnableLoadMore(true);
    }
}
