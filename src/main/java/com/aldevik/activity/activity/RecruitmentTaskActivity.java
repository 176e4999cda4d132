/*
 * Shows a two-tab recruitment screen in which each tab swaps the fragment inside one frame.
 * initView reads the views and the "isPond" extra, and initData relies on both. initData always
 * installs the pond fragment first and, when the extra is false, switches straight to the mine
 * fragment. Tab clicks restyle both labels through changeTextBk and then call switchFragment. The
 * showFragment field is the state shared by these methods: switchFragment hides that fragment,
 * shows the fragment for the requested tag and then updates the field.
 */
package com.aldevik.activity.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.fragments.RecruitmentMineFragment;
import com.aldevik.activity.fragments.RecruitmentPondFragment;

public class RecruitmentTaskActivity extends BaseOtherActivity implements View.OnClickListener {
    private RelativeLayout mRlSearch;
    private ImageView mImgTop;
    private TextView mTextPond;
    private TextView mTextMine;
    private FrameLayout mFrame;
    /**
     * The fragment now visible in the frame. switchFragment hides it before anything else, so it
     * must already be set by initData before any tab switch happens.
     */
    private Fragment showFragment;
    private View mLlBack;
    /**
     * Taken from the "isPond" intent extra, which defaults to true when absent. False makes
     * initData open on the mine tab.
     */
    private boolean isPond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_task);
    }

    @Override
    void initView() {
        mRlSearch = (RelativeLayout)findViewById(R.id.et_recruitment_search);
        mImgTop = (ImageView) findViewById(R.id.img_recruitment_top);
        mTextPond = (TextView) findViewById(R.id.tv_recruitment_pond);
        mTextMine = (TextView) findViewById(R.id.tv_recruitment_mine);
        mFrame = (FrameLayout) findViewById(R.id.fl_recruitment);
        mLlBack = findViewById(R.id.ll_recruitment_back);
        isPond = getIntent().getBooleanExtra("isPond",true);
    }

    @Override
    void initData() {
        // The pond fragment is always added and recorded as showFragment, even when the mine tab
        // is wanted, so that switchFragment has something to hide.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        RecruitmentPondFragment recruitmentPondFragment = new RecruitmentPondFragment();
        showFragment = recruitmentPondFragment;
        transaction.add(mFrame.getId(), recruitmentPondFragment, RecruitmentPondFragment.TAG);
        transaction.show(recruitmentPondFragment);
        // On API 24 and above, commitNow applies the add at once. Below that, the commit is
        // queued, and a switch transaction made just after it still runs after it, in order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
        // Example: with isPond false, the pond fragment is added, the mine label is highlighted,
        // and switchFragment hides pond and adds a new mine fragment.
        if(!isPond){
            changeTextBk(1);
            switchFragment(RecruitmentMineFragment.class,RecruitmentMineFragment.TAG);
        }
    }

    @Override
    void setListener() {
        mRlSearch.setOnClickListener(this);
        mTextPond.setOnClickListener(this);
        mTextMine.setOnClickListener(this);
        mLlBack.setOnClickListener(this);

    }

    /**
     * Builds one transaction that hides the current fragment and shows the fragment stored under
     * tag. If no fragment has that tag yet, it creates one by reflection.
     */
    private void switchFragment(Class<? extends Fragment> fragment, String tag) {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(showFragment);
            // This local variable shadows the field. The field keeps the fragment hidden above
            // until it is reassigned after the commit.
            Fragment showFragment = fragmentManager.findFragmentByTag(tag);
            if(showFragment == null){
                // newInstance needs an accessible no-argument constructor. If it throws, the catch
                // below only prints the error and the transaction is never committed, so nothing
                // changes on screen.
                showFragment = fragment.newInstance();
            }
            // If the tab that is already showing is tapped again, the same fragment is hidden and
            // then shown in one transaction, so it stays visible.
            if(showFragment.isAdded()){
                fragmentTransaction.show(showFragment);
            }else{
                fragmentTransaction.add(R.id.fl_recruitment,showFragment,tag);
                fragmentTransaction.show(showFragment);
            }
            fragmentTransaction.commit();
            this.showFragment = showFragment;
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_recruitment_search:
                startActivity(new Intent(RecruitmentTaskActivity.this, SearchActivity.class));
                break;
            case R.id.tv_recruitment_pond:
                changeTextBk(0);
                switchFragment(RecruitmentPondFragment.class,RecruitmentPondFragment.TAG);
                break;
            case R.id.tv_recruitment_mine:
                changeTextBk(1);
                switchFragment(RecruitmentMineFragment.class,RecruitmentMineFragment.TAG);
                break;
            case R.id.ll_recruitment_back:
                finish();
                break;
        }
    }

    /**
     * Position 0 highlights the pond label with a bold font, white text and a filled background,
     * and dims the mine label. Any other value does the reverse.
     */
    private void changeTextBk(int position){
        if(position == 0){
            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_bk);
            mTextPond.setTextColor(getResources().getColor(R.color.white));
            mTextPond.setTypeface(Typeface.DEFAULT_BOLD);

            mTextMine.setBackgroundResource(R.drawable.recruitment_mine_false_bk);
            mTextMine.setTextColor(getResources().getColor(R.color.money_color));
            mTextMine.setTypeface(Typeface.DEFAULT);

        }else{
            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_false_bk);
            mTextPond.setTextColor(getResources().getColor(R.color.money_color));
            mTextPond.setTypeface(Typeface.DEFAULT);

            mTextMine.setBackgroundResource(R.drawable.recruitment_mine_bk);
            mTextMine.setTextColor(getResources().getColor(R.color.white));
            mTextMine.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
