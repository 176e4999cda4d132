/*
 * Shows a paged, pull-to-refresh list of class sets from ClassPresenter, with two tabs that switch
 * the category held in param between 1 and 2. Every request goes through presenter.getClassSetData
 * with the token, pageNo, a load-more flag and param. The presenter answers through
 * getClassSetSuccess or getClassSetFail, which replace or append the adapter's data and close the
 * refresh or load-more state. pageNo is shared by the refresh, load-more and tab handlers, and is
 * rolled back when a further page comes back empty or fails. Tapping a row opens
 * ClassDetailActivity with that row's id.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.ClassAdapter;
import com.aldevik.activity.bean.BillResultBean;
import com.aldevik.activity.bean.ClassDetailBean;
import com.aldevik.activity.bean.ClassSetBean;
import com.aldevik.activity.bean.PlayerBean;
import com.aldevik.activity.contract.ClassContract;
import com.aldevik.activity.presenter.ClassPresenter;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ClassActivity extends BaseOtherActivity implements ClassContract.View, OnRefreshLoadMoreListener, View.OnClickListener {
    /**
     * 1-based index of the last requested page. Refresh and tab changes reset it to 1, and
     * load-more moves it forward.
     */
    private int pageNo = 1;
    /**
     * Category sent with every request; only the values 1 and 2 are ever assigned, by the two
     * tabs.
     */
    private int param = 1;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefresh;
    private ClassAdapter adapter;
    private ClassPresenter presenter;
    private RelativeLayout back_class_nov_video;
    private View mImgEmpty;
    private TextView growth_camp_class,novice_village_class,text_huaxian_two,text_huaxian_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
    }

    @Override
    void initView() {
        mRecycler = findViewById(R.id.rv_class);
        mRefresh = findViewById(R.id.srl_class);
        back_class_nov_video = findViewById(R.id.back_class_nov_video);
        mImgEmpty = findViewById(R.id.img_class_empty);
        growth_camp_class = findViewById(R.id.Growth_Camp_class);
        novice_village_class = findViewById(R.id.Novice_Village_class);
        presenter = new ClassPresenter(this);
        text_huaxian_two = findViewById(R.id.text_huaxian_two);
        text_huaxian_three = findViewById(R.id.text_huaxian_three);
    }

    @Override
    void initData() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty; the first page arrives in getClassSetSuccess with isLoadMore false and
        // replaces this data.
        adapter = new ClassAdapter(null);
        mRecycler.setAdapter(adapter);   //1代表新手
        // Initial request for page 1 of category 1, made as a replace rather than an append.
        presenter.getClassSetData(Util.getToken(this), pageNo, false,param);
    }

    /**
     * Uses adapter, so it must run after initData has created it.
     */
    @Override
    void setListener() {
        growth_camp_class.setOnClickListener(this);
        novice_village_class.setOnClickListener(this);
        mRefresh.setOnRefreshLoadMoreListener(this);
        back_class_nov_video.setOnClickListener(this);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The row's id is passed as the "id" extra, which ClassDetailActivity reads with a
            // default of 0.
            int id = ((ClassSetBean.ParamBean.DataBean) adapter.getData().get(position)).getId();
            Intent intent = new Intent(ClassActivity.this, ClassDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        });
        // Only the whole-set onChanged callback is overridden, so full-change notifications toggle
        // the empty image and item-range notifications do not.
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
    }

    @Override
    public void getClassSetSuccess(ClassSetBean classSetBean, boolean isLoadMore) {
        List<ClassSetBean.ParamBean.DataBean> data = classSetBean.getParam().getData();
        if (isLoadMore) {
            // An empty further page means nothing is left, so pageNo is stepped back and the next
            // load-more asks for the same page again. For example, requesting page 3 with no
            // results leaves pageNo at 2.
            if (data.size() == 0) {
                pageNo--;
                Toast.makeText(context, "已加载全部数据", Toast.LENGTH_SHORT).show();
            } else {
                adapter.addData(data);
            }
            // The isLoading and isRefreshing checks make each finish call close only the state
            // that is actually running.
            if (mRefresh.isLoading()) {
                mRefresh.finishLoadMore();
            }
        } else {
            // Page 1, from the initial load, a refresh or a tab switch, replaces the whole list.
            adapter.replaceData(data);
            if (mRefresh.isRefreshing()) {
                mRefresh.finishRefresh();
            }
        }
    }

    @Override
    public void getClassSetFail(String msg) {
        // A failed load-more undoes its pageNo increment so a retry requests the same page. A
        // failed refresh only closes the header with a failure result.
        if (mRefresh.isLoading()) {
            pageNo--;
            mRefresh.finishLoadMore(false);
        }
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh(false);
        }
        // In both cases the error message is then handed to Util.loginAgain.
        Util.loginAgain(msg, this);
    }

    @Override
    public void getClassDetailSuccess(ClassDetailBean classDetailBean, boolean isLoadMore) {

    }

    @Override
    public void getPlayerSuccess(PlayerBean playerBean) {

    }

    @Override
    public void likeSuccess(BillResultBean s) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before the request; getClassSetSuccess or getClassSetFail rolls it back if that
        // page is empty or fails.
        pageNo++;
        presenter.getClassSetData(Util.getToken(this), pageNo, true,param);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        presenter.getClassSetData(Util.getToken(this), pageNo, false,param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_class_nov_video:
                finish();
                break;
            case R.id.Novice_Village_class:
            // Moves the tab marker to this tab and restarts from page 1 of category 1, so the
            // answer replaces the list.
            text_huaxian_two.setVisibility(View.VISIBLE);
            text_huaxian_three.setVisibility(View.INVISIBLE);
                param = 1;
                pageNo = 1;
                presenter.getClassSetData(Util.getToken(this), pageNo, false,param);
            break;
            case R.id.Growth_Camp_class:
                // Same as the other tab, but for category 2.
                text_huaxian_two.setVisibility(View.INVISIBLE);
                text_huaxian_three.setVisibility(View.VISIBLE);
                param = 2;
                pageNo = 1;
                presenter.getClassSetData(Util.getToken(this), pageNo, false,param);
                break;
        }
    }
}
