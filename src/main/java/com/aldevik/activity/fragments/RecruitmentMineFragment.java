/*
 * Shows the user's recruitment orders in a paged list. initData creates the presenter and adapter
 * and loads page 1, pull gestures call onRefresh or onLoadMore, and the presenter answers through
 * getMineDataSuccess or getDataFail. pageNo is the only paging state: it is set before each
 * request and rolled back when a load-more fails. finishLoading closes both pull indicators and
 * the loading dialog after every reply. The adapter gets the same presenter and dialog, so a
 * cancel it starts comes back to cancelOrderSuccess.
 */
package com.aldevik.activity.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.RecruitmentMineAdapter;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.RecruitmentMineBean;
import com.aldevik.activity.contract.RecruitmentContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.RecruitmentPresenter;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的招聘：接的单（type 1，可取消接单）和自己发的招聘（type 2，可修改），下拉刷新、上拉加载更多。
 */
public class RecruitmentMineFragment extends BaseFragment implements RecruitmentContract.View, OnRefreshLoadMoreListener {

    public static final String TAG = RecruitmentMineFragment.class.getSimpleName();

    private View inflateView;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private View mEmpty;
    private RecruitmentMineAdapter adapter;
    private RecruitmentPresenter presenter;
    private LoadingDialog loadingDialog;
    //页数
    private int pageNo = 1;

    /** 接口的 type：""为全部，NewRecruitmentMine 只看自己发的招聘 */
    protected String getType() {
        return "";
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
        presenter = new RecruitmentPresenter(this);
        // The adapter starts empty and shares this fragment's presenter, so replies to cancel
        // actions started from a row reach this fragment.
        adapter = new RecruitmentMineAdapter(null, presenter, loadingDialog, activity);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(adapter);
        // The dialog is opened before the first request and closed in finishLoading when any reply
        // arrives.
        loadingDialog.show();
        load(false);
    }

    @Override
    public void setListener() {
        mSmartView.setOnRefreshLoadMoreListener(this);
    }

    private void load(boolean isLoadMore) {
        // Every filter argument is blank, and only the token, pageNo and getType() change between
        // calls. isLoadMore is passed along so the success callback can tell an append from a
        // replace.
        presenter.getMineData(Util.getToken(activity), "", "", "", "", "", pageNo, "", 0, "", "", getType(), "", isLoadMore);
    }

    @Override
    public void getMineDataSuccess(RecruitmentMineBean bean, boolean isLoadMore) {
        // A load-more page is appended. A refresh replaces the whole list, so refreshing after
        // pages 1 to 3 were loaded leaves only the rows of page 1.
        if (isLoadMore) {
            if (bean.getParam().getData() != null) {
                adapter.addData(bean.getParam().getData());
            }
        } else {
            adapter.replaceData(bean.getParam().getData());
        }
        // The empty view follows the adapter's total size, not the size of this page, so an empty
        // later page keeps the earlier rows visible.
        mEmpty.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
        finishLoading();
    }

    @Override
    public void getDataFail(String msg) {
        // Only a failed load-more undoes its increment. If page 3 fails, pageNo goes back to 2, so
        // the next pull asks for page 3 again. A failed refresh leaves pageNo at 1.
        if (mSmartView.isLoading()) {
            pageNo--;
        }
        finishLoading();
        Util.loginAgain(msg, activity);
    }

    /** 取消接单成功：这一行从我的订单里去掉 */
    @Override
    public void cancelOrderSuccess(int position) {
        // The row is removed locally instead of reloading, so position must still point at the row
        // whose cancel succeeded.
        adapter.remove(position);
        adapter.notifyDataSetChanged();
        mEmpty.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
        finishLoading();
    }

    /**
     * Runs after every reply, success or failure. The dialog is dismissed only while it is
     * showing, because replies to pull gestures arrive without it having been opened.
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
        // Reset before the request so that the reply replaces the list, starting from page 1.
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
            // presenter is null until initData has run, so nothing is requested before the views
            // are set up.
            pageNo = 1;
            loadingDialog.show();
            load(false);
        }
    }

    /**
     * This page only requests mine data, so the pond and filter callbacks of the shared contract
     * do nothing here.
     */
    @Override
    public void getPondDataSuccess(HomeDataBean homeData) {
    }

    @Override
    public void getPondFilterSuccess(HomeFilterBean homeFilterBean) {
    }

    @Override
    public void getPondLoadMoreSuccess(HomeDataBean homeData, boolean isLoadMore) {
    }

    @Override
    public void getMineFilterSuccess(HomeFilterBean homeFilterBean) {
    }
}
