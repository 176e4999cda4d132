/*
 * Pages through a caller-supplied list of fragments, one page per fragment in list order, with no
 * page titles.
 */
package com.aldevik.activity.adatper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 邀请海报翻页：每张图一页，按列表顺序
 */
public class SendPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so edits to the caller's list appear only after the pager is told to
     * refresh.
     */
    private List<Fragment> mFragments;

    public SendPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
