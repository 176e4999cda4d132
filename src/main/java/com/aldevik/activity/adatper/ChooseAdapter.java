/*
 * Lists job entries and runs a sign-up flow through a popup that is built once in the constructor
 * and then reused. convert fills each row and tags its apply button with the row index. Tapping
 * apply when a token exists rebuilds the popup's option list from the entry's three fanfeitype
 * slots and attaches a new HomePopupAdapter. It then shows the popup and copies the index onto the
 * sure and cancel buttons. Tapping sure reads that index back, requires a chosen mode when
 * fanfeicategory is 2, starts InfoActivity for a result and dismisses the popup.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomeDataBean.ParamBean.DataBean;
import com.aldevik.activity.bean.HomePopupBean;
import com.aldevik.activity.units.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Holds the popup's options; it is cleared and refilled on each apply tap and handed to the
     * HomePopupAdapter built at that moment.
     */
    private List<HomePopupBean> list;
    /**
     * userId goes into the sign-up URL built when sure is tapped.
     */
    private int userId;
    /**
     * parentView is the anchor the popup is shown against, centred.
     */
    private View parentView;
    /**
     * Replaced on each apply tap. The sure branch asks it for positionChoose, so sure depends on
     * an apply tap having created it first.
     */
    private HomePopupAdapter adapter;
    private RecyclerView popupRecycler;
    private View inflateView;
    private PopupWindow popupWindow;
    private TextView mTextSure;
    private TextView mTextCancel;
    private final View mLlTitle;
    /**
     * isHide and ext_fanfei are passed to each new HomePopupAdapter; updateRes can replace them.
     */
    private int isHide;
    private int ext_fanfei;
    private Activity activity;

    public ChooseAdapter(Activity activity, List<DataBean> list, int userId, View parentView, int isHide, int ext_fanfei) {
        super(R.layout.choose_recycler_item_layout, list);
        this.userId = userId;
        this.parentView = parentView;
        this.isHide = isHide;
        this.activity = activity;
        this.ext_fanfei = ext_fanfei;

        // The popup content is inflated once with no parent, and its views are looked up here
        // instead of on every apply tap.
        inflateView = LayoutInflater.from(activity).inflate(R.layout.popup_home_layout, null, false);

        popupRecycler = inflateView.findViewById(R.id.rv_home_popup);
        mTextCancel = inflateView.findViewById(R.id.tv_home_popup_cancel);
        mTextSure = inflateView.findViewById(R.id.tv_home_popup_sure);
        mLlTitle = inflateView.findViewById(R.id.ll_home_item);


        // The popup fills the screen, and the backdrop drawable covers the area around its
        // content.
        popupWindow = new PopupWindow(inflateView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#35000000")));
        popupWindow.setOnDismissListener(() -> {
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Both popup buttons share onClick with the row apply buttons; the switch on the view id
        // tells them apart.
        mTextSure.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);


        // Starts empty and is filled only when apply is tapped.
        this.list = new ArrayList<>();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataBean bean) {

        helper.setText(R.id.tv_choose_item_title, bean.getTitle());
        helper.setText(R.id.tv_choose_item_status, bean.getUpdate_time());
        helper.setText(R.id.tv_choose_item_price, bean.getZhgongzi());
        helper.setText(R.id.tv_choose_item_count, bean.getZhfanfei());
        helper.setText(R.id.tv_choose_item_claim, bean.getSex_age());
        helper.setText(R.id.tv_choose_item_type, bean.getZhfanfei_content());
        helper.setText(R.id.tv_choose_item_local, bean.getCity());


        // At most three tags are shown: one, two or three or more each fill that many views. An
        // empty list hides all of them, and five tags still show only the first three.
        List<String> stringList = bean.getTagsformat();
        ImageView view = helper.getView(R.id.img_choose_item_label);
        TextView tv2 = helper.getView(R.id.tv_choose_item_second);
        TextView tv3 = helper.getView(R.id.tv_choose_item_third);
        TextView tv1 = helper.getView(R.id.tv_choose_item_first);

        // All three are made visible first because a recycled row may have hidden some of them for
        // an earlier entry.
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);
        tv3.setVisibility(View.VISIBLE);
        if (stringList.size() == 1) {
            helper.setText(R.id.tv_choose_item_first, bean.getTagsformat().get(0));
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        } else if (stringList.size() == 2) {
            helper.setText(R.id.tv_choose_item_first, bean.getTagsformat().get(0));
            helper.setText(R.id.tv_choose_item_second, bean.getTagsformat().get(1));
            tv3.setVisibility(View.GONE);
        } else if (stringList.size() >= 3) {
            helper.setText(R.id.tv_choose_item_first, bean.getTagsformat().get(0));
            tv2.setText(stringList.get(1));
            tv3.setText(stringList.get(2));
        } else {

            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        }
        View textView = helper.getView(R.id.tv_choose_item_label_local);
        // The local badge appears only when islocal is 1.
        if (bean.getIslocal() == 1) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        TextView textView1 = helper.getView(R.id.tv_choose_item_subsidy);
        // Subsidy is parsed as a float, so "0" and "0.00" both hide the label. Otherwise the raw
        // string is shown, so "50" shows the label with ￥50.
        if (Float.valueOf(bean.getSubsidy()) == 0) {
            textView1.setVisibility(View.GONE);
        } else {
            textView1.setVisibility(View.VISIBLE);
            textView1.setText("补贴￥" + bean.getSubsidy());
        }

        View view1 = helper.getView(R.id.tv_choose_item_apply);
        // The row index stored here is the pos that onClick reads before switching on the view id.
        view1.setTag(getData().indexOf(bean));
        view1.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Every view routed here carries an integer tag. Apply buttons get it in convert, and the
        // popup buttons get it in the apply branch before they can be tapped.
        int pos = (int) view.getTag();
        switch (view.getId()) {
            case R.id.tv_choose_item_apply:
                // A blank token skips the popup entirely and calls Util.Alilogig with the activity
                // instead.
                if (!TextUtils.isEmpty(Util.getToken(mContext).trim())) {
                    // Cleared so options from a previously tapped entry do not carry over into
                    // this popup.
                    list.clear();
                    List<DataBean> list1 = getData();

                    // Each slot is copied only when its type is non-zero, in slot order; types 1,
                    // 0 and 3 give two options. All three slots go through the ...1 setters of
                    // HomePopupBean.
                    if (list1.get(pos).getFanfeitype1() != 0) {
                        HomePopupBean homePopupBean = new HomePopupBean();
                        homePopupBean.setType(list1.get(pos).getFanfeitype1());
                        homePopupBean.setFanfeitype1alias(list1.get(pos).getFanfeitype1alias());
                        homePopupBean.setFanfeimoney1(list1.get(pos).getFanfeimoney1());
                        homePopupBean.setFanfeiunit1(list1.get(pos).getFanfeiunit1());
                        homePopupBean.setFanfeides1(list1.get(pos).getFanfeides1());
                        homePopupBean.setChoose(false);
                        list.add(homePopupBean);
                    }
                    if (list1.get(pos).getFanfeitype2() != 0) {
                        HomePopupBean homePopupBean = new HomePopupBean();
                        homePopupBean.setType(list1.get(pos).getFanfeitype2());
                        homePopupBean.setFanfeitype1alias(list1.get(pos).getFanfeitype2alias());
                        homePopupBean.setFanfeimoney1(list1.get(pos).getFanfeimoney2());
                        homePopupBean.setFanfeiunit1(list1.get(pos).getFanfeiunit2());
                        homePopupBean.setFanfeides1(list1.get(pos).getFanfeides2());
                        homePopupBean.setChoose(false);
                        list.add(homePopupBean);
                    }
                    if (list1.get(pos).getFanfeitype3() != 0) {
                        HomePopupBean homePopupBean = new HomePopupBean();
                        homePopupBean.setType(list1.get(pos).getFanfeitype3());
                        homePopupBean.setFanfeitype1alias(list1.get(pos).getFanfeitype3alias());
                        homePopupBean.setFanfeimoney1(list1.get(pos).getFanfeimoney3());
                        homePopupBean.setFanfeiunit1(list1.get(pos).getFanfeiunit3());
                        homePopupBean.setFanfeides1(list1.get(pos).getFanfeides3());
                        homePopupBean.setChoose(false);
                        list.add(homePopupBean);
                    }

                    popupRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                    // A fresh adapter is built for each tap, so its chosen position starts at the
                    // state HomePopupAdapter gives a new instance.
                    adapter = new HomePopupAdapter(list, list1.get(pos).getFanfeicategory(), isHide, ext_fanfei);

                    popupRecycler.setAdapter(adapter);

                    // The title row is shown only for fanfeicategory 2, the same category that
                    // later requires a chosen mode.
                    if (list1.get(pos).getFanfeicategory() == 2) mLlTitle.setVisibility(View.VISIBLE);
                    else mLlTitle.setVisibility(View.GONE);

                    popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    // Both popup buttons remember which entry the popup was opened for, so sure
                    // can find it after the data is scrolled or rebound.
                    mTextCancel.setTag(pos);
                    mTextSure.setTag(pos);
                } else {
                    Util.Alilogig(activity);
                }
                break;
            case R.id.tv_home_popup_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_home_popup_sure:
                DataBean dataBean = getData().get(pos);
                Intent intent = new Intent(mContext, InfoActivity.class);

                if (dataBean.getFanfeicategory() == 2) {
                    // A positionChoose of 0 counts as nothing chosen. The toast is shown and the
                    // return leaves the popup open so the user can pick.
                    if (adapter.positionChoose() == 0) {
                        Toast.makeText(mContext, "请选择返费模式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "Index_List_BaoMing");
                    // With userId 5, zhaopinid 9, category 2 and choice 1, the URL reads
                    // "...Compal_a.html?userid=5&zhaopinid=9&fanfeicate=2&fanfeinum=1&companyname="
                    // followed by the raw company name.
                    intent.putExtra("url", "/android_asset/gongyou/Compal_a.html?userid=" + userId
                            + "&zhaopinid=" + dataBean.getZhaopinid()
                            + "&fanfeicate=" + dataBean.getFanfeicategory()
                            + "&fanfeinum=" + adapter.positionChoose()
                            + "&companyname=" + dataBean.getCompanyname());
                    Log.e(TAG, "fanfeicate: " + dataBean.getFanfeicategory() + "----fanfeinum" + adapter.positionChoose() + "----id:" + dataBean.getZhaopinid());
                } else {
                    MobclickAgent.onEvent(mContext, "Index_List_BaoMing");
                    // For every other category, fanfeicate and fanfeinum are sent as empty values.
                    intent.putExtra("url", "/android_asset/gongyou/Compal_a.html?userid=" + userId
                            + "&zhaopinid=" + dataBean.getZhaopinid()
                            + "&fanfeicate=" + ""
                            + "&companyname=" + dataBean.getCompanyname()
                            + "&fanfeinum=" + "");
                    Log.e(TAG, "fanfeicate: " + dataBean.getFanfeicategory() + "----id:" + dataBean.getZhaopinid());
                }
                // The result comes back to the Activity with request code 28.
                activity.startActivityForResult(intent, 28);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }


    /**
     * Replaces the contents of the base adapter's own list in place and redraws. The new isHide
     * and ext_fanfei only reach the popup on the next apply tap, because its adapter is built
     * there.
     */
    public void updateRes(List<DataBean> dataList, int isHide, int ext_fanfei) {

        this.isHide = isHide;
        this.ext_fanfei = ext_fanfei;

        List<DataBean> list = getData();
        list.clear();
        list.addAll(dataList);

        this.notifyDataSetChanged();
    }


}
