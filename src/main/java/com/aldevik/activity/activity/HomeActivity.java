/*
 * Drives a home screen that requests home-page data through HomePresenter, profile data through
 * MinePresenter and an unread-message count through IPresenterMesNum, then fills a banner, a
 * flipping notice strip, a recommendation list and a bill list from the responses. The presenters
 * call back into the matching view methods, and those callbacks set shared fields such as islogin,
 * isjiesuan, usertype and aditems. The click handlers later read these fields to gate or route
 * navigation. initView must run before initData, and both before setListener, because each later
 * step uses views and adapters the earlier ones create. Most taps open InfoActivity with a local
 * asset page path in the "url" extra, or open another activity with an "id" extra. Lifecycle
 * methods refetch data on resume and on pull-to-refresh, start and stop the animations, and
 * unregister the API handle on destroy.
 */
package com.aldevik.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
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
import com.aldevik.activity.fragments.HomeFragment;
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

public class HomeActivity extends BaseOtherActivity implements View.OnClickListener, HomeContract.View, OnRefreshLoadMoreListener, MineContract.View, IContractMesNum.IView{

    public static final String TAG = HomeFragment.class.getSimpleName();
    private SmartRefreshLayout mRefreshLayout;
    private ImageView mTextTask;
    private ImageView mTextConsequent;
    private TextView mSuspensionGrab;
    private View mSuspensionPromotion;
    private View mSuspensionAdd;
    private RecyclerView mRecyclerRecommend;
    private HomeRecommendAdapter adapterRecommend;
    private RecyclerView mRecyclerBill;
    private HomeBillAdapter adapterBill;
    private OtherPondAdapter adapterPond;
    private View popupView;
    private PopupWindow popupWindow;
    private NestedScrollView mNest;
    private HomePresenter presenter;
    private TextView mTextProfit, mTextFee;
    private RelativeLayout mEtSearch;
    private TextView mTextInto;
    private View mPopupCancel;
    private ViewFlipper mScrollText;
    private TextView mTextDirect;
    private TextView mTextIndirect;
    private TextView mTextManager;
    private View mRlTask;
    private View mLlBill;
    private View mTextRecommendMore;
    private View mLlOverView;
    private View mLlMenu;
    private View mImgEmpty;
    private View mLlMsg;
    private TextView mTextMsgCount;
    /**
     * Shown when the views are built and again on every resume; only onSuccess(HomeNewData)
     * dismisses it, and only while the activity is not destroyed.
     */
    private LoadingDialog progressDialog;
    private Banner mBanner;
    private View mRlAmbassador;
    private LinearLayout ll_fee_back_down;
    
    private SharedPreferences sp;
    
    private int years;
    private int yues;
    private int months;
    private int dayvip;
    private int days;
    private Calendar calendar;
    /**
     * Copied from each home response. Every login-gated tap checks for the value 1, so until the
     * first response arrives it is 0 and those taps take the not-logged-in path.
     */
    private int islogin;
    /**
     * Banner items from the latest home response; banner positions index into this list because
     * imgs is built from it in the same order.
     */
    private List<HomeNewData.ParamBean.AditemsBean>  aditems;
    private List<String> imgs;
    private String usertype;
    private View inflateView;
    private int name;
    /**
     * Copied from the home response. A value of 1 hides the banner and menu; in onClick, 0 sends
     * the "more" link to NewRecruitmentTask and any other value sends it to OtherTaskActivity.
     */
    private int isjiesuan;
    private int servelevel;
    private SettlementAdapter settlementAdapter;
    private int noticetype;
    /**
     * Read from the "zhiduoduo_app" preferences in initData and empty until then; used for the
     * profile, message-count and ALG requests, while the home request uses Util.getToken instead.
     */
    private String token = "";
    private IContractMesNum.IPresenter iPresenterMesNum;
    private TextView text_message_num;
    private int mendianid;
    private String piclogo_url;
    private MinePresenter mpresenter;
    private HomeNewData.ParamBean.AdvertBean advert;
    private int mendianuserid;
    private String mIconUrl;
    private int viptime,viptimes;
    private int buttonnet = 84;
    private String buttonlink;

    private TextView text_num_vip_time;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; the views are looked up later in initView.
        setContentView(R.layout.fragment_home_other_layout);
    }
    /**
     * Starts at 1 and is incremented the first time onSuccess(HomeNewData) stores a new day value,
     * so that block runs at most once per activity instance.
     */
    private int home_dialog = 1;
    @Override
    public void initView() {
        text_message_num = (TextView) findViewById(R.id.text_message_num);

        mRefreshLayout = findViewById(R.id.srl_home);
        mEtSearch = findViewById(R.id.et_home_search);

        ll_fee_back_down = findViewById(R.id.ll_fee_back_down);

        mBanner = findViewById(R.id.banner_home);
        mTextConsequent = (ImageView) findViewById(R.id.tv_home_consequent);
        mTextTask = (ImageView) findViewById(R.id.tv_home_task);
        mSuspensionGrab = (TextView) findViewById(R.id.tv_home_grab);
        mSuspensionPromotion = findViewById(R.id.tv_home_promotion);
        mSuspensionAdd = findViewById(R.id.tv_home_add);
        mRecyclerRecommend = findViewById(R.id.rv_main_recommend);
        mRecyclerBill = findViewById(R.id.rv_main_bill);
        mScrollText = findViewById(R.id.vf_home);
        mNest = findViewById(R.id.nes_home);
        mLlBill = findViewById(R.id.ll_home_bill);
        mLlMsg = findViewById(R.id.ll_home_msg);
        // The popup layout is inflated with no parent and sized to fill the window; its two
        // buttons get this activity as click listener in setListener.
        popupView = LayoutInflater.from(this).inflate(R.layout.novice_popup_layout, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        progressDialog = new LoadingDialog(this);
        // Shown before any request is sent, so it covers the first load until
        // onSuccess(HomeNewData) dismisses it.
        progressDialog.show();
        mTextInto = (TextView) popupView.findViewById(R.id.tv_home_popup_into);
        mPopupCancel = popupView.findViewById(R.id.tv_home_popup_no);
        mRlTask = findViewById(R.id.rl_home_task);
        mTextRecommendMore = findViewById(R.id.tv_home_recommend_more);

        mLlMenu = findViewById(R.id.ll_home_menu);
        mImgEmpty = findViewById(R.id.img_home_empty);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.shadow_bk)));
        // Making the popup focusable lets it take touch and back-key events; the dismiss listener
        // runs however the popup is closed, including the cancel button in onClick.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(() -> Util.changScreenLight(this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Only pull-to-refresh is used; onLoadMore is empty, so load-more stays off.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {

        token = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE).getString("token", "");

        mpresenter = new MinePresenter(this);
        iPresenterMesNum = new IPresenterMesNum(this);
        // First profile request; its response goes to onSuccess(MineBean), which saves the store
        // ids in SpUtils.
        mpresenter.getMineData(token);

        // With nested scrolling off, the enclosing NestedScrollView scrolls both lists together
        // with the rest of the page.
        mRecyclerRecommend.setNestedScrollingEnabled(false);
        mRecyclerBill.setNestedScrollingEnabled(false);
        mScrollText.setAutoStart(true);
        // 设置动画
        mScrollText.setInAnimation(this, R.anim.anim_come_in);
        mScrollText.setOutAnimation(this, R.anim.anim_come_out);


        // If Util.getApi throws a NullPointerException, an analytics event is logged and api stays
        // null; onDestroy checks for null before unregistering.
        try{
            api = Util.getApi(this);
        }catch(NullPointerException e){
            MobclickAgent.onEvent(this,"crash");
        }

        token = getSharedPreferences("zhiduoduo_app", MODE_PRIVATE).getString("token", "");

        imgs = new ArrayList<>();
        // 设置图片加载器
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.DepthPage);
        // Banner pages switch every 5000 ms while autoplay runs between onStart and onStop.
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(Gravity.CENTER);

        mRecyclerRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The stored userType decides which adapter exists. A value of 1 creates only
        // settlementAdapter; any other value, including the -1 default, creates only
        // adapterRecommend. onSuccess(HomeNewData) reads the same key again and uses the matching
        // adapter, so the key must not change between the two calls.
        if (Util.getSharePreferences(this).getInt("userType",-1)==1) {
            settlementAdapter = new SettlementAdapter(null);
            mRecyclerRecommend.setAdapter(settlementAdapter);
            settlementAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<HomeNewData.ParamBean.RecommendlistBean> data1 = settlementAdapter.getData();
                Intent intent = new Intent(this, OtherTaskDetailActivity.class);
                // Settlement items open the task detail screen, keyed by the item's id.
                intent.putExtra("id",data1.get(position).getId());
                startActivity(intent);
            });
            // onChanged fires on whole-list changes such as replaceData; it shows the empty-state
            // image when the adapter holds no items and hides it otherwise.
            settlementAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    List<HomeNewData.ParamBean.RecommendlistBean> data = settlementAdapter.getData();
                    if (data.size()==0) {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mImgEmpty.setVisibility(View.GONE);

                    }
                }
            });
        }else {
            adapterRecommend = new HomeRecommendAdapter(null, 1);
            mRecyclerRecommend.setAdapter(adapterRecommend);
            adapterRecommend.setOnItemClickListener((adapter, view, position) -> {
                List data1 = adapter.getData();
                Intent intent = new Intent();
                intent.setClass(this, InfoActivity.class);
                // The item's zhaopinid goes into the query string, e.g. id 42 gives
                // "/android_asset/zhaopin/detail.html?id=42&source=index".
                intent.putExtra("url", "/android_asset/zhaopin/detail.html?id=" + ((HomeNewData.ParamBean.DataBean) data1.get(position)).getZhaopinid() + "&source=index");
                startActivity(intent);
            });
            adapterRecommend.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    List<HomeNewData.ParamBean.DataBean> data = adapterRecommend.getData();
                    if (data.size()==0) {
                        mImgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mImgEmpty.setVisibility(View.GONE);

                    }
                }
            });
        }
        mRecyclerBill.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterBill = new HomeBillAdapter(null);
        mRecyclerBill.setAdapter(adapterBill);
        presenter = new HomePresenter(this);
        // Home request; the response is delivered to onSuccess(HomeNewData).
        presenter.getData(Util.getToken(this));
    }

    @Override
    public void setListener() {
        // All of these views share this activity's onClick, which switches on the view id.
        mEtSearch.setOnClickListener(this);
        mTextConsequent.setOnClickListener(this);
        mTextTask.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSuspensionGrab.setOnClickListener(this);
        mSuspensionPromotion.setOnClickListener(this);
        mSuspensionAdd.setOnClickListener(this);
        mTextInto.setOnClickListener(this);
        mLlMsg.setOnClickListener(this);
        ll_fee_back_down.setOnClickListener(this);
        mPopupCancel.setOnClickListener(this);
        mTextRecommendMore.setOnClickListener(this);

        adapterBill.setOnItemClickListener((adapter,view,position)->{
            List data = adapter.getData();

            Intent intent = new Intent(this, InfoActivity.class);
            HomeNewData.ParamBean.BillBean bill = (HomeNewData.ParamBean.BillBean) data.get(position);
            int type = bill.getType();

            Log.e("TAG","type=="+type+"----id=="+((HomeNewData.ParamBean.BillBean) data.get(position)).getId());

            // The bill type picks one of three asset pages, with billid set to the item id; e.g.
            // type 2 with id 7 gives "noviceDetails.html?billid=7". Any other type returns without
            // starting an activity.
            if (type==1){
                intent.putExtra("url","/android_asset/main/billDetails.html?billid="+((HomeNewData.ParamBean.BillBean) data.get(position)).getId());
            }else if (type==2){
                intent.putExtra("url","/android_asset/main/noviceDetails.html?billid="+((HomeNewData.ParamBean.BillBean) data.get(position)).getId());
            }else if (type==3){
                intent.putExtra("url","/android_asset/main/yycooDetails.html?billid="+((HomeNewData.ParamBean.BillBean) data.get(position)).getId());
            }else {
                return;
            }
            startActivity(intent);
        });
        // Banner positions map one-to-one onto aditems, because onSuccess filled imgs from aditems
        // in order.
        mBanner.setOnBannerListener(position -> {
            int buttontype = aditems.get(position).getButtontype();
            aditems.get(position).getButtonlink();
            Log.e(TAG, "buttonType: " + buttontype);
            Intent intent = new Intent();
           // buttontype 1 opens an asset page for the ad id, 3 opens task detail with
           // adlocationid, and 2 branches further on clicktype. Any other value returns without
           // navigating.
           if (buttontype == 1) {
                intent.setClass(this, InfoActivity.class);
                 intent.putExtra("url", "/android_asset/adlocation.html?id=" + aditems.get(position).getId());
            } else if (buttontype == 3) {
                int adlocationid = aditems.get(position).getAdlocationid();
                intent.setClass(this, OtherTaskDetailActivity.class);
                intent.putExtra("id", adlocationid);
            } else if (buttontype == 2) {
                int clicktype = aditems.get(position).getClicktype();
                Log.e("tagoo", clicktype + "");

                 if (clicktype == 1) {
                    intent.setClass(this, RecruitmentTaskActivity.class);

                 } else if (clicktype == 2) {
                    // clicktype 2 does not navigate here: it requests ALG info, and intoALG picks
                    // the page when the response arrives.
                    presenter.getALGInfo(token);
                    return;
                }else if (clicktype == 3){
                     // In each login-gated branch, islogin must be 1. Otherwise Util.Alilogig is
                     // called, a toast is shown and the handler returns without starting an
                     // activity.
                     if (islogin == 1) {
                        intent.setClass(this, OtherTaskActivity.class);
                     } else {
                        Util.Alilogig(this);
                        Toast.makeText(this, "请先进行登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                 }else if (clicktype == 4){
                    intent.setClass(this, InfoActivity.class);
                    intent.putExtra("url", "/android_asset/zhaopin/detail.html?id=" + aditems.get(position).getButtonlink() + "&source=index");
                 }else if (clicktype == 5){
                    intent.setClass(this, OtherTaskDetailActivity.class);
                    // The link is kept in the buttonlink field and must be a decimal integer
                    // string; Integer.parseInt throws NumberFormatException otherwise.
                    this.buttonlink = aditems.get(position).getButtonlink();
                    intent.putExtra("id", Integer.parseInt(buttonlink));

                 }else if (clicktype == 6){
                     //跳转到邓记报名界面
                     if (islogin == 1) {
                         MobclickAgent.onEvent(this,"Index_FAB_LuRuQiuZhiZhe","添加求职者");
                         intent.setClass(this, InfoActivity.class);
                         intent.putExtra("url", "/android_asset/gongyou/DengjisignUp.html");
                     } else {
                        Util.Alilogig(this);
                        Toast.makeText(this, "请先进行登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                 } else if (clicktype == 7){
                    //跳转到我的信息界面
                     intent.setClass(this, MinePageActivity.class);
                 } else if (clicktype == 8){
                    //跳转到课程精选界面
                  intent.setClass(this, ClassActivity.class);
                 } else if (clicktype == 9){
                    //跳转到公友海报布置界面
                     intent.setClass(this, PosterActivity.class);
                 } else if (clicktype == 10){
                    //跳转到用户反馈界面
                     if (islogin == 1) {
                         intent.setClass(this, InfoActivity.class);
                         intent.putExtra("url", "/android_asset/main/feedback.html");
                     } else {
                         Util.Alilogig(this);
                         Toast.makeText(this, "请先进行登录", Toast.LENGTH_SHORT).show();
                         return;
                     }
                 }
            } else {
                return;
            }
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        // The default intent already targets InfoActivity. The tv_home_add and popup-into cases
        // only add a "url" extra and reuse it, while the other cases build a new intent.
        Intent intent = new Intent();
        intent.setClass(this, InfoActivity.class);
        
        switch (v.getId()) {
            case R.id.et_home_search:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            
            case R.id.ll_fee_back_down:
                // This row closes the activity.
                finish();
                break;

            case R.id.tv_home_task:
                if (islogin == 1) {
                    intent = new Intent(this, OtherTaskActivity.class);
                    startActivity(intent);
                } else {
                    Util.Alilogig(this);
                    Toast.makeText(this, "请先进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;

            case R.id.ll_home_msg:
                switch (noticetype) {
                }
                break;
            case R.id.tv_home_consequent:
                intent = new Intent(this, NewRecruitmentTask.class);
                startActivity(intent);
                break;
            case R.id.tv_home_grab:
                TextView view = (TextView) v;
                String s = view.getText().toString().trim();
                // The grab button's action depends on its current label. When the trimmed text
                // equals this literal, a logged-in user gets no action and a logged-out user gets
                // the login prompt. Any other label logs an analytics event and opens the rob
                // asset page.
                if ("推荐好友".equals(s)) {

                    if (islogin == 1) {
                        break;
                    } else {
                        Toast.makeText(this, "请先进行登录", Toast.LENGTH_SHORT).show();
                        Util.Alilogig(this);
                        return;
                    }
                } else {
                    MobclickAgent.onEvent(this,"Index_FAB_QiangRen","抢人");
                    intent = new Intent(this, InfoActivity.class);
                    intent.putExtra("url", "/android_asset/qiang/rob.html");
                    startActivity(intent);
                }

                break;
            case R.id.tv_home_promotion:
                if (islogin == 1) {
                    MobclickAgent.onEvent(this,"Index_FAB_TuiGuangWo","推广我");
                    intent.setClass(this, MinePageActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请先进行登录", Toast.LENGTH_SHORT).show();
                    Util.Alilogig(this);
                    return;
                }

                break;
            case R.id.tv_home_add:
                if (islogin == 1) {
                    MobclickAgent.onEvent(this,"Index_FAB_LuRuQiuZhiZhe","添加求职者");
                    intent.putExtra("url", "/android_asset/gongyou/DengjisignUp.html");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请先进行登录", Toast.LENGTH_SHORT).show();
                    Util.Alilogig(this);
                    return;
                }
                break;
            case R.id.tv_home_popup_into:
                intent.putExtra("url", "/android_asset/novice/novicetask.html ");
                // Opens the novice-task page for a result, using request code 59.
                startActivityForResult(intent, 59);
                break;
            
            case R.id.tv_home_popup_no:
                
                // Closing the popup also triggers the dismiss listener set in initView.
                popupWindow.dismiss();
                break;
            case R.id.tv_home_recommend_more:
               // isjiesuan comes from the last home response; 0 chooses NewRecruitmentTask, any
               // other value OtherTaskActivity.
               if (isjiesuan == 0){
                   intent = new Intent(this , NewRecruitmentTask.class);
                   startActivity(intent);
               }else {
                   intent = new Intent(this , OtherTaskActivity.class);
                   startActivity(intent);
               }

                break;
            default:
                break;
        }
    }

    // ----------------------------------------------------- data deal -----------------------------------------------

    /**
     * 获取首页数据
     */
    @Override
    public void onSuccess(HomeNewData homeMeditationData) {

        // Captures the current year, the zero-based month (yues) and the day; months is the
        // one-based month, e.g. March gives yues 2 and months 3.
        calendar = Calendar.getInstance();
        years = calendar.get(Calendar.YEAR);
        yues = calendar.get(Calendar.MONTH);
        months = yues + 1;
        days = calendar.get(Calendar.DAY_OF_MONTH);
        /**
         * 获取先关信息
         */
        usertype = homeMeditationData.getParam().getUsertype();
        noticetype = homeMeditationData.getParam().getNoticetype();
        aditems = homeMeditationData.getParam().getAditems();
        advert = homeMeditationData.getParam().getAdvert();

        //取出保存的name
        sp = getSharedPreferences("file", Context.MODE_PRIVATE);
        // The stored "name" int is compared with year plus zero-based month plus day-of-month. The
        // default 0 cannot equal that sum for a real year, so the first run always enters the
        // block.
        int savedDate = sp.getInt("name", 0);
        //判断日期是否相同
        if (savedDate != (years + yues + days) && home_dialog == 1) {
            // Reads the calendar again and writes the new sum with commit(), which saves
            // synchronously; home_dialog++ then keeps later responses in this instance out of the
            // block.
            Calendar calendar = Calendar.getInstance();
            years = calendar.get(Calendar.YEAR);
            yues = calendar.get(Calendar.MONTH);
            months = yues + 1;
            days = calendar.get(Calendar.DAY_OF_MONTH);
            //不相同输入新的日期存储一下
            sp = getSharedPreferences("file", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("name",years+yues+days);
            edit.commit();
            home_dialog++;
        }

        mendianuserid = homeMeditationData.getParam().getMendianuserid();
        // Saved under "mendianuserid_chat", a separate key from the "mendianuserid" that
        // onSuccess(MineBean) writes.
        SpUtils.getInstance(this).setInt("mendianuserid_chat", mendianuserid);

        isjiesuan = homeMeditationData.getParam().getIsjiesuan();
        String usertype = homeMeditationData.getParam().getUsertype();
        String validtime = homeMeditationData.getParam().getValidtime();
        SpUtils.getInstance(this).setString("usertype",usertype);
        // isjiesuan 1 hides the banner and menu. Otherwise the menu is shown and, when there are
        // ad items, imgs is rebuilt in aditems order and the banner is restarted with it.
        if (homeMeditationData.getParam().getIsjiesuan() == 1) {
            mBanner.setVisibility(View.GONE);
            mLlMenu.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.GONE);
            mLlMenu.setVisibility(View.VISIBLE);

            if (aditems.size() > 0) {
                mBanner.setVisibility(View.GONE);

                // Clearing first makes repeated responses replace the images rather than append,
                // and keeps imgs aligned with aditems for the banner click handler.
                imgs.clear();

                for (int i = 0; i < aditems.size(); i++) {

                    imgs.add(aditems.get(i).getImg_url());
                }

                mBanner.setImages(imgs).start();//设置图片数据集合
            } else {
                mBanner.setVisibility(View.GONE);
            }
        }
        servelevel = homeMeditationData.getParam().getServelevel();




        /**
         * 新手任务出现不出现
         */
        if (homeMeditationData.getParam().getIsdiff() == 1) {
            mRlTask.setVisibility(View.VISIBLE);
        } else {
            mRlTask.setVisibility(View.GONE);
            mLlMenu.setVisibility(View.GONE);
        }

        // From here on, login-gated taps use this response's value.
        islogin = homeMeditationData.getParam().getIslogin();
        
        // 根据用户身份来确定 展示首页商家数据还是以前数据
        int userType = Util.getSharePreferences(this).getInt("userType", -1);
        Log.e(TAG, "userType: "+userType );
        // Uses whichever adapter initData created for the same userType. An empty data1 also shows
        // the empty image directly, besides the adapter observer.
        if (userType == 1){
            settlementAdapter.replaceData(homeMeditationData.getParam().getRecommendlist());
        }else{
            List<HomeNewData.ParamBean.DataBean> data1 = homeMeditationData.getParam().getData();
            adapterRecommend.upDateRes(data1, homeMeditationData.getParam().getExt_isfanfei());
            if (data1.size()==0) {
                mImgEmpty.setVisibility(View.VISIBLE);
            }
        }


        List<HomeNewData.ParamBean.BillBean> bill = homeMeditationData.getParam().getBill();
        // A null or empty bill list hides the whole bill section; otherwise the adapter's items
        // are replaced.
        if (bill == null || bill.size() == 0) {
            mLlBill.setVisibility(View.GONE);
        } else {
            mLlBill.setVisibility(View.VISIBLE);
            adapterBill.replaceData(bill);
        }

        // Ends the pull-to-refresh animation started through onRefresh once the new data is in
        // place.
        if(mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        List<HomeNewData.ParamBean.NoticeBean> notice = homeMeditationData.getParam().getNotice();
        // The flipper's children are rebuilt each time: one single-line, end-ellipsized TextView
        // per notice, tagged with its index. An empty list hides the message row instead.
        if (notice.size() > 0) {
            mScrollText.removeAllViews();
            for (int i = 0; i < notice.size(); i++) {
                TextView textView = new TextView(this);
                textView.setText(notice.get(i).getNoticetitle());
                textView.setLines(1);
                textView.setTextColor(Color.parseColor("#484848"));
                textView.setTag(i);

                textView.setLines(1);
                textView.setMaxEms(13);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setOnClickListener(v -> {
                    Intent intent = new Intent(this, InfoActivity.class);
                    // The lambda reads noticetype from the response it captured, so each notice
                    // view keeps the routing of the response that created it.
                    if (homeMeditationData.getParam().getNoticetype() == 1) {
                        intent.putExtra("url", "/android_asset/notice.html");
                        startActivity(intent);
                    } else {
                        intent.putExtra("url", "/android_asset/trumpet.html");
                        startActivity(intent);
                    }
                });
                mScrollText.addView(textView);

            }

            mScrollText.startFlipping();
        } else {
            mLlMsg.setVisibility(View.GONE);
        }

        // The dismiss is skipped when the response arrives after the activity has been destroyed.
        if(!isDestroyed()) {
                if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    
    /**
     * The load-more, generic failure and order callbacks do nothing; load-more is disabled in
     * initView.
     */
    @Override
    public void loadMoreSuccess(HomeDataBean bean, boolean hasMore) {
    }
    
    @Override
    public void loadMoreFail(String error) {
    }
    
    @Override
    public void fail(String msg) {
    }
    
    @Override
    public void ordersSuccess(int quest) {
    }

    @Override
    public void ordersFail(String error, boolean noGroup) {

        // Passes the error message and this activity to Util.loginAgain.
        Util.loginAgain(error,this);
    }

    @Override
    public void cancelSuccess(int quest) {

    }
    
    @Override
    public void intoALG(ALGBean algBean) {
        // A certified account (isrenzheng 1) with a blank ext_regmobile gets storeModify.html when
        // usertype is "1" and storeModify2.html otherwise. A certified account with a registered
        // mobile always gets storeModify2.html. An uncertified account gets the certification
        // prompt. usertype is set in onSuccess(HomeNewData), so that response must have arrived
        // before this one.
        ALGBean.ParamBean param = algBean.getParam();
        Log.e(TAG, "intoalg信息:" + algBean.getParam().toString());
        if (param.getIsrenzheng() == 1) {
            if (TextUtils.isEmpty(algBean.getParam().getExt_regmobile().trim())) {
                //去认证
                if (usertype.equals("1")) {
                    startActivity(new Intent(this, InfoActivity.class)
                            .putExtra("url", "/android_asset/main/storeModify.html"));
                } else {
                    startActivity(new Intent(this, InfoActivity.class)
                            .putExtra("url", "/android_asset/main/storeModify2.html"));
                }
            } else {
                startActivity(new Intent(this, InfoActivity.class)
                        .putExtra("url", "/android_asset/main/storeModify2.html"));
            }
        } else {
            Util.certification(false, this, inflateView, "马上去认证", "取消", "抱歉，您尚未认证，请先进行认证");
        }


    }
    
    @Override
    public void getALGFail(String error) {
        // ALG failures are only logged; the banner tap that asked for them has no further effect.
        Log.e(TAG, "getALGFail: " + error);
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh requests home and profile data again; the animation ends in
        // onSuccess(HomeNewData).
        presenter.getData(Util.getToken(this));
        mpresenter.getMineData(token);

    }
    
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解注册api。
        if (api != null) {
            // Releases the API handle obtained in initData; skipped when getApi failed and left it
            // null.
            api.unregisterApp();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The unread-count request is sent on start, stop and resume; each response arrives in
        // onSuccessN.
        iPresenterMesNum.MesNum(token);
        // Banner autoplay and notice flipping run only between onStart and onStop, which stops
        // both.
        mBanner.start();
        mScrollText.startFlipping();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
        iPresenterMesNum.MesNum(token);
        mScrollText.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        iPresenterMesNum.MesNum(token);
        // Each resume shows the loading dialog and requests home data again, so coming back from
        // any screen reloads the page.
        progressDialog.show();
        presenter.getData(Util.getToken(this));
    }


    /**
     * 隐藏系统键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token. When nothing has focus, a new View is created so
        // the call still has a view to read a token from.
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    @Override
    public void onSuccess(MineBean homeAgentBean) {
        // name holds the profile's store user id; it is saved with the store id in SpUtils under
        // "mendianuserid" and "mendianid".
        name = homeAgentBean.getParam().getMendianuserid();
        Log.i("HomeFragment",name+"");
        mendianid = homeAgentBean.getParam().getMendianid();
        piclogo_url = homeAgentBean.getParam().getPiclogo_url();
        SpUtils.getInstance(this).setInt("mendianid",mendianid);
        SpUtils.getInstance(this).setInt("mendianuserid",name);
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccessN(String msg) {
        // Parses the raw JSON into GetMessageNum; a null param leaves the label untouched. num 0
        // hides the label. Counts 1 to 98 set the shortcut badge and the label text, e.g. 5 gives
        // "5". Counts of 99 or more set the text "99+" without calling AppShortCutUtil.setCount.
        GetMessageNum bean = new Gson().fromJson(msg, GetMessageNum.class);
        if (bean.getParam() != null) {
            int num = bean.getParam().getNum();
            if (num != 0) {
                if (num < 99) {
                    AppShortCutUtil.setCount(num,this);
                    text_message_num.setVisibility(View.GONE);
                    text_message_num.setText(num+"");
                } else if (num >= 99){
                    text_message_num.setVisibility(View.GONE);
                    text_message_num.setText("99+");
                }
            } else {
                text_message_num.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onErrorN(String msg) {
    }

}
