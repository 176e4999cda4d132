/*
 * Shows a job the user has enrolled in, read from the Parcelable extra "recruit": its title, date,
 * planned and enrolled counts, plus two tabs, each backed by a fragment that receives the same
 * Recruit. initContent() reads the extra, fills in the header, attaches both fragments hidden and
 * then selects NEW. changeTab() updates the tab header state and swaps which fragment is shown.
 * The enroll button forwards to enroll() on whichever fragment is visible.
 */
package com.aldevik.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.bean.Recruit;
import com.aldevik.fragment.recruitenroll.RecruitEnrollNewFragment;
import com.aldevik.fragment.recruitenroll.RecruitEnrollPeopleFragment;

/**
 * 功能描述：<br>
 * 已报名职位界面
 */
public class RecruitEnrollActivity extends BaseActivity implements View.OnClickListener {
    private enum Tab {
        NEW, PEOPLE
    }
    /**
     * Callers must supply the "recruit" extra. Without it this field stays null and initContent()
     * throws a NullPointerException on getTitle().
     */
    private Recruit mRecruit;
    private Tab mTab;
    private RecruitEnrollNewFragment mRecruitEnrollNewFragment;
    private RecruitEnrollPeopleFragment mRecruitEnrollPeopleFragment;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvRecruitCount;
    private TextView mTvEnrollCount;
    private LinearLayout mLayoutNew;
    private View mVNew;
    private LinearLayout mLayoutPeople;
    private View mVPeople;
    private Button mBtnEnroll;
    /**
     * HTML font-tag template whose first argument is the color and second the text. It is passed
     * through Html.fromHtml so that only the enrolled number is colored.
     */
    private String mFormat = "<font color=%1$s>%2$s</font>";

    @Override
    protected int getContentView() {
        return R.layout.activity_recruit_enroll;
    }

    @Override
    protected void initViews() {
        mIvBack = (ImageView) findViewById(R.id.recruitenroll_iv_back);
        mTvTitle = (TextView) findViewById(R.id.recruitenroll_tv_title);
        mTvTime = (TextView) findViewById(R.id.recruitenroll_tv_date);
        mTvRecruitCount = (TextView) findViewById(R.id.recruitenroll_tv_recruit_count);
        mTvEnrollCount = (TextView) findViewById(R.id.recruitenroll_tv_enroll_count);
        mLayoutNew = (LinearLayout) findViewById(R.id.recruitenroll_layout_new);
        mVNew = findViewById(R.id.recruitenroll_v_new);
        mLayoutPeople = (LinearLayout) findViewById(R.id.recruitenroll_layout_people);
        mVPeople = findViewById(R.id.recruitenroll_v_people);
        mBtnEnroll = (Button) findViewById(R.id.recruitenroll_btn_enroll);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mLayoutNew.setOnClickListener(this);
        mLayoutPeople.setOnClickListener(this);
        mBtnEnroll.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        mRecruit = getIntent().getParcelableExtra("recruit");
        mTvTitle.setText(mRecruit.getTitle());
        mTvTime.setText(mRecruit.getDate());
        mTvRecruitCount.setText("预招:" + mRecruit.getRecruitCount() + "人");
        // With color #FA0000 and an enrolled count of 23, the markup becomes 已招:<font
        // color=#FA0000>23</font>人, so only the number is tinted.
        mTvEnrollCount.setText(Html.fromHtml("已招:" + String.format(mFormat, "#FA0000", mRecruit.getEnrollCount()) + "人"));

        // Both fragments are created and added once per activity instance, then toggled with show
        // and hide, so each keeps its state across tab switches.
        mRecruitEnrollNewFragment = new RecruitEnrollNewFragment(mRecruit);
        mRecruitEnrollPeopleFragment = new RecruitEnrollPeopleFragment(mRecruit);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Copies restored by the manager after recreation are removed at once, before they load,
        // so only this pair remains.
        for (String tag : new String[]{"new", "people"}) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                ft.remove(restored);
            }
        }
        ft.add(R.id.recruitenroll_layout_container, mRecruitEnrollNewFragment, "new");
        ft.add(R.id.recruitenroll_layout_container, mRecruitEnrollPeopleFragment, "people");
        // Both fragments start hidden so that changeTab(NEW) alone decides which one appears.
        ft.hide(mRecruitEnrollNewFragment);
        ft.hide(mRecruitEnrollPeopleFragment);
        // commitNow() applies the adds synchronously, so both fragments are attached before
        // changeTab() issues its show and hide transaction.
        ft.commitNow();
        changeTab(Tab.NEW);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recruitenroll_iv_back:
                finish();
                break;
            case R.id.recruitenroll_layout_new:
                changeTab(Tab.NEW);
                break;
            case R.id.recruitenroll_layout_people:
                changeTab(Tab.PEOPLE);
                break;
            case R.id.recruitenroll_btn_enroll:
                // isVisible() is true only for a fragment that is added, not hidden and attached
                // to a window. When the new-tab fragment fails that test, the people fragment
                // receives the call.
                if (mRecruitEnrollNewFragment.isVisible()) {
                    mRecruitEnrollNewFragment.enroll();
                } else {
                    mRecruitEnrollPeopleFragment.enroll();
                }
                break;
            default:
                break;
        }
    }

    private void changeTab(Tab tab) {
        // Asking for the current tab does nothing. mTab starts null, so the first call from
        // initContent() always runs.
        if (mTab != tab) {
            mTab = tab;
            mLayoutNew.setSelected(mTab == Tab.NEW);
            mVNew.setVisibility(mTab == Tab.NEW ? View.VISIBLE : View.GONE);
            mLayoutPeople.setSelected(mTab == Tab.PEOPLE);
            mVPeople.setVisibility(mTab == Tab.PEOPLE ? View.VISIBLE : View.GONE);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            switch (mTab) {
                case NEW:
                    ft.show(mRecruitEnrollNewFragment);
                    ft.hide(mRecruitEnrollPeopleFragment);
                    break;
                case PEOPLE:
                    ft.show(mRecruitEnrollPeopleFragment);
                    ft.hide(mRecruitEnrollNewFragment);
                    break;
                default:
                    break;
            }
            // commit() is scheduled rather than immediate, so fragment visibility updates on a
            // later main-thread pass than the header views changed above.
            ft.commit();
        }
    }
}
