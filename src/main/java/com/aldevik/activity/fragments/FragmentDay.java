/*
 * Subclass of the lazy-loading base whose hooks all do nothing; inflatView returns null, so the
 * fragment creates no view, and lazyLoad does nothing when the base calls it.
 */
package com.aldevik.activity.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//日工fragment

public class FragmentDay extends BaseFragmentPlary {


    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void lazyLoad() {

    }
}
