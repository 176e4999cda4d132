/*
 * Shows a paged, filterable list of pond postings in a pull-to-refresh RecyclerView and keeps it
 * in step with the server through a RecruitmentPresenter. initData builds the list adapter and the
 * filter adapters, then asks for the first page and the filter options. The presenter answers
 * through the RecruitmentContract.View callbacks, which replace or append rows and close the
 * refresh, load-more and loading-dialog states. The filter fields (trade, fanfei, order, fcate and
 * the rest) and pageNo are shared state sent with each getPondLoadMore call, so a choice made in
 * one filter stays in effect for refresh, paging and re-showing. A second presenter, a
 * HomePresenter, is handed to the list adapter and reports results by item position, which update
 * that item's isjiedan flag.
 */
package com.aldevik.activity.fragments;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.FilterPopupAdapter;
import com.aldevik.activity.adatper.MessageRecyclerAdapter;
import com.aldevik.activity.bean.ALGBean;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.HomeFilterUsualBean;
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

import java.util.ArrayList;
import java.util.List;

public class RecruitmentMessageFragment extends BaseFragment implements RecruitmentContract.View, View.OnClickListener, OnRefreshLoadMoreListener {

    public static final String TAG = RecruitmentPondFragment.class.getSimpleName();

    /**
     * Root view returned by inflatView; initView and the adapter constructor look children up in
     * it, so inflatView must run before both.
     */
    private View inflateView;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;

    private MessageRecyclerAdapter adapter;

    private RecruitmentPresenter presenter;

    //筛选项
    private List<HomeFilterUsualBean> defaultList;
    /**
     * Both are created with null data in initData; adapterDefault is filled with the three sort
     * options in getPondFilterSuccess, and a click on adapterModel sets fcate.
     */
    private FilterPopupAdapter adapterDefault;
    private FilterPopupAdapter adapterModel;


    //加载条
    private LoadingDialog loadingDialog;

    /**
     * Made visible by the data observer in setListener when the adapter holds no rows, hidden
     * otherwise.
     */
    private View mImgEmpty;

    //贸易
    private String trade = "";
    //返费
    private String fanfei = "";
    //光单
    private String orderlight = "";
    //地区
    private String  area = "";
    //时间
    private String timeslot = "";
    //筛选方式
    private String order = "";
    //页数
    private int pageNo = 1;
    //性别
    private String sex="";
    //年龄
    private int age=0;
    /**
     * Sent with sex and age in every getPondLoadMore request; this class only reads them.
     */
    private String start="";
    private String ageEnd="";

    /**
     * Key of the item last clicked in adapterModel; empty until one is clicked.
     */
    private String fcate = "";

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        inflateView = inflater.inflate(R.layout.message_fragment_layout,container,false);
        return inflateView;
    }

    @Override
    public void initView() {
        mSmartView = inflateView.findViewById(R.id.srl_pond_message);
        // The fragment is both refresh and load-more listener, so onRefresh and onLoadMore below
        // drive paging.
        mSmartView.setOnRefreshLoadMoreListener(this);
        mRecycler = inflateView.findViewById(R.id.rv_pond_message);
        mImgEmpty = inflateView.findViewById(R.id.img_recruitment_message_empty);
        // Created once and reused by every reload; the same instance is also handed to the list
        // adapter in initData.
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public void initData() {

        // Created before any filter callback can arrive; getPondFilterSuccess clears and refills
        // it.
        defaultList = new ArrayList<>();


        // Local HomePresenter, separate from the RecruitmentPresenter field, passed to the
        // adapter; only ordersSuccess, cancelSuccess and ordersFail act on its results here.
        HomePresenter presenter = new HomePresenter(new HomeContract.View() {
            @Override
            public void onSuccess(HomeNewData homeNewData) {

            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void ordersSuccess(int position) {
                // position is the adapter index the call was made for; setting isjiedan to 1 and
                // redrawing the list updates that row, then the loading dialog is closed.
                adapter.getData().get(position).setIsjiedan(1);
                adapter.notifyDataSetChanged();
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void cancelSuccess(int position) {
                // Mirror of ordersSuccess: the item's isjiedan goes back to 0.
                adapter.getData().get(position).setIsjiedan(0);
                adapter.notifyDataSetChanged();
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void loadMoreSuccess(HomeDataBean homeDataBean, boolean isLoadMore) {

            }

            @Override
            public void loadMoreFail(String msg) {

            }

            @Override
            public void getALGFail(String msg) {

            }

            @Override
            public void intoALG(ALGBean algBean) {

            }

            @Override
            public void ordersFail(String msg, boolean isLogin) {
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // On failure the dialog is closed first, then the message goes to Util.loginAgain
                // with the activity.
                Util.loginAgain(msg, activity);
            }
        });

        // Starts with null data; rows arrive in getPondDataSuccess. The loading dialog is shared,
        // so the adapter's actions and this fragment's callbacks close the same dialog.
        adapter = new MessageRecyclerAdapter(null,activity,inflateView,0,presenter,true,
                Util.getApi(activity),0,true,loadingDialog);

        mRecycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        mRecycler.setAdapter(adapter);


        adapterDefault = new FilterPopupAdapter(null);
        adapterModel = new FilterPopupAdapter(null);

        initFilterData();

        // The presenter field is assigned only here, so setListener, onRefresh, onLoadMore and
        // onHiddenChanged depend on initData having run. The first page comes from getPondData
        // with "0", the same value every getPondLoadMore call passes as its third argument.
        this.presenter = new RecruitmentPresenter(this);
        this.presenter.getPondData(Util.getToken(activity),"0");
        this.presenter.getPondFilterData(Util.getToken(activity));
    }

    @Override
    public void setListener() {
        // Sort click works as single choice: every item is unchecked, then the tapped one is
        // checked; its key becomes order and the list reloads from page 1 with isLoadMore false,
        // replacing rows. Tapping the time-sort item, key "1", sets order to "1".
        adapterDefault.setOnItemClickListener((adapter, view, position) -> {
            List<HomeFilterUsualBean> list = adapter.getData();
            for (int i=0;i<list.size();i++){
                list.get(i).setChecked(false);
            }
            list.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
            order = list.get(position).getKey();

            loadingDialog.show();
            pageNo = 1;
            presenter.getPondLoadMore(
                    Util.getToken(activity),trade, "0",fanfei,
                    fcate,orderlight,area,timeslot,
                    order,pageNo,sex,age,start,ageEnd,false);
        });


        // Same single-choice pattern as the sort list, but the key goes to fcate; order and the
        // other filters keep their current values.
        adapterModel.setOnItemClickListener((adapter, view, position) -> {
            List<HomeFilterUsualBean> list = adapter.getData();
            for (int i=0;i<list.size();i++){
                list.get(i).setChecked(false);
            }
            list.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
            fcate = list.get(position).getKey();

            loadingDialog.show();
            pageNo = 1;
            presenter.getPondLoadMore(
                    Util.getToken(activity),trade, "0",fanfei,
                    fcate,orderlight,area,timeslot,
                    order,pageNo,sex,age,start,ageEnd,false);
        });


        // Only onChanged is overridden, which RecyclerView calls for notifyDataSetChanged;
        // range-style notifications do not reach this check.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(adapter.getData().size() == 0){
                    mImgEmpty.setVisibility(View.VISIBLE);
                }else{
                    mImgEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void getMineDataSuccess(RecruitmentMineBean bean, boolean isLoadMore) {

    }

    @Override
    public void getPondDataSuccess(HomeDataBean bean) {
        // Stores mendianid and mendianuserid from the response in SpUtils under keys of the same
        // names before filling the list.
        int mendianid = bean.getParam().getMendianid();

        int mendianuserid = bean.getParam().getMendianuserid();

        SpUtils.getInstance(getActivity()).setInt("mendianid",mendianid);
        SpUtils.getInstance(getActivity()).setInt("mendianuserid",mendianuserid);
        // updateRes replaces the rows and receives ext_isfanfei along with them.
        adapter.updateRes(bean.getParam().getData(),bean.getParam().getExt_isfanfei());

    }

    @Override
    public void getPondLoadMoreSuccess(HomeDataBean bean, boolean isLoadMore) {
        // isLoadMore echoes the flag the request was made with: true appends the next page and
        // ends the load-more animation, false replaces the list and ends pull-to-refresh. The
        // isLoading and isRefreshing checks keep reloads started by filters or onHiddenChanged,
        // which run no animation, from finishing one that is not running.
        if(isLoadMore){
            adapter.addData(bean.getParam().getData());
            if(mSmartView.isLoading()){
                mSmartView.finishLoadMore();
            }
        }else{
            Log.e(TAG, "getPondLoadMoreSuccess: "+bean.getParam().getExt_isfanfei() );
            adapter.updateRes(bean.getParam().getData(),bean.getParam().getExt_isfanfei());
            if(mSmartView.isRefreshing()){
                mSmartView.finishRefresh();
            }
        }
        // Closes the dialog opened by filter clicks or onHiddenChanged; paging and pull-to-refresh
        // do not open it, hence the check.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getMineFilterSuccess(HomeFilterBean bean) {

    }

    @Override
    public void getPondFilterSuccess(HomeFilterBean bean) {


        // Rebuilds three sort options: item 0 (default sort) starts checked, items 1 and 2 (time,
        // price) unchecked, and each key is its index as text, "0", "1" or "2".
        defaultList.clear();
        for(int i = 0;i<3;i++){
            HomeFilterUsualBean bean1 = new HomeFilterUsualBean();
            if(i == 0){
                bean1.setChecked(true);
                bean1.setName("默认排序");
                bean1.setKey(String.valueOf(i));
            }else if(i == 1){
                bean1.setChecked(false);
                bean1.setName("时间排序");
                bean1.setKey(String.valueOf(i));
            }else{
                bean1.setChecked(false);
                bean1.setName("价格排序");
                bean1.setKey(String.valueOf(i));
            }
            defaultList.add(bean1);
        }
        adapterDefault.replaceData(defaultList);

    }

    @Override
    public void getDataFail(String msg) {
        // Ends whichever of refresh, load-more and the dialog is active, so the screen does not
        // stay in a waiting state after a failed request.
        if(mSmartView.isRefreshing()){
            mSmartView.finishRefresh();
        }
        if(mSmartView.isLoading()){
            mSmartView.finishLoadMore();
        }
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }

    @Override
    public void cancelOrderSuccess(int position) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNo grows before the request, e.g. from 1 to 2 on the first load-more; isLoadMore
        // true makes getPondLoadMoreSuccess append.
        pageNo++;
        presenter.getPondLoadMore(
                Util.getToken(activity),trade, "0",fanfei,
                fcate,orderlight,area,timeslot,
                order,pageNo,sex,age,start,ageEnd,true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1 with isLoadMore false, so the result replaces the list.
        pageNo = 1;
        presenter.getPondLoadMore(
                Util.getToken(activity),trade, "0",fanfei,
                fcate,orderlight,area,timeslot,
                order,pageNo,sex,age,start,ageEnd,false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads page 1 each time the fragment is shown again, keeping current filters.
        // loadingDialog is null-checked because it comes from initView, while presenter is used
        // unchecked, so initData must have run before the fragment is unhidden.
        if(!hidden){
            pageNo = 1;
            if(loadingDialog != null){
                loadingDialog.show();
            }
            presenter.getPondLoadMore(
                    Util.getToken(activity),trade, "0",fanfei,
                    fcate,orderlight,area,timeslot,
                    order,pageNo,sex,age,start,ageEnd,false);
        }
    }

    private void initFilterData(){

    }

    @Override
    public void onClick(View v) {

    }



}
