package com.aldevik.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflatView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        setListener();
    }

    /**
     * 为BaseFragment创建View
     */
    public abstract View inflatView(LayoutInflater inflater, ViewGroup container);

    /**
     * 数据与视图的初始化工作，比如setAdapter()等
     */
    public abstract void initView();

    /**
     * 初始化数据等
     */
    public abstract void initData();

    /**
     * 设置监听器
     */
    public abstract void setListener();
}
