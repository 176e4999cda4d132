/*
 * Abstract fragment that delays data loading until its view is set up and it is marked visible to
 * the user. onCreateView hands off to inflatView; onActivityCreated marks the view initialized,
 * runs initView, initData and setListener in that order, then checks whether to load. Each
 * setUserVisibleHint call repeats the check, calling lazyLoad while visible and stopLoad once
 * hidden after a load. onDestroyView clears both flags, so the next view starts the cycle again.
 */
package com.aldevik.activity.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class BaseFragmentPlary extends Fragment implements View.OnClickListener{


    protected final String TAG = "LazyLoadFragment";

    //标志位，标志已经初始化完成
    protected boolean isInit=false;
    /**
     * Set after lazyLoad runs; stopLoad is only called while this is true, so a fragment that
     * never loaded never gets a stop call.
     */
    protected boolean isLoad=false;


    /**
     * 加载资源文件
     * @param inflater
     * @param container
     * @return
     */
    public abstract View  inflatView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 设置监听事件
     */
    public abstract void setListener();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflatView(inflater,container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         isInit = true;
        /**初始化的时候去加载数据**/
        initView();
        initData();
        setListener();
        // Covers a visibility hint that arrived before the view existed: that earlier check
        // returned on isInit, so loading starts here.
        isCanLoadData();
    }

    /**
     * 视图是否已经对用户可见，系统的方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */
    private void isCanLoadData(){
        if (!isInit){
            return;
        }

        if (getUserVisibleHint()){
            // Runs on every check made while visible, not just the first, so lazyLoad
            // implementations must tolerate repeated calls.
            lazyLoad();
            isLoad = true;
        }else {
            if (isLoad){
                stopLoad();
            }
        }

    }

    /**
     * 视图销毁的时候讲Fragment是否初始化的状态变为false
     *
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /**须重写的方法**/
    protected abstract void lazyLoad();

    protected void stopLoad() {

    }

    /**
     * Null or empty messages are skipped rather than shown as a blank toast.
     */
    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
