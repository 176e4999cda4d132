/*
 * Full-screen image pager. initData turns the "imgs" string array extra into one PhotoFragment per
 * entry, pages them through PhotoPagerAdapter and opens at the "current" extra, default 0. The
 * fragments list is created in initView and filled in initData, so initView must run first.
 * Touches on the outer layout close the screen.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.PhotoPagerAdapter;
import com.aldevik.activity.fragments.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseOtherActivity implements View.OnTouchListener {

    private ViewPager mViewPager;
    private RelativeLayout mRlBack;
    private View mRlContent;

    private PhotoPagerAdapter adapter;
    private List<PhotoFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Called in onCreate, so it sets the transition that opened this screen: no enter
        // animation, and activity_photo_anim for the screen being left.
        overridePendingTransition(0, R.anim.activity_photo_anim);
    }


    @Override
    void initView() {
        mViewPager = (ViewPager)findViewById(R.id.bvp_photo);
        mRlBack = (RelativeLayout)findViewById(R.id.rl_photo);
        mRlContent = findViewById(R.id.rl_photo_vp);
        fragments = new ArrayList<>();
    }

    @Override
    void initData() {
        String[] imgs = getIntent().getStringArrayExtra("imgs");
        // Without the extra no adapter is set and the pager stays empty.
        if (imgs != null) {
            for (int i = 0; i < imgs.length; i++) {
                PhotoFragment fragment = PhotoFragment.newInstance(imgs[i]);
                fragments.add(fragment);
            }
            adapter = new PhotoPagerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);
            // ViewPager clamps the index into 0..count-1, e.g. current 5 with three images shows
            // the third.
            mViewPager.setCurrentItem(getIntent().getIntExtra("current", 0));
        }
    }

    @Override
    void setListener() {
        // Only the outer layout gets the listener, so onTouch receives touches that reach that
        // layout.
        mRlBack.setOnTouchListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /*
    * 点击空白处返回
    * */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Closes on the first press (ACTION_DOWN) rather than on release, unless the touched view
        // is the content area.
        if (event.getAction() == MotionEvent.ACTION_DOWN && view != mRlContent){
            finish();
        }
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false;
    }
}
