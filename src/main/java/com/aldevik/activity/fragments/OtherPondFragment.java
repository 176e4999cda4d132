/*
 * Shows a paged list fetched through OtherPresenter, with a single-choice sort popup and a filter
 * popup of time, type and area choices. Every list request is built from the shared fields order,
 * area, timeslot, type and pageNo. The presenter answers through the OtherContract.View callbacks,
 * where the isLoadMore flag chooses between replacing the list and appending to it. Filter choices
 * are requested separately with getFilterData and come back in getCFilterDataSuccess. initView
 * must run before initData and setListener, because those two use the views, popups and dialog it
 * creates.
 */
package com.aldevik.activity.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class OtherPondFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadMoreListener, OtherContract.View {
    public static final String TAG = OtherPondFragment.class.getSimpleName();
    private TextView mTextDefault;
    private TextView mTextMore;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    private View inflateView;
    private RecyclerView mPopupRecyclerTime;
    private RecyclerView mPopupRecyclerType;
    private View mTextReset;
    private View mTextInto;
    private TextView mTextRegister;
    private SuperExpandableListView mPopupExpand;
    private PopupWindow popupDefault;
    private PopupWindow popupMore;
    private View popupDefaultView;
    private View popupMoreView;
    private RecyclerView mRecyclerDefault;
    private FilterPopupAdapter adapterDefault;
    private FilterUsualAdapter adapterTime;
    private FilterUsualAdapter adapterType;
    private FilterRecyclerAdapter adapterExpandable;
    private List<HomeFilterUsualBean> defaultList;
    private List<HomeFilterUsualBean> timeList;
    private List<HomeFilterUsualBean> typeList;
    private View mImgEmpty;
    private OtherPondAdapter adapterPond;
    private OtherPresenter presenter;
    private String token;
    /**
     * order, area, timeslot and type are the filters sent with every list request; an empty string
     * leaves that filter unset.
     */
    private String order = "";
    private String area = "";
    private String timeslot = "";
    private String type = "";
    private int param;
    private int islogin;
    /**
     * Page counter for the list; every request that replaces the list resets it to 1, and only
     * onLoadMore raises it.
     */
    private int pageNo = 1;
    private LoadingDialog loadingDialog;

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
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

//        dialog
        loadingDialog = new LoadingDialog(activity);
        // The dialog shown here stays up until a list answer reaches getPondDataSuccess or a
        // failure reaches getDataFile, since both dismiss it.
        loadingDialog.show();

//        default watch
        popupDefaultView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        // The last argument makes the popup focusable. MATCH_PARENT in both directions lets it
        // cover the screen below its anchor.
        popupDefault = new PopupWindow(popupDefaultView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupDefault.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));

//        点击空白消失
        Util.cancelView(popupDefaultView.findViewById(R.id.view_filter_cancel), popupDefault);

        mRecyclerDefault = (RecyclerView) popupDefaultView.findViewById(R.id.rv_filter);

//        more watch
        popupMoreView = LayoutInflater.from(activity).inflate(R.layout.filter_other_layout, null);
        popupMore = new PopupWindow(popupMoreView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
//        点击空白消失
        Util.cancelView(popupMoreView.findViewById(R.id.cancel_recruitment_filter), popupMore);


        // This depends on popupMoreView having been inflated just above, because initMoreView
        // looks up all of its views inside it.
        initMoreView();
    }

    /**
     * The time and type grids show three chips per row and start with null data.
     * getCFilterDataSuccess fills them once the filter data arrives.
     */
    private void initMoreView() {
        mTextReset = popupMoreView.findViewById(R.id.tv_filter_other_reset);
        mTextInto = popupMoreView.findViewById(R.id.tv_filter_other_into);
        mPopupRecyclerTime = (RecyclerView) popupMoreView.findViewById(R.id.rv_filter_time);
        mPopupRecyclerTime.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        mPopupRecyclerType = (RecyclerView) popupMoreView.findViewById(R.id.rv_filter_type);
        mPopupRecyclerType.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        mTextRegister = (TextView) popupMoreView.findViewById(R.id.tv_filter_other_register);
        mPopupExpand = (SuperExpandableListView) popupMoreView.findViewById(R.id.el_filter_other_area);

        adapterTime = new FilterUsualAdapter(null, false);
        mPopupRecyclerTime.setAdapter(adapterTime);
        adapterType = new FilterUsualAdapter(null, false);
        mPopupRecyclerType.setAdapter(adapterType);
    }

    @Override
    public void initData() {
        // The presenter is created before adapterPond because the pond adapter takes it, along
        // with the loading dialog, as a constructor argument.
        presenter = new OtherPresenter(this);

        defaultList = new ArrayList<>();
        timeList = new ArrayList<>();
        typeList = new ArrayList<>();
        mRecyclerDefault.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapterDefault = new FilterPopupAdapter(null);
        mRecyclerDefault.setAdapter(adapterDefault);

        mRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Passing the presenter and dialog lets row actions in the adapter send requests; their
        // answer comes back here in optionOrderSuccess.
        adapterPond = new OtherPondAdapter(null, presenter, loadingDialog, activity);
        mRecycler.setAdapter(adapterPond);

        token = Util.getToken(activity);

        // The list's first load is onResume's, which follows at once: a second one sent here could
        // answer after a task is taken and show it untaken again. order is still "" for that load,
        // even though the first sort option below is shown as checked. It only gets a key after the
        // user picks an option.
        presenter.getFilterData(token);
        // Builds the three sort options with keys "0", "1" and "2", in display order. The key of
        // the chosen option becomes order, so choosing the third option sends "2".
        defaultList.clear();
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
                // Unchecks every option and then checks the tapped one, so exactly one sort option
                // is marked at any time.
                List<HomeFilterUsualBean> data = adapter.getData();
//                        设置数据改变
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();

//                从数据中获取这个positon
                HomeFilterUsualBean bean = data.get(position);
                order = bean.getKey();
                // The page goes back to 1 and isLoadMore is false, so the new sort replaces the
                // list instead of being appended after the old order.
                pageNo = 1;

//                获取数据
                presenter.getPondData(token, order, area, timeslot, type, "", pageNo, false);
                mTextDefault.setText(bean.getName());
                popupDefault.dismiss();
            }
        });

        // Only the whole-data change callback is overridden. The empty image therefore follows
        // calls that report a full data change, such as the notifyDataSetChanged calls in this
        // class.
        adapterPond.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapterPond.getData().size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }
            }
        });

        adapterPond.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, OtherTaskDetailActivity.class);
            intent.putExtra("id", adapterPond.getData().get(position).getId());
            // Because the request goes through the host activity's startActivityForResult, the
            // result for request code 19 reaches that activity and not this fragment.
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
//                重新获取筛选数据
                presenter.getFilterData(token);
                break;
            case R.id.tv_filter_other_into:
                // setParams must run before the request, because it copies the popup picks into
                // timeslot, type and area.
                setParams();
                pageNo = 1;
                presenter.getPondData(token, order, area, timeslot, type, "", 1, false);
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNo is raised before the request. If the request fails, getDataFile lowers it again,
        // so the next pull asks for the same page.
        pageNo += 1;
        presenter.getPondData(token, order, area, timeslot, type, "", pageNo, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        presenter.getPondData(token, order, area, timeslot, type, "", pageNo, false);
    }

    @Override
    public void getPondDataSuccess(OtherPondBean bean, boolean isLoadMore) {
        // Keeps the login flag from each list answer, whether it was a refresh or a load-more.
        islogin = bean.getParam().getIslogin();
        // The flag passed to the presenter comes back here. With true the new page is appended
        // after the shown rows; with false the whole list is replaced.
        if (isLoadMore) {
            adapterPond.addData(bean.getParam().getData());
            if (mSmartView.isLoading()) {
                mSmartView.finishLoadMore();
            }
        } else {
            adapterPond.replaceData(bean.getParam().getData());
            if (mSmartView.isRefreshing()) {
                mSmartView.finishRefresh();
            }
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getMineDataSuccess(OtherPondBean bean, boolean isLoadMore) {
        //noop
    }

    @Override
    public void getCFilterDataSuccess(TaskFilterBean bean) {
        // The area list and the city label are only rebuilt when the answer has an area. Until
        // that happens, adapterExpandable stays null and setParams sends no area.
        if (bean.getArea() != null) {
            mTextRegister.setText(bean.getCurrent_city().getName());
//        2、获取后台二级地区数据
            adapterExpandable = new FilterRecyclerAdapter(bean.getArea(), activity, mPopupExpand);
            mPopupExpand.setAdapter(adapterExpandable);

        }

        timeList.clear();
        List<String> timeslot = bean.getTimeslot();
        Log.e(TAG, "时间筛选的个数: " + timeslot.size());
        for (int i = 0; i < timeslot.size(); i++) {
            HomeFilterUsualBean bean1 = new HomeFilterUsualBean();
            bean1.setName(timeslot.get(i));
            // Time keys are the zero-based position of each slot: "0", "1", and so on.
            bean1.setKey(String.valueOf(i));
            bean1.setChecked(false);
            timeList.add(bean1);
        }
        adapterTime.replaceData(timeList);


        typeList.clear();
        List<String> type = bean.getType();
        Log.e(TAG, "类别筛选的个数: " + type.size());
        for (int i = 0; i < type.size(); i++) {
            HomeFilterUsualBean bean2 = new HomeFilterUsualBean();
            bean2.setName(type.get(i));
            // Type keys start at 1 rather than 0, so the first type sends "1" and the third sends
            // "3".
            bean2.setKey(String.valueOf(i + 1));
            bean2.setChecked(false);
            typeList.add(bean2);
        }
        adapterType.replaceData(typeList);


    }

    @Override
    public void getDataFile(String msg) {
        if (mSmartView.isRefreshing()) {
            mSmartView.finishRefresh();
        }
        if (mSmartView.isLoading()) {
            // Undoes the increment from onLoadMore. After a failed request for page 3, for
            // example, pageNo goes back to 2 and the next load-more asks for page 3 again.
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
//        刷新UI
//        只改变数据状态
//        获取数据集合
        List<OtherPondBean.ParamBean.DataBean> data = adapterPond.getData();
        adapterPond.notifyDataSetChanged();
        loadingDialog.dismiss();
//        切换接单状态
        if (data.get(position).getIsjiedan() == 1) {
            data.get(position).setIsjiedan(0);
        } else {
            data.get(position).setIsjiedan(1);
        }
        adapterPond.notifyDataSetChanged();
        loadingDialog.dismiss();
    }


    /**
     * Copies the checked chips and area picks into the query fields and colours the "more" label
     * to show whether any filter is in force.
     */
    private void setParams() {
        List<HomeFilterUsualBean> data = adapterTime.getData();
        int index = 0;
        // Every checked chip overwrites timeslot, so if several are checked the last one wins;
        // index counts the unchecked ones. With three slots and only the second checked, timeslot
        // becomes "1" and index ends at 2.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                timeslot = data.get(i).getKey();
            } else {
                index++;
            }
        }
//        不需要改变默认为空
        if (index == data.size()) {
            timeslot = "";
        }

        List<HomeFilterUsualBean> data1 = adapterType.getData();
        int index1 = 0;
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).isChecked()) {
                type = data1.get(i).getKey();
            } else {
                index1++;
            }
        }
//        不需要改变
        if (index1 == data1.size()) {
            type = "";
        }
        // adapterExpandable exists only after filter data with a non-null area has arrived; until
        // then no area filter is set.
        area = adapterExpandable == null ? "" : adapterExpandable.getIds();

        // The label keeps the usual colour only when all three filters are empty; any time, type
        // or area filter turns it to the highlight colour.
        if ((TextUtils.isEmpty(timeslot) && TextUtils.isEmpty(type) && TextUtils.isEmpty(area))) {
            mTextMore.setTextColor(getResources().getColor(R.color.text_usual_color));
        } else {
            mTextMore.setTextColor(getResources().getColor(R.color.money_color));
        }
    }

    @Override
    public void getRecordDataSuccess(OtherRecordBean bean, boolean isLoadMore) {
        //noop
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 with the current filters and sort, replacing the list so it
        // shows any change made elsewhere.
        pageNo = 1;
        loadingDialog.show();
        presenter.getPondData(token, order, area, timeslot, type, "", pageNo, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. It reloads page 1 with the current
        // filters, just as onResume does.
        if (!hidden) {
            pageNo = 1;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            presenter.getPondData(token, order, area, timeslot, type, "", pageNo, false);
        }
    }
}
