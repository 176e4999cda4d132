/*
 * Hosts one RecruitmentMineFragment in fl_recruitment_mine and finishes when the back row is
 * tapped.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;

import com.aldevik.activity.R;
import com.aldevik.activity.fragments.RecruitmentMineFragment;

/**
 * 我的订单：放一个 RecruitmentMineFragment，带返回键。
 */
public class RecruitmentMineActivity extends BaseOtherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_mine);
    }

    @Override
    void initView() {
    }

    @Override
    void initData() {
        // The tag lookup stops a second copy from being added when the activity is recreated and
        // the fragment manager has already restored the fragment. commitNow adds it at once rather
        // than later.
        if (getFragmentManager().findFragmentByTag(RecruitmentMineFragment.TAG) == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fl_recruitment_mine, new RecruitmentMineFragment(), RecruitmentMineFragment.TAG)
                    .commitNow();
        }
    }

    @Override
    void setListener() {
        findViewById(R.id.ll_recruitment_mine_back).setOnClickListener(v -> finish());
    }
}
