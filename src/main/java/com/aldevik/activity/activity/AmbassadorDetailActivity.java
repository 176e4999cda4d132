/*
 * Shows a paged list of detail records in one of two modes, chosen by the isRecommend extra, with
 * keyword search and three single-choice filter popups for sort order, time span and income type.
 * Every query reads the shared fields keyword, order, timesLot, type and pageNo. It goes to
 * AmbassadorPresenter through getCompanyDetail when isRecommend is true, or getDetailData
 * otherwise. The presenter answers through the AmbassadorContract.View callbacks, which append or
 * replace the adapter data, switch load-more on or off, fill the header labels and close the
 * loading dialog. initPopupData relies on initPopup having created the lists, adapters and
 * type_from first, and setListener uses the presenter and adapter created in initData.
 */
package com.aldevik.activity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.adatper.AmbassadorDetailAdapter;
import com.aldevik.activity.adatper.FilterPopupAdapter;
import com.aldevik.activity.bean.AmbassadorBean;
import com.aldevik.activity.bean.AmbassadorDetailBean;
import com.aldevik.activity.bean.HomeFilterUsualBean;
import com.aldevik.activity.bean.RecommendCompanyBean;
import com.aldevik.activity.bean.SendBean;
import com.aldevik.activity.contract.AmbassadorContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.AmbassadorPresenter;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 大使明细
 */
public class AmbassadorDetailActivity extends BaseOtherActivity implements AmbassadorContract.View, OnRefreshLoadMoreListener, View.OnClickListener {

    private LinearLayout mLlBack;
    private TextView mTextTitle;//左边上面名字
    private TextView mTextType;//左边下面等级
    private TextView mTextRule;//中间规则
    private TextView mTextContent;//中间描述
    private TextView mTextTime;//右边时间排序
    private TextView mTextAll;//右边显示所有
    private TextView mTextProject;//右边类型项目
    private RecyclerView mRecycler;//主体数据
    private View mTextSend;//邀请按钮
    private View mImgEmpty;//空视图
    private SmartRefreshLayout mSmartView;//主体框架
    /**
     * Three independent popups, one per filter, each built from the same layout with its own view,
     * RecyclerView and adapter.
     */
    private PopupWindow popupReverse, popupTime, popupType;//popupWindow
    private View popupReverseView, popupTimeView, popupTypeView;
    private RecyclerView mRecyclerReverse, mRecyclerTime, mRecyclerType;//主体
    private FilterPopupAdapter adapterReverse, adapterTime, adapterType;//适配器
    /**
     * Created once in initPopup and cleared before each refill, so calling initPopupData again
     * does not duplicate entries.
     */
    private List<HomeFilterUsualBean> reverseList, timeList, projectList;//正序, 时间, 类型
    private AmbassadorPresenter presenter;
    private AmbassadorDetailAdapter adapter;
    /**
     * Set to 1 for every new query, raised by onLoadMore and lowered again by getDataFail when a
     * load-more fails.
     */
    private int pageNo = 1;//分页
    private String token;
    private String keyword = "";//关键字
    /**
     * Key of the chosen sort entry; stays empty until an entry is picked, even though entry "0" is
     * drawn as checked.
     */
    private String order = "";
    /**
     * Key of the chosen time entry, "0" to "3"; empty until one is picked.
     */
    private String timesLot = "";
    /**
     * Key of the chosen income-type entry; preset from the "type" extra when that extra is 0 or
     * more.
     */
    private String type = "";
    private boolean isRecommend;//是否推荐人
    private LoadingDialog loadingDialog;
    private TextView mTextThem;//标题
    private EditText mEtSearch;//关键字搜索
    private View mTextSearch;
    /**
     * Raw "type" extra, -1 when absent; also decides which income-type entry starts checked.
     */
    private int type_from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambassador_detail);
    }

    @Override
    void initView() {
        // Read before anything else because initPopup, initPopupData and every request branch on
        // this mode flag.
        isRecommend = getIntent().getBooleanExtra("isRecommend", false);
        mLlBack = findViewById(R.id.ll_ambassador_detail_back);
        mEtSearch = findViewById(R.id.et_choose_search);
        mSmartView = findViewById(R.id.smart_ambassador_detail);
        mTextTitle = findViewById(R.id.tv_ambassador_detail_title);
        mTextType = findViewById(R.id.tv_ambassador_detail_type);
        mTextRule = findViewById(R.id.tv_ambassador_detail_rule);
        mTextContent = findViewById(R.id.tv_ambassador_detail_content);
        mTextTime = findViewById(R.id.tv_ambassador_detail_time);
        mTextAll = findViewById(R.id.tv_ambassador_detail_all);
        mTextProject = findViewById(R.id.tv_ambassador_detail_project);
        mRecycler = findViewById(R.id.tv_ambassador_detail_rv);
        mTextSend = findViewById(R.id.tv_ambassador_detail_send);
        mImgEmpty = findViewById(R.id.img_ambassador_empty);
        mTextSearch = findViewById(R.id.tv_ambassador_search);
        mTextThem = findViewById(R.id.tv_ambassador_detail_them);
        // The dialog shown here stays up until a success callback or getDataFail dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        initPopup();

    }

    @SuppressLint("InflateParams")
    private void initPopup() {
        //正序倒序
        popupReverseView = LayoutInflater.from(this).inflate(R.layout.filter_single_layout, null);
        // The popup fills the whole window and is created focusable, so it takes key focus while
        // shown; the shadow-colour background is drawn over the area below the list.
        popupReverse = new PopupWindow(popupReverseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupReverse.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupReverseView.findViewById(R.id.view_filter_cancel), popupReverse);
        mRecyclerReverse = popupReverseView.findViewById(R.id.rv_filter);
        mRecyclerReverse.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //创建时间
        popupTimeView = LayoutInflater.from(this).inflate(R.layout.filter_single_layout, null);
        popupTime = new PopupWindow(popupTimeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupTime.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupTimeView.findViewById(R.id.view_filter_cancel), popupTime);
        mRecyclerTime = popupTimeView.findViewById(R.id.rv_filter);
        mRecyclerTime.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //收入项目
        popupTypeView = LayoutInflater.from(this).inflate(R.layout.filter_single_layout, null);
        popupType = new PopupWindow(popupTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupType.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupTypeView.findViewById(R.id.view_filter_cancel), popupType);
        mRecyclerType = popupTypeView.findViewById(R.id.rv_filter);
        mRecyclerType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adapters start with no data; initPopupData fills them through replaceData.
        adapterReverse = new FilterPopupAdapter(null);
        mRecyclerReverse.setAdapter(adapterReverse);
        adapterTime = new FilterPopupAdapter(null);
        mRecyclerTime.setAdapter(adapterTime);
        adapterType = new FilterPopupAdapter(null);
        mRecyclerType.setAdapter(adapterType);

        reverseList = new ArrayList<>();
        timeList = new ArrayList<>();
        projectList = new ArrayList<>();

        // For example, an extra of 3 makes type "3" and preselects the entry keyed "3"; with no
        // extra, type stays empty.
        type_from = getIntent().getIntExtra("type", -1);
        if (type_from > -1) {
            type = String.valueOf(type_from);
        }
        String string = getIntent().getStringExtra("click");
        // The title text is replaced only in the non-recommend mode; the recommend mode keeps the
        // layout's text.
        if (!isRecommend) {
            mTextThem.setText("认证劳务经纪人");
        }
        // The "click" extra only changes the label text; which entry is checked depends on
        // type_from alone.
        if (!TextUtils.isEmpty(string)) {
            mTextProject.setText(string);
        }
        initPopupData();
    }

    private void initPopupData() {
        //列表筛选
        reverseList.clear();
        // Keys are the loop index as a string, so the two sort entries are "0" and "1", with "0"
        // checked.
        for (int i = 0; i < 2; i++) {
            HomeFilterUsualBean entry = new HomeFilterUsualBean();
            if (i == 0) {
                entry.setChecked(true);
                entry.setKey(String.valueOf(i));
                entry.setName("时间正序");
            } else {
                entry.setChecked(false);
                entry.setKey(String.valueOf(i));
                entry.setName("时间倒序");
            }
            reverseList.add(entry);
        }
        adapterReverse.replaceData(reverseList);
        //筛选时间点
        timeList.clear();
        // Four time entries keyed "0" to "3"; entry "0" starts checked.
        for (int i = 0; i < 4; i++) {
            HomeFilterUsualBean entry = new HomeFilterUsualBean();
            if (i == 0) {
                entry.setChecked(true);
                entry.setKey(String.valueOf(i));
                entry.setName("全部时间");
            } else if (i == 1) {
                entry.setChecked(false);
                entry.setKey(String.valueOf(i));
                entry.setName("最近7天");
            } else if (i == 2) {
                entry.setChecked(false);
                entry.setKey(String.valueOf(i));
                entry.setName("最近30天");
            } else if (i == 3) {
                entry.setChecked(false);
                entry.setKey(String.valueOf(i));
                entry.setName("最近90天");
            }
            timeList.add(entry);
        }
        adapterTime.replaceData(timeList);
        //全部收入项目
        projectList.clear();
        // Both branches build six entries keyed "0" to "5" that differ only in their names. The
        // entry whose index equals type_from is checked, so -1 or any value above 5 leaves none
        // checked.
        if (isRecommend) {
            for (int i = 0; i < 6; i++) {
                HomeFilterUsualBean entry = new HomeFilterUsualBean();
                if (type_from == i) {
                    entry.setChecked(true);
                } else {
                    entry.setChecked(false);
                }
                if (i == 0) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("全部收入项目");
                } else if (i == 1) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("直接推荐");
                } else if (i == 2) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("间接推荐");
                } else if (i == 3) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("管理分红");
                } else if (i == 4) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("贡献奖励");
                } else {
                    entry.setKey(String.valueOf(i));
                    entry.setName("续费");
                }
                projectList.add(entry);
            }

            adapterType.replaceData(projectList);
        } else {
            for (int i = 0; i < 6; i++) {
                HomeFilterUsualBean entry = new HomeFilterUsualBean();
                if (type_from == i) {
                    entry.setChecked(true);
                } else {
                    entry.setChecked(false);
                }
                if (i == 0) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("全部收入项目");
                } else if (i == 1) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("推广红包");
                } else if (i == 2) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("间推红包");
                } else if (i == 3) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("团队红包");
                } else if (i == 4) {
                    entry.setKey(String.valueOf(i));
                    entry.setName("增长红包");
                } else {
                    entry.setKey(String.valueOf(i));
                    entry.setName("送工红包");
                }
                projectList.add(entry);
            }

            adapterType.replaceData(projectList);
        }
    }

    @Override
    void initData() {
        // The adapter gets the same mode flag so it can render rows for either mode.
        presenter = new AmbassadorPresenter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AmbassadorDetailAdapter(null, isRecommend);
        mRecycler.setAdapter(adapter);
        token = Util.getToken(this);
        // First page of the unfiltered query; the final false marks it as a fresh load rather than
        // an appended page.
        if (isRecommend) {
            presenter.getCompanyDetail(token, pageNo, keyword, order, timesLot, type, false);
        } else {
            presenter.getDetailData(token, pageNo, keyword, order, timesLot, type, false);
        }
    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(this);
        mTextTime.setOnClickListener(this);
        mTextAll.setOnClickListener(this);
        mTextProject.setOnClickListener(this);
        mTextSend.setOnClickListener(this);
        mTextSearch.setOnClickListener(this);
        mTextRule.setOnClickListener(this);
        mSmartView.setOnRefreshLoadMoreListener(this);
        // Pressing Enter runs the same search as the search button: it takes the current text,
        // restarts at page 1 and shows the loading dialog. Returning true consumes the key.
        mEtSearch.setOnKeyListener((v, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                keyword = mEtSearch.getText().toString();
                pageNo = 1;
                if (isRecommend) {
                    presenter.getCompanyDetail(token, pageNo, keyword, order, timesLot, type, false);
                } else {
                    presenter.getDetailData(token, pageNo, keyword, order, timesLot, type, false);
                }
                loadingDialog.show();
                return true;
            }
            return false;
        });
        // All three popup handlers follow one pattern: uncheck every entry, check the tapped one,
        // store its key in the matching query field, copy its name to the header label, then
        // restart at page 1 and close the popup.
        adapterReverse.setOnItemClickListener((adapter1, view, position) -> {
            List<HomeFilterUsualBean> data = adapter1.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChecked(false);
            }
            data.get(position).setChecked(true);
            adapter1.notifyDataSetChanged();
            order = data.get(position).getKey();
            mTextTime.setText(data.get(position).getName());
            pageNo = 1;
            if (isRecommend) {
                presenter.getCompanyDetail(token, pageNo, keyword, order, timesLot, type, false);
            } else {
                presenter.getDetailData(token, pageNo, keyword, order, timesLot, type, false);
            }
            popupReverse.dismiss();
            loadingDialog.show();
        });
        adapterTime.setOnItemClickListener((adapter1, view, position) -> {
            List<HomeFilterUsualBean> data = adapter1.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChecked(false);
            }
            data.get(position).setChecked(true);
            adapter1.notifyDataSetChanged();
            timesLot = data.get(position).getKey();
            mTextAll.setText(data.get(position).getName());
            pageNo = 1;
            if (isRecommend) {
                presenter.getCompanyDetail(token, pageNo, keyword, order, timesLot, type, false);
            } else {
                presenter.getDetailData(token, pageNo, keyword, order, timesLot, type, false);
            }
            popupTime.dismiss();
            loadingDialog.show();
        });
        adapterType.setOnItemClickListener((adapter1, view, position) -> {
            List<HomeFilterUsualBean> data = adapter1.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChecked(false);
            }
            data.get(position).setChecked(true);
            adapter1.notifyDataSetChanged();
            type = data.get(position).getKey();
            mTextProject.setText(data.get(position).getName());
            pageNo = 1;
            if (isRecommend) {
                presenter.getCompanyDetail(token, pageNo, keyword, order, timesLot, type, false);
            } else {
                presenter.getDetailData(token, pageNo, keyword, order, timesLot, type, false);
            }
            popupType.dismiss();
            loadingDialog.show();
        });
        // Only onChanged is overridden, so the empty view is updated on whole-data change
        // notifications but not on item-range notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.getData().size() > 0) {
                    mImgEmpty.setVisibility(View.GONE);
                } else {
                    mImgEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void getSendDataSuccess(SendBean bean) {

    }

    @Override
    public void getAmbassadorInfoSuccess(AmbassadorBean bean) {

    }

    @Override
    public void getDetailSuccess(AmbassadorDetailBean bean, boolean hasMore) {
        // True appends the page to the list, as used by load-more; otherwise the list is replaced,
        // as for the first load, refresh, search and filter changes.
        if (hasMore) {
            adapter.addData(bean.getParam().getData());
            if (bean.getParam().getPage_next() == pageNo) {
                mSmartView.setEnableLoadMore(false);
            }
            // finishLoadMore is called only when the layout is in its loading state, so callbacks
            // for non-swipe requests leave it untouched.
            if (mSmartView.isLoading()) {
                mSmartView.finishLoadMore();
            }
        } else {
            // A returned page_next equal to the page just requested means there is no further
            // page, so load-more is switched off. For example, pageNo 1 with page_next 1 disables
            // it, and page_next 2 keeps it on. When a page is appended, the same check can only
            // switch it off.
            if (bean.getParam().getPage_next() == pageNo) {
                mSmartView.setEnableLoadMore(false);
            } else {
                mSmartView.setEnableLoadMore(true);
            }
            adapter.replaceData(bean.getParam().getData());
            if (mSmartView.isRefreshing()) {
                mSmartView.finishRefresh();
            }
        }
        // The header is refilled on every response, appended pages included.
        AmbassadorDetailBean.ParamBean param = bean.getParam();
        mTextTitle.setText(param.getTruename());
        int level = param.getLevel();
        // Levels 1 to 5 map to fixed labels; any other value leaves the previous text in place.
        if (level == 1) {
            mTextType.setText("招聘专员");
        } else if (level == 2) {
            mTextType.setText("招聘经理");
        } else if (level == 3) {
            mTextType.setText("招聘总监");
        } else if (level == 4) {
            mTextType.setText("拓展中心");
        } else if (level == 5) {
            mTextType.setText("分公司拓展中心");
        }
        mTextContent.setText(param.getLeveldes());
        // Closes the dialog shown by initView, a search or a filter pick; pull-to-refresh and
        // load-more requests do not show it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getCompanyDetailSuccess(AmbassadorDetailBean bean, boolean hasMore) {
        // Same paging and list flow as getDetailSuccess; only the level label differs.
        if (hasMore) {
            adapter.addData(bean.getParam().getData());
            if (bean.getParam().getPage_next() == pageNo) {
                mSmartView.setEnableLoadMore(false);
            }
            if (mSmartView.isLoading()) {
                mSmartView.finishLoadMore();
            }
        } else {
            if (bean.getParam().getPage_next() == pageNo) {
                mSmartView.setEnableLoadMore(false);
            } else {
                mSmartView.setEnableLoadMore(true);
            }
            adapter.replaceData(bean.getParam().getData());
            if (mSmartView.isRefreshing()) {
                mSmartView.finishRefresh();
            }
        }
        AmbassadorDetailBean.ParamBean param = bean.getParam();
        mTextTitle.setText(param.getTruename());
        // This mode always shows one fixed label and ignores the level value.
        mTextType.setText("服务中心");
        mTextContent.setText(param.getLeveldes());
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getCompanyDataSuccess(RecommendCompanyBean bean) {

    }

    /**
     * On failure the page counter is rolled back only for load-more. For example, pageNo 3 after a
     * swipe falls back to 2, so the next onLoadMore asks for page 3 again.
     */
    @Override
    public void getDataFail(String msg) {
        if (mSmartView.isLoading()) {
            pageNo = pageNo - 1;
            mSmartView.finishLoadMore(false);
        }
        // finishRefresh(false) ends the refresh header as failed; the list keeps its old data.
        if (mSmartView.isRefreshing()) {
            mSmartView.finishRefresh(false);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised before the request, so a page-1 list asks for page 2; the final
        // true makes the success callback append instead of replace.
        pageNo = pageNo + 1;
        if (isRecommend) {
            presenter.getCompanyDetail(token, pageNo, keyword, order, timesLot, type, true);
        } else {
            presenter.getDetailData(token, pageNo, keyword, order, timesLot, type, true);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh keeps the current keyword and filters and reloads only the first page.
        pageNo = 1;
        if (isRecommend) {
            presenter.getCompanyDetail(token, pageNo, keyword, order, timesLot, type, false);
        } else {
            presenter.getDetailData(token, pageNo, keyword, order, timesLot, type, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ambassador_detail_back://返回
                finish();
                break;
            case R.id.tv_ambassador_detail_time://排序
                // Each header label opens its own popup anchored under the tapped view.
                Util.showAsDropDown(popupReverse, v, 0, 0);
                break;
            case R.id.tv_ambassador_detail_all://创建时间
                Util.showAsDropDown(popupTime, v, 0, 0);
                break;
            case R.id.tv_ambassador_detail_project://全部收入
                Util.showAsDropDown(popupType, v, 0, 0);
                break;
            case R.id.tv_ambassador_detail_send://推荐
                // The mode flag is passed on so the invite screen opens in the same mode.
                Intent intent = new Intent(this, SendInviteActivity.class);
                intent.putExtra("isRecommend", isRecommend);
                startActivity(intent);
                break;
            case R.id.tv_ambassador_search://关键字搜索
                // Reads the text only on tap, so typing alone never starts a query.
                keyword = mEtSearch.getText().toString();
                pageNo = 1;
                if (isRecommend) {
                    presenter.getCompanyDetail(token, pageNo, keyword, order, timesLot, type, false);
                } else {
                    presenter.getDetailData(token, pageNo, keyword, order, timesLot, type, false);
                }
                loadingDialog.show();
                break;
            case R.id.tv_ambassador_detail_rule://规则说明
                Intent intent1 = new Intent(this, InfoActivity.class);
                // Opens InfoActivity with a path to a bundled HTML page under the app's assets.
                intent1.putExtra("url", "/android_asset/main/ambassador.html");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
