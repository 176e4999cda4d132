/*
 * Shows a job-seeker screen in which two lists take turns in one RecyclerView, mRecycler: a
 * database list backed by adapter and a sign-up record list backed by adapterRecord. Whichever
 * adapter is attached acts as the current mode for every click, refresh and callback. Filter
 * popups and a multi-select panel write the query fields (pageNo, sex, state and the like for the
 * database; the Record-suffixed fields for records). A filter change resets the page and asks
 * WorkerPresenter for data; its success callbacks fill the adapters, and both success and fail
 * callbacks stop the refresh layout and close the loading dialog. A second presenter fetches the
 * system message summary, which sets the notice type and the empty image. initView must run before
 * initData, which must run before setListener, because each uses views or adapters the previous
 * one creates.
 */
package com.aldevik.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.WorkerSearchActivity;
import com.aldevik.activity.adatper.FilterPopupAdapter;
import com.aldevik.activity.adatper.FilterUsualAdapter;
import com.aldevik.activity.adatper.WorkerRecordAdapter;
import com.aldevik.activity.adatper.WorkerRecyclerAdapter;
import com.aldevik.activity.bean.DataBaseFilterBaen;
import com.aldevik.activity.bean.HomeFilterUsualBean;
import com.aldevik.activity.bean.MessageSystem;
import com.aldevik.activity.bean.RecordFilterBean;
import com.aldevik.activity.bean.SetChatInfoBean;
import com.aldevik.activity.bean.WorkerInfoBean;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.constants.UserInfo;
import com.aldevik.activity.contract.IContractChatInfo;
import com.aldevik.activity.contract.WorkerContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.IPresenterChatInfo;
import com.aldevik.activity.presenter.PresenterImpl;
import com.aldevik.activity.presenter.WorkerPresenter;
import com.aldevik.activity.signature.GenerateTestUserSig;
import com.aldevik.activity.units.IContract;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.aldevik.activity.view.AutoFitTextView;
import com.aldevik.activity.view.ShadowTextView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 招聘信息-求职者-Fragment
 */
public class WorkerFragment extends BaseFragment implements View.OnClickListener, WorkerContract.View, OnRefreshLoadMoreListener, Serializable, IContract.IView, IContractChatInfo.IView {
    /**
     * Tag for the Log.e calls that trace the filter values built by changeParams.
     */
    public static final String TAG = WorkerFragment.class.getSimpleName();

    // 顶部布局
    private RelativeLayout mEtSerach;
    private TextView mTextShare;
    private TextView mTextGrab;
    private TextView mTextAdd;
    private TextView mTextBusiness;
    private TextView mTextWait;
    // 切换Recycler布局
    private RelativeLayout mLlDataBase;
    private TextView mTextDatabase;
    private RelativeLayout mLlRecord;
    private TextView mTextRecord;
    // 数据库布局
    private View mLlGrab;
    private View mRlFilter;
    private TextView mTextReverse;
    private AutoFitTextView mTextModel;
    private TextView mTextStatus;
    private TextView mTextFilter;
    private RecyclerView mRecycler;
    // 报名记录布局
    private View mRlRecordFilter;
    private View mTextRecordReset;
    private View mTextRecordInto;
    private RecyclerView mRecyclerRecord;
    private AutoFitTextView mTextRecordTime;
    private ShadowTextView mTextRecordModel;
    private AutoFitTextView mTextRecordStatus;
    private AutoFitTextView mTextRecordMore;
    // 无数据界面
    private View mImgEmpty;

    /**
     * Hosts pull-to-refresh and load-more with this fragment as the listener; the list callbacks
     * finish whichever of the two is running.
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Floating entry button, shown in database mode and hidden in record mode; it opens the
     * job-seeker entry form.
     */
    private ImageView mSuspensionEntry;

    // Recycler-数据库适配器
    private WorkerRecyclerAdapter adapter;
    // 数据库布局---popup
    private PopupWindow popupTime;
    private View popupTimeView;
    private PopupWindow popupFrom;
    private View popupFromView;
    private PopupWindow popupStatus;
    private View popupStatusView;
    private RecyclerView mRecyclerTime;
    private RecyclerView mRecyclerFrom;
    private RecyclerView mRecyclerStatus;
    private FilterPopupAdapter adapterTime;
    private FilterPopupAdapter adapterFrom;
    private FilterPopupAdapter adapterStatus;
    private View mTextInto;
    private View mTextReset;
    private List<HomeFilterUsualBean> statusList;
    private List<HomeFilterUsualBean> fromList;
    private PopupWindow popupMore;
    private View popupMoreView;
    private RecyclerView mMoreRecyclerSex;
    private RecyclerView mMoreRecyclerAge;
    private RecyclerView mMoreRecyclerFrom;
    private RecyclerView mMoreRecyclerStatus;
    private FilterUsualAdapter adapterMoreSex;
    private FilterUsualAdapter adapterMoreAge;
    private FilterUsualAdapter adapterMoreFrom;
    private FilterUsualAdapter adapterMoreStatus;
    //归属人
    private RecyclerView mMoreRecyclerAscription;
    private FilterUsualAdapter adapterMoreAscription;
    private List<HomeFilterUsualBean> fromMoreList;
    private List<HomeFilterUsualBean> statusMoreList;
    private List<HomeFilterUsualBean> ascriptionlist;
    private List<HomeFilterUsualBean> timeList;
    private List<HomeFilterUsualBean> sexMoreList;
    private List<HomeFilterUsualBean> birthdaylist;
    private List<HomeFilterUsualBean> updatatimelist;
    private List<HomeFilterUsualBean> ageMoreList;

    private RecyclerView mMoreRecyclerBirthday;
    private FilterUsualAdapter adapterMoreBirthday;
    private RecyclerView mMoreRecyckerUpdataTime;
    private FilterUsualAdapter adapterMoreUpdataTime;
    //隐藏信息
    private boolean hidebelong = true;
    /**
     * Query state for the database list, sent with every getRecyclerData call. The single-choice
     * popups set source_type, state and updatetimeorder to one key each, and changeParams rewrites
     * every field here except keyword and updatetimeorder. An empty string means no filter on that
     * field, and pageNo goes back to 1 whenever a filter changes.
     */
    private int pageNo = 1;
    private String keyword = "";
    private String sex = "";
    private String age = "";
    private String birthday = "";
    private String updatatime = "";
    private String ascription = "";
    private String source_type = "";
    private String state = "";
    /**
     * Sort key from the time popup, "desc" or "asc" as built in getFilterSuccess; it stays empty
     * until an entry is picked.
     */
    private String updatetimeorder = "";
    private String updatetimeorderRecord = "";
    /**
     * Query state for the sign-up record list, passed in this order to every getRecordData call;
     * pageNoRecord plays the same role as pageNo, reset to 1 on filter changes and pre-incremented
     * on load-more.
     */
    private int pageNoRecord = 1;
    private String companynameRecord = "";
    private String statusRecord = "";
    private String fanfeiRecord = "";
    /**
     * updatetimeRecord and baomingtimeRecord start as "", like the fields around them.
     * changeRecordParams gives them a key or "".
     */
    private String updatetimeRecord = "";
    private String update_stimeRecord = "";
    private String update_etimeRecodr = "";
    private String baomingtimeRecord = "";
    private String baoming_stimeRecord = "";
    private String baoming_etimeRecord;
    // Recycler-报名记录适配器
    private WorkerRecordAdapter adapterRecord;
    private RecyclerView mRecyclerMoreApply;
    private RecyclerView mRecyclerMoreCompany;
    private RecyclerView mRecyclerMoreModel;
    private FilterUsualAdapter adapterMoreApply;
    private FilterUsualAdapter adapterMoreCompany;
    private FilterUsualAdapter adapterMoreModel;
    private PopupWindow popupRecordTime;
    private PopupWindow popupRecordModel;
    private PopupWindow popupRecordStatus;
    private PopupWindow popupRecordMore;
    private View popupRecordTimeView;
    private View popupRecordModelView;
    private View popupRecordStatusView;
    private View popupRecordMoreView;
    private RecyclerView mRecyclerRecordTime;
    private RecyclerView mRecyclerRecordModel;
    private RecyclerView mRecyclerRecordStatus;
    private RecyclerView mRecyclerRecordMoreStatus;
    private RecyclerView mRecyclerRecordMoreTime;
    private FilterPopupAdapter adapterRecordTime;
    private FilterPopupAdapter adapterRecordModel;
    private FilterPopupAdapter adapterRecordStatus;
    private FilterUsualAdapter adapterRecordMoreStatus;
    private FilterUsualAdapter adapterRecordMoreTime;
    private List<HomeFilterUsualBean> listTimeRecord;
    private List<HomeFilterUsualBean> listModelRecord;
    private List<HomeFilterUsualBean> listStatusRecord;
    private List<HomeFilterUsualBean> listTimeRecordMore;
    private List<HomeFilterUsualBean> listCompany;
    private List<HomeFilterUsualBean> listUpdate;
    private List<HomeFilterUsualBean> listApply;
    private List<HomeFilterUsualBean> listStatusRecordMore;
    /**
     * Created in initData with this fragment as its view; its results come back through the
     * success and fail overrides further down.
     */
    private WorkerPresenter presenter;
    /**
     * Starts false and becomes true when an info response reports a non-zero ext_status; it goes
     * to the database adapter on each full reload and to the search screen.
     */
    private boolean isCertification = false;

    /**
     * Shown before the list requests made from filters, tab switches and onResume, and closed by
     * the list success and fail callbacks if it is still showing.
     */
    private LoadingDialog progressDialog;
    /**
     * Counts onResume calls so that only the second and later resumes reset the page and reload
     * the current list directly.
     */
    private int refreshNum = 0;

    private RelativeLayout system_notification_relative;

    private RecyclerView recycler_conversation_super;
    private RelativeLayout system_notification;
    private IContract.IPresenter iPresenter;
    private IPresenterChatInfo iPresenterChatInfo;
    /**
     * Session token, read from the app's private preferences in initView and re-read in several
     * handlers before requests; it is null until first read.
     */
    private String token;
    private int idnum;
    private int name;
    private String nickname;
    private String mendianname;
    private View inflateView;
    /**
     * Type of the latest system notice, set in onSuccess; the notification row opens the notice
     * page when it is 1 and the other page for any other value, including the default 0 before any
     * reply.
     */
    private int noticetype;

    /**
     * Keeps the inflated root in inflateView because initView finds every child view through it
     * and both adapters receive it.
     */
    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        inflateView = inflater.inflate(R.layout.fragment_work_layout, container, false);
        return inflateView;
    }

    /**
     * Binds the views, reads the token and starts the system message request, then shows the
     * loading dialog that a later list response will close and builds both popup sets. The
     * notification row and the system notification view are looked up by the same id, so both
     * fields refer to one view.
     */
    @Override
    public void initView() {
        //系统消息
        system_notification_relative = inflateView.findViewById(R.id.System_notification);
        recycler_conversation_super = inflateView.findViewById(R.id.recycler_conversation_super);
        system_notification = inflateView.findViewById(R.id.System_notification);
        // 顶部布局
        mEtSerach = inflateView.findViewById(R.id.et_worker_search);
        mTextShare = inflateView.findViewById(R.id.tv_worker_share);
        mTextGrab = inflateView.findViewById(R.id.tv_worker_grab);
        mTextAdd = inflateView.findViewById(R.id.tv_worker_add);
        mTextBusiness = inflateView.findViewById(R.id.tv_worker_business);
        mTextWait = inflateView.findViewById(R.id.tv_worker_wait);
        // 切换Recycler布局
        mLlDataBase = inflateView.findViewById(R.id.rl_worker_database);
        mLlRecord = inflateView.findViewById(R.id.rl_worker_record);
        mTextReverse = inflateView.findViewById(R.id.tv_worker_reverse);
        mTextModel = inflateView.findViewById(R.id.tv_worker_model);
        mTextFilter = inflateView.findViewById(R.id.tv_worker_filter);
        mRecycler = inflateView.findViewById(R.id.rv_worker);
        mRefreshLayout = inflateView.findViewById(R.id.srl_worker);
        // 数据库布局
        mLlGrab = inflateView.findViewById(R.id.ll_worker_grab);

        mTextDatabase = inflateView.findViewById(R.id.tv_worker_database);
        mTextRecord = inflateView.findViewById(R.id.tv_worker_record);
        mSuspensionEntry = inflateView.findViewById(R.id.tv_worker_entry);
        mRecyclerRecord = inflateView.findViewById(R.id.rv_worker_record);
        mTextStatus = inflateView.findViewById(R.id.tv_worker_status);
        mRlFilter = inflateView.findViewById(R.id.rl_worker_filter);
        // 报名记录布局
        mRlRecordFilter = inflateView.findViewById(R.id.rl_worker_record_filter);
        mTextRecordTime = inflateView.findViewById(R.id.tv_worker_record_reverse);
        mTextRecordModel = inflateView.findViewById(R.id.tv_worker_record_model);
        mTextRecordStatus = inflateView.findViewById(R.id.tv_worker_record_status);
        mTextRecordMore = inflateView.findViewById(R.id.tv_worker_record_filter);
        mImgEmpty = inflateView.findViewById(R.id.img_worker_empty);
        // Reads the token from the app's private preferences, falling back to an empty default,
        // and mirrors it into SpUtils under the same key.
        SharedPreferences zhiduoduo_app = getActivity().getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = zhiduoduo_app.getString("token", "");
        SpUtils.getInstance(getActivity()).setString("token", token);
        // This fragment is passed as the IContract view; onSuccess parses a MessageSystem reply
        // into noticetype and the chat list.
        iPresenter = new PresenterImpl(this);
        // The system message request starts right away with whatever token was read, even an empty
        // one.
        iPresenter.MessageSuper(token);
        iPresenterChatInfo = new IPresenterChatInfo(this);
        LinearLayoutManager linearLayoutManagerSuper = new LinearLayoutManager(getActivity());
        recycler_conversation_super.setLayoutManager(linearLayoutManagerSuper);
        // 系统通知
        system_notification_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noticetype == 1) {
                    //普通通知
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    intent.putExtra("url", "/android_asset/notice.html");
                    startActivity(intent);
                } else {
                    //喇叭
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    intent.putExtra("url", "/android_asset/trumpet.html");
                    startActivity(intent);

                }
            }
        });


        // The dialog cannot be dismissed by touching outside it; the list callbacks close it when
        // a response arrives.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        mRecycler.setNestedScrollingEnabled(false);
        // 初始化时隐藏软键盘
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Popups must be built before setListener, which attaches item listeners to their adapters
        // and click listeners to the panels' reset and confirm buttons.
        initPopup();
        initRecordPopup();
    }

    // 数据库Popup
    private void initPopup() {
        // mRecyclerTime
        popupTimeView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        // The three single-choice popups share one layout and differ only in height: time fills
        // the screen, source wraps its content and status is fixed at 300dp. Each is created
        // focusable (last constructor argument true) and gets the shaded background drawable.
        popupTime = new PopupWindow(popupTimeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupTime.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupTimeView.findViewById(R.id.view_filter_cancel), popupTime);
        mRecyclerTime = popupTimeView.findViewById(R.id.rv_filter);
        mRecyclerTime.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // mRecyclerFrom
        popupFromView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        popupFrom = new PopupWindow(popupFromView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupFrom.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupFromView.findViewById(R.id.view_filter_cancel), popupFrom);
        mRecyclerFrom = popupFromView.findViewById(R.id.rv_filter);
        mRecyclerFrom.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // mRecyclerStatus
        popupStatusView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        // 300dp is converted with Util.dip2px, so the status popup keeps the same physical height
        // at any screen density.
        popupStatus = new PopupWindow(popupStatusView, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(activity, 300), true);
        popupStatus.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupStatusView.findViewById(R.id.view_filter_cancel), popupStatus);
        mRecyclerStatus = popupStatusView.findViewById(R.id.rv_filter);
        mRecyclerStatus.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // 多选popup
        popupMoreView = LayoutInflater.from(activity).inflate(R.layout.popup_worker_filter_more_layout, null);

        // The multi-select panel fills the screen and, unlike the single-choice popups, gets no
        // background drawable here.
        popupMore = new PopupWindow(popupMoreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        Util.cancelView(popupMoreView.findViewById(R.id.more_filter_cancel), popupMore);
        mMoreRecyclerSex = popupMoreView.findViewById(R.id.rv_worker_filter_sex);
        // Every grid in this panel uses three columns.
        mMoreRecyclerSex.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mMoreRecyclerAge = popupMoreView.findViewById(R.id.rv_worker_filter_age);
        //归属人
        mMoreRecyclerAscription = popupMoreView.findViewById(R.id.rv_worker_filter_ascription);
        mMoreRecyclerAscription.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mMoreRecyckerUpdataTime = popupMoreView.findViewById(R.id.rv_worker_filter_updatetime);
        mMoreRecyckerUpdataTime.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mMoreRecyclerAge.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mMoreRecyclerFrom = popupMoreView.findViewById(R.id.rv_worker_filter_from);
        mMoreRecyclerBirthday = popupMoreView.findViewById(R.id.rv_worker_filter_birthday);
        mMoreRecyclerBirthday.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mMoreRecyclerFrom.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mMoreRecyclerStatus = popupMoreView.findViewById(R.id.rv_worker_filter_status);
        mTextReset = popupMoreView.findViewById(R.id.tv_worker_filter_reset);
        mTextInto = popupMoreView.findViewById(R.id.tv_worker_filter_into);
        mMoreRecyclerStatus.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        // The adapters start with no data; getFilterSuccess fills them, and the single-choice ones
        // only while still empty, so in practice from the first filter response.
        adapterTime = new FilterPopupAdapter(null);
        mRecyclerTime.setAdapter(adapterTime);
        adapterFrom = new FilterPopupAdapter(null);
        mRecyclerFrom.setAdapter(adapterFrom);
        adapterStatus = new FilterPopupAdapter(null);
        mRecyclerStatus.setAdapter(adapterStatus);
        adapterMoreSex = new FilterUsualAdapter(null, false);
        mMoreRecyclerSex.setAdapter(adapterMoreSex);
        adapterMoreAge = new FilterUsualAdapter(null, false);
        mMoreRecyclerAge.setAdapter(adapterMoreAge);
        adapterMoreUpdataTime = new FilterUsualAdapter(null, false);
        mMoreRecyckerUpdataTime.setAdapter(adapterMoreUpdataTime);
        adapterMoreBirthday = new FilterUsualAdapter(null, false);
        mMoreRecyclerBirthday.setAdapter(adapterMoreBirthday);
        // Source, status and ascription adapters are built with true; these are the three groups
        // whose checked keys changeParams joins into comma lists, while the groups built with
        // false yield one key each.
        adapterMoreFrom = new FilterUsualAdapter(null, true);
        mMoreRecyclerFrom.setAdapter(adapterMoreFrom);
        adapterMoreStatus = new FilterUsualAdapter(null, true);
        mMoreRecyclerStatus.setAdapter(adapterMoreStatus);
        //归属人
        adapterMoreAscription = new FilterUsualAdapter(null, true);
        mMoreRecyclerAscription.setAdapter(adapterMoreAscription);
        // These lists are allocated once here and refilled by getFilterSuccess on each filter
        // response.
        fromList = new ArrayList<>();
        fromMoreList = new ArrayList<>();
        statusList = new ArrayList<>();
        statusMoreList = new ArrayList<>();
        ascriptionlist = new ArrayList<>();
        sexMoreList = new ArrayList<>();
        updatatimelist = new ArrayList<>();
        birthdaylist = new ArrayList<>();
        ageMoreList = new ArrayList<>();
        timeList = new ArrayList<>();

    }

    // 报名记录Popup
    private void initRecordPopup() {
        // mRecyclerRecordTime
        popupRecordTimeView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        // Mirrors initPopup for the record list: time, mode and status popups with full-screen,
        // wrap-content and 300dp heights, plus a full-screen multi-select panel.
        popupRecordTime = new PopupWindow(popupRecordTimeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupRecordTime.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupRecordTimeView.findViewById(R.id.view_filter_cancel), popupRecordTime);
        mRecyclerRecordTime = popupRecordTimeView.findViewById(R.id.rv_filter);
        mRecyclerRecordTime.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // mRecyclerRecordModel
        popupRecordModelView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        popupRecordModel = new PopupWindow(popupRecordModelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupRecordModel.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupRecordModelView.findViewById(R.id.view_filter_cancel), popupRecordModel);
        mRecyclerRecordModel = popupRecordModelView.findViewById(R.id.rv_filter);
        mRecyclerRecordModel.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // mRecyclerRecordStatus
        popupRecordStatusView = LayoutInflater.from(activity).inflate(R.layout.filter_single_layout, null);
        popupRecordStatus = new PopupWindow(popupRecordStatusView, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(activity, 300), true);
        popupRecordStatus.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        Util.cancelView(popupRecordStatusView.findViewById(R.id.view_filter_cancel), popupRecordStatus);
        mRecyclerRecordStatus = popupRecordStatusView.findViewById(R.id.rv_filter);
        mRecyclerRecordStatus.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // 多选popup
        popupRecordMoreView = LayoutInflater.from(activity).inflate(R.layout.popup_worker_record_more_layout, null);
        popupRecordMore = new PopupWindow(popupRecordMoreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        Util.cancelView(popupRecordMoreView.findViewById(R.id.more_filter_cancel), popupRecordMore);
        // The record panel's layout reuses view ids from the database panel, so the id named for
        // sex holds the record status grid and the one named for age holds the update-time grid.
        mRecyclerRecordMoreStatus = popupRecordMoreView.findViewById(R.id.rv_worker_filter_sex);
        mRecyclerRecordMoreStatus.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mRecyclerRecordMoreStatus.setNestedScrollingEnabled(false);
        mRecyclerRecordMoreTime = popupRecordMoreView.findViewById(R.id.rv_worker_filter_age);
        mRecyclerRecordMoreTime.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mRecyclerRecordMoreTime.setNestedScrollingEnabled(false);
        mRecyclerMoreCompany = popupRecordMoreView.findViewById(R.id.rv_worker_filter_company);
        // The company grid uses two columns; the other grids in this panel use three.
        mRecyclerMoreCompany.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerMoreCompany.setNestedScrollingEnabled(false);
        mRecyclerMoreModel = popupRecordMoreView.findViewById(R.id.rv_worker_filter_model);
        mRecyclerMoreModel.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mRecyclerMoreModel.setNestedScrollingEnabled(false);
        mRecyclerMoreApply = popupRecordMoreView.findViewById(R.id.rv_worker_filter_apply);
        mRecyclerMoreApply.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        mRecyclerMoreApply.setNestedScrollingEnabled(false);
        mTextRecordReset = popupRecordMoreView.findViewById(R.id.tv_worker_filter_reset);
        mTextRecordInto = popupRecordMoreView.findViewById(R.id.tv_worker_filter_into);
        // As in initPopup, the adapters start empty; getRecordFilterDataSuccess fills them, and
        // the three single-choice ones only while still empty.
        adapterRecordTime = new FilterPopupAdapter(null);
        mRecyclerRecordTime.setAdapter(adapterRecordTime);
        adapterRecordModel = new FilterPopupAdapter(null);
        mRecyclerRecordModel.setAdapter(adapterRecordModel);
        adapterRecordStatus = new FilterPopupAdapter(null);
        mRecyclerRecordStatus.setAdapter(adapterRecordStatus);
        adapterRecordMoreStatus = new FilterUsualAdapter(null, false);
        mRecyclerRecordMoreStatus.setAdapter(adapterRecordMoreStatus);
        adapterRecordMoreTime = new FilterUsualAdapter(null, false);
        mRecyclerRecordMoreTime.setAdapter(adapterRecordMoreTime);
        adapterMoreModel = new FilterUsualAdapter(null, false);
        mRecyclerMoreModel.setAdapter(adapterMoreModel);
        adapterMoreCompany = new FilterUsualAdapter(null, false);
        mRecyclerMoreCompany.setAdapter(adapterMoreCompany);
        adapterMoreApply = new FilterUsualAdapter(null, false);
        mRecyclerMoreApply.setAdapter(adapterMoreApply);
        listTimeRecord = new ArrayList<>();
        listModelRecord = new ArrayList<>();
        listStatusRecord = new ArrayList<>();
        listTimeRecordMore = new ArrayList<>();
        listStatusRecordMore = new ArrayList<>();
        listCompany = new ArrayList<>();
        listUpdate = new ArrayList<>();
        listApply = new ArrayList<>();
    }

    /**
     * Starts in database mode: shows the database list, filter bar and entry button, and attaches
     * adapter while adapterRecord stays detached until the record tab is tapped. The list itself
     * is not requested here; the success callback of getInfoData issues the first list request
     * after it has set hidebelong and isCertification.
     */
    @Override
    public void initData() {
        mRecycler.setVisibility(View.VISIBLE);
        mRlFilter.setVisibility(View.VISIBLE);
        mSuspensionEntry.setVisibility(View.VISIBLE);

        // Re-reads the token through Util.getToken, replacing the value initView read from
        // preferences.
        token = Util.getToken(activity);
        // name holds the int stored under mendianuserid, 0 when absent.
        name = SpUtils.getInstance(getActivity()).getInt("mendianuserid", 0);
        presenter = new WorkerPresenter(this);
        // Both adapters are built with hidebelong and isCertification still at their initial
        // values; the database adapter receives the info-response values through updateRes on each
        // full reload, and the record adapter receives only hidebelong.
        adapter = new WorkerRecyclerAdapter(null, hidebelong, activity, presenter, isCertification, inflateView);
        mRecycler.setAdapter(adapter);
        adapterRecord = new WorkerRecordAdapter(null, activity, inflateView, presenter,hidebelong);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Three requests start here: header info, whose success loads the first page of the list,
        // plus the database and record filter options that fill the popups.
        presenter.getInfoData(token);
        presenter.getFilterData(token);
        presenter.getRecordFilterData(token);
        mRecyclerRecord.setNestedScrollingEnabled(false);
        mRecyclerRecord.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Registers this fragment as the click listener for the search bar, tabs, filter buttons and
     * both panels' reset and confirm buttons, so they all go through the switch in onClick. The
     * two panels' reset and confirm views share ids, which is why onClick tells them apart by the
     * attached adapter.
     */
    @Override
    public void setListener() {
        mEtSerach.setOnClickListener(this);
        mLlDataBase.setOnClickListener(this);
        mLlRecord.setOnClickListener(this);
        mTextReverse.setOnClickListener(this);
        mTextModel.setOnClickListener(this);
        mTextFilter.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSuspensionEntry.setOnClickListener(this);
        mTextStatus.setOnClickListener(this);
        mTextReset.setOnClickListener(this);
        mTextInto.setOnClickListener(this);
        // listener
        mTextRecordTime.setOnClickListener(this);
        mTextRecordModel.setOnClickListener(this);
        mTextRecordStatus.setOnClickListener(this);
        mTextRecordMore.setOnClickListener(this);
        mTextRecordReset.setOnClickListener(this);
        mTextRecordInto.setOnClickListener(this);
        // Database time-sort choice, ignored unless the database adapter is attached; inside these
        // listeners the parameter adapter shadows the field, so the field is reached as
        // WorkerFragment.this.adapter. It keeps one entry checked, resets to page 1, stores the
        // key in updatetimeorder and reloads with an empty keyword and the other current filters.
        // Example: tapping the second entry sets updatetimeorder to "asc" and requests page 1.
        adapterTime.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 数据库布局
                if (mRecycler.getAdapter() == WorkerFragment.this.adapter) {
                    // Unchecks every entry before checking the tapped one, so the popup acts as
                    // single choice; notifyDataSetChanged then redraws all rows.
                    List<HomeFilterUsualBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setChecked(false);
                    }
                    data.get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                    pageNo = 1;
                    updatetimeorder = data.get(position).getKey();
                    mTextReverse.setText(data.get(position).getName());
                    // The request goes out before the popup closes and the dialog opens; the list
                    // callbacks close the dialog.
                    presenter.getRecyclerData(token, pageNo + "", "", sex, age, source_type, state, updatetimeorder, updatatime, birthday, ascription, false);
                    popupTime.dismiss();
                    progressDialog.show();
                }

            }
        });
        // Source choice, same flow as the time popup: source_type gets the source id key, or the
        // empty key of the all-sources entry that getFilterSuccess puts first.
        adapterFrom.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRecycler.getAdapter() == WorkerFragment.this.adapter) {
                    List<HomeFilterUsualBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setChecked(false);
                    }
                    data.get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                    pageNo = 1;
                    source_type = data.get(position).getKey();
                    mTextModel.setText(data.get(position).getName());
                    presenter.getRecyclerData(token, pageNo + "", "", sex, age, source_type, state, updatetimeorder, updatatime, birthday, ascription, false);
                    popupFrom.dismiss();
                    progressDialog.show();
                }

            }
        });
        // Status choice, same flow: state gets a single id key or the empty key of the all entry,
        // replacing any comma list that changeParams built.
        adapterStatus.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRecycler.getAdapter() == WorkerFragment.this.adapter) {
                    List<HomeFilterUsualBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setChecked(false);
                    }
                    data.get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                    pageNo = 1;
                    state = data.get(position).getKey();
                    mTextStatus.setText(data.get(position).getName());
                    presenter.getRecyclerData(token, pageNo + "", "", sex, age, source_type, state, updatetimeorder, updatatime, birthday, ascription, false);
                    popupStatus.dismiss();
                    progressDialog.show();
                }



            }
        });
        // Record time-sort choice, with no mode check because its popup is opened only from the
        // record filter bar. It stores updatetimeorderRecord and reloads page 1 with every record
        // filter and an empty keyword.
        adapterRecordTime.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeFilterUsualBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                pageNoRecord = 1;
                updatetimeorderRecord = data.get(position).getKey();
                mTextRecordTime.setText(data.get(position).getName());
                presenter.getRecordData(token, pageNoRecord + "", updatetimeorderRecord, companynameRecord, statusRecord, fanfeiRecord, updatetimeRecord, update_stimeRecord, update_etimeRecodr, baomingtimeRecord, baoming_stimeRecord, baoming_etimeRecord, "", false);
                popupRecordTime.dismiss();
                progressDialog.show();
            }
        });
        // Record mode choice: fanfeiRecord gets the entry's index key, or the empty key of the all
        // entry. Example: modes X and Y give popup entries all, X with key "0" and Y with key "1",
        // so tapping Y sends "1".
        adapterRecordModel.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeFilterUsualBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                pageNoRecord = 1;
                fanfeiRecord = data.get(position).getKey();
                mTextRecordModel.setText(data.get(position).getName());
                presenter.getRecordData(token, pageNoRecord + "", updatetimeorderRecord, companynameRecord, statusRecord, fanfeiRecord, updatetimeRecord, update_stimeRecord, update_etimeRecodr, baomingtimeRecord, baoming_stimeRecord, baoming_etimeRecord, "", false);
                popupRecordModel.dismiss();
                progressDialog.show();
            }
        });
        // Record status choice: statusRecord gets the status id key or the empty key of the all
        // entry, with the same reload as the other record popups.
        adapterRecordStatus.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeFilterUsualBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
                pageNoRecord = 1;
                statusRecord = data.get(position).getKey();
                mTextRecordStatus.setText(data.get(position).getName());
                presenter.getRecordData(token, pageNoRecord + "", updatetimeorderRecord, companynameRecord, statusRecord, fanfeiRecord, updatetimeRecord, update_stimeRecord, update_etimeRecodr, baomingtimeRecord, baoming_stimeRecord, baoming_etimeRecord, "", false);
                popupRecordStatus.dismiss();
                progressDialog.show();
            }
        });
        // Keeps the empty image in step with the record list while that list is attached. Only
        // onChanged is overridden, so it reacts to full data-set notifications and not to
        // item-range ones.
        adapterRecord.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mRecycler.getAdapter() == adapterRecord) {
                    if (adapterRecord.getData().size() == 0) {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mImgEmpty.setVisibility(View.GONE);
                    }
                }

            }
        });
        // The database observer only hides the empty image when rows exist and never shows it; in
        // database mode onSuccess is what shows it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mRecycler.getAdapter() == adapter) {
                    if (adapter.getData().size() != 0) {
                        mImgEmpty.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Dispatches by view id; several branches check which adapter mRecycler holds because both
     * modes share the list and the panels share button ids.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Reset asks the server for the filter options again, and the success callback
            // rebuilds the panel groups with their default checks: the first entry for the
            // index-keyed groups and none for the others. The single-choice popups keep their
            // data, since they are filled only while empty.
            case R.id.tv_worker_filter_reset:
                // 重置多选布局状态
                if (mRecycler.getAdapter() == adapter)
                    presenter.getFilterData(token);
                else
                    presenter.getRecordFilterData(token);
                break;
            // Confirm reads the current panel's checks into the query fields, reloads page 1 of
            // the current list and closes that panel. The record branch passes the page as the
            // literal "1" while also resetting pageNoRecord.
            case R.id.tv_worker_filter_into:
                progressDialog.show();
                if (mRecycler.getAdapter() == adapter) {
                    // 进入搜索
                    changeParams();
                  pageNo = 1;
                    Log.e(TAG, "参数:sex:" + sex + "---age:" + age);
                    presenter.getRecyclerData(token, pageNo + "", "", sex, age, source_type, state, updatetimeorder, updatatime, birthday, ascription, false);
                    popupMore.dismiss();
                } else {
                    changeRecordParams();
                    pageNoRecord = 1;
                    presenter.getRecordData(token, 1 + "", updatetimeorderRecord, companynameRecord, statusRecord, fanfeiRecord, updatetimeRecord, update_stimeRecord, update_etimeRecodr, baomingtimeRecord, baoming_stimeRecord, baoming_etimeRecord, "", false);
                    popupRecordMore.dismiss();
                }

                break;
            // The database panel opens only in database mode; the record panel has its own button.
            case R.id.tv_worker_filter:
                if (mRecycler.getAdapter() == adapter)
                    // 显示更多多选布局---多选
                    Util.showAsDropDown(popupMore, view, 0, 0);
                break;
            // 搜索
            case R.id.et_worker_search:
                Intent intentSearch = new Intent(activity, WorkerSearchActivity.class);
                //点击判断是查询数据库还是已报名的订单
                if (mRecycler.getAdapter() == adapter) {
                    //数据库
                    intentSearch.putExtra("isDatabase", true);
                } else {
                    //报名记录
                    intentSearch.putExtra("isDatabase", false);
                }
                //是否认证
                intentSearch.putExtra("isCertification", isCertification);
                //是否隐藏信息
                intentSearch.putExtra("isHide", hidebelong);

                startActivity(intentSearch);
                break;
            // 数据库
            case R.id.rl_worker_database:
                // Switches to database mode: shows the database filter bar and entry button, hides
                // the record filter bar and both notification views, restyles the tabs and
                // attaches adapter again. The empty image is hidden when the database list has
                // rows and is otherwise left as it was.
                mRecyclerRecord.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
                mRlFilter.setVisibility(View.VISIBLE);
                recycler_conversation_super.setVisibility(View.GONE);
                system_notification.setVisibility(View.GONE);
                mRlRecordFilter.setVisibility(View.GONE);
                mSuspensionEntry.setVisibility(View.VISIBLE);
                if (adapter.getData().size() != 0) {
                    mImgEmpty.setVisibility(View.GONE);
                }
                changeBtnStatus(1);
                mRecycler.setAdapter(adapter);

                break;
            // 报名记录
            case R.id.rl_worker_record:
                // Switches to record mode, setting the empty image from the record list before the
                // swap, because attaching an adapter does not fire its observer's onChanged.
                if (adapterRecord.getData().size() == 0) {
                    mImgEmpty.setVisibility(View.VISIBLE);
                } else {
                    mImgEmpty.setVisibility(View.GONE);
                }

                mRecycler.setVisibility(View.VISIBLE);
                mRecyclerRecord.setVisibility(View.VISIBLE);
                recycler_conversation_super.setVisibility(View.GONE);
                system_notification.setVisibility(View.GONE);
                mRlFilter.setVisibility(View.GONE);
                mRlRecordFilter.setVisibility(View.VISIBLE);
                mSuspensionEntry.setVisibility(View.GONE);


                MobclickAgent.onEvent(activity, "User_History", "求职者-报名记录");
                changeBtnStatus(3);
                mRecycler.setAdapter(adapterRecord);

                // 拉取数据
                SharedPreferences zhiduoduo_app = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
                token = zhiduoduo_app.getString("token", "");
                if (adapterRecord != null) {
                    // 仅在无数据时拉取
                    if (adapterRecord.getData().size() == 0) {
                        progressDialog.show();
                        presenter.getRecordData(token, pageNoRecord + "", updatetimeorderRecord, companynameRecord,
                                statusRecord, fanfeiRecord, updatetimeRecord + "", update_stimeRecord, update_etimeRecodr,
                                baomingtimeRecord + "", baoming_stimeRecord, baoming_etimeRecord, "", false);
                    }

                } else {
                    Toast.makeText(activity, "数据未完成加载", Toast.LENGTH_SHORT).show();
                }

                break;
            // 录入求职者
            case R.id.tv_worker_entry:
                // Opens the bundled entry form in InfoActivity from the host activity with request
                // code 59, so the result reaches the activity's onActivityResult, not this
                // fragment's.
                MobclickAgent.onEvent(activity, "User_Insert", "求职者-录入求职者");
                intent = new Intent(activity,InfoActivity.class);
                intent.putExtra("url","/android_asset/gongyou/DengjisignUp.html");
                activity.startActivityForResult(intent,59);
                break;
            //  数据库布局
            case R.id.tv_worker_reverse:
                // The single-choice popups of the database bar open only while the database
                // adapter is attached.
                if (mRecycler.getAdapter() == adapter)
                    Util.showAsDropDown(popupTime, view, 0, 0);
                break;
            case R.id.tv_worker_model:
                // 模式
                if (mRecycler.getAdapter() == adapter)
                    Util.showAsDropDown(popupFrom, view, 0, 0);
                break;

            case R.id.tv_worker_status:
                if (mRecycler.getAdapter() == adapter)
                    Util.showAsDropDown(popupStatus, view, 0, 0);
                break;
            // 报名记录布局---根据popup设置不同
            case R.id.tv_worker_record_reverse:
                // Record bar popups open without a mode check; their bar is hidden when the
                // database tab is chosen.
                Util.showAsDropDown(popupRecordTime, view, 0, 0);
                break;
            case R.id.tv_worker_record_model:
                Util.showAsDropDown(popupRecordModel, view, 0, 0);
                break;
            case R.id.tv_worker_record_status:
                Util.showAsDropDown(popupRecordStatus, view, 0, 0);
                break;
            case R.id.tv_worker_record_filter:
                // 显示更多多选布局--多选
                Util.showAsDropDown(popupRecordMore, view, 0, 0);
                break;
            default:
        }
    }

    /**
     * Copies the record panel's checks into the record query fields. Each group keeps the key of
     * the last checked entry in list order, or the empty string when none is checked. Example:
     * with companies A and B both checked, companynameRecord becomes B's key, which is the company
     * name itself.
     */
    private void changeRecordParams() {
        List<HomeFilterUsualBean> data = adapterMoreCompany.getData();
        // 是否全没选中
        boolean isAll = true;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                companynameRecord = data.get(i).getKey();
                isAll = false;
            }
        }
        if (isAll) {
            companynameRecord = "";
        }
        // 状态
        List<HomeFilterUsualBean> data1 = adapterRecordMoreStatus.getData();
        boolean isAll1 = true;
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).isChecked()) {
                statusRecord = data1.get(i).getKey();
                isAll1 = false;
            }
        }
        if (isAll1) {
            statusRecord = "";
        }
        // 模式
        List<HomeFilterUsualBean> data2 = adapterMoreModel.getData();
        boolean isAll2 = true;
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i).isChecked()) {
                fanfeiRecord = data2.get(i).getKey();
                isAll2 = false;
            }
        }
        if (isAll2) {
            fanfeiRecord = "";
        }

        // 更新时间
        List<HomeFilterUsualBean> data3 = adapterRecordMoreTime.getData();
        boolean isAll3 = true;
        for (int i = 0; i < data3.size(); i++) {
            if (data3.get(i).isChecked()) {
                updatetimeRecord = data3.get(i).getKey();
                isAll3 = false;
            }
        }
        if (isAll3) {
            updatetimeRecord = "";
        }
        // 报名时间
        List<HomeFilterUsualBean> data4 = adapterMoreApply.getData();
        boolean isAll4 = true;
        for (int i = 0; i < data4.size(); i++) {
            if (data4.get(i).isChecked()) {
                baomingtimeRecord = data4.get(i).getKey();
                isAll4 = false;
            }
        }
        if (isAll4) {
            baomingtimeRecord = "";
        }
        // Each loop above assigns updatetimeRecord and baomingtimeRecord either a key or "", so
        // neither is null here. The button keeps the usual color only when company,
        // status and mode are empty and both time keys are "0", the first entry.
        if (TextUtils.isEmpty(companynameRecord) && TextUtils.isEmpty(statusRecord) && TextUtils.isEmpty(fanfeiRecord) && updatetimeRecord.equals("0") && baomingtimeRecord.equals("0")) {
            mTextRecordMore.setTextColor(getResources().getColor(R.color.text_usual_color));
        } else {
            mTextRecordMore.setTextColor(getResources().getColor(R.color.money_color));
        }

    }

    // 点击之后样式改变
    private void changeBtnStatus(int i) {
        // Value 1 styles the database tab as selected and 3 the record tab; any other value leaves
        // both tabs unchanged. Each branch sets background, text color and weight on both tabs, so
        // nothing of the previous style remains.
        if (i == 1) {
            mLlRecord.setBackground(getResources().getDrawable(R.drawable.recruitment_mine_false_bk));
            mLlDataBase.setBackground(getResources().getDrawable(R.drawable.recruitment_pond_bk));
            mTextDatabase.setTextColor(Color.WHITE);
            mTextRecord.setTextColor(getResources().getColor(R.color.money_color));
            mTextDatabase.setTypeface(Typeface.DEFAULT_BOLD);
            mTextRecord.setTypeface(Typeface.DEFAULT);
        }
        if (i == 3) {
            mLlDataBase.setBackground(getResources().getDrawable(R.drawable.recruitment_pond_false_bk));
            mLlRecord.setBackground(getResources().getDrawable(R.drawable.recruitment_mine_bk));
            mTextDatabase.setTextColor(getResources().getColor(R.color.money_color));
            mTextRecord.setTextColor(getResources().getColor(R.color.white));
            mTextRecord.setTypeface(Typeface.DEFAULT_BOLD);
            mTextDatabase.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Fills the header counters from the info response, each followed by the people unit, then
     * updates hidebelong and isCertification and reloads the current list with them. This is how
     * the first list load happens, and onRefresh and onResume reach it through their own
     * getInfoData calls.
     */
    @Override
    public void getInfoDataSuccess(WorkerInfoBean bean) {
        mTextGrab.setText(bean.getParam().getQiang() + "人");
        mTextShare.setText(bean.getParam().getShare() + "人");
        mTextAdd.setText(bean.getParam().getSelfbaoming() + "人");
        mTextBusiness.setText(bean.getParam().getForcompany() + "人");
        mTextWait.setText(bean.getParam().getWaitbill() + "人");
        hidebelong = bean.getParam().isHidebelong();
        // 是否认证
        isCertification = bean.getParam().getExt_status() != 0;
        if (mRecycler.getAdapter() == adapter) {
            presenter.getRecyclerData(token, pageNo + "", keyword, sex, age, source_type, state, updatetimeorder, updatatime, birthday, ascription, false);
        } else {
            // In record mode the info reply reloads records instead, with every record filter and
            // the current keyword.
            presenter.getRecordData(token, pageNoRecord + "", updatetimeorderRecord, companynameRecord,
                    statusRecord, fanfeiRecord, updatetimeRecord + "", update_stimeRecord, update_etimeRecodr,
                    baomingtimeRecord + "", baoming_stimeRecord, baoming_etimeRecord, keyword, false);
        }

    }

    @Override
    public void getInfoDataFail(String json) {
        // Passes the failure text to Util.loginAgain; the counters keep their previous values.
        Util.loginAgain(json, activity);
    }

    // 获取Recycler数据
    @Override
    public void getRecyclerDataSuccess(WorkerRecyclerBean bean, boolean isLoadMore) {
        // Load-more results are appended, while full loads replace the rows through updateRes,
        // which also receives the current hidebelong and isCertification. The no-more-data toast
        // appears only when an appended page is empty and the refresh layout was still loading.
        if (isLoadMore) {
            adapter.addData(bean.getParam().getData());
            if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadMore();
                if (bean.getParam().getData().size() <= 0) {
                    Toast.makeText(activity, "没有更多数据啦", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            adapter.updateRes(bean.getParam().getData(), hidebelong, isCertification);
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A failed load-more undoes the increment made in onLoadMore so the same page is requested
     * next time. Example: rows through page 3 are shown, onLoadMore asks for page 4, it fails,
     * pageNo returns to 3 and the next pull asks for 4 again; a failed full load leaves pageNo
     * unchanged.
     */
    @Override
    public void getRecyclerDataFail(String json) {
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
            pageNo--;
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Util.loginAgain(json, activity);
    }

    /**
     * Same flow as the database success path for the record list, except that updateRes receives
     * only hidebelong and an empty appended page shows no toast.
     */
    @Override
    public void getRecordDataSuccess(WorkerRecordBean bean, boolean isLoadMore) {
        if (isLoadMore) {
            adapterRecord.addData(bean.getParam().getData());
            if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadMore();
            }
        } else {
            adapterRecord.updateRes(bean.getParam().getData(), hidebelong);
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Mirrors getRecyclerDataFail for the record list, rolling pageNoRecord back after a failed
     * load-more.
     */
    @Override
    public void getRecordFail(String json) {
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadMore();
            pageNoRecord--;
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Util.loginAgain(json, activity);
    }

    /**
     * Marks the record at position with ischufa 1 and hands the adapter's own list back to
     * replaceData to redraw; position is used directly as an index into the record list.
     */
    @Override
    public void makesureSuccess(int position) {
        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
        List<WorkerRecordBean.ParamBean.DataBean> data = adapterRecord.getData();
        data.get(position).setIschufa(1);
        adapterRecord.replaceData(data);
    }

    @Override
    public void makesureFail(String json) {
        Toast.makeText(activity, "修改失败，" + json, Toast.LENGTH_SHORT).show();
    }


    /**
     * Writes the new arrival time and note into the record at position and redraws in the same way
     * as makesureSuccess.
     */
    @Override
    public void changeSuccess(String newTime, int position, String note) {
        List<WorkerRecordBean.ParamBean.DataBean> data = adapterRecord.getData();
        data.get(position).setArrval_time(newTime);
        data.get(position).setDescription(note);
        adapterRecord.replaceData(data);
        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeFail(String json) {
        Toast.makeText(activity, "修改失败，" + json, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the row at position from the database adapter, not from the record adapter.
     */
    @Override
    public void deleteSuccess(int position) {
        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        adapter.remove(position);
    }

    @Override
    public void deleteFail(String json) {
        Util.loginAgain(json, activity);
    }

    /**
     * Drops the record at position from the record adapter's list and redraws; position must match
     * the current record list, since it is used directly as an index.
     */
    @Override
    public void cancelSuccess(int position) {
        List<WorkerRecordBean.ParamBean.DataBean> data = adapterRecord.getData();
        data.remove(position);
        adapterRecord.replaceData(data);
        Toast.makeText(activity, "取消报名成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cancelFail(String json) {
        Util.loginAgain(json, activity);
    }

    /**
     * Same removal as cancelSuccess, with a different message.
     */
    @Override
    public void deleteRecordSuccess(int position) {
        List<WorkerRecordBean.ParamBean.DataBean> data = adapterRecord.getData();
        data.remove(position);
        adapterRecord.replaceData(data);
        Toast.makeText(activity, "已删除此记录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteRecordFail(String json) {
        Util.loginAgain(json, activity);
    }

    /**
     * Turns the database filter response into option lists. Source, status and ascription entries
     * are keyed by server id and start unchecked; sex, update time, age and birthday entries are
     * keyed by index with the first one checked. The source and status popups get an extra checked
     * entry with the empty key, and only while they are still empty.
     */
    @Override
    public void getFilterSuccess(DataBaseFilterBaen bean) {
        List<DataBaseFilterBaen.SourceTypeAndroidBean> sourceTypeAndroid = bean.getSource_type_android();
        fromMoreList.clear();
        // 来源
        for (int i = 0; i < sourceTypeAndroid.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            homeFilterUsualBean.setChecked(false);
            homeFilterUsualBean.setName(sourceTypeAndroid.get(i).getName());
            homeFilterUsualBean.setKey(String.valueOf(sourceTypeAndroid.get(i).getId()));
            fromMoreList.add(homeFilterUsualBean);
        }
        adapterMoreFrom.replaceData(fromMoreList);
        // Runs only while the source popup has no data; the all-sources entry goes first and
        // starts checked.
        if (adapterFrom.getData().size() == 0) {
            HomeFilterUsualBean homeFilterUsualBeanAll = new HomeFilterUsualBean();
            homeFilterUsualBeanAll.setChecked(true);
            homeFilterUsualBeanAll.setName("所有来源");
            homeFilterUsualBeanAll.setKey("");
            fromMoreList.add(0, homeFilterUsualBeanAll);
            adapterFrom.replaceData(fromMoreList);
        }
        // 接单状态
        statusMoreList.clear();
        List<DataBaseFilterBaen.StateAndroidBean> stateAndroid = bean.getState_android();
        for (int i = 0; i < stateAndroid.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            homeFilterUsualBean.setChecked(false);
            homeFilterUsualBean.setName(stateAndroid.get(i).getName());
            homeFilterUsualBean.setKey(String.valueOf(stateAndroid.get(i).getId()));
            statusMoreList.add(homeFilterUsualBean);
        }
        adapterMoreStatus.replaceData(statusMoreList);


// 归属人
        ascriptionlist.clear();
        // Ascription entries use getTruename as label and getUserid as key, and they appear only
        // in the multi-select panel.
        List<DataBaseFilterBaen.AscriptionBean> ascription = bean.getAscription();
        for (int i = 0; i < ascription.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            homeFilterUsualBean.setChecked(false);
            homeFilterUsualBean.setName(ascription.get(i).getTruename());
            homeFilterUsualBean.setKey(String.valueOf(ascription.get(i).getUserid()));
            ascriptionlist.add(homeFilterUsualBean);
        }
        adapterMoreAscription.replaceData(ascriptionlist);

        if (adapterStatus.getData().size() == 0) {
            HomeFilterUsualBean homeFilterUsualBeanAll = new HomeFilterUsualBean();
            homeFilterUsualBeanAll.setChecked(true);
            homeFilterUsualBeanAll.setName("所有状态");
            homeFilterUsualBeanAll.setKey("");
            statusMoreList.add(0, homeFilterUsualBeanAll);
            adapterStatus.replaceData(statusMoreList);
        }

        // 性别
        sexMoreList.clear();
        // Example: a sex list of three names gives keys "0", "1" and "2" with "0" checked, which
        // is the value changeParams compares against for the default button color.
        List<String> sex = bean.getSex();
        for (int i = 0; i < sex.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            if (i == 0) {
                homeFilterUsualBean.setChecked(true);
            } else {
                homeFilterUsualBean.setChecked(false);
            }
            homeFilterUsualBean.setName(sex.get(i));
            homeFilterUsualBean.setKey(i + "");
            sexMoreList.add(homeFilterUsualBean);
        }
        adapterMoreSex.replaceData(sexMoreList);
        //更新时间
        updatatimelist.clear();
        List<String> updatetime = bean.getUpdate_time();
        for (int i = 0; i < updatetime.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            if (i == 0) {
                homeFilterUsualBean.setChecked(true);
            } else {
                homeFilterUsualBean.setChecked(false);
            }
            homeFilterUsualBean.setName(updatetime.get(i));
            homeFilterUsualBean.setKey(i + "");
            updatatimelist.add(homeFilterUsualBean);
        }
        adapterMoreUpdataTime.replaceData(updatatimelist);


        // 年龄
        ageMoreList.clear();
        List<String> age = bean.getAge();
        for (int i = 0; i < age.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            if (i == 0) {
                homeFilterUsualBean.setChecked(true);
            } else {
                homeFilterUsualBean.setChecked(false);
            }
            homeFilterUsualBean.setName(age.get(i));
            homeFilterUsualBean.setKey(i + "");
            ageMoreList.add(homeFilterUsualBean);
        }
        adapterMoreAge.replaceData(ageMoreList);
        // 生日
        birthdaylist.clear();
        List<String> birthday = bean.getVip_birthday();
        for (int i = 0; i < birthday.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            if (i == 0) {
                homeFilterUsualBean.setChecked(true);
            } else {
                homeFilterUsualBean.setChecked(false);
            }
            homeFilterUsualBean.setName(birthday.get(i));
            homeFilterUsualBean.setKey(i + "");
            birthdaylist.add(homeFilterUsualBean);
        }
        adapterMoreBirthday.replaceData(birthdaylist);
        // 时间排序
        for (int i = 0; i < 2; i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            if (i == 0) {
                homeFilterUsualBean.setChecked(true);
                homeFilterUsualBean.setName("时间倒序");
                homeFilterUsualBean.setKey("desc");
            } else {
                homeFilterUsualBean.setChecked(false);
                homeFilterUsualBean.setName("时间正序");
                homeFilterUsualBean.setKey("asc");
            }
            timeList.add(homeFilterUsualBean);
        }
        if (adapterTime.getData().size() == 0) {
            adapterTime.replaceData(timeList);
        }

    }

    // 报名记录
    @Override
    public void getRecordFilterDataSuccess(RecordFilterBean bean) {
        // 模式
        listModelRecord.clear();
        // Record filter options are built like the database ones: modes are keyed by index and
        // start unchecked, statuses by server id and unchecked, companies by their own name, and
        // the update and sign-up time groups by index with the first checked. The mode and status
        // popups get a checked entry with the empty key, only on first fill.
        List<String> fanfei = bean.getFanfei();
        for (int i = 0; i < fanfei.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            homeFilterUsualBean.setName(fanfei.get(i));
            homeFilterUsualBean.setKey(i + "");
            if (i == 0) {
                homeFilterUsualBean.setChecked(false);
            } else {
                homeFilterUsualBean.setChecked(false);
            }
            listModelRecord.add(homeFilterUsualBean);
        }
        adapterMoreModel.replaceData(listModelRecord);
        if (adapterRecordModel.getData().size() == 0) {
            HomeFilterUsualBean homeFilterUsualBeanAll = new HomeFilterUsualBean();
            homeFilterUsualBeanAll.setChecked(true);
            homeFilterUsualBeanAll.setName("所有模式");
            homeFilterUsualBeanAll.setKey("");
            listModelRecord.add(0, homeFilterUsualBeanAll);
            adapterRecordModel.replaceData(listModelRecord);
        }
        // 状态
        listStatusRecord.clear();
        List<RecordFilterBean.StatusBean> status = bean.getStatus();
        for (int i = 0; i < status.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            homeFilterUsualBean.setName(status.get(i).getName());
            homeFilterUsualBean.setKey(status.get(i).getId() + "");
            if (i == 0) {
                homeFilterUsualBean.setChecked(false);
            } else {
                homeFilterUsualBean.setChecked(false);
            }
            listStatusRecord.add(homeFilterUsualBean);
        }
        adapterRecordMoreStatus.replaceData(listStatusRecord);
        if (adapterRecordStatus.getData().size() == 0) {
            HomeFilterUsualBean homeFilterUsualBeanAll = new HomeFilterUsualBean();
            homeFilterUsualBeanAll.setChecked(true);
            homeFilterUsualBeanAll.setName("所有模式");
            homeFilterUsualBeanAll.setKey("");
            listStatusRecord.add(0, homeFilterUsualBeanAll);
            adapterRecordStatus.replaceData(listStatusRecord);
        }
        // 报名单位
        listCompany.clear();
        // Company entries use the name as key, so changeRecordParams sends the chosen company name
        // as companynameRecord.
        List<String> companyname = bean.getCompanyname();
        for (int i = 0; i < companyname.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            homeFilterUsualBean.setName(companyname.get(i));
            homeFilterUsualBean.setKey(companyname.get(i));
            homeFilterUsualBean.setChecked(false);
            listCompany.add(homeFilterUsualBean);
        }
        adapterMoreCompany.replaceData(listCompany);
        // 更新时间
        listUpdate.clear();
        // The first update-time and sign-up-time entries are pre-checked with key "0", the pair
        // that changeRecordParams treats as the default for the button color.
        List<String> updatetime = bean.getUpdatetime();
        for (int i = 0; i < updatetime.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            homeFilterUsualBean.setName(updatetime.get(i));
            homeFilterUsualBean.setKey(i + "");
            if (i == 0) {
                homeFilterUsualBean.setChecked(true);
            } else {
                homeFilterUsualBean.setChecked(false);
            }
            listUpdate.add(homeFilterUsualBean);
        }
        adapterRecordMoreTime.replaceData(listUpdate);
        // 报名时间
        listApply.clear();
        List<String> baomingtime = bean.getBaomingtime();
        for (int i = 0; i < baomingtime.size(); i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            homeFilterUsualBean.setName(baomingtime.get(i));
            homeFilterUsualBean.setKey(i + "");
            if (i == 0) {
                homeFilterUsualBean.setChecked(true);
            } else {
                homeFilterUsualBean.setChecked(false);
            }
            listApply.add(homeFilterUsualBean);
        }
        adapterMoreApply.replaceData(listApply);
        // 时间排序
        listTimeRecord.clear();
        // The list is cleared first, so it holds two entries after each response, but the popup
        // takes it only while empty.
        for (int i = 0; i < 2; i++) {
            HomeFilterUsualBean homeFilterUsualBean = new HomeFilterUsualBean();
            if (i == 0) {
                homeFilterUsualBean.setKey("desc");
                homeFilterUsualBean.setChecked(true);
                homeFilterUsualBean.setName("时间倒序");
            } else {
                homeFilterUsualBean.setKey("asc");
                homeFilterUsualBean.setChecked(false);
                homeFilterUsualBean.setName("时间正序");
            }
            listTimeRecord.add(homeFilterUsualBean);
        }
        if (adapterRecordTime.getData().size() == 0) {
            adapterRecordTime.replaceData(listTimeRecord);
        }
    }


    /**
     * Re-reads the token, pre-increments the current mode's page and requests it as an append; the
     * fail callbacks roll the page back. It also refreshes the system message summary. Example: in
     * record mode with pageNoRecord at 2, this asks for page 3 with isLoadMore true.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        SharedPreferences zhiduoduo_app = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = zhiduoduo_app.getString("token", "");
        if (mRecycler.getAdapter() == adapter) {
            presenter.getRecyclerData(token, (++pageNo) + "", keyword, sex, age, source_type,
                    state, updatetimeorder, updatatime, birthday, ascription, true);
        } else {
            presenter.getRecordData(token, (++pageNoRecord) + "", updatetimeorderRecord, companynameRecord,
                    statusRecord, fanfeiRecord, updatetimeRecord + "", update_stimeRecord, update_etimeRecodr,
                    baomingtimeRecord + "", baoming_stimeRecord, baoming_etimeRecord, keyword, true);
        }
        if (token != null) {
            iPresenter.MessageSuper(token);
        }
    }

    /**
     * Resets the current mode's page to 1, refreshes the header info and reloads the list as a
     * replacement, then refreshes the system message summary when a token is present.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        token = Util.getToken(activity);
        if (mRecycler.getAdapter() == adapter) {
            pageNo = 1;
            presenter.getInfoData(Util.getToken(activity));
            presenter.getRecyclerData(token, pageNo + "", keyword, sex, age, source_type,
                    state, updatetimeorder, updatatime, birthday, ascription, false);
        } else {
            pageNoRecord = 1;
            presenter.getInfoData(Util.getToken(activity));
            presenter.getRecordData(token, pageNoRecord + "", updatetimeorderRecord, companynameRecord,
                    statusRecord, fanfeiRecord, updatetimeRecord + "", update_stimeRecord, update_etimeRecodr,
                    baomingtimeRecord + "", baoming_stimeRecord, baoming_etimeRecord, keyword, false);
        }
        if (token != null) {
            iPresenter.MessageSuper(token);
        }

    }

    /**
     * Copies the database panel's checks into the query fields. Sex, birthday, update time and age
     * keep the key of the last checked entry, or the empty string when none is checked; source,
     * ascription and state join every checked key, each followed by a comma. Example: source
     * entries keyed 3 and 7 both checked give "3,7,". mTextFilter keeps the usual color only when
     * sex and age are both "0", the first entries.
     */
    private void changeParams() {
        // 性别
        List<HomeFilterUsualBean> data = adapterMoreSex.getData();
        // 是否全没选中
        boolean isAll = true;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                sex = data.get(i).getKey();
                isAll = false;
            }
        }
        if (isAll) {
            sex = "";
        }
        Log.e(TAG, "sex:" + sex);
        // 生日
        List<HomeFilterUsualBean> data11 = adapterMoreBirthday.getData();
        // 是否全没选中
        boolean isAllbirthday = true;
        for (int i = 0; i < data11.size(); i++) {
            if (data11.get(i).isChecked()) {
                birthday = data11.get(i).getKey();
                isAllbirthday = false;
            }
        }
        if (isAllbirthday) {
            birthday = "";
        }
        Log.e(TAG, "birthday:" + birthday);
        // 修改时间
        List<HomeFilterUsualBean> datatime = adapterMoreUpdataTime.getData();
        // 是否全没选中
        boolean isAllTime = true;
        for (int i = 0; i < datatime.size(); i++) {
            if (datatime.get(i).isChecked()) {
                updatatime = datatime.get(i).getKey();
                isAllTime = false;
            }
        }
        if (isAllTime) {
            updatatime = "";
        }
        Log.e(TAG, "updatatime:" + updatatime);
        // 年龄
        List<HomeFilterUsualBean> data1 = adapterMoreAge.getData();
        // 是否全没选中
        boolean isAllAge = true;
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).isChecked()) {
                age = data1.get(i).getKey();
                isAllAge = false;
            }
        }
        if (isAllAge) {
            age = "";
        }
        Log.e(TAG, "age: " + age);
        // 客户来源
        List<HomeFilterUsualBean> data2 = adapterMoreFrom.getData();
        boolean isFrom = true;
        // source_type is emptied before the loop so that keys from an earlier confirm do not carry
        // into the new list.
        source_type = "";
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i).isChecked()) {
                source_type += data2.get(i).getKey() + ",";
                isFrom = false;
            }
        }
        if (isFrom) {
            source_type = "";
        }
        Log.e(TAG, "source_type: " + source_type);
        // 归属人
        List<HomeFilterUsualBean> data4 = adapterMoreAscription.getData();
        boolean isAscription = true;
        ascription = "";
        for (int i = 0; i < data4.size(); i++) {
            if (data4.get(i).isChecked()) {
                ascription += data4.get(i).getKey() + ",";
                isAscription = false;
            }
        }
        if (isAscription) {
            ascription = "";
        }
        Log.e(TAG, "ascription: " + ascription);


        // 接单状态
        List<HomeFilterUsualBean> data3 = adapterMoreStatus.getData();
        boolean isStatus = true;
        state = "";
        for (int i = 0; i < data3.size(); i++) {
            if (data3.get(i).isChecked()) {
                state += data3.get(i).getKey() + ",";
                isStatus = false;
            }
        }
        if (isStatus) {
            state = "";
        }
        Log.e(TAG, "state: " + state);
        if (sex.equals("0") && age.equals("0")) {
            // 改变更多按钮的颜色
            mTextFilter.setTextColor(getResources().getColor(R.color.text_usual_color));
        } else {
            // 改变更多按钮的颜色
            mTextFilter.setTextColor(getResources().getColor(R.color.money_color));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Asks for header info on every resume; from the second resume on it also reloads page 1 of
     * the current list with the loading dialog, using the token field as it stands. On the first
     * resume the list is loaded by the success callback of initData's info request.
     */
    @Override
    public void onResume() {
        super.onResume();

        presenter.getInfoData(Util.getToken(activity));
        refreshNum++;
        if (refreshNum > 1) {
            if (mRecycler.getAdapter() == adapter) {
                pageNo = 1;
                progressDialog.show();
                presenter.getRecyclerData(token, pageNo + "", keyword, sex, age, source_type, state, updatetimeorder, updatatime, birthday, ascription, false);

            } else if (mRecycler.getAdapter() == adapterRecord) {
                pageNoRecord = 1;
                progressDialog.show();
                presenter.getRecordData(token, pageNoRecord + "", updatetimeorderRecord, companynameRecord,
                        statusRecord, fanfeiRecord, updatetimeRecord + "", update_stimeRecord, update_etimeRecodr,
                        baomingtimeRecord + "", baoming_stimeRecord, baoming_etimeRecord, keyword, false);
            }
        }
    }

    /**
     * Chat message rows from the latest system message reply; onSuccess reads only its size, to
     * decide the empty image.
     */
    private List<MessageSystem.ParamBean.ChatMsgBean> list = new ArrayList<>();

    /**
     * Parses the chat info reply and stores the c_userinfo openid, its id prefixed with c_, its
     * avatar and the s_userinfo face image in SpUtils. It then sets the UserInfo id to s_ plus the
     * stored mendianuserid_chat value and calls GenerateTestUserSig for that id. Example: an id of
     * 42 is stored as "c_42".
     */
    @Override
    public void onSuccessCI(String obj) {
        SetChatInfoBean setChatInfoBean = new Gson().fromJson(obj, SetChatInfoBean.class);
        int c_userinfoId = setChatInfoBean.getParam().getC_userinfo().getId();
        String c_useropenid = setChatInfoBean.getParam().getC_userinfo().getOpenid();
        SpUtils.getInstance(getActivity()).setString("c_useropenid", c_useropenid);
        SpUtils.getInstance(getActivity()).setString("c_userid", "c_" + c_userinfoId);
        String c_userFaceImg = setChatInfoBean.getParam().getC_userinfo().getAvatarurl();
        String s_userFaceImg = setChatInfoBean.getParam().getS_userinfo().getFace_img();

        SpUtils.getInstance(getActivity()).setString("avatarurl", c_userFaceImg);
        SpUtils.getInstance(getActivity()).setString("face_img", s_userFaceImg);

        // mendianuserid_chat is a different key from the mendianuserid read in initData; when it
        // is absent the value is 0, giving "s_0".
        Integer mendianuserid = SpUtils.getInstance(getActivity()).getInt("mendianuserid_chat", 0);
        UserInfo.getInstance().setUserId("s_" + mendianuserid);
        GenerateTestUserSig.genTestUserSig("s_" + mendianuserid);

    }

    @Override
    public void onSuccess(String obj) {
        // The chat list is cleared first. On the error paths it is never refilled, so the empty
        // image below is shown unless the attached list has rows.
        list.clear();
        // 解析消息数据
        MessageSystem messageSystem = new Gson().fromJson(obj, MessageSystem.class);

        // The token-error and unknown-user replies send the user back to login with one message
        // and the empty-token reply with another; each path finishes the host activity. Any other
        // info is read as a normal reply.
        String info = messageSystem.getInfo();
        if ("token错误".equals(info) || "用户名不存在".equals(info)) {
            Toast.makeText(activity, "账号异端登录，请在此设备重新登录", Toast.LENGTH_SHORT).show();
            Util.Alilogig(activity);
            activity.finish();
        } else if ("token不能为空".equals(info)) {
            Toast.makeText(activity, "您还没有登录，请登录后在操作", Toast.LENGTH_SHORT).show();
            Util.Alilogig(activity);
            activity.finish();
        } else {
            // The noticetype read here decides which page the notification row opens.
            noticetype = messageSystem.getParam().getSystem_msg().getNoticetype();
            messageSystem.getParam().getSystem_msg().getLastmsg();
            messageSystem.getParam().getSystem_msg().getUpdatetime();
            messageSystem.getParam().getSystem_msg().getNumber();
            List<MessageSystem.ParamBean.ChatMsgBean> chat_msg = messageSystem.getParam().getChat_msg();
            list.addAll(chat_msg);
        }

        // Hides the empty image when there are chat rows or the attached adapter has rows, and
        // shows it otherwise. Example: in record mode with no chat messages and zero records, it
        // becomes visible.
        if (list.size() > 0 || (mRecycler.getAdapter() == adapter ? adapter.getData().size() : adapterRecord.getData().size()) > 0) {
            mImgEmpty.setVisibility(View.GONE);
        } else {
            mImgEmpty.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onError(String text) {

    }

    @Override
    public void onErrorCI(String text) {

    }

    /**
     * Requests the system message summary on each start, skipping the call while token is still
     * null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (token != null) {
            iPresenter.MessageSuper(token);
        }
    }
}
