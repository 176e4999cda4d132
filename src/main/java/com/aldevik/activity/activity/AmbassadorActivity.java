/*
 * Shows the ambassador summary. initView reads isRecommend, labels the five income buttons from
 * one of two name sets and shows a loading dialog. initData asks the presenter for ambassador info
 * or, for the recommend variant, company data. Each info, company or failure callback dismisses
 * the dialog, and only the ambassador reply fills in name, level, days and amounts. Clicks open
 * the full detail, invite, rule page, personal recommendations, or the detail preset to one income
 * type.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.AmbassadorBean;
import com.aldevik.activity.bean.AmbassadorDetailBean;
import com.aldevik.activity.bean.RecommendCompanyBean;
import com.aldevik.activity.bean.SendBean;
import com.aldevik.activity.contract.AmbassadorContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.AmbassadorPresenter;
import com.aldevik.activity.units.Util;

/**
 * 推广大使（isRecommend 为 true 时是推荐伴侣）：大使信息与各项收入；点收入项打开该类型的明细，
 * 另有全部明细、邀请海报、规则说明。
 */
public class AmbassadorActivity extends BaseOtherActivity implements AmbassadorContract.View, View.OnClickListener {

    /**
     * Button ids in display order; TYPE_NAMES and TYPE_NAMES_RECOMMEND are indexed in parallel, so
     * all three arrays must stay five long and in the same order.
     */
    private static final int[] TYPE_IDS = {R.id.tv_ambassador_type1, R.id.tv_ambassador_type2, R.id.tv_ambassador_type3,
            R.id.tv_ambassador_type4, R.id.tv_ambassador_type5};
    private static final String[] TYPE_NAMES = {"推广红包", "间推红包", "团队红包", "增长红包", "送工红包"};
    private static final String[] TYPE_NAMES_RECOMMEND = {"直接推荐", "间接推荐", "管理分红", "贡献奖励", "续费"};

    private TextView mTextName, mTextLevel, mTextDays, mTextAll, mTextAlready, mTextWait;
    /**
     * Filled in initView from TYPE_IDS, index for index.
     */
    private final TextView[] mTextTypes = new TextView[TYPE_IDS.length];
    private boolean isRecommend;
    private AmbassadorPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambassador);
    }

    @Override
    void initView() {
        isRecommend = getIntent().getBooleanExtra("isRecommend", false);
        mTextName = findViewById(R.id.tv_ambassador_name);
        mTextLevel = findViewById(R.id.tv_ambassador_level);
        mTextDays = findViewById(R.id.tv_ambassador_days);
        mTextAll = findViewById(R.id.tv_ambassador_all);
        mTextAlready = findViewById(R.id.tv_ambassador_already);
        mTextWait = findViewById(R.id.tv_ambassador_wait);
        // The name set is applied here before any data arrives, so the labels show even if the
        // request fails.
        String[] names = isRecommend ? TYPE_NAMES_RECOMMEND : TYPE_NAMES;
        for (int i = 0; i < TYPE_IDS.length; i++) {
            mTextTypes[i] = findViewById(TYPE_IDS[i]);
            mTextTypes[i].setText(names[i]);
        }
        loadingDialog = new LoadingDialog(this);
        // Shown before data is requested; the info, company and failure callbacks each dismiss it.
        loadingDialog.show();
    }

    @Override
    void initData() {
        presenter = new AmbassadorPresenter(this);
        if (isRecommend) {
            presenter.getCompanyData(Util.getToken(this));
        } else {
            presenter.getAmbassadorInfo(Util.getToken(this));
        }
    }

    @Override
    void setListener() {
        findViewById(R.id.ll_ambassador_back).setOnClickListener(this);
        findViewById(R.id.tv_ambassador_detail).setOnClickListener(this);
        findViewById(R.id.tv_ambassador_send).setOnClickListener(this);
        findViewById(R.id.tv_ambassador_rule).setOnClickListener(this);
        findViewById(R.id.tv_ambassador_recommend).setOnClickListener(this);
        for (TextView tv : mTextTypes) {
            tv.setOnClickListener(this);
        }
    }

    @Override
    public void getAmbassadorInfoSuccess(AmbassadorBean bean) {
        AmbassadorBean.ParamBean param = bean.getParam();
        mTextName.setText(param.getTruename());
        mTextLevel.setText(param.getLeveldes());
        mTextDays.setText("已加入" + param.getDaynum() + "天");
        AmbassadorBean.ParamBean.MoneyBean money = param.getMoney();
        // Without a money block, the amount fields and type labels keep their initial text.
        if (money != null) {
            mTextAll.setText("￥" + money.getAllmoney());
            mTextAlready.setText("￥" + money.getAlreadymoney());
            mTextWait.setText("￥" + money.getWaitmoney());
            // Received amounts are ints and pending ones strings, taken in the same order as
            // TYPE_IDS.
            int[] got = {money.getDirectmoney_y(), money.getIndirectmoney_y(), money.getLevelmoney_y(), money.getDevelopmoney_y(), money.getProfitmoney_y()};
            String[] wait = {money.getDirectmoney_w(), money.getIndirectmoney_w(), money.getLevelmoney_w(), money.getDevelopmoney_w(), money.getProfitmoney_w()};
            for (int i = 0; i < mTextTypes.length; i++) {
                // Uses TYPE_NAMES because this reply is requested only on the non-recommend path
                // in initData; e.g. got 12 and wait "3.50" on the first button read 推广红包  已到账￥12
                // 待到账￥3.50.
                mTextTypes[i].setText(TYPE_NAMES[i] + "  已到账￥" + got[i] + "  待到账￥" + wait[i]);
            }
        }
        // Guarded by isShowing so a dismissed dialog is not dismissed again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getCompanyDataSuccess(RecommendCompanyBean bean) {
        // The company reply only ends loading; none of its data is shown.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getDataFail(String msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The failure message goes to Util.loginAgain after loading ends.
        Util.loginAgain(msg, this);
    }

    @Override
    public void getDetailSuccess(AmbassadorDetailBean bean, boolean isLoadMore) {
    }

    @Override
    public void getSendDataSuccess(SendBean bean) {
    }

    @Override
    public void getCompanyDetailSuccess(AmbassadorDetailBean bean, boolean isLoadMore) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_ambassador_back) {
            finish();
        } else if (id == R.id.tv_ambassador_detail) {
            // Full detail: only isRecommend is passed, no type.
            startActivity(new Intent(this, AmbassadorDetailActivity.class).putExtra("isRecommend", isRecommend));
        } else if (id == R.id.tv_ambassador_send) {
            startActivity(new Intent(this, SendInviteActivity.class).putExtra("isRecommend", isRecommend));
        } else if (id == R.id.tv_ambassador_rule) {
            // The rule page is a local asset path given to InfoActivity as its url.
            startActivity(new Intent(this, InfoActivity.class).putExtra("url", "/android_asset/main/ambassador.html"));
        } else if (id == R.id.tv_ambassador_recommend) {
            startActivity(new Intent(this, RecommendOfPersonalActivity.class));
        } else {
            for (int i = 0; i < TYPE_IDS.length; i++) {
                if (id == TYPE_IDS[i]) {
                    // 明细页按 type 预选收入项目（0 为全部），click 为按钮上的名字
                    String[] names = isRecommend ? TYPE_NAMES_RECOMMEND : TYPE_NAMES;
                    // E.g. the third button passes type 3 and its current label, 团队红包 or 管理分红.
                    startActivity(new Intent(this, AmbassadorDetailActivity.class).putExtra("isRecommend", isRecommend)
                            .putExtra("type", i + 1).putExtra("click", names[i]));
                }
            }
        }
    }
}
