/*
 * Lists recruitment pond jobs for the ordertype returned by getOrderType and lets the user take or
 * release an order from each row. The first load goes through getPondData, which also stores store
 * ids. Every later refresh or page goes through getPondLoadMore with pageNo, and both paths end in
 * getPondLoadMoreSuccess. Order results arrive in ordersSuccess, cancelSuccess or ordersFail,
 * which flip the row's isjiedan flag in place. finishLoading closes both pull indicators and the
 * loading dialog after every reply.
 */
package com.aldevik.activity.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.HomeRecyclerAdapter;
import com.aldevik.activity.bean.ALGBean;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.HomeNewData;
import com.aldevik.activity.bean.RecruitmentMineBean;
import com.aldevik.activity.contract.HomeContract;
import com.aldevik.activity.contract.RecruitmentContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.HomePresenter;
import com.aldevik.activity.presenter.RecruitmentPresenter;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 招聘池：岗位列表（/api/order/orderlist），可接单、取消接单，下拉刷新、上拉加载更多。
 * 子类只换 ordertype：本页与 NewRecruitmentAll 为 "0"（全部），NewRecruitmentPond "1"，NewRecruitmentCity "2"（同城）。
 */
public class RecruitmentPondFragment extends BaseFragment implements RecruitmentContract.View, HomeContract.View, OnRefreshLoadMoreListener {

    public static final String TAG = RecruitmentPondFragment.class.getSimpleName();

    private View inflateView;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private View mEmpty;
    private HomeRecyclerAdapter adapter;
    private RecruitmentPresenter presenter;
    private LoadingDialog loadingDialog;
    //页数
    private int pageNo = 1;

    /**
     * The value returned here goes into the first getPondData call and into every getPondLoadMore
     * call.
     */
    protected String getOrderType() {
        return "0";
    }

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        inflateView = inflater.inflate(R.layout.recruitment_list_fragment_layout, container, false);
        return inflateView;
    }

    @Override
    public void initView() {
        mSmartView = inflateView.findViewById(R.id.srl_recruitment_list);
        mRecycler = inflateView.findViewById(R.id.rv_recruitment_list);
        mEmpty = inflateView.findViewById(R.id.tv_recruitment_list_empty);
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public void initData() {
        // 接单、取消接单走 HomePresenter，结果回到本页的 ordersSuccess / cancelSuccess
        adapter = new HomeRecyclerAdapter(null, activity, inflateView, 0, new HomePresenter(this),
                !TextUtils.isEmpty(Util.getToken(activity)), Util.getApi(activity), 0, true, loadingDialog);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(adapter);
        // The presenter is created after the adapter, and onHiddenChanged checks it for null, so a
        // tab shown before initData makes no request.
        presenter = new RecruitmentPresenter(this);
        loadingDialog.show();
        // The first page comes from getPondData rather than load(). pageNo stays 1, so the first
        // load-more asks for page 2.
        presenter.getPondData(Util.getToken(activity), getOrderType());
    }

    @Override
    public void setListener() {
        mSmartView.setOnRefreshLoadMoreListener(this);
    }

    private void load(boolean isLoadMore) {
        // Every filter is blank, and only the token, ordertype and pageNo vary. isLoadMore lets
        // the success callback choose between append and replace.
        presenter.getPondLoadMore(Util.getToken(activity), "", getOrderType(), "", "", "", "", "", "", pageNo, "", 0, "", "", isLoadMore);
    }

    /** 首次加载：记下门店 id（分享岗位时用），再填列表 */
    @Override
    public void getPondDataSuccess(HomeDataBean bean) {
        // These values are overwritten only on a first load. Refreshes through load() end in
        // getPondLoadMoreSuccess and leave them unchanged.
        SpUtils.getInstance(activity).setInt("mendianid", bean.getParam().getMendianid());
        SpUtils.getInstance(activity).setInt("mendianuserid", bean.getParam().getMendianuserid());
        // Passing false makes the first load replace the list, the same way a refresh does.
        getPondLoadMoreSuccess(bean, false);
    }

    @Override
    public void getPondLoadMoreSuccess(HomeDataBean bean, boolean isLoadMore) {
        if (isLoadMore) {
            if (bean.getParam().getData() != null) {
                adapter.addData(bean.getParam().getData());
            }
        } else {
            // A replace also hands ext_isfanfei from the reply to the adapter, which appended
            // pages never do.
            adapter.updateRes(bean.getParam().getData(), bean.getParam().getExt_isfanfei());
        }
        // The empty view depends on the whole list, so an empty extra page keeps it hidden.
        mEmpty.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
        finishLoading();
    }

    @Override
    public void getDataFail(String msg) {
        // Only a failed load-more rolls back. If page 3 fails, pageNo returns to 2 so the next
        // pull retries page 3.
        if (mSmartView.isLoading()) {
            pageNo--;
        }
        finishLoading();
        Util.loginAgain(msg, activity);
    }

    @Override
    public void ordersSuccess(int position) {
        // position must still index the same row. The row is only marked as taken (isjiedan 1)
        // rather than reloaded, and the full notify redraws it.
        adapter.getData().get(position).setIsjiedan(1);
        adapter.notifyDataSetChanged();
        finishLoading();
    }

    @Override
    public void cancelSuccess(int position) {
        // Reverses ordersSuccess on the same row by setting isjiedan back to 0, again without
        // reloading.
        adapter.getData().get(position).setIsjiedan(0);
        adapter.notifyDataSetChanged();
        finishLoading();
    }

    @Override
    public void ordersFail(String msg, boolean isOrders) {
        // Row state is left unchanged on failure. Only the indicators and the dialog are closed.
        finishLoading();
        Util.loginAgain(msg, activity);
    }

    /**
     * The showing check lets replies to pull gestures, which never open the dialog, pass through
     * here as well.
     */
    private void finishLoading() {
        mSmartView.finishRefresh();
        mSmartView.finishLoadMore();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request so that the reply replaces the list from page 1.
        pageNo = 1;
        load(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request. getDataFail lowers it again if this page fails.
        pageNo++;
        load(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回本页时从第一页重新加载
        if (!hidden && presenter != null) {
            // presenter is null before initData, so this reload happens only once the page is set
            // up. It uses load(), so the stored store ids are not refreshed.
            pageNo = 1;
            loadingDialog.show();
            load(false);
        }
    }

    /**
     * The mine, filter and home-screen callbacks of the two contracts do nothing here. Only pond
     * replies and order results update this page.
     */
    @Override
    public void getPondFilterSuccess(HomeFilterBean homeFilterBean) {
    }

    @Override
    public void getMineDataSuccess(RecruitmentMineBean mineData, boolean isLoadMore) {
    }

    @Override
    public void getMineFilterSuccess(HomeFilterBean homeFilterBean) {
    }

    @Override
    public void cancelOrderSuccess(int position) {
    }

    @Override
    public void onSuccess(HomeNewData homeNewData) {
    }

    @Override
    public void fail(String msg) {
    }

    @Override
    public void loadMoreSuccess(HomeDataBean homeDataBean, boolean isSort) {
    }

    @Override
    public void loadMoreFail(String msg) {
    }

    @Override
    public void intoALG(ALGBean algBean) {
    }

    @Override
    public void getALGFail(String msg) {
    }
}
