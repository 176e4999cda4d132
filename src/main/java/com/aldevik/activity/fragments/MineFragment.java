/*
 * Shows the signed-in user's profile screen and its role-based menu, filled from data that
 * MinePresenter fetches through the MineContract.View callbacks. inflatView must run before
 * initView, because the views are looked up in the inflated layout it stores. initData creates the
 * presenter and sends the first request with the saved token. After that, pull-to-refresh, every
 * onResume and a matching activity result send the request again. onSuccess fills the header, icon
 * and menu, and onFail hands the error on. Both callbacks close the loading dialog and any running
 * refresh, and the stored status and ids decide what the header clicks open.
 */
package com.aldevik.activity.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.BaseFragment;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.MinePageActivity;
import com.aldevik.activity.adatper.MineRecyclerAdapter;
import com.aldevik.activity.bean.MineBean;
import com.aldevik.activity.bean.MineRecyclerBean;
import com.aldevik.activity.contract.MineContract;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.MinePresenter;
import com.aldevik.activity.units.Util;
import com.aldevik.activity.view.DividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineContract.View, OnRefreshListener {

    /**
     * Icon array of the role chosen in the latest onSuccess; it is replaced on every response.
     */
    private TypedArray imgs;

    /**
     * Menu rows built in onSuccess and passed to the adapter; one list is reused, so it is cleared
     * before each refill.
     */
    private List<MineRecyclerBean> list;
    public static final String TAG = MineFragment.class.getSimpleName();
    private ImageView mImgIcon;
    private TextView mTextName;
    private TextView mTextManagerName;
    private TextView mTextManager;
    private TextView mTextPage;
    private TextView mTextYesterday;
    private TextView mTextCount;
    private TextView mTextShare;
    private View mLlRecommend;
    private View mBtnLogout;
    private RecyclerView mRecycler;
    private View inflateView;
    private MinePresenter presenter;
    private SmartRefreshLayout mRefresh;
    private LoadingDialog progressDialog;
    private TextView mine_text_honour;
    private ImageView back_share_recommend;
    private RelativeLayout relative_share_prepro;
    private RelativeLayout sc_prepro_image;
    private RelativeLayout city_hero_relative;
    private RelativeLayout silver_service;
    private RelativeLayout gold_medal;
    private RelativeLayout comeon;

    private View mTextSure;

    private int useId = 0;

    private String token;
    private MineRecyclerAdapter adapter;
    /**
     * Starts at 1, so a tap on the page text before the first response takes the shop-preview
     * branch in onClick. Each response overwrites it.
     */
    private int ext_status = 1;
    /**
     * Expiry and today's date, each as an eight-digit yyyyMMdd integer, so that onSuccess can
     * compare them as plain numbers.
     */
    private int viptime;
    private int viptimes;
    /**
     * Ids from the latest response, passed to Util.OpenWeiChatZhiduoduo when the user previews the
     * shop.
     */
    private int mendianid;
    private int mendianuserid;
    private boolean isfirst=true;

    /**
     * Keeps the inflated root in inflateView, because initView looks up every child from it and
     * onSuccess passes it to the adapter.
     */
    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        inflateView = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        return inflateView;
    }

    @Override
    public void initView() {

        mImgIcon = inflateView.findViewById(R.id.img_mine_icon);
        mTextName = inflateView.findViewById(R.id.tv_mine_name);
        mTextManagerName = inflateView.findViewById(R.id.tv_mine_manager_name);
        mTextManager = inflateView.findViewById(R.id.tv_mine_manager);
        mTextPage = inflateView.findViewById(R.id.tv_mine_page);
        mTextYesterday = inflateView.findViewById(R.id.tv_mine_yesterday);
        mTextCount = inflateView.findViewById(R.id.tv_mine_count);
        mTextShare = inflateView.findViewById(R.id.tv_mine_share);

        mLlRecommend = inflateView.findViewById(R.id.ll_mine_recommend);
        mRecycler = inflateView.findViewById(R.id.rv_mine);
        mBtnLogout = inflateView.findViewById(R.id.btn_mine_logout);

        mRefresh = inflateView.findViewById(R.id.srl_mine);
        mTextSure = inflateView.findViewById(R.id.tv_mine_sure);
        // The dialog is shown as soon as the view is built. onSuccess and onFail dismiss it.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setTitle("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    /**
     * Sets up the menu list and sends the first data request. It must run after initView, since it
     * uses mRecycler.
     */
    @Override
    public void initData() {
        list = new ArrayList<>();
        mRecycler.setNestedScrollingEnabled(false);
        // A GridLayoutManager with span count 1 and vertical orientation lays the menu out as a
        // single column.
        mRecycler.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(activity));
        mRecycler.addItemDecoration(new DividerItemDecoration(activity));
        presenter = new MinePresenter(this);
        // Reads the token saved in the private "zhiduoduo_app" preferences. The same key is
        // overwritten on logout.
        SharedPreferences zhiduoduo_app = activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE);
        token = zhiduoduo_app.getString("token", "");
        presenter.getMineData(token);
    }

    @Override
    public void setListener() {
        mTextPage.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mLlRecommend.setOnClickListener(this);
        mRefresh.setOnRefreshListener(this);
        mTextSure.setOnClickListener(this);
    }

    /**
     * Chooses the action by the id of the clicked view. Ids not listed fall through and nothing
     * happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_page:
                MobclickAgent.onEvent(activity, "My_Home", "我的-个人主页");
                // The page text's action follows the last known ext_status: 0 opens the local auth
                // page in InfoActivity, 1 opens the shop preview, and any other value does
                // nothing.
                if (ext_status == 0) {//立即认证
                    startActivity(new Intent(activity, InfoActivity.class).putExtra("url", "/android_asset/main/myauth.html"));
                } else if (ext_status == 1) {//预览网店
                    Util.OpenWeiChatZhiduoduo(mendianid,mendianuserid,getActivity(), Util.getApi(activity));
                }
                break;
            case R.id.btn_mine_logout:
                MobclickAgent.onProfileSignOff();
                // Overwrites the saved token under the same key that initData reads, then hands
                // off to Util.Alilogig.
                activity.getSharedPreferences("zhiduoduo_app", Context.MODE_PRIVATE).edit().putString("token", "").apply();
                Util.Alilogig(activity);
                break;
            case R.id.ll_mine_recommend:
                MobclickAgent.onEvent(this.activity, "My_Share", "我的-推广我的主页");
                startActivity(new Intent(activity, MinePageActivity.class));
                break;
            case R.id.tv_mine_sure:
                startActivity(new Intent(activity, InfoActivity.class).putExtra("url", "/android_asset/main/myauth.html"));
                break;
            default:
                break;

        }
    }

    /**
     * Closes the loading dialog and the pull-to-refresh spinner, each only if it is active, before
     * passing the error text to Util.loginAgain.
     */
    @Override
    public void onFail(String errormsg) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
        Util.loginAgain(errormsg, activity);
    }


    /**
     * Fills the whole screen from one response. It stores ext_status and the ids that onClick
     * uses, builds a new adapter, formats the validity line, picks the icon and menu for the role,
     * and then closes the dialog and the refresh.
     */
    @Override
    public void onSuccess(MineBean bean) {
        ext_status = bean.getParam().getExt_status();
        int days = bean.getParam().getDays();

        if (ext_status == 0) {
            mTextPage.setText("立即认证");
        } else {
            mTextPage.setText("预览我的网店");
        }

        String ext_regmobile = bean.getParam().getExt_regmobile();
        // bindPhone is true when no registration mobile came back, whether null or empty.
        boolean bindPhone = ext_regmobile == null || TextUtils.isEmpty(ext_regmobile);
        boolean isAuth = ext_status != 0;
        boolean isModify = (bean.getParam().getSet_num() != 0);
        // A new adapter is made on each response from the current flags, with null data. The rows
        // are supplied later through replaceData.
        adapter = new MineRecyclerAdapter(null, activity, isModify, bindPhone, isAuth, inflateView);
        mRecycler.setAdapter(adapter);

        mTextName.setText(bean.getParam().getName());
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DATE);
        String valid = bean.getParam().getValid();
        // Two fixed strings are shown as they are. Any other value is read as a hyphen-separated
        // date: removing the hyphens from yyyy-MM-dd gives an eight-digit yyyyMMdd number. Text in
        // another shape makes parseInt throw.
        if (valid.equals("长期有效") || valid.equals("未认证")) {
            mTextManager.setText(bean.getParam().getValid());
        } else {
            viptime = Integer.parseInt(valid.replace("-", ""));
            long time = new Date().getTime();
            String format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(time);
            viptimes = Integer.parseInt(format);
            // Fixed-width year, month and day fields make numeric order match calendar order. The
            // test is strictly greater, so an expiry equal to today's date already shows as
            // expired.
            if (viptime > viptimes) {
                mTextManager.setText("有效期至 " + bean.getParam().getValid());
            } else {
                mTextManager.setText("账号已过期");
            }
        }

        mTextYesterday.setText(String.valueOf(bean.getParam().getYestody_num()));
        mTextCount.setText(String.valueOf(bean.getParam().getExt_totalview()));
        mTextShare.setText(String.valueOf(bean.getParam().getExt_qiuzhinum()));
        mTextManagerName.setText(bean.getParam().getUserdata());

        useId = bean.getParam().getMendianuserid();
        mendianid=bean.getParam().getMendianid();
        mendianuserid=bean.getParam().getMendianuserid();
        // Icon priority: the uncertified drawable when ext_status is 0, then the review drawable
        // when set_num is nonzero, otherwise the remote logo loaded by Glide.
        if (ext_status == 0) {
            mImgIcon.setImageResource(R.drawable.not_certificatiuon_icon);
        } else if (bean.getParam().getSet_num() != 0) {
            mImgIcon.setImageResource(R.drawable.mine_icon_review);
        } else {
            Glide.with(activity).load(bean.getParam().getPiclogo_url()).into(mImgIcon);
        }
        int rolesid = bean.getParam().getRolesid();
        Log.e(TAG, "所获取的rolesid: " + rolesid);

        // 按角色选取菜单的标题、链接和图标
        String[] titles;
        String[] urls;
        int[] imgIds;

        // Each branch loads three parallel arrays: titles, URLs and icons. Icon entries become
        // drawable ids through getResourceId, and any entry that is not a resource gives 0.
        if (rolesid == 1) {
            titles = getResources().getStringArray(R.array.rolesid_1);
            urls = getResources().getStringArray(R.array.solesid_url_1);

            imgs = getResources().obtainTypedArray(R.array.icon_1);
            imgIds = new int[imgs.length()];
            for (int i = 0; i < imgs.length(); i++) {
                imgIds[i] = imgs.getResourceId(i, 0);
            }
        } else if (rolesid == 2) {
            titles = getResources().getStringArray(R.array.rolesid_2);
            urls = getResources().getStringArray(R.array.solesid_url_2);

            imgs = getResources().obtainTypedArray(R.array.icon_2);
            imgIds = new int[imgs.length()];
            for (int i = 0; i < imgs.length(); i++) {
                imgIds[i] = imgs.getResourceId(i, 0);
            }
        } else if (rolesid == 3) {
            titles = getResources().getStringArray(R.array.rolesid_3);
            urls = getResources().getStringArray(R.array.solesid_url_3);

            imgs = getResources().obtainTypedArray(R.array.icon_3);
            imgIds = new int[imgs.length()];
            for (int i = 0; i < imgs.length(); i++) {
                imgIds[i] = imgs.getResourceId(i, 0);
            }
        } else if (rolesid == 4) {
            titles = getResources().getStringArray(R.array.rolesid_4);
            urls = getResources().getStringArray(R.array.solesid_url_4);

            imgs = getResources().obtainTypedArray(R.array.icon_4);
            imgIds = new int[imgs.length()];
            for (int i = 0; i < imgs.length(); i++) {
                imgIds[i] = imgs.getResourceId(i, 0);
            }
        } else if (rolesid == 5) {
            // Role 5 is split again by certification: when ext_status is 0 it gets set 7 instead
            // of set 5.
            if (ext_status == 0) {
                titles = getResources().getStringArray(R.array.rolesid_7);
                urls = getResources().getStringArray(R.array.solesid_url_7);
                imgs = getResources().obtainTypedArray(R.array.icon_7);
                imgIds = new int[imgs.length()];
                for (int i = 0; i < imgs.length(); i++) {
                    imgIds[i] = imgs.getResourceId(i, 0);
                }
            } else {
                titles = getResources().getStringArray(R.array.rolesid_5);
                urls = getResources().getStringArray(R.array.solesid_url_5);
                imgs = getResources().obtainTypedArray(R.array.icon_5);
                imgIds = new int[imgs.length()];
                for (int i = 0; i < imgs.length(); i++) {
                    imgIds[i] = imgs.getResourceId(i, 0);
                }
            }
        } else if (rolesid == 6) {
            titles = getResources().getStringArray(R.array.rolesid_6);
            urls = getResources().getStringArray(R.array.solesid_url_6);

            imgs = getResources().obtainTypedArray(R.array.icon_6);
            imgIds = new int[imgs.length()];
            for (int i = 0; i < imgs.length(); i++) {
                imgIds[i] = imgs.getResourceId(i, 0);
            }
        } else {
            titles = getResources().getStringArray(R.array.rolesid_8);
            urls = getResources().getStringArray(R.array.solesid_url_8);

            imgs = getResources().obtainTypedArray(R.array.icon_8);
            imgIds = new int[imgs.length()];
            for (int i = 0; i < imgs.length(); i++) {
                imgIds[i] = imgs.getResourceId(i, 0);
            }
        }
        // Clearing first stops refreshes and resumes from adding the menu rows a second time.
        list.clear();

        // The loop runs over titles.length, so the URL and icon arrays of the chosen set must be
        // at least that long, or the indexing throws.
        for (int i = 0; i < titles.length; i++) {
            MineRecyclerBean recyclerBean = new MineRecyclerBean();
            recyclerBean.setTitle(titles[i]);
            recyclerBean.setImg(imgIds[i]);
            recyclerBean.setUrl(urls[i]);
            list.add(recyclerBean);
        }
        adapter.replaceData(list);

        // The dialog and spinner are closed only after the adapter has its data, whichever of them
        // started this request.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
    }


    /**
     * Reloads the profile only when request 59 comes back with RESULT_OK and its "info" extra
     * equals "mine".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 59) {
                String code = data.getStringExtra("info");
                if ("mine".equals(code)) {
                    // The null check covers a result that arrives before initData has created the
                    // presenter.
                    if (presenter != null) {
                        presenter.getMineData(Util.getToken(activity));
                    }
                }
            }
        }
    }

    /**
     * The refresh spinner is not stopped here. onSuccess or onFail finishes it when the response
     * arrives.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
       presenter.getMineData(Util.getToken(activity));
    }

    /**
     * Every resume sends a new request and shows the dialog again. This relies on initData having
     * already created the presenter and on initView having created the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getMineData(Util.getToken(activity));
        progressDialog.show();
    }
}
