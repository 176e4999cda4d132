/*
 * Hosts two child fragments in one container and switches between them with two title tabs.
 * initContent adds both hidden, then changeTab shows one, hides the other and restyles the tab
 * strip. mTab records the current tab so picking it again does nothing. intentToPeople and
 * intentToEnrollManager let outside code select a tab.
 */
package com.aldevik.fragment.home;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.fragment.people.EnrollManagerFragment;
import com.aldevik.fragment.people.MyPeopleFragment;

/**
 * 人群
 */
public class PeopleFragment extends BaseFragment implements View.OnClickListener {

    private enum Tab {// 选择
        MY_PEOPLE, // 我的知己
        ENROLL_MANAGER,// 报名管理
    }

    private MyPeopleFragment mMyPeopleFragment;
    private EnrollManagerFragment mEnrollManagerFragment;
    private LinearLayout mLayoutTab;// tab标页
    private TextView mTvMyPeople;// 我的知己
    private TextView mTvEnrollManager;// 报名管理
    /**
     * Null until the first changeTab, so the first call in initContent always commits.
     */
    private Tab mTab;

    @Override
    protected int getContentView() {
        return R.layout.fragment_people;
    }

    @Override
    protected void initViews() {
        mLayoutTab = (LinearLayout) findViewById(R.id.people_layout_tab);
        mTvMyPeople = (TextView) findViewById(R.id.people_tv_my_people);
        mTvEnrollManager = (TextView) findViewById(R.id.people_tv_enroll_manager);
    }

    @Override
    protected void setListener() {
        mTvMyPeople.setOnClickListener(this);
        mTvEnrollManager.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        mMyPeopleFragment = new MyPeopleFragment();
        mEnrollManagerFragment = new EnrollManagerFragment();
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // Both children are added once and kept; switching uses show and hide, so each keeps its
        // views and state instead of being recreated.
        transaction.add(R.id.people_layout_container, mMyPeopleFragment);
        transaction.add(R.id.people_layout_container, mEnrollManagerFragment);
        transaction.hide(mMyPeopleFragment);
        transaction.hide(mEnrollManagerFragment);
        transaction.commit();
        changeTab(Tab.MY_PEOPLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.people_tv_my_people:// 我的知己
                changeTab(Tab.MY_PEOPLE);
                break;
            case R.id.people_tv_enroll_manager:// 报名管理
                changeTab(Tab.ENROLL_MANAGER);
                break;
            default:
                break;
        }
    }

    /**
     * 切换标页
     *
     */
    private void changeTab(Tab tab) {
        // Selecting the tab already shown returns without starting a transaction.
        if (mTab != tab) {
            mTab = tab;
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            switch (mTab) {
                case MY_PEOPLE:// 我的知己
                    transaction.show(mMyPeopleFragment);
                    transaction.hide(mEnrollManagerFragment);
                    // The strip background swaps between left and right drawables; the selected
                    // label turns #00ACEA and the other turns white.
                    mLayoutTab.setBackgroundResource(R.drawable.bg_title_tab_left);
                    mTvMyPeople.setTextColor(Color.parseColor("#00ACEA"));
                    mTvEnrollManager.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case ENROLL_MANAGER:// 报名管理
                    transaction.show(mEnrollManagerFragment);
                    transaction.hide(mMyPeopleFragment);
                    mLayoutTab.setBackgroundResource(R.drawable.bg_title_tab_right);
                    mTvMyPeople.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvEnrollManager.setTextColor(Color.parseColor("#00ACEA"));
                    break;
                default:
                    break;
            }
            // One commit per switch applies the show and hide together.
            transaction.commit();
        }
    }

    /**
     * 跳转到我的知己
     */
    public void intentToPeople() {
        changeTab(Tab.MY_PEOPLE);
    }

    /**
     * 跳转到报名管理
     */
    public void intentToEnrollManager() {
        changeTab(Tab.ENROLL_MANAGER);
    }

}
