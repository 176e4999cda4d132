/*
 * Searches recruitment orders through SearchPresenter, whose replies come back through the
 * SearchContract.View callbacks. A search saves the keyword to the Realm history and resets
 * paging, and load more asks for the next page of the same keyword. The keyword and pageNo fields
 * are shared between search, onLoadMore and searchSuccess. showHistory switches the screen between
 * the history list and the result list, and LoadingDialog covers only first-page searches. The
 * history adapter reads Realm through mRealm, so Realm must be open first.
 */
package com.aldevik.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.SearchAdapter;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeSearchHistoryBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.contract.SearchContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.SearchPresenter;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 招聘单搜索（首页、招聘任务页的搜索框进入）。输入为空时显示搜索历史（HomeSearchHistoryBean 存在 Realm，最新在上，最多 20 条），
 * 搜索后分页显示结果。登录状态取首页写入的 isloginmore_search。
 */
public class SearchActivity extends BaseOtherActivity implements SearchContract.View, View.OnClickListener, OnLoadMoreListener {
    private View mLlBack, mTextSearch, mLlClear, mImgNoData;
    private EditText mEtKeyword;
    private RecyclerView mRecycler, mRecyclerHistory;
    private SmartRefreshLayout mSmartLoadMore;
    private SearchAdapter adapter;
    private BaseQuickAdapter<String, BaseViewHolder> historyAdapter;
    private SearchPresenter presenter;
    private LoadingDialog loadingDialog;
    private Realm mRealm;
    /**
     * This is the last submitted keyword. Load-more pages reuse it, so editing the box without
     * searching again does not change later pages.
     */
    private String keyword = "";
    /**
     * This is the last page reported by searchSuccess, and a new search resets it to 1. Load more
     * asks for pageNo + 1, so after page 3 arrives the next request is page 4.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    void initView() {
        mLlBack = findViewById(R.id.ll_search_back);
        mEtKeyword = findViewById(R.id.et_search_keyword);
        mTextSearch = findViewById(R.id.tv_search_search);
        mLlClear = findViewById(R.id.rl_search_clear);
        mRecyclerHistory = findViewById(R.id.rv_search_history);
        mSmartLoadMore = findViewById(R.id.srl_search);
        mRecycler = findViewById(R.id.rv_search);
        mImgNoData = findViewById(R.id.img_search_nodata);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    void initData() {
        presenter = new SearchPresenter(this);
        // The login flag is read from shared preferences once and handed to the adapter when it is
        // built.
        boolean isLogin = SpUtils.getInstance(this).getBoolean("isloginmore_search", false);
        adapter = new SearchAdapter(null, this, mRecycler, 0, presenter, isLogin, Util.getApi(this), 0, loadingDialog);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        // Pull-to-refresh is never used. Load more stays off until a result page with items turns
        // it on.
        mSmartLoadMore.setEnableRefresh(false);
        mSmartLoadMore.setEnableLoadMore(false);
        // Realm must be open before the history adapter is built, because getHistory reads through
        // mRealm.
        mRealm = Realm.getDefaultInstance();
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_history_item_layout, getHistory()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_search_history_item, item);
            }
        };
        // Tapping a history entry fills the box and runs the same search as the button, which also
        // moves that keyword to the top.
        historyAdapter.setOnItemClickListener((a, view, position) -> {
            mEtKeyword.setText(historyAdapter.getData().get(position));
            search();
        });
        mRecyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerHistory.setAdapter(historyAdapter);
        // showHistory reads historyAdapter's data to decide whether the clear row shows, so it
        // must run after the adapter exists.
        showHistory(true);
    }

    @Override
    void setListener() {
        mLlBack.setOnClickListener(this);
        mTextSearch.setOnClickListener(this);
        findViewById(R.id.tv_search_clear).setOnClickListener(this);
        mSmartLoadMore.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_back:
                hideInput();
                finish();
                break;
            case R.id.tv_search_search:
                search();
                break;
            case R.id.tv_search_clear:
                // Deletes every history row in one transaction, then empties the list, so
                // showHistory hides the clear row.
                mRealm.executeTransaction(realm -> realm.where(HomeSearchHistoryBean.class).findAll().deleteAllFromRealm());
                historyAdapter.replaceData(new ArrayList<>());
                showHistory(true);
                Toast.makeText(context, "已清空", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /** 新的搜索从第 1 页开始，关键字记入历史（重复的移到最前） */
    private void search() {
        // Input that is blank or only whitespace shows a toast and sends nothing.
        String trim = mEtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        hideInput();
        keyword = trim;
        pageNo = 1;
        loadingDialog.show();
        // The request goes out before the history is updated, and its reply arrives through
        // searchSuccess or searchFail.
        presenter.getSearchData(Util.getToken(this), keyword, pageNo, 0, "", "", false);
        // 同一关键字只留最新的一条，最早的超出 20 条的删掉
        mRealm.executeTransaction(realm -> {
            RealmResults<HomeSearchHistoryBean> rows = realm.where(HomeSearchHistoryBean.class).findAll();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getContent().equals(keyword) || rows.size() - i >= 20) {
                    rows.get(i).deleteFromRealm();
                }
            }
            // The new keyword is appended last, and getHistory turns that into the first entry.
            realm.createObject(HomeSearchHistoryBean.class).setContent(keyword);
        });
        // The history list is reloaded here but stays visible until searchSuccess switches to the
        // results.
        historyAdapter.replaceData(getHistory());
    }

    /** Realm 里按存入的先后排，最新的放在最前 */
    private List<String> getHistory() {
        List<String> history = new ArrayList<>();
        for (HomeSearchHistoryBean bean : mRealm.where(HomeSearchHistoryBean.class).findAll()) {
            // Inserting at index 0 reverses the stored order, so rows a, b, c give [c, b, a].
            history.add(0, bean.getContent());
        }
        return history;
    }

    /** 历史与结果二选一显示；没有历史时不显示清空行 */
    private void showHistory(boolean show) {
        mRecyclerHistory.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlClear.setVisibility(show && historyAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
        mSmartLoadMore.setVisibility(show ? View.GONE : View.VISIBLE);
        // The empty-result image is always hidden here, and only a first-page reply can show it
        // again.
        mImgNoData.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load more uses the stored keyword and the next page, and it shows no loading dialog. The
        // final true marks the request as load more.
        presenter.getSearchData(Util.getToken(this), keyword, pageNo + 1, 0, "", "", true);
    }

    /** 第 1 页替换列表，之后的页追加；返回空页时关闭加载更多 */
    @Override
    public void searchSuccess(HomeDataBean bean, int pageNo, boolean isLoadMore) {
        // The page number is taken from the reply, so a failed load-more leaves pageNo unchanged
        // and the next try asks for the same page.
        this.pageNo = pageNo;
        showHistory(false);
        List<HomeDataBean.ParamBean.DataBean> data = bean.getParam().getData();
        // A null data list is treated as an empty page.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (isLoadMore) {
            adapter.addData(data);
            mSmartLoadMore.finishLoadMore();
        } else {
            // A first page replaces the list, passes along getExt_isfanfei from the reply and
            // scrolls to the top. The no-data image shows only when that page is empty.
            adapter.updateRes(data, bean.getParam().getExt_isfanfei());
            mRecycler.scrollToPosition(0);
            mImgNoData.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // For example, a page 2 with 10 items keeps load more on, while a page 3 with 0 items
        // turns it off until the next new search.
        mSmartLoadMore.setEnableLoadMore(!data.isEmpty());
        // Only search() shows the dialog, so the check skips dismissing after a load-more when
        // none is open.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void searchFail(String message) {
        getDatabaseFail(message);
    }

    @Override
    public void ordersSuccess(int position) {
        // Sets isjiedan to 1 on the row at position and redraws the whole list.
        adapter.getData().get(position).setIsjiedan(1);
        adapter.notifyDataSetChanged();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void cancelSuccess(int position) {
        // Sets isjiedan back to 0 on the row at position and redraws the whole list.
        adapter.getData().get(position).setIsjiedan(0);
        adapter.notifyDataSetChanged();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 搜索失败和接单/取消接单失败都走这里（SearchModel） */
    @Override
    public void getDatabaseFail(String message) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // finishLoadMore stops any load-more spinner, and the message then goes to
        // Util.loginAgain.
        mSmartLoadMore.finishLoadMore();
        Util.loginAgain(message, this);
    }

    /**
     * The record and database callbacks of SearchContract.View are not needed on this screen and
     * are left empty.
     */
    @Override
    public void getRecordSuccess(WorkerRecordBean workerRecordBean, int type) {
    }

    @Override
    public void getRecordFail(String message) {
    }

    @Override
    public void getDatabaseSuccess(WorkerRecyclerBean workerRecyclerBean, int type) {
    }

    /**
     * Hides the keyboard for the keyword box, and does nothing if the input service is
     * unavailable.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtKeyword.getWindowToken(), 0);
        }
    }
}
