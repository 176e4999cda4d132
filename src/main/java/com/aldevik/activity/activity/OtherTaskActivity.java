/*
 * Hosts three tabs (pond, mine and record) and shows one framework fragment at a time inside
 * fl_other. Each tab click first restyles the three tab labels through changeStatus and then calls
 * switchFragment. switchFragment hides the fragment held in showFragment, reuses the fragment
 * registered under the tab's tag or creates one by reflection, adds it on first use and shows it.
 * showFragment is the only state shared between these calls and has to name the fragment last
 * shown. A result with RESULT_OK and request code 19 moves the screen to the record tab.
 */
package com.aldevik.activity.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.fragments.OtherMineFragment;
import com.aldevik.activity.fragments.OtherPondFragment;
import com.aldevik.activity.fragments.OtherRecordFragment;

public class OtherTaskActivity extends BaseOtherActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private TextView mTextPond;
    private TextView mTextMine;
    private TextView mTextRecord;
    private LinearLayout mLlSearch;
    /**
     * Must be non-null before any switchFragment call, because that method hides it
     * unconditionally.
     */
    private Fragment showFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_task);
    }

    @Override
    void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_other_back);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_other_search);
        mTextPond = (TextView) findViewById(R.id.tv_other_pond);
        mTextMine = (TextView) findViewById(R.id.tv_other_mine);
        mTextRecord = (TextView) findViewById(R.id.tv_other_record);
    }

    @Override
    void initData() {
        // A fresh pond instance gives the first transaction something to hide; the tag lookup
        // finds nothing yet, so switchFragment creates and adds another pond instance.
        showFragment = new OtherPondFragment();
        switchFragment(OtherPondFragment.class, OtherPondFragment.TAG);
    }

    @Override
    void setListener() {
        mTextPond.setOnClickListener(this);
        mTextMine.setOnClickListener(this);
        mTextRecord.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_other_back:
                finish();
                break;
            case R.id.tv_other_mine:
                // The label style is set before the fragment switch, and the two calls use
                // matching indexes: 0 pond, 1 mine and 2 record.
                changeStatus(1);
                switchFragment(OtherMineFragment.class, OtherMineFragment.TAG);
                break;
            case R.id.tv_other_pond:
                changeStatus(0);
                switchFragment(OtherPondFragment.class, OtherPondFragment.TAG);
                break;
            case R.id.tv_other_record:
                changeStatus(2);
                switchFragment(OtherRecordFragment.class, OtherRecordFragment.TAG);
                break;
        }
    }

    /**
     * The chosen tab gets white bold text on its active background, and the other two get
     * money_color regular text on their inactive backgrounds; any status other than 0, 1 or 2
     * changes nothing.
     */
    private void changeStatus(int status) {
        if (status == 0) {
            mTextPond.setTextColor(getResources().getColor(R.color.white));
            mTextMine.setTextColor(getResources().getColor(R.color.money_color));
            mTextRecord.setTextColor(getResources().getColor(R.color.money_color));
            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_bk);
            mTextMine.setBackgroundResource(R.drawable.recruitment_all_false_bk);
            mTextRecord.setBackgroundResource(R.drawable.recruitment_mine_false_bk);
            mTextPond.setTypeface(Typeface.DEFAULT_BOLD);
            mTextMine.setTypeface(Typeface.DEFAULT);
            mTextRecord.setTypeface(Typeface.DEFAULT);
        } else if (status == 1) {
            mTextPond.setTextColor(getResources().getColor(R.color.money_color));
            mTextMine.setTextColor(getResources().getColor(R.color.white));
            mTextRecord.setTextColor(getResources().getColor(R.color.money_color));
            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_false_bk);
            mTextMine.setBackgroundResource(R.drawable.rectuitment_all_true_bk);
            mTextRecord.setBackgroundResource(R.drawable.recruitment_mine_false_bk);
            mTextPond.setTypeface(Typeface.DEFAULT);
            mTextMine.setTypeface(Typeface.DEFAULT_BOLD);
            mTextRecord.setTypeface(Typeface.DEFAULT);
        } else if (status == 2) {
            mTextPond.setTextColor(getResources().getColor(R.color.money_color));
            mTextMine.setTextColor(getResources().getColor(R.color.money_color));
            mTextRecord.setTextColor(getResources().getColor(R.color.white));
            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_false_bk);
            mTextMine.setBackgroundResource(R.drawable.recruitment_all_false_bk);
            mTextRecord.setBackgroundResource(R.drawable.recruitment_mine_bk);
            mTextPond.setTypeface(Typeface.DEFAULT);
            mTextMine.setTypeface(Typeface.DEFAULT);
            mTextRecord.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Hiding fragments instead of replacing them keeps each one added after its first use, so
     * switching back reuses the instance registered under its tag.
     */
    private void switchFragment(Class<? extends Fragment> fragment, String tag) {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(showFragment);
            // The tag passed in is also the tag used in add, so the lookup finds this tab's
            // fragment from the second switch onward.
            Fragment to = fragmentManager.findFragmentByTag(tag);
            if (to == null) {
                // Class.newInstance needs the fragment class to have an accessible no-argument
                // constructor; otherwise one of the two caught exceptions is thrown.
                to = fragment.newInstance();
            }
            if (to.isAdded()) {
                transaction.show(to);
            } else {
                // A fragment is added only once under its tag; on later switches the isAdded
                // branch just shows it.
                transaction.add(R.id.fl_other, to, tag);
                transaction.show(to);
            }
            transaction.commit();
            // Updated only after commit, so if creation fails the previously shown fragment stays
            // recorded and visible.
            showFragment = to;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Only request code 19 is handled; other codes, and any result that is not RESULT_OK,
            // leave the tabs unchanged.
            if (requestCode == 19) {
                changeStatus(2);
                switchFragment(OtherRecordFragment.class, OtherRecordFragment.TAG);
            }
        }
    }
}
