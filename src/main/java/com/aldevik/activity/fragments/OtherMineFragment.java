/*
 * Shows the user's own task entries as a paged, pull-to-refresh list and lets them re-sort it
 * through one popup and narrow it by time slot, type and area through another. The shared fields
 * order, area, timeslot, type and pageNo feed every getMineData request, and only the sort popup's
 * item click and setParams change the filter fields. Each request is answered through a callback:
 * getMineDataSuccess fills the list, getCFilterDataSuccess fills the filter popup, getDataFile
 * undoes paging state, and optionOrderSuccess drops a row. The setup methods depend on one
 * another, so inflatView, initView, initData and setListener must run in that order.
 */
package com.aldevik.activity.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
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
import com.aldevik.activity.activity.OtherTaskDetailActivity;
import com.aldevik.activity.adatper.FilterPopupAdapter;
import com.aldevik.activity.adatper.FilterRecyclerAdapter;
import com.aldevik.activity.adatper.FilterUsualAdapter;
import com.aldevik.activity.adatper.OtherPondAdapter;
import com.aldevik.activity.bean.HomeFilterUsualBean;
import com.aldevik.activity.bean.OtherPondBean;
import com.aldevik.activity.bean.OtherRecordBean;
import com.aldevik.activity.bean.ResultBean;
import com.aldevik.activity.bean.TaskFilterBean;
import com.aldevik.activity.contract.OtherContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.OtherPresenter;
import com.aldevik.activity.units.Util;
import com.aldevik.activity.view.SuperExpandableListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OtherMineFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadMoreListener, OtherContract.View {


    public static final String TAG = OtherMineFragment.class.getSimpleName();
    private OtherPondAdapter adapterMine;
    private View inflateView;
    private TextView mTextDefault;
    private TextView mTextMore;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private View popupDefaultView;
    private PopupWindow popupDefault;
    private RecyclerView mRecyclerDefault;
    private PopupWindow popupMore;
    private View popupMoreView;
    private LoadingDialog loadingDialog;
    private OtherPresenter presenter;
    /**
     * Each filter value is an empty string when no choice is active, and all four are sent
     * unchanged with every list request.
     */
    private String order = "";
    private String area = "";
    private String timeslot = "";
    private String type = "";
    /**
     * One-based page number; every fresh load resets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageNo = 1;
    private String token;
    private View mTextReset;
    private View mTextInto;
    private RecyclerView mPopupRecyclerTime;
    private RecyclerView mPopupRecyclerType;
    private TextView mTextRegister;
    private SuperExpandableListView mPopupExpand;
    private FilterPopupAdapter adapterDefault;
    private FilterUsualAdapter adapterTime;
    private FilterUsualAdapter adapterType;
    private FilterRecyclerAdapter adapterExpandable;
    private View mImgEmpty;
    private List<HomeFilterUsualBean> defaultList;
    private List<HomeFilterUsualBean> timeList;
    private List<HomeFilterUsualBean> typeList;

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        // Kept so initView can look up its child views; initView fails if it runs before this.
        inflateView = inflater.inflate(R.layout.other_usual_fragment_layout, container, false);
        return inflateView;
    }

    @Override
    public void initView() {
        mTextDefault = (TextView) inflateView.findViewById(R.id.tv_other_default);
        mTextMore = (TextView) inflateView.findViewById(R.id.tv_other_more);
        mSmartView = (SmartRefreshLayout) inflateView.findViewById(R.id.srl_other_mine);
        mRecycler = (RecyclerView) inflateView.findViewById(R.id.rv_other);
        mImgEmpty = inflateView.findViewById(R.id.img_other_pond_empty);

        loadingDialog = new LoadingDialog(activity);
        // Dismissed by getMineDataSuccess or getDataFile, the callbacks that answer the first list
        // request.
        loadingDialog.show();
        popupDefaultView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        // The fourth argument makes the popup focusable, so it takes key events such as back; it
        // covers the whole screen over a shaded background.
        popupDefault = new PopupWindow(popupDefaultView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupDefault.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));

        Util.cancelView(popupDefaultView.findViewById(R.id.view_filter_cancel), popupDefault);
        mRecyclerDefault = popupDefaultView.findViewById(R.id.rv_filter);

        popupMoreView = LayoutInflater.from(activity).inflate(R.layout.filter_other_layout, null);
        popupMore = new PopupWindow(popupMoreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        Util.cancelView(popupMoreView.findViewById(R.id.cancel_recruitment_filter), popupMore);

        initMoreView();
    }


    private void initMoreView() {
        mTextReset = popupMoreView.findViewById(R.id.tv_filter_other_reset);
        mTextInto = popupMoreView.findViewById(R.id.tv_filter_other_into);

        mPopupRecyclerTime = popupMoreView.findViewById(R.id.rv_filter_time);
        // Time and type options both lay out three to a row.
        mPopupRecyclerTime.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));

        mPopupRecyclerType = popupMoreView.findViewById(R.id.rv_filter_type);
        mPopupRecyclerType.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));

        mTextRegister = popupMoreView.findViewById(R.id.tv_filter_other_register);
        mPopupExpand = popupMoreView.findViewById(R.id.el_filter_other_area);

        // Both option lists start empty and are filled by getCFilterDataSuccess.
        adapterTime = new FilterUsualAdapter(null,false);
        mPopupRecyclerTime.setAdapter(adapterTime);
        adapterType = new FilterUsualAdapter(null,false);
        mPopupRecyclerType.setAdapter(adapterType);

    }

    @Override
    public void initData() {
        presenter = new OtherPresenter(this);
        defaultList = new ArrayList<>();
        timeList = new ArrayList<>();
        typeList = new ArrayList<>();

        mRecyclerDefault.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapterDefault = new FilterPopupAdapter(null);
        mRecyclerDefault.setAdapter(adapterDefault);

        mRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The row adapter is given the presenter and dialog, so row actions can send requests
        // whose success arrives in optionOrderSuccess.
        adapterMine = new OtherPondAdapter(null, presenter, loadingDialog, activity);
        mRecycler.setAdapter(adapterMine);



        token = Util.getToken(activity);
        // The list's first load is onResume's, which follows at once: a second one sent here could
        // answer after a row is dropped and bring it back.
        presenter.getFilterData(token);


        defaultList.clear();
        // Builds three sort choices with keys "0", "1" and "2", with the first checked. Choosing
        // the second row sets order to "1".
        for (int i = 0; i < 3; i++) {
            HomeFilterUsualBean bean = new HomeFilterUsualBean();
            bean.setChecked(false);
            if (i == 0) {
                bean.setChecked(true);
                bean.setName("时间排序");
                bean.setKey(String.valueOf(i));
            } else if (i == 1) {
                bean.setName("人数排序");
                bean.setKey(String.valueOf(i));
            } else {
                bean.setName("价格排序");
                bean.setKey(String.valueOf(i));
            }
            defaultList.add(bean);
        }
        adapterDefault.replaceData(defaultList);
    }

    @Override
    public void setListener() {
        mTextDefault.setOnClickListener(this);
        mTextMore.setOnClickListener(this);
        mSmartView.setOnRefreshLoadMoreListener(this);
        mTextReset.setOnClickListener(this);
        mTextInto.setOnClickListener(this);

        adapterDefault.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every option is cleared before the tapped one is checked.
                List<HomeFilterUsualBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                HomeFilterUsualBean bean = data.get(position);
                order = bean.getKey();

                // A new sort order replaces the list from page 1 (isLoadMore false) rather than
                // appending to it.
                pageNo = 1;
                presenter.getMineData(token, order, area, timeslot, type, "", pageNo, false);
                mTextDefault.setText(bean.getName());
                popupDefault.dismiss();
            }
        });

        // Only full changes reach onChanged, so a notifyDataSetChanged such as the one in
        // optionOrderSuccess shows the empty image once the last row is gone.
        adapterMine.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapterMine.getData().size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }
            }
        });

        adapterMine.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, OtherTaskDetailActivity.class);
            intent.putExtra("id", adapterMine.getData().get(position).getId());
            // Started through the host activity, so the result with request code 19 goes to that
            // activity's onActivityResult, not this fragment's.
            activity.startActivityForResult(intent, 19);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_default:
                Util.showAsDropDown(popupDefault, v, 0, 0);
                break;

            case R.id.tv_other_more:
                Util.showAsDropDown(popupMore, v, 0, 0);
                break;

            case R.id.tv_filter_other_reset:
                // Reset fetches the filter options again, and getCFilterDataSuccess rebuilds them
                // all unchecked; the active filter fields keep their values until the confirm
                // button runs setParams.
                presenter.getFilterData(token);
                break;

            case R.id.tv_filter_other_into:
                // Copies the popup's choices into the filter fields before they are sent.
                setParams();
                pageNo = 1;
                presenter.getMineData(token, order, area, timeslot, type, "",1, false);
                if (popupMore.isShowing()) {
                    popupMore.dismiss();
                }
                loadingDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; getDataFile lowers it if the request fails.
        pageNo += 1;
        presenter.getMineData(token, order, area, timeslot, type, "", pageNo, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        presenter.getMineData(token, order, area, timeslot, type, "",pageNo, false);
    }

    @Override
    public void getPondDataSuccess(OtherPondBean bean, boolean isLoadMore) {

    }

    @Override
    public void getMineDataSuccess(OtherPondBean bean, boolean isLoadMore) {
        // Load-more answers are appended, while every other answer replaces the list. Only the
        // matching spinner is stopped.
        if (isLoadMore) {
            adapterMine.addData(bean.getParam().getData());
            if (mSmartView.isLoading()) {
                mSmartView.finishLoadMore();
            }
        }else {
            adapterMine.replaceData(bean.getParam().getData());
            if (mSmartView.isRefreshing()) {
                mSmartView.finishRefresh();
            }
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getCFilterDataSuccess(TaskFilterBean bean) {
        // The area adapter is rebuilt only when the reply carries areas; otherwise the previous
        // one stays and setParams keeps reading its ids.
        if (bean.getArea()!=null) {
            //城市
            mTextRegister.setText(bean.getCurrent_city().getName());
            adapterExpandable = new FilterRecyclerAdapter(bean.getArea(), activity, mPopupExpand);
            mPopupExpand.setAdapter(adapterExpandable);
        }

        //时间刷选
        timeList.clear();
        // This local list hides the timeslot field, so the field is left as it is. The reply must
        // carry non-null time and type lists.
        List<String> timeslot = bean.getTimeslot();
        Log.e(TAG, "时间筛选的个数: "+ timeslot.size());
        for (int i = 0; i < timeslot.size(); i++) {
            HomeFilterUsualBean timeBean = new HomeFilterUsualBean();
            timeBean.setName(timeslot.get(i));
            // Time keys start at 0 while type keys start at 1: the third time option gets "2", the
            // first type option gets "1".
            timeBean.setKey(String.valueOf(i));
            timeBean.setChecked(false);
            timeList.add(timeBean);
        }
        adapterTime.replaceData(timeList);

        //类别刷选
        typeList.clear();
        List<String> type = bean.getType();
        Log.e(TAG, "类别筛选的个数: "+ type.size());
        for (int i = 0; i < type.size(); i++) {
            HomeFilterUsualBean typeBean = new HomeFilterUsualBean();
            typeBean.setName(type.get(i));
            typeBean.setKey(String.valueOf(i+1));
            typeBean.setChecked(false);
            typeList.add(typeBean);
        }
        adapterType.replaceData(typeList);

    }

    @Override
    public void getRecordDataSuccess(OtherRecordBean bean, boolean isLoadMore) {

    }

    @Override
    public void getDataFile(String msg) {
        if (mSmartView.isRefreshing()) {
            mSmartView.finishRefresh();
        }
        if (mSmartView.isLoading()) {
            // A failed load-more undoes the increment, so the next pull asks for the same page
            // again; a move from page 2 to 3 that fails goes back to 2.
            pageNo--;
            mSmartView.finishLoadMore();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Util.loginAgain(msg, activity);
    }

    @Override
    public void optionOrderSuccess(ResultBean bean, int position) {
        // The position is an index into the adapter's data. The full refresh fires the observer
        // that shows or hides the empty image.
        adapterMine.getData().remove(position);
        adapterMine.notifyDataSetChanged();
        loadingDialog.dismiss();
    }


    /**
     * Reads the checked time and type options into their fields. If several are checked, the last
     * one wins. When none is checked, the unchecked count equals the list size and the field
     * becomes empty. For three options with none checked, timeNo reaches 3, which equals the size,
     * so timeslot becomes "". An empty list gives 0 == 0 and also clears the field. The "more"
     * label is drawn in the highlight colour while any filter is active.
     */
    private void setParams() {

        List<HomeFilterUsualBean> timeData = adapterTime.getData();
        int timeNo = 0;
        for (int i = 0; i < timeData.size(); i++) {
            if (timeData.get(i).isChecked()) {
                timeslot = timeData.get(i).getKey();
            } else {
                timeNo += 1;
            }
        }
        if (timeNo == timeData.size()) {
            timeslot = "";
        }


        List<HomeFilterUsualBean> typeData = adapterType.getData();
        int typeNo = 0;
        for (int i = 0; i < typeData.size(); i++) {
            if (typeData.get(i).isChecked()) {
                type = typeData.get(i).getKey();
            } else {
                typeNo += 1;
            }
        }
        if (typeNo == typeData.size()) {
            type = "";
        }

        // Area comes from the expandable adapter's ids and stays empty when no area data has
        // arrived.
        area = adapterExpandable != null ? adapterExpandable.getIds() : "";

        if (TextUtils.isEmpty(timeslot) && TextUtils.isEmpty(type) && TextUtils.isEmpty(area)) {
            mTextMore.setTextColor(getResources().getColor(R.color.text_usual_color));
        } else {
            mTextMore.setTextColor(getResources().getColor(R.color.money_color));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the return from the detail screen, reloads page 1 with the
        // current filters and sort order.
        pageNo = 1;
        loadingDialog.show();
        presenter.getMineData(token, order, area, timeslot, type, "",pageNo, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads page 1. The dialog check covers a call made before
        // initView has created it.
        if (!hidden) {
            pageNo = 1;
            if (loadingDialog!=null) {
                loadingDialog.show();
            }

            presenter.getMineData(token, order, area, timeslot, type, "",pageNo, false);
        }
    }
}
