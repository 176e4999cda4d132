/*
 * Gives a ViewPager one prebuilt fragment per poster category and labels each page with that
 * category's name.
 */
package com.aldevik.activity.adatper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldevik.activity.bean.PosterBean;

import java.util.List;

/**
 * 海报分类页：每个分类一页，标题为分类名
 */
public class PosterPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed in parallel with mFragments: page n takes its title from entry n, so this list must
     * be at least as long as the fragment list.
     */
    private List<PosterBean.ParamBean.CategoryBean> mCategory;
    private List<Fragment> mFragments;

    public PosterPagerAdapter(FragmentManager fm, List<PosterBean.ParamBean.CategoryBean> category, List<Fragment> fragments) {
        super(fm);
        mCategory = category;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragments alone, so extra categories get no page.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategory.get(position).getCatename();
    }
}
