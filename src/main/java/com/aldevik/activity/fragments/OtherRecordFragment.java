/*
 * Shows a paged list of records fetched through OtherPresenter and filtered by the string fields
 * order, timeslot and status. initView reads children of the view built by inflatView and creates
 * three popups. initData fills the popups' option lists and creates the record adapter, presenter
 * and token. setListener then wires the buttons, the popups and the refresh layout. Every request
 * passes the current filter fields and pageNo to present.getRecordData. The answer arrives in
 * getRecordDataSuccess, which replaces or appends rows, or in getDataFile, which ends the spinners
 * and undoes a failed page step.
 */
package com.aldevik.activity.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.OtherRecordActivity;
import com.aldevik.activity.adatper.FilterPopupAdapter;
import com.aldevik.activity.adatper.FilterUsualAdapter;
import com.aldevik.activity.adatper.OtherRecordAdapter;
import com.aldevik.activity.bean.HomeFilterUsualBean;
import com.aldevik.activity.bean.OtherPondBean;
import com.aldevik.activity.bean.OtherRecordBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.bean.TaskFilterBean;
import com.aldevik.activity.contract.OtherContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.OtherPresenter;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OtherRecordFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadMoreListener, OtherContract.View {

    public static final String TAG = OtherRecordFragment.class.getSimpleName();

    /**
     * Root view returned by inflatView; initView looks up every child through it, so inflatView
     * must run first.
     */
    private View inflateView;

    private RecyclerView mRecyclerDefault;

    private FilterPopupAdapter adapterDefault;

    private RecyclerView mRecyclerStatus;

    private FilterPopupAdapter adapterPopupStatus;

    private PopupWindow popupDefault; //默认排序弹窗

    private View popupDefaultView;

    private PopupWindow popupStatus; //状态弹窗（在顶部，供选择使用）

    private View popupStatusView;

    private PopupWindow popupMore;  //更多弹窗

    private View popupMoreView;

    private RecyclerView mPopupRecyclerStatus; //以下用于更多弹窗中的使用

    private RecyclerView mPopupRecyclerTime;

    private FilterUsualAdapter adapterStatus;

    private FilterUsualAdapter adapterTime;

    /**
     * Options for the two grids in the more popup, keyed "0" to "3" with index 0 checked;
     * setParams copies the checked keys into status and timeslot.
     */
    private List<HomeFilterUsualBean> statusList;  //记录更多弹窗中的状态数据

    private List<HomeFilterUsualBean> timeList; //记录更多弹窗中的时间筛选数据

    private List<HomeFilterUsualBean> defaultList; //记录默认弹窗中的排序数据

    /**
     * Options for the top status popup, keyed "" for all and then "0", "1", "2"; the tapped key
     * goes straight into status.
     */
    private List<HomeFilterUsualBean> popupStatusList;

    private View mTextReset; //重置

    private View mTextInto; //确定

    private TextView mTextDefault; //点击默认按钮

    private TextView mTextMore;  //点击更多

    private SmartRefreshLayout mSmartView;

    private RecyclerView mRecycler;

    private OtherRecordAdapter adapter;

    private View mImgEmpty;

    private OtherPresenter present; //逻辑处理类

    private LoadingDialog loadingDialog;

    private TextView mTextStatus;

    private View mViewStatus;

    private String order = ""; //任务排序---（默认服务器返回）---0->时间排序、1->收益排序

    private String timeslot = ""; //时间段筛选------0->不限、1->一天以内  2->一周以内  3->一年以内

    private String status = ""; //审核状态筛选

    /**
     * Read once in initData and sent unchanged with every request.
     */
    private String token;

    /**
     * Page numbers start at 1. Each replacing request resets this to 1 and onLoadMore adds one.
     * getDataFile takes one back when a load-more fails, so the same page is asked for again: page
     * 3 fails, pageNo drops to 2, and the next load-more asks for 3 once more.
     */
    private int pageNo = 1;

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment returns the view and the caller adds it to
        // the parent.
        inflateView=inflater.inflate(R.layout.other_usual_fragment_layout, viewGroup, false);
        return inflateView;
    }

    @Override
    public void initView() {
        mTextDefault = inflateView.findViewById(R.id.tv_other_default);
        mTextMore = inflateView.findViewById(R.id.tv_other_more);
        mSmartView = inflateView.findViewById(R.id.srl_other_mine);
        mRecycler = inflateView.findViewById(R.id.rv_other);
        mImgEmpty = inflateView.findViewById(R.id.img_other_pond_empty);
        mTextStatus = inflateView.findViewById(R.id.tv_other_status);
        mViewStatus = inflateView.findViewById(R.id.vm_other_status);
        // The more button is hidden, so the more popup cannot be opened from it; the status button
        // and its divider are shown instead.
        mTextMore.setVisibility(View.GONE);
        mTextStatus.setVisibility(View.VISIBLE);
        mViewStatus.setVisibility(View.VISIBLE);

        // Shown at once because onResume sends the first request. getRecordDataSuccess closes it.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Both single-choice popups inflate filter_single_layout separately, so each gets its own
        // RecyclerView. They are full screen and focusable, and the shadow_bk background fills the
        // area around the list.
        popupDefaultView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        popupDefault = new PopupWindow(popupDefaultView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupDefault.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupDefaultView.findViewById(R.id.view_filter_cancel), popupDefault);
        mRecyclerDefault = popupDefaultView.findViewById(R.id.rv_filter);
        mRecyclerDefault.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Made with no data; initData later fills it with replaceData, so the list is empty until
        // then.
        adapterDefault = new FilterPopupAdapter(null);
        mRecyclerDefault.setAdapter(adapterDefault);

        popupStatusView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        popupStatus = new PopupWindow(popupStatusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupStatus.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupStatusView.findViewById(R.id.view_filter_cancel), popupStatus);
        mRecyclerStatus = popupStatusView.findViewById(R.id.rv_filter);
        mRecyclerStatus.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapterPopupStatus = new FilterPopupAdapter(null);
        mRecyclerStatus.setAdapter(adapterPopupStatus);

        popupMoreView = LayoutInflater.from(activity).inflate(R.layout.other_record_more_layout, null);
        popupMore = new PopupWindow(popupMoreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        Util.cancelView(popupMoreView.findViewById(R.id.view_filter_cancel), popupMore);

        initMoreView();
    }

    /**
     * Both grids use three columns, so each set of four options lays out as two rows, three items
     * and then one.
     */
    private void initMoreView() {
        mTextReset = popupMoreView.findViewById(R.id.tv_filter_other_reset);
        mTextInto = popupMoreView.findViewById(R.id.tv_filter_other_into);

        mPopupRecyclerStatus = popupMoreView.findViewById(R.id.rv_filter_time);
        mPopupRecyclerStatus.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));

        mPopupRecyclerTime = popupMoreView.findViewById(R.id.rv_filter_type);
        mPopupRecyclerTime.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));

        adapterStatus = new FilterUsualAdapter(null, false);
        mPopupRecyclerStatus.setAdapter(adapterStatus);

        adapterTime = new FilterUsualAdapter(null, false);
        mPopupRecyclerTime.setAdapter(adapterTime);
        initMoreData();
    }

    /**
     * Creates the lists or clears them, then rebuilds four beans per list with only index 0
     * checked, so calling it again resets both grids to their first option. Unlike the top popups,
     * the first option here is keyed "0", not "".
     */
    private void initMoreData() {
        if (statusList == null) {
            statusList = new ArrayList<>();
        } else //不为空时清空
        {
            statusList.clear();
        }

        if (timeList == null) {
            timeList = new ArrayList<>();
        } else //不为空时清空
        {
            timeList.clear();
        }

        for (int i = 0; i < 4; i++) {
            HomeFilterUsualBean bean = new HomeFilterUsualBean();
            bean.setChecked(false);
            bean.setKey(String.valueOf(i));
            if (i == 0) {
                bean.setChecked(true);
                bean.setName("全部");
            } else if (i == 1) {
                bean.setName("待审核");
            } else if (i == 2) {
                bean.setName("已确认");
            } else {
                bean.setName("已拒绝");
            }
            statusList.add(bean);
        }
        // The rebuilt list is handed to the adapter; setParams later reads the checked state back
        // through adapterStatus.getData().
        adapterStatus.replaceData(statusList);

        for (int i = 0; i < 4; i++) {
            HomeFilterUsualBean bean = new HomeFilterUsualBean();
            bean.setChecked(false);
            bean.setKey(String.valueOf(i));
            if (i == 0) {
                bean.setChecked(true);
                bean.setName("全部");
            } else if (i == 1) {
                bean.setName("一天以内");
            } else if (i == 2) {
                bean.setName("一周以内");
            } else {
                bean.setName("一年以内");
            }
            timeList.add(bean);
        }
        adapterTime.replaceData(timeList);
    }


    @Override
    public void initData() {
        if (defaultList == null) {
            defaultList = new ArrayList<>();
        } else //不为空时清空
        {
            defaultList.clear();
        }

        if (popupStatusList == null) {
            popupStatusList = new ArrayList<>();
        } else //不为空时清空
        {
            popupStatusList.clear();
        }

        // Three sort options keyed "", "0" and "1". The empty key is sent as order and leaves
        // sorting to the server.
        for (int i = 0; i < 3; i++) {
            HomeFilterUsualBean bean = new HomeFilterUsualBean();
            bean.setChecked(false);
            if (i == 0) {
                bean.setChecked(true);
                bean.setName("默认排序");
                bean.setKey("");
            } else if (i == 1) {
                bean.setName("时间排序");
                bean.setKey("0");
            } else {
                bean.setName("收益排序");
                bean.setKey("1");
            }
            defaultList.add(bean);
        }

        adapterDefault.replaceData(defaultList);

        // Four status options keyed "", "0", "1" and "2"; "" leaves status unfiltered.
        for (int i = 0; i < 4; i++) {
            HomeFilterUsualBean bean = new HomeFilterUsualBean();
            bean.setChecked(false);
            if (i == 0) {
                bean.setChecked(true);
                bean.setName("全部");
                bean.setKey("");
            } else if (i == 1) {
                bean.setName("审核中");
                bean.setKey("0");
            } else if (i == 2) {
                bean.setName("审核通过");
                bean.setKey("1");
            } else {
                bean.setName("审核失败");
                bean.setKey("2");
            }
            popupStatusList.add(bean);
        }

        adapterPopupStatus.replaceData(popupStatusList);


        // The record adapter starts empty; the observer added in setListener shows mImgEmpty while
        // it has no rows.
        mRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new OtherRecordAdapter(null);
        mRecycler.setAdapter(adapter);

        present = new OtherPresenter(this);
        token = Util.getToken(activity);
        // The first load is onResume's (empty filters, page 1): a second one sent here could answer
        // after a filter's and show the unfiltered list. present and token must be set before any
        // listener or lifecycle callback sends a request.
    }

    @Override
    public void setListener() {
        mTextDefault.setOnClickListener(this);
        mTextMore.setOnClickListener(this);
        mSmartView.setOnRefreshLoadMoreListener(this);
        mTextStatus.setOnClickListener(this);

        // Single selection: every bean is unchecked, the tapped one is checked and the whole list
        // is redrawn. pageNo then returns to 1 and a replacing request is sent, the popup closes
        // and the loading dialog shows until a success or failure callback dismisses it.
        adapterDefault.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeFilterUsualBean> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                list.get(position).setChecked(true);
                adapterDefault.notifyDataSetChanged();
                // Set before the request so the call uses the new sort; timeslot and status keep
                // their current values.
                order = list.get(position).getKey();
                pageNo = 1;
                mTextDefault.setText(list.get(position).getName());
                present.getRecordData(token, order, timeslot, status, pageNo, false);
                popupDefault.dismiss();
                loadingDialog.show();
            }
        });

        adapterPopupStatus.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeFilterUsualBean> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                list.get(position).setChecked(true);
                adapterPopupStatus.notifyDataSetChanged();
                // Same single-selection flow as the sort popup, but the chosen key goes into
                // status and the label into mTextStatus.
                status = list.get(position).getKey();
                pageNo = 1;
                mTextStatus.setText(list.get(position).getName());
                present.getRecordData(token, order, timeslot, status, pageNo, false);
                popupStatus.dismiss();
                loadingDialog.show();
            }
        });

        // Only onChanged is overridden, so the empty image follows whole-list notifications; range
        // inserts or removals leave it as it was.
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

        // Opens OtherRecordActivity with the tapped row's id under the extra "id". The cast
        // expects the adapter's items to be OtherRecordBean.ParamBean.DataBean.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, OtherRecordActivity.class);
            intent.putExtra("id",((OtherRecordBean.ParamBean.DataBean)adapter.getData().get(position)).getId());
            activity.startActivity(intent);
        });
    }

    /**
     * Dispatches on view id. The three button ids open their popups below the tapped view through
     * Util.showAsDropDown, and tv_filter_other_into applies the more-popup selections.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads the grid selections into status and timeslot first, so the request on page 1
            // uses them.
            case R.id.tv_filter_other_into: //确定
                setParams();
                pageNo = 1;
                present.getRecordData(token, order, timeslot, status, pageNo, false);
                if (popupMore.isShowing()) {
                    popupMore.dismiss();
                }
                loadingDialog.show();
                break;
            case R.id.tv_other_default:  //默认按钮
                Util.showAsDropDown(popupDefault, v, 0, 0);
                break;
            case R.id.tv_other_more:  //更多
                Util.showAsDropDown(popupMore, v, 0, 0);
                break;
            case R.id.tv_other_status:
                Util.showAsDropDown(popupStatus, v, 0, 0);
                break;
        }
    }

    /**
     * Scans each grid for a checked bean. If several are checked, the last one wins; if none is
     * checked, the field keeps its earlier value.
     */
    private void setParams() {
        List<HomeFilterUsualBean> statusList = adapterStatus.getData();
        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i).isChecked()) {
                status = statusList.get(i).getKey();
            }
        }

        List<HomeFilterUsualBean> timeList = adapterTime.getData();

        for (int i = 0; i < timeList.size(); i++) {
            if (timeList.get(i).isChecked()) {
                timeslot = timeList.get(i).getKey();
            }
        }

        if (status.equals("0") && timeslot.equals("0")) {
            mTextMore.setTextColor(getResources().getColor(R.color.money_color));
        } else {
            mTextMore.setTextColor(getResources().getColor(R.color.money_color));

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before the request and asks for appended rows; getDataFile takes the
        // increment back if the request fails.
        pageNo++;
        present.getRecordData(token, order, timeslot, status, pageNo, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh starts over at page 1 with the current filters and replaces the list.
        pageNo = 1;
        present.getRecordData(token, order, timeslot, status, pageNo, false);
    }

    /**
     * isAppend picks addData for load-more or replaceData for a fresh list. Only the matching
     * animation is finished, and only if it is running. The loading dialog is dismissed in both
     * cases, which ends the dialog shown by popups, onResume and onHiddenChanged.
     */
    @Override
    public void getRecordDataSuccess(OtherRecordBean bean, boolean isAppend) {  //获取记录成功
        if (isAppend) {
            adapter.addData(bean.getParam().getData());
            if (mSmartView.isLoading()) {
                mSmartView.finishLoadMore();
            }
        } else {
            adapter.replaceData(bean.getParam().getData());
            if (mSmartView.isRefreshing()) {
                mSmartView.finishRefresh();
            }
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * This screen only loads records, so this and the other pond, mine and filter callbacks below
     * are left empty to satisfy OtherContract.View.
     */
    @Override
    public void optionOrderSuccess(ResultBean bean, int position) { //操作项目成功

    }

    @Override
    public void getPondDataSuccess(OtherPondBean bean, boolean isAppend) { //获取接单成功

    }

    @Override
    public void getMineDataSuccess(OtherPondBean bean, boolean isAppend) { //获取已接单成功

    }

    /**
     * Passes the error text to Util.loginAgain, then stops any running refresh or load-more
     * animation. pageNo is taken back only while a load-more is running, because only onLoadMore
     * moved it forward.
     */
    @Override
    public void getDataFile(String err) { //获取数据失败
        Util.loginAgain(err, activity);
        if (mSmartView.isRefreshing()) {
            mSmartView.finishRefresh();
        }
        if (mSmartView.isLoading()) {
            pageNo--;
            mSmartView.finishLoadMore();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getCFilterDataSuccess(TaskFilterBean searchBean) { //获取筛选数据成功

    }

    /**
     * Each return to the fragment reloads page 1 with the filters already chosen, so selections
     * survive leaving and coming back.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        loadingDialog.show();
        present.getRecordData(token, order, timeslot, status, pageNo, false);
    }

    /**
     * When a hide/show switch shows the fragment again, it reloads page 1 just as onResume does.
     * loadingDialog is null-checked because initView creates it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            pageNo = 1;
            if (loadingDialog!=null){
                loadingDialog.show();
            }
            present.getRecordData(token, order, timeslot, status, pageNo, false);
        }
    }
}
