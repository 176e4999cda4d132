/*
 * Lets the user search either the job-seeker database or the sign-up records by keyword, with the
 * mode fixed per launch by the "isDatabase" intent extra, and keeps a local Realm history of
 * submitted keywords for that mode. While the keyword box is empty, the one RecyclerView shows
 * that history in a reversed layout. A search or history tap asks SearchPresenter for page 1, and
 * the success callbacks swap the result adapter back in and un-reverse the layout. Three drop-down
 * filter popups store the key of their checked item in fields that are resent with every request,
 * and load-more raises pageNo by one. Edit and delete actions inside result rows go through a
 * separate WorkerPresenter whose callbacks patch the affected adapter row.
 */
package com.aldevik.activity.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.FilterPopupAdapter;
import com.aldevik.activity.adatper.HistoryAdapter;
import com.aldevik.activity.adatper.WorkerRecordAdapter;
import com.aldevik.activity.adatper.WorkerRecyclerAdapter;
import com.aldevik.activity.bean.DataBaseFilterBaen;
import com.aldevik.activity.bean.DataBaseHistoryBean;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeFilterUsualBean;
import com.aldevik.activity.bean.RecordFilterBean;
import com.aldevik.activity.bean.RecordHistoryBean;
import com.aldevik.activity.bean.WorkerInfoBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.contract.SearchContract;
import com.aldevik.activity.contract.WorkerContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.SearchPresenter;
import com.aldevik.activity.presenter.WorkerPresenter;
import com.aldevik.activity.units.HistoryClickInterface;
import com.aldevik.activity.units.LogUtil;
import com.aldevik.activity.units.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, text-watch, load-more and history-tap listener and as the SearchContract
 * view that receives presenter results, so all screen state lives in the fields below.
 */
public class WorkerSearchActivity extends BaseOtherActivity implements HistoryClickInterface, SearchContract.View, View.OnClickListener, OnLoadMoreListener, TextWatcher {

    private View mImgBack;
    private EditText mEtKeyword;
    private TextView mTextSearch;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartLoadMore;
    private LoadingDialog loadingDialog;
    private LinearLayout mLlRoot;
    private SearchPresenter presenter;
    private HistoryAdapter historyAdapter;
    private ImageView mImgNoData;
    private LinearLayout mLlTop;
    private Realm mRealm;
    /**
     * Picks the mode for the whole screen: true means database results through recyclerAdapter
     * with sourceType/state filters, false means records through recordAdapter with
     * status/fanfeiType filters.
     */
    private boolean isDatabase;
    private WorkerRecyclerAdapter recyclerAdapter;
    private WorkerRecordAdapter recordAdapter;
    private boolean isHide;
    /**
     * Last submitted keyword, set only by the search button or a history tap; typing alone never
     * changes it, so load-more and filter picks reuse the last submitted term.
     */
    private String keyword;
    /**
     * Page last requested: reset to 1 for each new search or filter pick, raised by load-more, and
     * stepped back when a later page fails.
     */
    private int pageNo = 1;
    private View mRlFilter;
    /**
     * Mirrors the reverse flag last passed to reverseRecycler: true while history is shown, false
     * while results are.
     */
    private boolean isDataShow = false;
    /**
     * Sort key sent with every request; starts as "desc" to match the pre-checked first item of
     * the time popup.
     */
    private String updatetimeorder = "desc";
    private View mTextClear;
    private View mLlClear;
    private TextView mTextTime;
    private TextView mTextMoel;
    private TextView mTextStatus;
    private RecyclerView mRecyclerRecordTime;
    private RecyclerView mRecyclerRecordModel;
    private RecyclerView mRecyclerRecordStatus;
    private PopupWindow popupRecordTime;
    private PopupWindow popupRecordModel;
    private PopupWindow popupRecordStatus;
    private View popupRecordTimeView;
    private View popupRecordModelView;
    private View popupRecordStatusView;
    private FilterPopupAdapter adapterTime;
    private FilterPopupAdapter adapterModel;
    private FilterPopupAdapter adapterStatus;
    private List<HomeFilterUsualBean> timeList;
    private List<HomeFilterUsualBean> statusList;
    private List<HomeFilterUsualBean> modelList;
    /**
     * fanfeiType and status are sent only in record mode, sourceType and state only in database
     * mode; all four stay null until an item in the matching popup is tapped.
     */
    private String fanfeiType;
    private String status;
    private String sourceType;
    private String state;

    /**
     * Only sets the layout; the findViewById lookups in initView rely on this content view already
     * being in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_search);
    }

    @Override
    void initView() {
        mImgBack = findViewById(R.id.ll_worker_search_back);
        mEtKeyword = findViewById(R.id.et_worker_search_keyword);
        mTextSearch = findViewById(R.id.tv_worker_search_search);
        mRecycler = findViewById(R.id.rv_worker_search);
        mSmartLoadMore = findViewById(R.id.srl_worker_search);
        mLlRoot = findViewById(R.id.ll_worker_search_root);
        mImgNoData = findViewById(R.id.tv_worker_search_nodata);
        mLlTop = findViewById(R.id.ll_worker_search_top);
        // Pull-to-refresh stays off for good; only the load-more footer is used, and it is
        // switched on per result page.
        mSmartLoadMore.setEnableRefresh(false);
        mRlFilter = findViewById(R.id.rl_worker_record_filter);
        mTextClear = findViewById(R.id.tv_worker_search_clear);
        mLlClear = findViewById(R.id.rl_worker_search_clear);

        mTextTime = findViewById(R.id.tv_worker_record_reverse);
        mTextMoel = findViewById(R.id.tv_worker_record_model);
        mTextStatus = findViewById(R.id.tv_worker_record_status);

        mRecycler.setNestedScrollingEnabled(false);
        loadingDialog = new LoadingDialog(this);

        initPopup();
    }

    /**
     * Builds the three filter popups from the same layout, each with its own adapter started on
     * null data; their item lists are filled later by initPopupData, once the mode is known. They
     * differ only in height: full screen for time, content height for source/mode, and 300 dp for
     * status.
     */
    private void initPopup() {
        popupRecordTimeView = LayoutInflater.from(this).inflate(R.layout.filter_single_layout, null);
        popupRecordTime = new PopupWindow(popupRecordTimeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupRecordTime.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupRecordTimeView.findViewById(R.id.view_filter_cancel), popupRecordTime);
        mRecyclerRecordTime = popupRecordTimeView.findViewById(R.id.rv_filter);
        mRecyclerRecordTime.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterTime = new FilterPopupAdapter(null);
        mRecyclerRecordTime.setAdapter(adapterTime);

        popupRecordModelView = LayoutInflater.from(this).inflate(R.layout.filter_single_layout, null);
        popupRecordModel = new PopupWindow(popupRecordModelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupRecordModel.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupRecordModelView.findViewById(R.id.view_filter_cancel), popupRecordModel);
        mRecyclerRecordModel = popupRecordModelView.findViewById(R.id.rv_filter);
        mRecyclerRecordModel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterModel = new FilterPopupAdapter(null);
        mRecyclerRecordModel.setAdapter(adapterModel);

        popupRecordStatusView = LayoutInflater.from(this).inflate(R.layout.filter_single_layout, null);
        popupRecordStatus = new PopupWindow(popupRecordStatusView, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(this, 300), true);
        popupRecordStatus.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupRecordStatusView.findViewById(R.id.view_filter_cancel), popupRecordStatus);
        mRecyclerRecordStatus = popupRecordStatusView.findViewById(R.id.rv_filter);
        mRecyclerRecordStatus.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterStatus = new FilterPopupAdapter(null);
        mRecyclerRecordStatus.setAdapter(adapterStatus);

        // Filled in initPopupData and handed to the adapters there.
        timeList = new ArrayList<>();
        statusList = new ArrayList<>();
        modelList = new ArrayList<>();
    }

    /**
     * Fills the popups for the current mode, so isDatabase must already be read, as initData does
     * before calling this. In each list the first item is pre-checked, and an item's key, not its
     * label, is what the filter fields receive when it is tapped.
     */
    private void initPopupData() {
        if (isDatabase) {
            // In database mode the source button starts with the label of the first source item;
            // in record mode the button keeps its layout text.
            mTextMoel.setText("所有来源");
            // Five source items keyed "0" to "4", equal to their positions, with the first
            // checked.
            for (int i = 0; i < 5; i++) {
                HomeFilterUsualBean bean = new HomeFilterUsualBean();
                if (i == 0) {
                    bean.setChecked(true);
                    bean.setKey(String.valueOf(i));
                    bean.setName("所有来源");
                } else if (i == 1) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("我登记的");
                } else if (i == 2) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("推广报名");
                } else if (i == 3) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("我接单的");
                } else {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("会员推荐");
                }
                modelList.add(bean);
            }
            adapterModel.replaceData(modelList);
            // Eight state items whose keys stop matching positions after the third: positions 3 to
            // 7 carry keys "4", "5", "7", "8" and "9". Tapping a state therefore sends that key,
            // not the row index.
            for (int i = 0; i < 8; i++) {
                HomeFilterUsualBean bean = new HomeFilterUsualBean();
                if (i == 0) {
                    bean.setChecked(true);
                    bean.setKey(String.valueOf(i));
                    bean.setName("所有状态");
                } else if (i == 1) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("登记");
                } else if (i == 2) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("报名");
                } else if (i == 3) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(4));
                    bean.setName("入职");
                } else if (i == 4) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(5));
                    bean.setName("离职");
                } else if (i == 5) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(7));
                    bean.setName("面试通过");
                } else if (i == 6) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(8));
                    bean.setName("面试未通过");
                } else {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(9));
                    bean.setName("面试未参加");
                }
                statusList.add(bean);
            }
            adapterStatus.replaceData(statusList);
        } else {
            // Record mode: four mode items keyed "0" to "3" by position, with the first checked.
            // The else-if chain needs no final branch because i never passes 3.
            for (int i = 0; i < 4; i++) {
                HomeFilterUsualBean bean = new HomeFilterUsualBean();
                if (i == 0) {
                    bean.setChecked(true);
                    bean.setKey(String.valueOf(i));
                    bean.setName("所有模式");
                } else if (i == 1) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("一次性返费");
                } else if (i == 2) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("连续性返费");
                } else if (i == 3) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("小时工");
                }
                modelList.add(bean);
            }
            adapterModel.replaceData(modelList);

            // Six status items keyed "0" to "5" by position, with the first checked.
            for (int i = 0; i < 6; i++) {
                HomeFilterUsualBean bean = new HomeFilterUsualBean();
                if (i == 0) {
                    bean.setChecked(true);
                    bean.setKey(String.valueOf(i));
                    bean.setName("所有模式");
                } else if (i == 1) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("报名");
                } else if (i == 2) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("在职");
                } else if (i == 3) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("面试失败");
                } else if (i == 4) {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("入职失败");
                } else {
                    bean.setChecked(false);
                    bean.setKey(String.valueOf(i));
                    bean.setName("已离职");
                }
                statusList.add(bean);
            }
            adapterStatus.replaceData(statusList);
        }

        // Shared by both modes: key "desc", the default order, is pre-checked, key "asc" is
        // ascending.
        for (int i = 0; i < 2; i++) {
            HomeFilterUsualBean bean = new HomeFilterUsualBean();
            if (i == 0) {
                bean.setChecked(true);
                bean.setKey("desc");
                bean.setName("时间倒序");
            } else {
                bean.setChecked(false);
                bean.setKey("asc");
                bean.setName("时间正序");
            }
            timeList.add(bean);
        }
        adapterTime.replaceData(timeList);
    }

    /**
     * Reads the mode and hide flags, where a missing extra counts as true (database mode, hidden).
     * It then creates the result adapter for that mode, reads the saved keywords, and attaches the
     * history adapter instead, so the screen opens on history rather than results.
     */
    @Override
    void initData() {

        isDatabase = getIntent().getBooleanExtra("isDatabase", true);
        Log.e("TAG", "initData: " + isDatabase);

        // Row actions inside result items call this presenter. Its callbacks update the affected
        // row by adapter position; only the row-changing success callbacks do anything, and the
        // others are left empty.
        WorkerPresenter workerPresenter = new WorkerPresenter(new WorkerContract.View() {

            // Marks the row at position with setIschufa(1) and resubmits the whole list so it
            // redraws; this works on recordAdapter, the adapter of record mode.
            @Override
            public void makesureSuccess(int position) {
                Toast.makeText(WorkerSearchActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                List<WorkerRecordBean.ParamBean.DataBean> data = recordAdapter.getData();
                data.get(position).setIschufa(1);
                recordAdapter.replaceData(data);
            }

            // Writes the new arrival time and description into the row at position, then resubmits
            // the list so both show.
            @Override
            public void changeSuccess(String arrivaltime, int position, String description) {
                List<WorkerRecordBean.ParamBean.DataBean> data = recordAdapter.getData();
                data.get(position).setArrval_time(arrivaltime);
                data.get(position).setDescription(description);
                recordAdapter.replaceData(data);
                Toast.makeText(WorkerSearchActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }

            // Database rows are removed through recyclerAdapter here; record rows are removed
            // through recordAdapter in deleteRecordSuccess below.
            @Override
            public void deleteSuccess(int position) {
                Toast.makeText(WorkerSearchActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                recyclerAdapter.remove(position);
            }

            @Override
            public void deleteRecordSuccess(int position) {
                Toast.makeText(WorkerSearchActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                recordAdapter.remove(position);
            }

            @Override
            public void makesureFail(String message) {

            }

            @Override
            public void changeFail(String message) {

            }

            @Override
            public void deleteFail(String message) {

            }

            @Override
            public void deleteRecordFail(String message) {

            }

            @Override
            public void getInfoDataSuccess(WorkerInfoBean bean) {

            }

            @Override
            public void getInfoDataFail(String message) {

            }

            @Override
            public void getRecyclerDataSuccess(WorkerRecyclerBean bean, boolean isRefresh) {

            }

            @Override
            public void getRecordDataSuccess(WorkerRecordBean bean, boolean isRefresh) {

            }

            @Override
            public void getRecyclerDataFail(String message) {

            }

            @Override
            public void getRecordFail(String message) {

            }

            @Override
            public void cancelSuccess(int position) {

            }

            @Override
            public void cancelFail(String message) {

            }

            @Override
            public void getFilterSuccess(DataBaseFilterBaen baen) {

            }

            @Override
            public void getRecordFilterDataSuccess(RecordFilterBean bean) {

            }
        });

        isHide = getIntent().getBooleanExtra("isHide", true);
        if (isDatabase) {
            // The certification extra, default true, is read only in database mode and passed to
            // the row adapter.
            boolean isCertification = getIntent().getBooleanExtra("isCertification", true);
            recyclerAdapter = new WorkerRecyclerAdapter(null, isHide, WorkerSearchActivity.this, workerPresenter, isCertification, mLlRoot);
            mRecycler.setAdapter(recyclerAdapter);
        } else {
            recordAdapter = new WorkerRecordAdapter(null, this, mLlRoot, workerPresenter, isHide);
            mRecycler.setAdapter(recordAdapter);
        }

        // Load-more stays off until a result page with at least one item arrives.
        mSmartLoadMore.setEnableLoadMore(false);
        // Reversed layout for the history list, so the last key in the list is drawn at the top.
        reverseRecycler(true);
        presenter = new SearchPresenter(this);

        // This Realm instance is kept for the later history writes in onClick and the reads in
        // afterTextChanged.
        mRealm = Realm.getDefaultInstance();
        // Collects the keywords in result order and attaches the history adapter, replacing the
        // result adapter set just above; the success callbacks attach the result adapter again
        // when a page arrives.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                if (isDatabase) {
                    RealmResults<DataBaseHistoryBean> emps = realm.where(DataBaseHistoryBean.class).findAll();
                    List<String> keys = new ArrayList<>();
                    for (int i = 0; i < emps.size(); i++) {
                        String name = emps.get(i).getKeyword();
                        keys.add(name);
                    }
                    // The clear-history row shows only when at least one keyword is saved.
                    if (keys.size() > 0) {
                        mLlClear.setVisibility(View.VISIBLE);
                    } else {
                        mLlClear.setVisibility(View.GONE);
                    }
                    historyAdapter = new HistoryAdapter(keys, WorkerSearchActivity.this, mRealm, DataBaseHistoryBean.class);
                    mRecycler.setAdapter(historyAdapter);
                } else {
                    RealmResults<RecordHistoryBean> emps = realm.where(RecordHistoryBean.class).findAll();
                    List<String> keys = new ArrayList<>();
                    for (int i = 0; i < emps.size(); i++) {
                        String name = emps.get(i).getKeyword();
                        keys.add(name);
                    }
                    if (keys.size() > 0) {
                        mLlClear.setVisibility(View.VISIBLE);
                    } else {
                        mLlClear.setVisibility(View.GONE);
                    }
                    historyAdapter = new HistoryAdapter(keys, WorkerSearchActivity.this, mRealm, RecordHistoryBean.class);
                    mRecycler.setAdapter(historyAdapter);
                }
            }
        });

        // Popup items are built last because their content depends on the isDatabase value read
        // above.
        initPopupData();
    }

    /**
     * Wires the activity as listener for back, search, clear, the three filter buttons and the
     * keyword box. It needs the adapter that initData created; only one of the two result adapters
     * exists in each mode, hence the branch.
     */
    @Override
    void setListener() {
        mImgBack.setOnClickListener(this);
        mTextSearch.setOnClickListener(this);
        mEtKeyword.setOnClickListener(this);
        mSmartLoadMore.setOnLoadMoreListener(this);
        mEtKeyword.addTextChangedListener(this);
        mTextClear.setOnClickListener(this);
        mTextTime.setOnClickListener(this);
        mTextMoel.setOnClickListener(this);
        mTextStatus.setOnClickListener(this);
        if (isDatabase) {
            // The empty-data image follows whole-list change notifications from the result
            // adapter: it is hidden while the adapter holds rows and shown when it is empty.
            recyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (isDatabase) {
                        if (recyclerAdapter.getData().size() > 0) {
                            mImgNoData.setVisibility(View.GONE);
                        } else {
                            mImgNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {
            recordAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (!isDatabase) {
                        if (recordAdapter.getData().size() > 0) {
                            mImgNoData.setVisibility(View.GONE);
                        } else {
                            mImgNoData.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }

        // Single choice: every item is unchecked, the tapped one is checked, and the list is
        // redrawn. The chosen key becomes the sort order, and page 1 is requested with the other
        // filters unchanged.
        adapterTime.setOnItemClickListener((adapter, view, position) -> {
            List<HomeFilterUsualBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChecked(false);
            }
            data.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
            updatetimeorder = data.get(position).getKey();
            mTextTime.setText(data.get(position).getName());
            pageNo = 1;
            if (isDatabase) {
                // Restarts from page 1 with whatever filters are already set. Source and state
                // stay null until the user picks them and are sent that way.
                presenter.getDatabaseSearchData(Util.getToken(this), keyword, pageNo, sourceType, state, updatetimeorder);
            } else {
                presenter.getRecordSearchData(Util.getToken(this), keyword, pageNo, status, fanfeiType, updatetimeorder);
            }
            popupRecordTime.dismiss();
            loadingDialog.show();
        });

        // Same single-choice step as the time popup. The tapped key goes to sourceType in database
        // mode or to fanfeiType in record mode before page 1 is requested; tapping the third
        // source item, for example, sets sourceType to "2".
        adapterModel.setOnItemClickListener((adapter, view, position) -> {
            List<HomeFilterUsualBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChecked(false);
            }
            data.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
            mTextMoel.setText(data.get(position).getName());
            pageNo = 1;
            if (isDatabase) {
                sourceType = data.get(position).getKey();
                presenter.getDatabaseSearchData(Util.getToken(this), keyword, pageNo, sourceType, state, updatetimeorder);
            } else {
                fanfeiType = data.get(position).getKey();
                presenter.getRecordSearchData(Util.getToken(this), keyword, pageNo, status, fanfeiType, updatetimeorder);
            }
            popupRecordModel.dismiss();
            loadingDialog.show();
        });

        // Same pattern for the state popup, with the key going to state (database) or status
        // (record). In database mode, tapping the fourth item sends state "4", not "3".
        adapterStatus.setOnItemClickListener((adapter, view, position) -> {
            List<HomeFilterUsualBean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChecked(false);
            }
            data.get(position).setChecked(true);
            adapter.notifyDataSetChanged();
            mTextStatus.setText(data.get(position).getName());
            pageNo = 1;
            if (isDatabase) {
                state = data.get(position).getKey();
                presenter.getDatabaseSearchData(Util.getToken(this), keyword, pageNo, sourceType, state, updatetimeorder);
            } else {
                status = data.get(position).getKey();
                presenter.getRecordSearchData(Util.getToken(this), keyword, pageNo, status, fanfeiType, updatetimeorder);
            }
            popupRecordStatus.dismiss();
            loadingDialog.show();
        });
    }

    /**
     * Installs a fresh vertical layout manager with the given reverse flag and records the flag in
     * isDataShow; true is used for history and false for results.
     */
    public void reverseRecycler(boolean isShow) {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, isShow);
        mRecycler.setLayoutManager(manager);
        isDataShow = isShow;
    }

    /**
     * Called when a saved keyword is tapped: it becomes the current keyword and fills the box,
     * then page 1 is requested with the current filters. Setting the text fires afterTextChanged,
     * which acts only on an empty box, and the tapped keyword is not saved to history again.
     */
    @Override
    public void historyClick(String keyword) {
        this.keyword = keyword;
        mEtKeyword.setText(keyword);
        pageNo = 1;
        if (isDatabase) {
            presenter.getDatabaseSearchData(Util.getToken(this), keyword, pageNo, sourceType, state, updatetimeorder);
        } else {
            presenter.getRecordSearchData(Util.getToken(this), keyword, pageNo, status, fanfeiType, updatetimeorder);
        }
        hideInput();
        loadingDialog.show();
    }

    /**
     * Receives one page of database results; the pageNo parameter is the page the presenter
     * reports and shadows the field. Shows the filter bar, hides the clear-history row, and brings
     * the result list back if history was on screen.
     */
    @Override
    public void getDatabaseSuccess(WorkerRecyclerBean bean, int pageNo) {
        LogUtil.e("TAG", "求职者数据库数据");
        mRlFilter.setVisibility(View.VISIBLE);
        mLlClear.setVisibility(View.GONE);
        // The adapter is attached again only when history had replaced it, so later pages don't
        // reset the list.
        if (mRecycler.getAdapter() != recyclerAdapter) {
            mRecycler.setAdapter(recyclerAdapter);
        }
        // History left the layout reversed; results are shown in normal order.
        if (isDataShow) {
            reverseRecycler(false);
        }
        // Page 1 replaces the list and scrolls to the top, while later pages are appended. A page
        // with items turns load-more on, and an empty or null page leaves it as it was.
        if (pageNo == 1) {
            if (recyclerAdapter != null && bean.getParam().getData() != null) {
                recyclerAdapter.replaceData(bean.getParam().getData());
                mRecycler.scrollToPosition(0);
                if (bean.getParam().getData().size() > 0) {
                    mSmartLoadMore.setEnableLoadMore(true);
                }
            }
        } else {
            if (recyclerAdapter != null && bean.getParam().getData() != null) {
                recyclerAdapter.addData(bean.getParam().getData());
                if (bean.getParam().getData().size() > 0) {
                    mSmartLoadMore.setEnableLoadMore(true);
                }
            }
        }

        // Only later pages come from the load-more footer, so only they end its loading state;
        // page 1 was started with the loading dialog, which is closed below.
        if (pageNo != 1) {
            mSmartLoadMore.finishLoadMore();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getDatabaseFail(String message) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // onLoadMore raised pageNo before sending, so a failed later page steps it back. A failed
        // page 3 leaves pageNo at 2, and the next load-more asks for 3 again;
        // finishLoadMore(false) ends the footer as failed.
        if (pageNo > 1) {
            pageNo--;
            mSmartLoadMore.finishLoadMore(false);
        }
        Util.loginAgain(message, this);
    }

    /**
     * Record-mode counterpart of getDatabaseSuccess, with the same adapter swap, layout reset and
     * page handling, applied to recordAdapter.
     */
    @Override
    public void getRecordSuccess(WorkerRecordBean bean, int pageNo) {
        // Logs the page size, counting a null data list as 0.
        LogUtil.e("TAG", "求职者报名记录数据:" + (bean.getParam().getData() == null ? 0 : bean.getParam().getData().size()));
        mRlFilter.setVisibility(View.VISIBLE);
        mLlClear.setVisibility(View.GONE);
        if (mRecycler.getAdapter() != recordAdapter) {
            mRecycler.setAdapter(recordAdapter);
        }
        if (isDataShow) {
            reverseRecycler(false);
        }
        if (pageNo == 1) {
            if (recordAdapter != null && bean.getParam().getData() != null) {
                recordAdapter.replaceData(bean.getParam().getData());
                mRecycler.scrollToPosition(0);
                if (bean.getParam().getData().size() > 0) {
                    mSmartLoadMore.setEnableLoadMore(true);
                }
            }
        } else {
            if (recordAdapter != null && bean.getParam().getData() != null) {
                recordAdapter.addData(bean.getParam().getData());
                if (bean.getParam().getData().size() > 0) {
                    mSmartLoadMore.setEnableLoadMore(true);
                }
            }
        }
        if (pageNo != 1) {
            mSmartLoadMore.finishLoadMore();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same rollback as getDatabaseFail: a failed later page returns pageNo to the last loaded page
     * and ends the footer as failed.
     */
    @Override
    public void getRecordFail(String message) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (pageNo > 1) {
            pageNo--;
            mSmartLoadMore.finishLoadMore(false);
        }
        Util.loginAgain(message, this);
    }

    @Override
    public void searchSuccess(HomeDataBean bean, int pageNo, boolean isBrowse) {

    }

    /**
     * Back hides the keyboard and closes the screen; search, clear-history and the three filter
     * buttons are handled below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_worker_search_back:
                hideInput();
                finish();
                break;
            case R.id.tv_worker_search_search:
                // The keyword is trimmed, so a box holding only spaces counts as empty and just
                // shows a toast.
                String trim = mEtKeyword.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    // Reports a search event with the keyword to Umeng analytics.
                    MobclickAgent.onEvent(this, "Index_SouSuo", trim);
                    hideInput();
                    loadingDialog.show();
                    keyword = trim;
                    pageNo = 1;
                    if (isDatabase) {
                        presenter.getDatabaseSearchData(Util.getToken(this), keyword, pageNo, sourceType, state, updatetimeorder);
                    } else {
                        presenter.getRecordSearchData(Util.getToken(this), keyword, pageNo, status, fanfeiType, updatetimeorder);
                    }
                    // Saves the keyword to the current mode's history after the request has been
                    // sent.
                    mRealm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            LogUtil.e("TAG", "execute: ");
                            if (isDatabase) {
                                RealmResults<DataBaseHistoryBean> emps = realm.where(DataBaseHistoryBean.class).findAll();
                                int kept = 0;
                                // Walks the saved entries from the last index to the first,
                                // deleting any equal to the new keyword and counting the rest.
                                // Once 19 have been kept, every earlier entry is deleted. With 25
                                // distinct entries the first 6 go and 19 stay, and the new one
                                // brings the total to 20.
                                for (int i = emps.size() - 1; i >= 0; i--) {
                                    if (emps.get(i).getKeyword().equals(keyword)) {
                                        emps.get(i).deleteFromRealm();
                                    } else if (++kept > 19) {
                                        emps.get(i).deleteFromRealm();
                                    }
                                }
                                // The new keyword is created after the trimming, so a repeated
                                // search leaves a single copy of it.
                                DataBaseHistoryBean dataBaseHistoryBean = realm.createObject(DataBaseHistoryBean.class);
                                dataBaseHistoryBean.setKeyword(keyword);
                            } else {
                                RealmResults<RecordHistoryBean> emps = realm.where(RecordHistoryBean.class).findAll();
                                int kept = 0;
                                for (int i = emps.size() - 1; i >= 0; i--) {
                                    if (emps.get(i).getKeyword().equals(keyword)) {
                                        emps.get(i).deleteFromRealm();
                                    } else if (++kept > 19) {
                                        emps.get(i).deleteFromRealm();
                                    }
                                }
                                RecordHistoryBean recordHistoryBean = realm.createObject(RecordHistoryBean.class);
                                recordHistoryBean.setKeyword(keyword);
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
            // Deletes every saved keyword of the current mode. Only when something was actually
            // deleted is the visible list emptied, the clear row hidden and a toast shown.
            case R.id.tv_worker_search_clear:
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        if (isDatabase) {
                            final RealmResults<DataBaseHistoryBean> results = realm.where(DataBaseHistoryBean.class).findAll();
                            final boolean b = results.deleteAllFromRealm();
                            if (b) {
                                historyAdapter.getData().clear();
                                historyAdapter.notifyDataSetChanged();
                                mLlClear.setVisibility(View.GONE);
                                Toast.makeText(context, "已清空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            final RealmResults<RecordHistoryBean> results1 = realm.where(RecordHistoryBean.class).findAll();
                            final boolean b = results1.deleteAllFromRealm();
                            if (b) {
                                historyAdapter.getData().clear();
                                historyAdapter.notifyDataSetChanged();
                                mLlClear.setVisibility(View.GONE);
                                Toast.makeText(context, "已清空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            // Each filter button opens its popup under the button through Util.showAsDropDown.
            case R.id.tv_worker_record_reverse:
                Util.showAsDropDown(popupRecordTime, v, 0, 0);
                break;
            case R.id.tv_worker_record_model:
                Util.showAsDropDown(popupRecordModel, v, 0, 0);
                break;
            case R.id.tv_worker_record_status:
                Util.showAsDropDown(popupRecordStatus, v, 0, 0);
                break;


        }
    }

    /**
     * Hides the soft keyboard for the keyword box's window; this is skipped when the input service
     * is unavailable.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtKeyword.getWindowToken(), 0);
        }
    }

    // 底部刷新
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page with the same keyword and filters. The result arrives in a
        // success callback, or in a fail callback that undoes this increment.
        pageNo++;
        if (isDatabase) {
            presenter.getDatabaseSearchData(Util.getToken(this), keyword, pageNo, sourceType, state, updatetimeorder);
        } else {
            presenter.getRecordSearchData(Util.getToken(this), keyword, pageNo, status, fanfeiType, updatetimeorder);
        }
    }

    @Override
    public void searchFail(String message) {

    }

    @Override
    public void cancelSuccess(int position) {

    }

    @Override
    public void ordersSuccess(int position) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an emptied box acts: the results, filter bar and load-more are hidden, and the
        // history is reread and shown again. Non-empty edits do nothing, because a search starts
        // only from the button or a history tap.
        if (s.length() == 0) {
            mImgNoData.setVisibility(View.GONE);
            mRlFilter.setVisibility(View.GONE);
            mSmartLoadMore.setEnableLoadMore(false);
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // Reversing here sets isDataShow to true, so the next result page flips the
                    // layout back.
                    reverseRecycler(true);
                    if (isDatabase) {
                        RealmResults<DataBaseHistoryBean> emps = realm.where(DataBaseHistoryBean.class).findAll();
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < emps.size(); i++) {
                            String name = emps.get(i).getKeyword();
                            keys.add(name);
                        }
                        if (keys.size() > 0) {
                            mLlClear.setVisibility(View.VISIBLE);
                        } else {
                            mLlClear.setVisibility(View.GONE);
                        }
                        historyAdapter.replaceData(keys);
                        mRecycler.setAdapter(historyAdapter);
                    } else {
                        RealmResults<RecordHistoryBean> emps = realm.where(RecordHistoryBean.class).findAll();
                        List<String> keys = new ArrayList<>();
                        for (int i = 0; i < emps.size(); i++) {
                            String name = emps.get(i).getKeyword();
                            keys.add(name);
                        }
                        if (keys.size() > 0) {
                            mLlClear.setVisibility(View.VISIBLE);
                        } else {
                            mLlClear.setVisibility(View.GONE);
                        }
                        historyAdapter.replaceData(keys);
                        mRecycler.setAdapter(historyAdapter);
                    }

                }
            });
        }
    }
}
