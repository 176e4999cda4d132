/*
 * Shows a paged three-column grid of posters for the category id passed to newInstance. Page 1
 * loads when the activity is created. Pull-to-refresh resets pageNo to 1, and load-more increments
 * it. The isLoadMore flag given to the presenter comes back in getPosterDataSuccess, where it
 * selects replacing or appending. Tapping an item opens PosterDetailActivity with that poster's
 * id, and failures go to Util.loginAgain.
 */
package com.aldevik.activity.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.activity.PosterDetailActivity;
import com.aldevik.activity.adatper.PosterAdapter;
import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.contract.PosterContract;
import com.aldevik.activity.presenter.PosterPresenter;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class PosterFragment extends Fragment implements PosterContract.View, OnRefreshLoadMoreListener {
    /**
     * Stored in onAttach and used for tokens, layout managers and intents, since this fragment
     * extends Fragment directly rather than a shared base.
     */
    private Activity activity;
    private View inflateView;
    private SmartRefreshLayout mSmartView;
    private RecyclerView mRecycler;
    /**
     * Page index starting at 1, shared by the first load, refresh and load-more.
     */
    private int pageNo = 1;
    private PosterPresenter presenter;
    private PosterAdapter adapter;
    private int cateId;


    public static Fragment newInstance(int cateId) {

        Bundle args = new Bundle();
        args.putInt("cateId", cateId);
        PosterFragment fragment = new PosterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_poster_layout, container, false);
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments set by newInstance; getArguments() returning null here would throw.
        cateId = getArguments().getInt("cateId");
        mSmartView = inflateView.findViewById(R.id.srl_poster);
        mRecycler = inflateView.findViewById(R.id.rv_poster);
        mSmartView.setOnRefreshLoadMoreListener(this);
        mRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new PosterAdapter(null);
        mRecycler.setAdapter(adapter);
        presenter = new PosterPresenter(this);
        // The first load passes isLoadMore false, so its result replaces the adapter's contents.
        presenter.getPosterData(Util.getToken(activity), pageNo, cateId, false);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Log.e("TAG", "onActivityCreated: 条目被点击" + position);
            // The adapter's data is read back untyped, so each item is cast to the poster data
            // bean to get its id.
            int id = ((PosterBean.ParamBean.DataBean) (adapter1.getData().get(position))).getId();
            Intent intent = new Intent(activity, PosterDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        });
    }


    @Override
    public void getPosterDataSuccess(PosterBean bean, boolean isLoadMore) {
        // With isLoadMore true the page is appended. The isLoading check means the spinner is
        // finished only when a load-more gesture actually started it.
        if (isLoadMore) {
            adapter.addData(bean.getParam().getData());
            if (mSmartView.isLoading()) {
                mSmartView.finishLoadMore();
            }

        } else {

            // The first load and refreshes replace the list. finishRefresh is called only when a
            // pull gesture is in progress, so the initial load skips it.
            adapter.replaceData(bean.getParam().getData());
            if (mSmartView.isRefreshing()) {
                mSmartView.finishRefresh();
            }
        }

    }

    @Override
    public void getPosterDetailSuccess(PosterDetailBean bean) {

    }

    @Override
    public void changeNameSuccess(ChangeNameBean bean) {

    }

    @Override
    public void getMineShareImgSuccess(MineShareBean bean) {

    }

    @Override
    public void getDataFail(String message) {
        // The failure message is handed to Util.loginAgain along with the activity.
        Util.loginAgain(message, activity);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before requesting, e.g. after the first page pageNo goes from 1 to 2, and asks
        // for an append.
        pageNo++;
        presenter.getPosterData(Util.getToken(activity), pageNo, cateId, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to the first page and requests with isLoadMore false, so the result replaces the
        // whole list.
        pageNo = 1;
        presenter.getPosterData(Util.getToken(activity), pageNo, cateId, false);
    }
}
