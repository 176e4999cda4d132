/*
 * Runs a recruitment screen whose four tabs (pond, city, mine, all) swap fragments inside one
 * FrameLayout, with a search entry, a back control and a floating button that opens another
 * activity. initView finds the views and reads the isPond extra. initData adds the All fragment
 * and, when isPond is false, moves straight to the mine tab. Every click goes through onClick,
 * which pairs changeTextBk for the tab styling with switchFragment for the content. The two share
 * showFragment, the fragment now on screen; switchFragment hides it, so initData must set it
 * before any switch and after initView has found mFrame.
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
import com.aldevik.activity.fragments.NewRecruitmentAll;
import com.aldevik.activity.fragments.NewRecruitmentCity;
import com.aldevik.activity.fragments.NewRecruitmentMine;
import com.aldevik.activity.fragments.NewRecruitmentPond;
import com.aldevik.activity.view.ScrollFloatinigButton;

public class NewRecruitmentTask extends BaseOtherActivity implements View.OnClickListener {
    private View mLlBack;
    private RelativeLayout mRlSearch;
    private ImageView mImgTop;
    private TextView mTextPond;
    private TextView mTextCity;
    private TextView mTextAll;
    private TextView mTextMine;
    private FrameLayout mFrame;
    /**
     * The fragment now visible in fl_recruitment. switchFragment hides it before showing the next
     * one, so it must be non-null before the first switch; initData sets it for that reason.
     */
    private Fragment showFragment;
    private ScrollFloatinigButton workxuanfu;

    /**
     * Selects the starting tab: true keeps the All tab, false opens the mine tab.
     */
    private boolean isPond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newrecruitment_task);
    }

    @Override
    void initView() {
        mRlSearch = (RelativeLayout)findViewById(R.id.et_recruitment_search);
        mImgTop = (ImageView)findViewById(R.id.img_recruitment_top);
        mTextPond = (TextView)findViewById(R.id.tv_recruitment_pond);
        mTextCity = (TextView)findViewById(R.id.tv_recruitment_city);
        mTextAll = (TextView)findViewById(R.id.tv_recruitment_all);
        mTextMine = (TextView)findViewById(R.id.tv_recruitment_mine);
        workxuanfu =(ScrollFloatinigButton)findViewById(R.id.tv_search_history_work);
        mFrame = (FrameLayout)findViewById(R.id.fl_recruitment);
        mLlBack = findViewById(R.id.ll_recruitment_back);

        // The default true means a launch without the extra behaves like a normal open on the All
        // tab.
        isPond = getIntent().getBooleanExtra("isPond",true);

        // Moves the floating button to the end of its parent's child order so it draws over its
        // siblings.
        workxuanfu.bringToFront();

    }

    @Override
    void initData() {

        //默认展示全部帖子
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment newRecruitmentAll = new NewRecruitmentAll();
        // Recorded before committing so that a switchFragment call later in this method can
        // already hide it.
        showFragment = newRecruitmentAll;
        // The tag lets switchFragment find this same instance with findFragmentByTag when the All
        // tab is tapped, instead of creating a second All fragment.
        fragmentTransaction.add(mFrame.getId(), newRecruitmentAll, NewRecruitmentAll.TAG);
        fragmentTransaction.show(newRecruitmentAll);

        // On API 24 and up commitNow runs the transaction at once, so the All fragment is added
        // before the switch below. Older versions use commit, which queues it; the later switch
        // transaction is queued behind it and runs afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fragmentTransaction.commitNow();
        } else {

            fragmentTransaction.commit();
        }

        // Example: launched with isPond=false, tab index 2 is styled as selected and the mine
        // fragment is shown while the All fragment stays added but hidden.
        if(!isPond){
            //展示自己发表的招聘帖子
            changeTextBk(2);
            switchFragment(NewRecruitmentMine.class,NewRecruitmentMine.TAG);
        }
    }

    @Override
    void setListener() {
        mRlSearch.setOnClickListener(this);
        mTextPond.setOnClickListener(this);
        mTextCity.setOnClickListener(this);
        mTextMine.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mTextAll.setOnClickListener(this);

        //发布新任务
        workxuanfu.setOnClickListener(this);
    }

    /**
     * Shows the tab fragment for tag and hides the current one. It reuses the instance found by
     * tag, so each tab keeps one fragment and its state; otherwise it creates one by reflection
     * and adds it under that tag. If creation throws, nothing is committed and showFragment is
     * unchanged, while the styling already set by the caller stays.
     */
    private void switchFragment(Class<? extends Fragment> clazz, String tag) {

        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(showFragment);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);

            if (fragment == null) {
                // newInstance needs an accessible no-argument constructor; without one, the
                // exceptions caught below are raised.
                fragment = clazz.newInstance();
            }

            // A fragment found by tag is already added and only needs show. A new one is added to
            // fl_recruitment, the same container initData used through mFrame.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {

                transaction.add(R.id.fl_recruitment, fragment, tag);

                transaction.show(fragment);
            }

            // commit is asynchronous, but showFragment is updated at once so the next switch hides
            // the right fragment even before this transaction has run.
            transaction.commit();
            showFragment = fragment;

        } catch (InstantiationException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Tab ids map to changeTextBk indexes and fragments as pond 0, city 1, mine 2, all 3; the
        // same index is used when isPond is false.
        switch (v.getId()) {
            case R.id.et_recruitment_search:
                Intent intent1 = new Intent(this, SearchActivity.class);
                startActivity(intent1);

                break;
            case R.id.tv_recruitment_pond:
                changeTextBk(0);
                switchFragment(NewRecruitmentPond.class, NewRecruitmentPond.TAG);
                break;
            case R.id.tv_recruitment_city:
                changeTextBk(1);
                switchFragment(NewRecruitmentCity.class, NewRecruitmentCity.TAG);
                break;
            case R.id.tv_recruitment_mine:
                changeTextBk(2);
                switchFragment(NewRecruitmentMine.class, NewRecruitmentMine.TAG);
                break;
            case R.id.tv_search_history_work:
                Intent intent = new Intent(this, RecruitmentMineActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_recruitment_all:
                changeTextBk(3);
                switchFragment(NewRecruitmentAll.class, NewRecruitmentAll.TAG);
                break;
            case R.id.ll_recruitment_back:
                finish();
                break;

        }
    }

    /**
     * Styles tab a as selected: white text, bold typeface and its selected drawable. The other
     * three get money_color text, the default typeface and their unselected drawables. Each tab
     * keeps its own drawable pair: pond uses recruitment_pond_bk and recruitment_pond_false_bk,
     * all uses recruitment_mine_bk and recruitment_mine_false_bk, and city and mine share
     * rectuitment_all_true_bk and recruitment_all_false_bk. Any value outside 0 to 3 changes
     * nothing.
     */
    private void changeTextBk(int a) {
        if (a == 0) {

            mTextPond.setTextColor(getResources().getColor(R.color.white));
            mTextCity.setTextColor(getResources().getColor(R.color.money_color));
            mTextMine.setTextColor(getResources().getColor(R.color.money_color));
            mTextAll.setTextColor(getResources().getColor(R.color.money_color));

            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_bk);
            mTextCity.setBackgroundResource(R.drawable.recruitment_all_false_bk);
            mTextAll.setBackgroundResource(R.drawable.recruitment_mine_false_bk);
            mTextMine.setBackgroundResource(R.drawable.recruitment_all_false_bk);

            mTextPond.setTypeface(Typeface.DEFAULT_BOLD);
            mTextCity.setTypeface(Typeface.DEFAULT);
            mTextMine.setTypeface(Typeface.DEFAULT);
            mTextAll.setTypeface(Typeface.DEFAULT);

        } else if (a == 1) {

            mTextPond.setTextColor(getResources().getColor(R.color.money_color));
            mTextCity.setTextColor(getResources().getColor(R.color.white));
            mTextMine.setTextColor(getResources().getColor(R.color.money_color));
            mTextAll.setTextColor(getResources().getColor(R.color.money_color));

            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_false_bk);
            mTextCity.setBackgroundResource(R.drawable.rectuitment_all_true_bk);
            mTextAll.setBackgroundResource(R.drawable.recruitment_mine_false_bk);
            mTextMine.setBackgroundResource(R.drawable.recruitment_all_false_bk);

            mTextPond.setTypeface(Typeface.DEFAULT);
            mTextCity.setTypeface(Typeface.DEFAULT_BOLD);
            mTextMine.setTypeface(Typeface.DEFAULT);
            mTextAll.setTypeface(Typeface.DEFAULT);

        } else if (a == 2) {

            mTextPond.setTextColor(getResources().getColor(R.color.money_color));
            mTextCity.setTextColor(getResources().getColor(R.color.money_color));
            mTextMine.setTextColor(getResources().getColor(R.color.white));
            mTextAll.setTextColor(getResources().getColor(R.color.money_color));

            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_false_bk);
            mTextCity.setBackgroundResource(R.drawable.recruitment_all_false_bk);
            mTextMine.setBackgroundResource(R.drawable.rectuitment_all_true_bk);
            mTextAll.setBackgroundResource(R.drawable.recruitment_mine_false_bk);

            mTextPond.setTypeface(Typeface.DEFAULT);
            mTextCity.setTypeface(Typeface.DEFAULT);
            mTextAll.setTypeface(Typeface.DEFAULT);
            mTextMine.setTypeface(Typeface.DEFAULT_BOLD);

        } else if (a == 3) {
            mTextPond.setTextColor(getResources().getColor(R.color.money_color));
            mTextCity.setTextColor(getResources().getColor(R.color.money_color));
            mTextMine.setTextColor(getResources().getColor(R.color.money_color));
            mTextAll.setTextColor(getResources().getColor(R.color.white));

            mTextPond.setBackgroundResource(R.drawable.recruitment_pond_false_bk);
            mTextCity.setBackgroundResource(R.drawable.recruitment_all_false_bk);
            mTextMine.setBackgroundResource(R.drawable.recruitment_all_false_bk);
            mTextAll.setBackgroundResource(R.drawable.recruitment_mine_bk);

            mTextPond.setTypeface(Typeface.DEFAULT);
            mTextCity.setTypeface(Typeface.DEFAULT);
            mTextAll.setTypeface(Typeface.DEFAULT_BOLD);
            mTextMine.setTypeface(Typeface.DEFAULT);

        }
    }
}
