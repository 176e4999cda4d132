/*
 * Hosts RecruitmentMessageFragment in a frame layout and offers a search entry and a back button.
 * initData adds the fragment under RecruitmentMessageFragment.TAG and records it in showFragment.
 * switchFragment later hides that fragment when it shows another one, found by tag or created by
 * reflection. Clicks on the search view open SearchActivity, and clicks on the back view finish
 * the activity.
 */
package com.aldevik.activity.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldevik.activity.R;
import com.aldevik.activity.fragments.RecruitmentMessageFragment;

public class MessageTaskActivity extends BaseOtherActivity implements View.OnClickListener {

    private FrameLayout mFrame;
    /**
     * The fragment currently visible; switchFragment hides it before showing the next one and then
     * replaces it.
     */
    private Fragment showFragment;
    private RelativeLayout mRlSearch;
    private boolean isPond;
    private ImageView mImgTop;
    private View mLlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_task);
    }

    @Override
    void initView() {
        mRlSearch = findViewById(R.id.et_message_search);
        mImgTop = findViewById(R.id.img_message_top);
        mFrame = findViewById(R.id.fl_recruitment_message);
        mLlBack = findViewById(R.id.ll_message_back);
        // Defaults to true when the extra is absent.
        isPond = getIntent().getBooleanExtra("isPond", true);
    }

    @Override
    void initData() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new RecruitmentMessageFragment();
        showFragment = fragment;
        // Uses the frame's own view id as the container, so the fragment is placed inside mFrame.
        transaction.add(mFrame.getId(), fragment, RecruitmentMessageFragment.TAG);
        transaction.show(fragment);

        // commitNow, available from API 24, applies the transaction before returning. Older
        // versions fall back to commit, which runs it later on the main thread.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
    }

    @Override
    void setListener() {
        mRlSearch.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
    }

    private void switchFragment(Class<? extends Fragment> claz, String tag) {
        try {
            FragmentManager fm = this.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(showFragment);
            // Reuses a fragment already registered under the tag, so repeated switches keep one
            // instance per tag. Only when none is found is a new one built with the no-argument
            // constructor.
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = claz.newInstance();
            }
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.fl_recruitment, fragment, tag);
                ft.show(fragment);
            }
            ft.commit();
            showFragment = fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //跳转到招聘信息搜索界面
            case R.id.et_message_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.ll_message_back:
                finish();
                break;
        }
    }
}
