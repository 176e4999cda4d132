/*
 * Lists companies a job seeker can be signed up with, in two tabs that share one list, one area
 * grid and one page counter. switchTab resets the area and requests that tab's filter data and its
 * first page. Each success callback is dropped unless its tab is still current, so a late reply
 * from the other tab cannot overwrite the list. Area taps and load-more call load, which picks the
 * mine or all request by isMine. A result from the sign-up web page is passed back to the caller,
 * and the page closes.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.ChooseAdapter;
import com.aldevik.activity.adatper.FilterPopupAdapter;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.bean.HomeFilterUsualBean;
import com.aldevik.activity.contract.ChooseContract;
import com.aldevik.activity.presenter.ChoosePresenter;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 为求职者报名：选择企业（extra "id" 为求职者 userid，由求职者列表的"报名"进入，仅已认证门店）。
 * 两张列表：我的接单（myjiedanqiye）与全部招聘（orderlist），可按地区筛选、上拉加载；
 * 行内"报名"弹出返费方式，确认后打开 gongyou/Compal_a.html（请求码 28），网页返回的结果原样交回上一页。
 */
public class ChooseCompanyActivity extends BaseOtherActivity implements ChooseContract.View, View.OnClickListener {

    /**
     * Job seeker userid from the "id" extra, 0 if absent; handed to the adapter for sign-up.
     */
    private int workerId;
    private boolean isMine = true;
    /**
     * Last page shown; advanced only when a load-more succeeds, so a failed load-more retries the
     * same page.
     */
    private int pageNo = 1;
    /**
     * City id of the chosen area, empty meaning no area filter.
     */
    private String area = "";
    private TextView mTextMine, mTextAll;
    private View mNoData;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private ChooseAdapter adapter;
    private FilterPopupAdapter areaAdapter;
    private ChoosePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company);
    }

    @Override
    void initView() {
        workerId = getIntent().getIntExtra("id", 0);
        mTextMine = findViewById(R.id.tv_choose_company_mine);
        mTextAll = findViewById(R.id.tv_choose_company_all);
        mNoData = findViewById(R.id.tv_choose_company_nodata);
        mRefresh = findViewById(R.id.srl_choose_company);
        mRecycler = findViewById(R.id.rv_choose_company);
    }

    @Override
    void initData() {
        presenter = new ChoosePresenter(this);
        // 只有已认证门店能进入本页，返费说明照常显示（isHide=1）；返费金额是否可见由列表返回的 ext_isfanfei 决定
        adapter = new ChooseAdapter(this, null, workerId, mRecycler, 1, 0);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        areaAdapter = new FilterPopupAdapter(null);
        areaAdapter.setOnItemClickListener((a, view, position) -> {
            List<HomeFilterUsualBean> data = areaAdapter.getData();
            // Tapping the checked city unchecks it; tapping another checks only that one, since
            // all are cleared first.
            boolean checked = !data.get(position).isChecked();
            for (HomeFilterUsualBean b : data) {
                b.setChecked(false);
            }
            data.get(position).setChecked(checked);
            areaAdapter.notifyDataSetChanged();
            // E.g. tapping city key "12" sets area to "12" and reloads page 1; tapping it again
            // empties area and reloads unfiltered.
            area = checked ? data.get(position).getKey() : "";
            load(false);
        });
        RecyclerView areaRecycler = findViewById(R.id.rv_choose_company_area);
        areaRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        areaRecycler.setAdapter(areaAdapter);
        // Pull-to-refresh is off; reloads come from tab switches and area taps, paging from
        // load-more.
        mRefresh.setEnableRefresh(false);
        switchTab(true);
    }

    @Override
    void setListener() {
        findViewById(R.id.ll_choose_company_back).setOnClickListener(this);
        mTextMine.setOnClickListener(this);
        mTextAll.setOnClickListener(this);
        mRefresh.setOnLoadMoreListener(refreshLayout -> load(true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_company_back:
                finish();
                break;
            case R.id.tv_choose_company_mine:
            case R.id.tv_choose_company_all:
                // Tapping the tab already shown does nothing.
                if (isMine != (v.getId() == R.id.tv_choose_company_mine)) {
                    switchTab(!isMine);
                }
                break;
        }
    }

    /** 切换列表：筛选项按列表重新取，地区选择清空 */
    private void switchTab(boolean mine) {
        isMine = mine;
        mTextMine.setTextColor(mine ? Color.parseColor("#FF6A00") : Color.GRAY);
        mTextAll.setTextColor(mine ? Color.GRAY : Color.parseColor("#FF6A00"));
        // Area is cleared because the other tab's area grid is fetched again below.
        area = "";
        String token = Util.getToken(this);
        if (mine) {
            // The mine filter takes the current Unix time in seconds as its second argument.
            presenter.getFilterData(token, String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            presenter.getAllFilter(token);
        }
        load(false);
    }

    private void load(boolean more) {
        // E.g. with pageNo 2, load-more asks for page 3; any other load asks for page 1.
        int page = more ? pageNo + 1 : 1;
        String token = Util.getToken(this);
        if (isMine) {
            // Only the area among the filter arguments is set; the rest are sent empty.
            presenter.getMineData(token, page, "", "", "", "", "", "", area, "", "", more);
        } else {
            presenter.getAllData(token, page, "", "", "", "", "", "", area, "", "", more);
        }
    }

    @Override
    public void getMineDataSuccess(HomeDataBean bean, boolean isLoadMore) {
        if (isMine) {
            showData(bean, isLoadMore);
        }
    }

    @Override
    public void getAllDataSuccess(HomeDataBean bean, boolean isLoadMore) {
        if (!isMine) {
            showData(bean, isLoadMore);
        }
    }

    /** 第 1 页替换列表，之后的页追加；返回空页时关闭加载更多 */
    private void showData(HomeDataBean bean, boolean isLoadMore) {
        List<HomeDataBean.ParamBean.DataBean> data = bean.getParam().getData();
        // A null data list is treated as an empty page.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (isLoadMore) {
            pageNo++;
            adapter.addData(data);
            mRefresh.finishLoadMore();
        } else {
            pageNo = 1;
            // A fresh load replaces the list and scrolls to the top.
            adapter.updateRes(data, 1, bean.getParam().getExt_isfanfei());
            mRecycler.scrollToPosition(0);
        }
        mNoData.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // Load-more stays on while pages return items and turns off after the first empty page,
        // e.g. page 3 returning nothing.
        mRefresh.setEnableLoadMore(!data.isEmpty());
    }

    @Override
    public void getDataFail(String msg) {
        // Ends any load-more spinner; pageNo is untouched.
        mRefresh.finishLoadMore();
        Util.loginAgain(msg, this);
    }

    @Override
    public void getFilterDataSuccess(HomeFilterBean bean) {
        if (isMine) {
            showArea(bean);
        }
    }

    @Override
    public void getAllFilterSuccess(HomeFilterBean bean) {
        if (!isMine) {
            showArea(bean);
        }
    }

    /** 各地区下的城市排成网格，key 为城市 id（作 area 参数） */
    private void showArea(HomeFilterBean bean) {
        List<HomeFilterUsualBean> list = new ArrayList<>();
        if (bean.getArea() != null) {
            for (HomeFilterBean.AreaBean a : bean.getArea()) {
                // Areas are flattened: every city of every area becomes one grid cell.
                for (HomeFilterBean.AreaBean.CitysBean c : a.getCitys()) {
                    HomeFilterUsualBean b = new HomeFilterUsualBean();
                    b.setName(c.getName());
                    b.setKey(c.getId());
                    list.add(b);
                }
            }
        }
        // The grid is replaced with these newly built cells.
        areaAdapter.replaceData(list);
    }

    /** Compal_a.html 报名后的返回（如 info=worker）交给打开本页的求职者列表 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 28 && data != null) {
            // The web page's resultCode and data go back unchanged; a null data leaves this page
            // open.
            setResult(resultCode, data);
            finish();
        }
    }
}
