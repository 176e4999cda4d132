/*
 * Shows authorized posters grouped into category tabs. initData reads createId from the intent,
 * shows the loading dialog and requests page 1 from PosterPresenter. getPosterDataSuccess puts an
 * "全部" category with cateid 0 at the front, creates one PosterFragment per category and binds them
 * to the ViewPager through PosterPagerAdapter, with the TabLayout linked to it. On failure the
 * dialog is closed and the message goes to Util.loginAgain.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.PosterPagerAdapter;
import com.aldevik.activity.bean.ChangeNameBean;
import com.aldevik.activity.bean.MineShareBean;
import com.aldevik.activity.bean.PosterBean;
import com.aldevik.activity.bean.PosterDetailBean;
import com.aldevik.activity.contract.PosterContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.fragments.PosterFragment;
import com.aldevik.activity.presenter.PosterPresenter;
import com.aldevik.activity.units.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 海报授权列表
 */
public class PosterActivity extends BaseOtherActivity implements PosterContract.View {

    private LinearLayout mLlBack;
    private TabLayout mTab;
    private ViewPager mPager;
    private List<Fragment> fragments;
    private PosterPresenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Falls back to 0 when the intent has no createId.
     */
    private int createId;
    /**
     * Only page 1 is requested here, with loadMore set to false.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
    }

    @Override
    void initView() {
        mLlBack = findViewById(R.id.ll_poster_back);
        mTab = findViewById(R.id.tab_poster);
        mPager = findViewById(R.id.vp_poster);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    void initData() {
        createId = getIntent().getIntExtra("createId", 0);
        fragments = new ArrayList<>();
        loadingDialog.show();
        presenter = new PosterPresenter(this);
        presenter.getPosterData(Util.getToken(this), pageNo, createId,false);

    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(view -> finish());
    }

    @Override
    public void getPosterDataSuccess(PosterBean data, boolean loadMore) {
        List<PosterBean.ParamBean.CategoryBean> category = data.getParam().getCategory();
        PosterBean.ParamBean.CategoryBean bean = new PosterBean.ParamBean.CategoryBean();
        bean.setCateid(0);
        bean.setCatename("全部");
        // Inserting at index 0 keeps fragment i paired with category i: if the server returns
        // cateids [3, 5], the tabs become 0, 3, 5. This changes the list returned by the bean, so
        // that list must be mutable.
        category.add(0, bean);
        for (int i = 0; i < category.size(); i++) {
            fragments.add(PosterFragment.newInstance(category.get(i).getCateid()));
        }
        PosterPagerAdapter adapter = new PosterPagerAdapter(getSupportFragmentManager(), category, fragments);
        mPager.setAdapter(adapter);
        mTab.setupWithViewPager(mPager);
        mTab.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.money_color));
        // Converts 2 dp to pixels for the height of the tab indicator.
        mTab.setSelectedTabIndicatorHeight(Util.dip2px(this, 2));

        // Dismisses the dialog opened in initData only after the pager and tabs are ready.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    @Override


    public void getMineShareImgSuccess(MineShareBean data) {

    }

    @Override
    public void getPosterDetailSuccess(PosterDetailBean data) {

    }

    @Override
    public void getDataFail(String msg) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        Util.loginAgain(msg, this);
    }

    @Override
    public void changeNameSuccess(ChangeNameBean data) {

    }
}
