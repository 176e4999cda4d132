/*
 * Shows a single job posting: a header with back, collect and share actions, an auto-scrolling
 * image carousel with three indicator dots, fixed job fields, and three tabs (description,
 * company, recruiting), of which only one detail panel is visible at a time. It needs initViews()
 * to fill every view field before setListener() and initContent() run, since both dereference
 * those fields. initContent() first selects the description tab, then init() builds the carousel
 * and fills in the text. Page changes in the carousel come back through onPageSelected(), which
 * keeps the dots in step by reducing the page position modulo three.
 */
package com.aldevik.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.RecruitImageAdapter;
import com.aldevik.view.AutoScrollViewPager;
import com.alnonor.libirary.utils.DisplayUtil;

/**
 * 功能描述：<br>
 * 职位详情界面
 */
public class RecruitDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Each tab owns three views: a header layout that is marked selected, an underline view and a
     * detail panel. changeTab() keeps exactly one set of them active.
     */
    private enum Tab {
        DESCRIPTION, COMPANY, RECRUIT
    }
    /**
     * Holds the tab currently shown. It is null until the first changeTab() call, which lets that
     * call pass the inequality check and set every view.
     */
    private Tab mTab;
    /**
     * Adapter that feeds the carousel; it is created once, in initImage().
     */
    private RecruitImageAdapter mImageAdapter;
    private ImageView mIvBack;
    private TextView mTvCollect;
    private TextView mTvShare;
    private ImageView mIvImage;
    private RelativeLayout mLayoutImage;
    private AutoScrollViewPager mVpImage;
    /**
     * Holds the indicator dots. initPoint() rebuilds its children and initPoint(int) recolors
     * them.
     */
    private LinearLayout mLayoutImagePoint;
    private TextView mTvTitle;
    private TextView mTvDate;
    private TextView mTvRecruitCount;
    private TextView mTvEnrollCount;
    private TextView mTvMoney;
    private TextView mTvBaseMoney;
    private TextView mTvGender;
    private TextView mTvAge;
    private TextView mTvJob;
    private TextView mTvCompany;
    private TextView mTvAddress;
    private TextView mTvPerson;
    private LinearLayout mLayoutRebate;
    private ImageView mIvRebate;
    private LinearLayout mLayoutDescription;
    private View mVDescription;
    private LinearLayout mLayoutCompany;
    private View mVCompany;
    private LinearLayout mLayoutRecruit;
    private View mVRecruit;
    private LinearLayout mLayoutDescriptionDetail;
    private TextView mTvDuty;
    private TextView mTvOrientation;
    private TextView mTvWelfare;
    private LinearLayout mLayoutCompanyDetail;
    private TextView mTvCompanyTitle;
    private TextView mTvCompanyInfo;
    private LinearLayout mLayoutRecruitDetail;
    private Button mBtnEnroll;
    private LinearLayout mLayoutMessage;
    private LinearLayout mLayoutCall;

    @Override
    protected int getContentView() {
        return R.layout.activity_recruit_detail;
    }

    @Override
    protected void initViews() {
        // Each cast must match the view type declared in activity_recruit_detail, or it throws
        // ClassCastException. The underline views are kept as plain View, so they need no cast.
        mIvBack = (ImageView) findViewById(R.id.recruitdetail_iv_back);
        mTvCollect = (TextView) findViewById(R.id.recruitdetail_tv_collect);
        mTvShare = (TextView) findViewById(R.id.recruitdetail_tv_share);
        mIvImage = (ImageView) findViewById(R.id.recruitdetail_iv_image);
        mLayoutImage = (RelativeLayout) findViewById(R.id.recruitdetail_layout_image);
        mVpImage = (AutoScrollViewPager) findViewById(R.id.recruitdetail_vp_image);
        mLayoutImagePoint = (LinearLayout) findViewById(R.id.recruitdetail_layout_image_point);
        mTvTitle = (TextView) findViewById(R.id.recruitdetail_tv_title);
        mTvDate = (TextView) findViewById(R.id.recruitdetail_tv_date);
        mTvRecruitCount = (TextView) findViewById(R.id.recruitdetail_tv_recruit_count);
        mTvEnrollCount = (TextView) findViewById(R.id.recruitdetail_tv_enroll_count);
        mTvMoney = (TextView) findViewById(R.id.recruitdetail_tv_money);
        mTvBaseMoney = (TextView) findViewById(R.id.recruitdetail_tv_base_money);
        mTvGender = (TextView) findViewById(R.id.recruitdetail_tv_gender);
        mTvAge = (TextView) findViewById(R.id.recruitdetail_tv_age);
        mTvJob = (TextView) findViewById(R.id.recruitdetail_tv_job);
        mTvCompany = (TextView) findViewById(R.id.recruitdetail_tv_company);
        mTvAddress = (TextView) findViewById(R.id.recruitdetail_tv_address);
        mTvPerson = (TextView) findViewById(R.id.recruitdetail_tv_person);
        mLayoutRebate = (LinearLayout) findViewById(R.id.recruitdetail_layout_rebate);
        mIvRebate = (ImageView) findViewById(R.id.recruitdetail_iv_rebate);
        mLayoutDescription = (LinearLayout) findViewById(R.id.recruitdetail_layout_description);
        mVDescription = findViewById(R.id.recruitdetail_v_description);
        mLayoutCompany = (LinearLayout) findViewById(R.id.recruitdetail_layout_company);
        mVCompany = findViewById(R.id.recruitdetail_v_company);
        mLayoutRecruit = (LinearLayout) findViewById(R.id.recruitdetail_layout_recruit);
        mVRecruit = findViewById(R.id.recruitdetail_v_recruit);
        mLayoutDescriptionDetail = (LinearLayout) findViewById(R.id.recruitdetail_layout_description_detail);
        mTvDuty = (TextView) findViewById(R.id.recruitdetail_tv_duty);
        mTvOrientation = (TextView) findViewById(R.id.recruitdetail_tv_orientation);
        mTvWelfare = (TextView) findViewById(R.id.recruitdetail_tv_welfare);
        mLayoutCompanyDetail = (LinearLayout) findViewById(R.id.recruitdetail_layout_company_detail);
        mTvCompanyTitle = (TextView) findViewById(R.id.recruitdetail_tv_company_title);
        mTvCompanyInfo = (TextView) findViewById(R.id.recruitdetail_tv_company_info);
        mLayoutRecruitDetail = (LinearLayout) findViewById(R.id.recruitdetail_layout_recruit_detail);
        mBtnEnroll = (Button) findViewById(R.id.recruitdetail_btn_enroll);
        mLayoutMessage = (LinearLayout) findViewById(R.id.recruitdetail_layout_message);
        mLayoutCall = (LinearLayout) findViewById(R.id.recruitdetail_layout_call);
    }

    @Override
    protected void setListener() {
        // Every listener target is a field assigned in initViews(), so this method must run after
        // it.
        mIvBack.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mVpImage.setOnPageChangeListener(this);
        mLayoutRebate.setOnClickListener(this);
        mLayoutDescription.setOnClickListener(this);
        mLayoutCompany.setOnClickListener(this);
        mLayoutRecruit.setOnClickListener(this);
        mBtnEnroll.setOnClickListener(this);
        mLayoutMessage.setOnClickListener(this);
        mLayoutCall.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // The tab is set before init() fills in the content. This first call always applies
        // because mTab is still null.
        changeTab(Tab.DESCRIPTION);
        init();
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the three tab headers act here, and back closes the screen with
        // finish().
        switch (v.getId()) {
            case R.id.recruitdetail_iv_back:
                finish();
                break;
            case R.id.recruitdetail_layout_description:
                changeTab(Tab.DESCRIPTION);
                break;
            case R.id.recruitdetail_layout_company:
                changeTab(Tab.COMPANY);
                break;
            case R.id.recruitdetail_layout_recruit:
                changeTab(Tab.RECRUIT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The carousel position keeps growing, so it is folded onto the three dots. The start page
        // 3000 gives 3000 % 3 = 0, the first dot, and page 3004 gives dot 1.
        initPoint(position % 3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Asking for the tab already shown returns without touching any view. Otherwise, each of the
     * three blocks turns on its header, underline and panel only when it matches. For example,
     * moving from DESCRIPTION to COMPANY hides the description underline and panel and shows the
     * company ones.
     */
    private void changeTab(Tab tab) {
        if (mTab != tab) {
            mTab = tab;
            mLayoutDescription.setSelected(mTab == Tab.DESCRIPTION);
            mVDescription.setVisibility(mTab == Tab.DESCRIPTION ? View.VISIBLE : View.GONE);
            mLayoutDescriptionDetail.setVisibility(mTab == Tab.DESCRIPTION ? View.VISIBLE : View.GONE);

            mLayoutCompany.setSelected(mTab == Tab.COMPANY);
            mVCompany.setVisibility(mTab == Tab.COMPANY ? View.VISIBLE : View.GONE);
            mLayoutCompanyDetail.setVisibility(mTab == Tab.COMPANY ? View.VISIBLE : View.GONE);

            mLayoutRecruit.setSelected(mTab == Tab.RECRUIT);
            mVRecruit.setVisibility(mTab == Tab.RECRUIT ? View.VISIBLE : View.GONE);
            mLayoutRecruitDetail.setVisibility(mTab == Tab.RECRUIT ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the carousel first, then writes fixed literal text into every field. Nothing here
     * reads the intent, so the screen shows the same posting whatever opened it.
     */
    private void init() {
        initImage();
        mTvTitle.setText("示例数码工作室");
        mTvDate.setText("04-07");
        mTvRecruitCount.setText("招聘500人");
        mTvEnrollCount.setText("已报23人");
        mTvMoney.setText("3000-5000");
        mTvBaseMoney.setText("1800");
        mTvGender.setText("男女不限");
        mTvAge.setText("18-30岁");
        mTvJob.setText("普工-操作工");
        mTvCompany.setText("样本电器企业");
        mTvAddress.setText("甲省-乙市-丙区-丁街道");
        mTvPerson.setText("张三-10000000000");
        mTvDuty.setText("按照车间主管要求,按时按量完成生产任务,完成当日当月生产任务。");
        mTvOrientation.setText("1、女性(16-35周岁),男性(16-30周岁);\n2、无纹身、烟疤、不良嗜好。能吃苦耐劳、适应倒班。");
        mTvWelfare.setText("基本工资(计件工资)+绩效奖金+加班费+住房补贴+夜班津贴 综合收入为3800-5500元/月。");
        mTvCompanyTitle.setText("丙区样例酒行");
        mTvCompanyInfo.setText("样例集团成立于2003年,总部位于厦门,致力于向中国市场提供来自世界各地的优质葡萄酒、食品和原材料。");
    }

    private void initImage() {
        // The dots must exist before initPoint(0) can mark the first one, because initPoint(0)
        // walks the current children.
        initPoint();
        initPoint(0);
        mImageAdapter = new RecruitImageAdapter(this);
        mVpImage.setAdapter(mImageAdapter);
        // The start page 3000 is a multiple of three, so the dot chosen later by onPageSelected()
        // agrees with the first dot marked above.
        int currentPage = 0;
        currentPage += 3000;
        // This 3000 is the time interval between automatic page turns. It is unrelated to the
        // start page value computed above.
        mVpImage.setInterval(3000); // 设置轮播图片时间间隔
        // Passing false jumps straight to the start page with no scroll animation.
        mVpImage.setCurrentItem(currentPage, false); // 设置轮播图起始位置
        mVpImage.startAutoScroll(3000); // 开始轮播
    }

    private void initPoint() {
        // Clearing first stops repeated calls from stacking extra dots, so the loop always leaves
        // exactly three children.
        mLayoutImagePoint.removeAllViews();
        for (int i = 0; i < 3; i++) {
            ImageView point = new ImageView(this);
            // Converts 2 dp to pixels for the current screen density; the result is used as the
            // margin on all four sides.
            int padding = DisplayUtil.dip2px(2, mScreenDensity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, padding, padding, padding);
            // Each dot is added with no image; initPoint(int) assigns its drawable.
            mLayoutImagePoint.addView(point, params);
        }
    }

    /**
     * Gives child index current the selected drawable and every other ImageView child the normal
     * one. A current value outside 0 to child count minus one leaves all dots normal, and children
     * that are not ImageViews are skipped.
     */
    private void initPoint(int current) {
        for (int i = 0; i < mLayoutImagePoint.getChildCount(); i++) {
            View point = mLayoutImagePoint.getChildAt(i);
            if (point instanceof ImageView) {
                ImageView pointImage = (ImageView) point;
                if (current == i) {
                    pointImage.setImageResource(R.drawable.ic_ad_ponit_selected);
                } else {
                    pointImage.setImageResource(R.drawable.ic_ad_ponit_normal);
                }
            }
        }
    }
}
