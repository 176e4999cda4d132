/*
 * Feeds a fixed list of PhotoFragment instances to a ViewPager. The page count is the list size,
 * and getItem hands back the instance already in the list rather than creating a new one.
 */
package com.aldevik.activity.adatper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldevik.activity.fragments.PhotoFragment;

import java.util.List;

public class PhotoPagerAdapter extends FragmentPagerAdapter {
    private List<PhotoFragment> fragments;

    public PhotoPagerAdapter(FragmentManager fm, List<PhotoFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount() - 1, so the index always lies
        // inside the list.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
