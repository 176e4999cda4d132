/*
 * Builds and drives the app's home screen. It inflates one layout and wires its views, then loads
 * three things: home data through HomePresenter, profile ids through MinePresenter and the
 * unread-message count through IPresenterMesNum. The presenters answer through the callback
 * methods implemented here. onSuccess(HomeNewData) fills the banner, the recommendation list, the
 * bill list and the notice flipper, and it stores islogin, isjiesuan, aditems and usertype, which
 * the click handlers read later. inflatView must run before initView, which reads inflateView, and
 * initData must run before setListener, which uses adapterBill. Until the first home response
 * arrives, islogin is 0, so every login-gated action prompts for login.
 */
package com.aldevik.activity.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.ClassActivity;
import com.aldevik.activity.activity.MinePageActivity;
import com.aldevik.activity.activity.NewRecruitmentTask;
import com.aldevik.activity.activity.OtherTaskActivity;
import com.aldevik.activity.activity.OtherTaskDetailActivity;
import com.aldevik.activity.activity.PosterActivity;
import com.aldevik.activity.activity.RecruitmentTaskActivity;
import com.aldevik.activity.activity.SearchActivity;
import com.aldevik.activity.adatper.HomeBillAdapter;
import com.aldevik.activity.adatper.HomeRecommendAdapter;
import com.aldevik.activity.adatper.OtherPondAdapter;
import com.aldevik.activity.adatper.SettlementAdapter;
import com.aldevik.activity.bean.ALGBean;
import com.aldevik.activity.bean.GetMessageNum;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomeNewData;
import com.aldevik.activity.bean.MineBean;
import com.aldevik.activity.contract.HomeContract;
import com.aldevik.activity.contract.IContractMesNum;
import com.aldevik.activity.contract.MineContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.HomePresenter;
import com.aldevik.activity.presenter.IPresenterMesNum;
import com.aldevik.activity.presenter.MinePresenter;
import com.aldevik.activity.units.AppShortCutUtil;
import com.aldevik.activity.units.GlideImageLoader;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One fragment serves as the view for three presenters and also listens to the refresh layout, so
 * all results and gestures land in this single object.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeContract.View, OnRefreshLoadMoreListener, MineContract.View, IContractMesNum.IView {
    public static final String TAG = HomeFragment.class.getSimpleName();
    private TextView mTextMsgCount;
    private Banner mBanner;
    private ImageView mTextConsequent, mTextTask;
    private SmartRefreshLayout mRefreshLayout;
    private View mSuspensionPromotion, mSuspensionAdd, mLlOverView, mRlTask;
    private TextView mTextFee, mTextIndirect, mTextDirect, mTextProfit, mTextInto, mSuspensionGrab, mTextManager;
    private RecyclerView mRecyclerRecommend, mRecyclerBill;
    private HomeRecommendAdapter adapterRecommend;
    private OtherPondAdapter adapterPond;
    private ImageView mImgMsg;
    private HomeBillAdapter adapterBill;
    private RelativeLayout mEtSearch;
    private ViewFlipper mScrollText;
    private NestedScrollView mNest;
    private LoadingDialog progressDialog;
    private SharedPreferences sp;
    private View mLlBill, inflateView;
    private View mLlMsg, mPopupCancel, mTextRecommendMore, mLlMenu, mImgEmpty;
    private PopupWindow popupWindow;
    private View popupView;
    private int home_dialog = 1;
    private HomePresenter presenter;
    private int servelevel, isjiesuan;
    private SettlementAdapter settlementAdapter;
    private List<String> imgs;
    private TextView text_message_num;
    private MinePresenter mpresenter;
    private IContractMesNum.IPresenter iPresenterMesNum;
    /**
     * Starts empty and is filled from private preferences in initData. It is sent with the
     * profile, message-count and ALG requests, while home-data requests use Util.getToken instead.
     */
    private String token = "";
    private String usertype;
    private HomeNewData.ParamBean.AdvertBean advert;
    /**
     * The banner's click positions index into this list, which is replaced on every successful
     * home response.
     */
    private List<HomeNewData.ParamBean.AditemsBean> aditems;
    private int noticetype, mendianuserid, mendianid;
    private TextView text_num_vip_time;
    private Calendar calendar;
    /**
     * Filled from the device calendar in onSuccess(HomeNewData); months is the 1-based month and
     * yues the 0-based one.
     */
    private int days, yues, months, years;
    /**
     * A value of 1 means logged in; the click handlers compare against 1 before opening gated
     * screens.
     */
    private int islogin;
    private String buttonlink;
    private IWXAPI api;
    private String mIconUrl;
    private String piclogo_url;
    private int buttonnet = 84;
    private int name;
    private int dayvip;

    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup viewGroup) {
        // attachToRoot is false because the caller attaches the returned view; the reference is
        // kept so later lookups and the keyboard window token can use it.
        inflateView = inflater.inflate(R.layout.fragment_home_other_layout, viewGroup, false);
        return inflateView;
    }

    @Override
    public void initView() {
        text_message_num = (TextView) inflateView.findViewById(R.id.text_message_num);
        mImgMsg = (ImageView) inflateView.findViewById(R.id.img_home_msg);
        mEtSearch = (RelativeLayout) inflateView.findViewById(R.id.et_home_search);
        mBanner = (Banner) inflateView.findViewById(R.id.banner_home);
        mTextConsequent = (ImageView) inflateView.findViewById(R.id.tv_home_consequent);
        mTextTask = (ImageView) inflateView.findViewById(R.id.tv_home_task);
        mRefreshLayout = (SmartRefreshLayout) inflateView.findViewById(R.id.srl_home);
        mSuspensionGrab = (TextView) inflateView.findViewById(R.id.tv_home_grab);
        mSuspensionPromotion = inflateView.findViewById(R.id.tv_home_promotion);
        mSuspensionAdd = inflateView.findViewById(R.id.tv_home_add);
        mRecyclerRecommend = (RecyclerView) inflateView.findViewById(R.id.rv_main_recommend);
        mRecyclerBill = (RecyclerView) inflateView.findViewById(R.id.rv_main_bill);
        mScrollText = (ViewFlipper) inflateView.findViewById(R.id.vf_home);
        mNest = (NestedScrollView) inflateView.findViewById(R.id.nes_home);
        mLlBill = inflateView.findViewById(R.id.ll_home_bill);
        mLlMsg = inflateView.findViewById(R.id.ll_home_msg);
        // The popup content has no parent, and the window is sized MATCH_PARENT both ways so its
        // shadow background covers the whole screen.
        popupView = LayoutInflater.from(activity).inflate(R.layout.novice_popup_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The dialog shown here stays up until the first home response, successful or failed,
        // closes it.
        progressDialog = new LoadingDialog(activity);
        // The dialog shown here stays up until the first home response, successful or failed,
        // closes it.
        progressDialog.show();
        mTextInto = (TextView) popupView.findViewById(R.id.tv_home_popup_into);
        mPopupCancel = popupView.findViewById(R.id.tv_home_popup_no);
        mRlTask = inflateView.findViewById(R.id.rl_home_task);
        mTextRecommendMore = inflateView.findViewById(R.id.tv_home_recommend_more);
        mLlMenu = inflateView.findViewById(R.id.ll_home_menu);
        mImgEmpty = inflateView.findViewById(R.id.img_home_empty);
        // A background drawable together with setFocusable(true) lets the popup take key events
        // and be dismissed by touches outside it; either way of dismissing also triggers the
        // listener below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.shadow_bk)));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> Util.changScreenLight(activity));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // If no token is stored, the empty string is used and sent as is.
        token = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE).getString("token", "");
        mpresenter = new MinePresenter(this);
        iPresenterMesNum = new IPresenterMesNum(this);
        // The profile request starts before the views are configured; its answer only stores ids
        // in onSuccess(MineBean).
        mpresenter.getMineData(token);
        // Nested scrolling is disabled on both lists so they scroll with the surrounding
        // NestedScrollView instead of on their own.
        mRecyclerRecommend.setNestedScrollingEnabled(false);
        mRecyclerBill.setNestedScrollingEnabled(false);
        mScrollText.setAutoStart(true);
        mScrollText.setInAnimation(activity, R.anim.anim_come_in);
        mScrollText.setOutAnimation(activity, R.anim.anim_come_out);
        // If getApi throws NullPointerException, an analytics event is recorded and api stays
        // null, which onDestroy checks before unregistering.
        try {
            api = Util.getApi(activity);
        } catch (NullPointerException e) {
            MobclickAgent.onEvent(activity, "crash");
        }
        if (activity != null) {
            token = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE).getString("token", "");
        }
        imgs = new ArrayList<>();
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.DepthPage);
        // Banner pages advance every 5000 ms.
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(Gravity.CENTER);
        mRecyclerRecommend.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The default is -1, so only a stored value of 1 selects the settlement list; any other
        // value, or none, selects the recommendation list. onSuccess(HomeNewData) reads the same
        // key to decide which adapter receives data, so the two checks have to agree.
        int i = Util.getSharePreferences(activity).getInt("userType", -1);
        if (i == 1) {
            settlementAdapter = new SettlementAdapter(null);
            mRecyclerRecommend.setAdapter(settlementAdapter);
            // A settlement item opens its task detail screen with the item's id as the "id" extra.
            settlementAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<HomeNewData.ParamBean.RecommendlistBean> data = settlementAdapter.getData();
                Intent intent = new Intent(activity, OtherTaskDetailActivity.class);
                intent.putExtra("id", data.get(position).getId());
                startActivity(intent);
            });
            // The empty-state image follows the adapter: onChanged fires on whole-data-set
            // notifications and shows the image when the list is empty.
            settlementAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (settlementAdapter.getData().size() == 0) {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mImgEmpty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            adapterRecommend = new HomeRecommendAdapter(null, 1);
            mRecyclerRecommend.setAdapter(adapterRecommend);
            adapterRecommend.setOnItemClickListener((adapter, view, position) -> {
                List<HomeNewData.ParamBean.DataBean> data = adapter.getData();
                Intent intent = new Intent();
                intent.setClass(activity, InfoActivity.class);
                // The detail page URL is built from the item's zhaopinid; for example, id 42 gives
                // "/android_asset/zhaopin/detail.html?id=42&source=index".
                intent.putExtra("url", "/android_asset/zhaopin/detail.html?id=" + data.get(position).getZhaopinid() + "&source=index");
                startActivity(intent);
            });
            adapterRecommend.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (adapterRecommend.getData().size() == 0) {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mImgEmpty.setVisibility(View.GONE);
                    }
                }
            });
        }
        mRecyclerBill.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The bill list starts with no data; it is filled and shown only when a home response
        // contains bills.
        adapterBill = new HomeBillAdapter(null);
        mRecyclerBill.setAdapter(adapterBill);
        presenter = new HomePresenter(this);
        // The result arrives in onSuccess(HomeNewData) or fail, and either one closes the loading
        // dialog.
        presenter.getData(Util.getToken(activity));
    }

    @Override
    public void setListener() {
        mImgMsg.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        mTextConsequent.setOnClickListener(this);
        mTextTask.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSuspensionGrab.setOnClickListener(this);
        mSuspensionPromotion.setOnClickListener(this);
        mSuspensionAdd.setOnClickListener(this);
        mTextInto.setOnClickListener(this);
        mLlMsg.setOnClickListener(this);
        mPopupCancel.setOnClickListener(this);
        mTextRecommendMore.setOnClickListener(this);
        // The bill type selects the detail page. For example, type 2 with id 7 opens
        // "/android_asset/main/noviceDetails.html?billid=7". Types other than 1, 2 and 3 return
        // without starting anything.
        adapterBill.setOnItemClickListener((adapter, view, position) -> {
            List<HomeNewData.ParamBean.BillBean> data = adapter.getData();
            Intent intent = new Intent(activity, InfoActivity.class);
            int type = data.get(position).getType();
            Log.e("TAG", "type==" + type + "----id==" + data.get(position).getId());
            switch (type) {
                case 1:
                    intent.putExtra("url", "/android_asset/main/billDetails.html?billid=" + data.get(position).getId());
                    break;
                case 2:
                    intent.putExtra("url", "/android_asset/main/noviceDetails.html?billid=" + data.get(position).getId());
                    break;
                case 3:
                    intent.putExtra("url", "/android_asset/main/yycooDetails.html?billid=" + data.get(position).getId());
                    break;
                default:
                    return;
            }
            startActivity(intent);
        });
        // Positions line up with aditems because onSuccess builds the image list from aditems in
        // the same order. buttontype 1 opens the ad page, 3 opens a task detail by adlocationid,
        // and 2 dispatches on clicktype; any other buttontype returns.
        mBanner.setOnBannerListener(position -> {
            int buttontype = aditems.get(position).getButtontype();
            aditems.get(position).getButtonlink();
            Log.e(TAG, "buttonType: " + buttontype);
            Intent intent = new Intent();
            if (buttontype == 1) {
                intent.setClass(activity, InfoActivity.class);
                intent.putExtra("url", "/android_asset/adlocation.html?id=" + aditems.get(position).getId());
            } else if (buttontype == 3) {
                int adlocationid = aditems.get(position).getAdlocationid();
                intent.setClass(activity, OtherTaskDetailActivity.class);
                intent.putExtra("id", adlocationid);
            } else if (buttontype == 2) {
                int clicktype = aditems.get(position).getClicktype();
                Log.e("tagoo", clicktype + "");
                if (clicktype == 1) {
                    intent.setClass(activity, RecruitmentTaskActivity.class);
                } else if (clicktype == 2) {
                    // No screen opens here; navigation continues in intoALG or getALGFail once the
                    // presenter answers.
                    presenter.getALGInfo(token);
                    return;
                } else if (clicktype == 3) {
                    // The login-gated cases (clicktype 3, 6 and 10) show a login toast, call
                    // Util.Alilogig and return before startActivity.
                    if (islogin != 1) {
                        Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                        Util.Alilogig(activity);
                        return;
                    } else {
                        intent.setClass(activity, OtherTaskActivity.class);
                    }
                } else if (clicktype == 4) {
                    intent.setClass(activity, InfoActivity.class);
                    intent.putExtra("url", "/android_asset/zhaopin/detail.html?id=" + aditems.get(position).getButtonlink() + "&source=index");

                } else if (clicktype == 5) {
                    intent.setClass(activity, OtherTaskDetailActivity.class);
                    buttonlink = aditems.get(position).getButtonlink();
                    // Integer.parseInt turns a link such as "12" into task id 12, and it throws
                    // NumberFormatException when the link is not a decimal integer.
                    int taskId = Integer.parseInt(buttonlink);
                    intent.putExtra("id", taskId);
                } else if (clicktype == 6) {
                    if (islogin != 1) {
                        Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                        Util.Alilogig(activity);
                        return;
                    }
                    // Records a Umeng analytics event before the sign-up page opens.
                    MobclickAgent.onEvent(activity, "Index_FAB_LuRuQiuZhiZhe", "添加求职者");
                    intent.setClass(activity, InfoActivity.class);
                    intent.putExtra("url", "/android_asset/gongyou/DengjisignUp.html");
                } else if (clicktype == 7) {
                    intent.setClass(activity, MinePageActivity.class);
                } else if (clicktype == 8) {
                    intent.setClass(activity, ClassActivity.class);
                } else if (clicktype == 9) {
                    intent.setClass(activity, PosterActivity.class);
                } else if (clicktype == 10) {
                    if (islogin != 1) {
                        Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                        Util.Alilogig(activity);
                        return;
                    }
                    intent.setClass(activity, InfoActivity.class);
                    intent.putExtra("url", "/android_asset/main/feedback.html");
                }
            } else {
                return;
            }
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        // This intent is already aimed at InfoActivity, but only the add and popup-into cases use
        // it; the other cases build their own intents.
        Intent intent = new Intent();
        intent.setClass(activity, InfoActivity.class);
        switch (v.getId()) {
            case R.id.et_home_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.tv_home_consequent:
                startActivity(new Intent(activity, NewRecruitmentTask.class));
                break;
            case R.id.tv_home_task:
                if (islogin == 1) {
                    startActivity(new Intent(activity, OtherTaskActivity.class));
                } else {
                    Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                    Util.Alilogig(activity);
                }
                break;
            // The button's current text chooses the action. With the text "推荐好友", the code here
            // only prompts login for users who are not logged in; with any other text it records
            // an event and opens the rob page.
            case R.id.tv_home_grab:
                TextView textView = (TextView) v;
                String recommend = textView.getText().toString().trim();
                if ("推荐好友".equals(recommend)) {
                    if (islogin != 1) {
                        Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                        Util.Alilogig(activity);
                    }
                } else {
                    MobclickAgent.onEvent(activity, "Index_FAB_QiangRen", "抢人");
                    startActivity(new Intent(activity, InfoActivity.class).putExtra("url", "/android_asset/qiang/rob.html"));
                }
                break;
            case R.id.tv_home_promotion:
                if (islogin == 1) {
                    MobclickAgent.onEvent(activity, "Index_FAB_TuiGuangWo", "推广我");
                    startActivity(new Intent(activity, MinePageActivity.class));
                } else {
                    Util.Alilogig(activity);
                    Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_home_add:
                if (islogin == 1) {
                    MobclickAgent.onEvent(activity, "Index_FAB_Lu   RuQiuZhiZhe", "添加求职者");
                    intent.putExtra("url", "/android_asset/gongyou/DengjisignUp.html");
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                    Util.Alilogig(activity);
                }
                break;
            case R.id.tv_home_popup_into:
                intent.putExtra("url", "/android_asset/novice/novicetask.html ");
                // The call goes through the host activity with request code 59, so the result
                // reaches the activity's onActivityResult rather than this fragment's.
                activity.startActivityForResult(intent, 59);
                break;
            case R.id.tv_home_popup_no:
                popupWindow.dismiss();
                break;
            case R.id.tv_home_recommend_more:
                // The value comes from the latest home response, and before any response it is 0;
                // 0 opens NewRecruitmentTask and any other value opens OtherTaskActivity.
                if (isjiesuan == 0) {
                    startActivity(new Intent(activity, NewRecruitmentTask.class));
                } else {
                    startActivity(new Intent(activity, OtherTaskActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onSuccess(HomeNewData homeDataBean) {
        // Calendar.MONTH is zero-based, so March yields yues = 2 and months = 3.
        calendar = Calendar.getInstance();
        years = calendar.get(Calendar.YEAR);
        yues = calendar.get(Calendar.MONTH);
        months = yues + 1;
        days = calendar.get(Calendar.DAY_OF_MONTH);
        usertype = homeDataBean.getParam().getUsertype();
        noticetype = homeDataBean.getParam().getNoticetype();
        aditems = homeDataBean.getParam().getAditems();
        advert = homeDataBean.getParam().getAdvert();
        mendianuserid = homeDataBean.getParam().getMendianuserid();
        // The store id is saved for other screens under "mendianuserid_chat".
        SpUtils.getInstance(getActivity()).setInt("mendianuserid_chat", mendianuserid);
        isjiesuan = homeDataBean.getParam().getIsjiesuan();
        String type = homeDataBean.getParam().getUsertype();
        homeDataBean.getParam().getValidtime();
        SpUtils.getInstance(getActivity()).setString("usertype", type);
        // This local variable shadows the field and holds the same value.
        int isjiesuan = homeDataBean.getParam().getIsjiesuan();
        //判断是否是结算户
        if (isjiesuan == 1) {
            mBanner.setVisibility(View.GONE);
            mLlMenu.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.GONE);
            mLlMenu.setVisibility(View.VISIBLE);
            if (aditems.size() > 0) {
                mBanner.setVisibility(View.GONE);
                // Clearing first keeps refreshes from appending duplicate images.
                imgs.clear();
                for (int i = 0; i < aditems.size(); i++) {
                    imgs.add(aditems.get(i).getImg_url());
                }
                mBanner.setImages(imgs);
                mBanner.start();
            } else {
                mBanner.setVisibility(View.GONE);
            }
        }

        servelevel = homeDataBean.getParam().getServelevel();
        // The task row is shown only when isdiff is 1.
        if (homeDataBean.getParam().getIsdiff() == 1) {
            mRlTask.setVisibility(View.VISIBLE);
        } else {
            mRlTask.setVisibility(View.GONE);
        }
        // Updated on every response, so login-gated clicks reflect the latest server state.
        islogin = homeDataBean.getParam().getIslogin();
        int anInt = Util.getSharePreferences(activity).getInt("userType", -1);
        Log.e(TAG, "userType: " + anInt);
        if (anInt == 1) {
            settlementAdapter.replaceData(homeDataBean.getParam().getRecommendlist());
        } else {
            List<HomeNewData.ParamBean.DataBean> data = homeDataBean.getParam().getData();
            int fanfei = homeDataBean.getParam().getExt_isfanfei();
            // The ext_isfanfei flag is passed along with the list. An empty list shows the empty
            // image directly, in addition to the adapter observer.
            adapterRecommend.upDateRes(data, fanfei);
            if (data.size() == 0) {
                mImgEmpty.setVisibility(View.VISIBLE);
            }
        }
        List<HomeNewData.ParamBean.BillBean> bills = homeDataBean.getParam().getBill();
        // A null or empty bill list hides the whole bill section.
        if (bills == null || bills.size() == 0) {
            mLlBill.setVisibility(View.GONE);
        } else {
            mLlBill.setVisibility(View.VISIBLE);
            adapterBill.replaceData(bills);
        }
        // The check covers both pull-to-refresh and the loads from initData and onResume, which
        // are not refreshes.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        List<HomeNewData.ParamBean.NoticeBean> notice = homeDataBean.getParam().getNotice();
        // Old notices are removed first so each response replaces the flipper's contents rather
        // than adding to them.
        mScrollText.removeAllViews();
        if (notice.size() > 0) {
            for (int i = 0; i < notice.size(); i++) {
                // Each notice becomes a single-line TextView capped at 13 ems and truncated at the
                // end, tagged with its index.
                TextView view = new TextView(activity);
                view.setText(notice.get(i).getNoticetitle());
                view.setLines(1);
                view.setTextColor(Color.parseColor("#484848"));
                view.setTag(i);
                view.setLines(1);//表示最多显示1行，超出部分自动截断
                view.setMaxEms(13);
                view.setEllipsize(TextUtils.TruncateAt.END); //省略点出现在结尾
                view.setOnClickListener(view1 -> {
                    Intent intent = new Intent(activity, InfoActivity.class);

                    // The check uses noticetype from the response captured by this listener: 1
                    // opens notice.html and anything else opens trumpet.html.
                    if (homeDataBean.getParam().getNoticetype() == 1) {

                        intent.putExtra("url", "/android_asset/notice.html");
                    } else {

                        intent.putExtra("url", "/android_asset/trumpet.html");
                    }
                    startActivity(intent);
                });
                mScrollText.addView(view);
            }
            mScrollText.startFlipping();
        } else {
            // With no notices, the whole message row is hidden.
            mLlMsg.setVisibility(View.GONE);
        }

        // The loading dialog shown in initView and onResume is closed when the home data arrives,
        // and also in fail.
        if (progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }

    @Override
    public void fail(String msg) {
        // The message is ignored; the method only stops the refresh indicator and the loading
        // dialog so the screen does not stay busy after a failed request.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty implementations satisfy the contracts; load more is disabled in initView, so the
     * layout never asks for it.
     */
    @Override
    public void loadMoreSuccess(HomeDataBean homeDataBean, boolean flag) {

    }

    @Override
    public void loadMoreFail(String msg) {

    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

    }

    @Override
    public void ordersSuccess(int t) {

    }

    @Override
    public void ordersFail(String msg, boolean isClass) {
        // The failure message is passed to Util.loginAgain together with the activity.
        Util.loginAgain(msg, activity);
    }

    @Override
    public void intoALG(ALGBean algBean) {
        ALGBean.ParamBean algBeanParam = algBean.getParam();
        Log.e(TAG, "intoalg信息:" + algBean.getParam().toString());
        // A certified account (isrenzheng 1) with an empty trimmed ext_regmobile goes to
        // storeModify.html when usertype is "1" and to storeModify2.html otherwise. A non-empty
        // value goes to storeModify2.html, but only while the fragment is still attached. An
        // uncertified account gets the certification prompt anchored on the fragment's root view
        // instead. usertype is set by then, because this path starts from a banner click that
        // needs aditems from a home response.
        if (algBeanParam.getIsrenzheng() == 1) {
            String algBean2String = algBean.getParam().getExt_regmobile().trim();
            if (TextUtils.isEmpty(algBean2String)) {
                if (usertype.equals("1")) {
                    startActivity(new Intent(activity, InfoActivity.class).putExtra("url", "/android_asset/main/storeModify.html"));
                } else {
                    startActivity(new Intent(activity, InfoActivity.class).putExtra("url", "/android_asset/main/storeModify2.html"));
                }
            } else {
                if (activity != null && isAdded()) {
                    startActivity(new Intent(activity, InfoActivity.class).putExtra("url", "/android_asset/main/storeModify2.html"));
                }
            }
        } else {
            Util.certification(false, activity, inflateView, "马上去认证", "取消", "抱歉，您尚未认证，请先进行认证");
        }
    }

    @Override
    public void getALGFail(String msg) {
        // The failure is only logged; no screen opens and no message is shown to the user.
        Log.e(TAG, "getALGFail: " + msg);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A refresh reloads both the home and profile data; the refresh indicator is closed in
        // onSuccess(HomeNewData) or fail.
        presenter.getData(Util.getToken(activity));
        mpresenter.getMineData(token);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // api is null when Util.getApi threw in initData, and the check skips unregistering in
        // that case.
        if (api != null) {
            api.unregisterApp();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment becomes visible, the unread count is requested again and the
        // banner and notice flipper resume; onStop pauses them.
        iPresenterMesNum.MesNum(token);
        mBanner.start();
        mScrollText.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
        // A count request is also sent while stopping, so the value is current when the screen
        // returns.
        iPresenterMesNum.MesNum(token);
        mScrollText.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        iPresenterMesNum.MesNum(token);
        // The keyboard is hidden using the root view's window token. The loading dialog is shown
        // again and home data is requested on every resume, but only while the fragment is
        // attached to its activity.
        if (activity != null && isAdded()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inflateView.getWindowToken(), 0); //强制隐藏键盘
            }
            progressDialog.show();
            presenter.getData(Util.getToken(activity));
        }
    }

    @Override
    public void cancelSuccess(int position) {

    }

    @Override
    public void onSuccess(MineBean mineBean) {
        // The profile's store user id and store id are kept in fields and saved through SpUtils
        // for other screens.
        name = mineBean.getParam().getMendianuserid();
        mendianid = mineBean.getParam().getMendianid();
        piclogo_url = mineBean.getParam().getPiclogo_url();
        SpUtils.getInstance(getActivity()).setInt("mendianid", mendianid);
        SpUtils.getInstance(getActivity()).setInt("mendianuserid", name);

    }

    @Override
    public void onSuccessN(String number) {
        // The raw response is parsed with Gson; if param is null, nothing changes. A count of 0
        // keeps the label hidden. Counts from 1 to 98 update the launcher badge through
        // AppShortCutUtil and set the label to the number. Counts of 99 or more set the label to
        // "99+" without updating the badge; for example, 120 shows "99+". In every branch shown,
        // the label's visibility is GONE.
        GetMessageNum getMessageNum = new Gson().fromJson(number, GetMessageNum.class);
        if (getMessageNum.getParam() != null) {
            int num = getMessageNum.getParam().getNum();
            if (num != 0) {
                if (num < 99) {
                    AppShortCutUtil.setCount(num, getActivity());
                    text_message_num.setVisibility(View.GONE);
                    text_message_num.setText(num + "");
                } else if (num >= 99) {
                    text_message_num.setVisibility(View.GONE);
                    text_message_num.setText("99+");
                }
            } else {
                text_message_num.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onErrorN(String s) {

    }

    @Override
    public void onFail(String msg) {

    }
}
