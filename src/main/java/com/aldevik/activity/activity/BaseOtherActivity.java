/*
 * After each setContentView call, runs the subclass hooks initView, initData and setListener in
 * that order, so a subclass only sets its layout in onCreate.
 */
package com.aldevik.activity.activity;

import com.aldevik.activity.BaseActivity;

public  abstract class BaseOtherActivity extends BaseActivity  {


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        initView();
        initData();
        setListener();
    }

    abstract void initView();

    abstract void initData();

    abstract void setListener();
}
