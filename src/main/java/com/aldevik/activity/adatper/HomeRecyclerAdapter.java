/*
 * Binds job-listing items into list rows and turns taps on those rows into a detail screen, a
 * WeChat share, order-taking requests or a sign-up page. The constructor builds one full-screen
 * PopupWindow up front and reuses it. convert fills each row and stores the item's data index as a
 * tag on every clickable view, and onClick reads that tag back to find the item. Login state and
 * whether the order button shows are fixed at construction and shape every row. The rebate flag
 * can be swapped later through updateRes, which then rebinds all rows.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomePopupBean;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.HomePresenter;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRecyclerAdapter extends BaseQuickAdapter<HomeDataBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Rebate display mode. Only 1 or 2 shows the rebate amount and rebate text in each row, and
     * updateRes can change it.
     */
    private int ext_isfanfei;
    /**
     * Login state captured at construction. It gates the share icon and the order button's action,
     * and nothing shown here updates it.
     */
    private boolean isLogin;
    private Activity activity;
    private HomePresenter presenter;
    private int ext_status;
    private IWXAPI api;
    private LoadingDialog loadingDialog;
    private View parentView;
    private List<HomePopupBean> list;
    private PopupWindow popupWindow;
    private RecyclerView popupRecycler;
    private TextView mTextCancel;
    private TextView mTextSure;
    private HomePopupAdapter adapter;
    private View inflateView;
    private final TextView mTextbiao;
    /**
     * When false, the order button is hidden on every row.
     */
    private boolean dispalyOrders;

    public HomeRecyclerAdapter(List<HomeDataBean.ParamBean.DataBean> data, Activity activity, View view, int ext_isfanfei,
                               HomePresenter homePresenter, boolean isLogin, IWXAPI api,
                               int ext_status, boolean dispalyOrders, LoadingDialog loadingDialog) {
        super(R.layout.home_recycler_item_layout, data);
        this.activity = activity;
        this.parentView = view;
        this.list = new ArrayList<>();
        this.ext_isfanfei = ext_isfanfei;
        this.presenter = homePresenter;
        this.isLogin = isLogin;
        this.api = api;
        this.ext_status = ext_status;
        // The popup layout is inflated once with no parent, so the same view tree and buttons
        // serve every showing of the popup.
        this.inflateView = LayoutInflater.from(this.activity).inflate(R.layout.popup_home_layout, null, false);
        this.popupRecycler = inflateView.findViewById(R.id.rv_home_popup);
        this.mTextCancel = inflateView.findViewById(R.id.tv_home_popup_cancel);
        this.mTextSure = inflateView.findViewById(R.id.tv_home_popup_sure);
        this.mTextbiao = inflateView.findViewById(R.id.text_title_work_home);
        this.popupWindow = new PopupWindow(this.inflateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A translucent black background fills the full-screen popup and dims the list behind it.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#35000000")));
        // On dismiss, the screen-brightness helper runs and the popup's item adapter is set to
        // null. The confirm button's category-2 path reads positionChoose from that adapter, so it
        // needs one set again before the next showing.
        this.popupWindow.setOnDismissListener(() -> {
            Util.changScreenLight(this.activity);
            this.adapter = null;
        });
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setTouchable(true);
        // A focusable popup takes key events such as back. Because outside touches are turned off,
        // it closes through its own buttons or back.
        this.popupWindow.setFocusable(true);
        // Both popup buttons route to this adapter's onClick, which tells them apart by view id.
        this.mTextSure.setOnClickListener(this);
        this.mTextCancel.setOnClickListener(this);

        this.dispalyOrders = dispalyOrders;
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ParamBean.DataBean item) {

        Log.e(TAG, "convert: " + ext_isfanfei);

        helper.setText(R.id.tv_home_item_title, item.getTitle());
        // Staff price must be numeric text, or parseDouble throws and the bind fails. For example,
        // "18.5" shows "工价18.5元/小时", while "0" hides the price view.
        double acceptDou = Double.parseDouble(item.getStaff_price());
        TextView mTextStaff = helper.getView(R.id.tv_home_item_staffprice);

        //最新的标题
        TextView mTextWorkTitle = helper.getView(R.id.text_title_work_home);
        //最新的钉
        ImageView mImageTitleDing = helper.getView(R.id.image_title_ding);
        //如果是是1 的话就显示啊这个钉
        if (item.getHot() == 1) {
            // Each visibility is set in both branches because holders are recycled and would
            // otherwise keep the previous row's state.
            mImageTitleDing.setVisibility(View.VISIBLE);

        } else {

            mImageTitleDing.setVisibility(View.GONE);
        }
        if (acceptDou > 0) {
            mTextStaff.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_home_item_staffprice, "工价" + item.getStaff_price() + "元/小时");
        } else {
            mTextStaff.setVisibility(View.GONE);
        }

        // The activity text is written into the title view, but the view is hidden in both
        // branches.
        if (item.getActivity() != null) {
            mTextWorkTitle.setVisibility(View.GONE);
            mTextWorkTitle.setText(item.getActivity());

        } else {
            mTextWorkTitle.setVisibility(View.GONE);
        }

        if (item.getWorktype() != null) {
            if (!item.getWorktype().equals("")) {
                helper.setVisible(R.id.text_title_home_nov_title_four, true);
                helper.setText(R.id.text_title_home_nov_title_four, item.getWorktype());
            }else {
                helper.setVisible(R.id.text_title_home_nov_title_four, false);
            }
        } else {
            helper.setVisible(R.id.text_title_home_nov_title_four, false);
        }

        helper.setText(R.id.tv_home_item_status, item.getUpdate_time());
        helper.setText(R.id.tv_home_item_price, item.getZhgongzi());
        helper.setText(R.id.tv_home_item_count, item.getZhfanfei());
        helper.setText(R.id.tv_home_item_claim, item.getSex_age());
        helper.setText(R.id.tv_home_item_type, item.getZhfanfei_content());
        helper.setText(R.id.tv_home_item_local, item.getCity() + " | ");
        // The tag list must be non-null, since size() is called on it directly.
        List<String> list = item.getTagsformat();
        //标签
        ImageView mLabelBefore = helper.getView(R.id.img_home_item_label);
        //标签
        View second = helper.getView(R.id.tv_home_item_second);
        //标签
        View first = helper.getView(R.id.tv_home_item_first);
        // At most two tags show. INVISIBLE keeps the slots' space so rows line up. For example,
        // ["a","b","c"] shows "a" and "b" and drops "c", and [] hides both slots.
        if (list.size() == 1) {
            helper.setText(R.id.tv_home_item_first, item.getTagsformat().get(0));
            first.setVisibility(View.VISIBLE);
            second.setVisibility(View.INVISIBLE);
        } else if (list.size() == 2) {
            helper.setText(R.id.tv_home_item_first, item.getTagsformat().get(0));
            helper.setText(R.id.tv_home_item_second, item.getTagsformat().get(1));
            first.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
        } else if (list.size() == 0) {
            second.setVisibility(View.INVISIBLE);
            first.setVisibility(View.INVISIBLE);
        } else if (list.size() > 2) {
            helper.setText(R.id.tv_home_item_first, item.getTagsformat().get(0));
            helper.setText(R.id.tv_home_item_second, item.getTagsformat().get(1));
            first.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
        }
        TextView mTextCount = helper.getView(R.id.tv_home_item_count);
        TextView mTextType = helper.getView(R.id.tv_home_item_type);
        // Any other value, for example 0, hides both rebate views on every row.
        if (ext_isfanfei == 1 || ext_isfanfei == 2) {
            mTextCount.setVisibility(View.VISIBLE);
            mTextType.setVisibility(View.VISIBLE);
        } else {
            mTextCount.setVisibility(View.GONE);
            mTextType.setVisibility(View.GONE);
        }

        View mTextLocal = helper.getView(R.id.tv_home_item_label_local);
        if (item.getIslocal() == 1) {
            mTextLocal.setVisibility(View.VISIBLE);
        } else {
            mTextLocal.setVisibility(View.GONE);
        }

        TextView mTextSubsidy = helper.getView(R.id.tv_home_item_subsidy);
        // The subsidy string is parsed as a float and compared with zero, so "0" and "0.00" both
        // hide the label. Text that is not a number throws NumberFormatException.
        if (Float.valueOf(item.getSubsidy()) == 0) {
            mTextSubsidy.setVisibility(View.GONE);
        } else {
            mTextSubsidy.setVisibility(View.VISIBLE);
            mTextSubsidy.setText("补贴￥" + item.getSubsidy());
        }

        TextView mTextOrders = helper.getView(R.id.tv_home_item_apply);

        if (this.dispalyOrders) {
            mTextOrders.setVisibility(View.VISIBLE);

            // isjiedan 1 marks a job already taken, so the button offers cancelling. onClick picks
            // its request by comparing this exact label, so the two labels must stay in step.
            if (item.getIsjiedan() == 1) {
                mTextOrders.setText("取消接单");
                mTextOrders.setBackgroundResource(R.drawable.orders_cancel_bk);
                mTextOrders.setTextColor(mContext.getResources().getColor(R.color.text_usual_color));
            } else {
                mTextOrders.setText("接单");
                mTextOrders.setBackgroundResource(R.drawable.btn_regist_bk);
                mTextOrders.setTextColor(mContext.getResources().getColor(R.color.money_color));

            }

        } else {
            mTextOrders.setVisibility(View.GONE);
        }
        // indexOf returns the first equal element, so rows holding equal items all carry the first
        // one's index.
        mTextOrders.setTag(getData().indexOf(item));
        mTextOrders.setOnClickListener(this);
        View top = helper.getView(R.id.rl_home_item_top);
        View share = helper.getView(R.id.img_home_item_share);
        if (isLogin) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
        }
        share.setTag(getData().indexOf(item));
        top.setTag(getData().indexOf(item));
        // The top area opens the detail page. Share and order taps go through the same onClick
        // switch.
        top.setOnClickListener(this);

        share.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Every view routed here must carry an Integer tag, because the unboxing cast throws on a
        // missing tag.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.rl_home_item_top:

                Map<String, String> values = new HashMap<>();
                values.put("title", getData().get(position).getTitle());
                values.put("price", getData().get(position).getZhgongzi());
                // Reports the title and wage to the analytics service before opening the detail
                // page.
                MobclickAgent.onEvent(activity, "Index_List_BiaoTi", values);
                Intent intent = new Intent();
                intent.setClass(activity, InfoActivity.class);
                // The detail page is a bundled HTML asset. InfoActivity receives its path in the
                // "url" extra, along with the job id and an index source marker.
                intent.putExtra("url", "/android_asset/zhaopin/detail.html?id=" + getData().get(position).getZhaopinid() + "&source=index");
                activity.startActivity(intent);
                break;
            case R.id.img_home_item_share:
                if (isLogin) {
                    // A NullPointerException while sharing is caught, logged and reported as a
                    // "crash" analytics event instead of ending the app. The break inside try then
                    // never runs, and the server share count is skipped.
                    try {
                        MobclickAgent.onEvent(activity, "Index_List_FenXiang");
                        String bitmap = getData().get(position).getShareimg();
                        String title = getData().get(position).getTitle();
                        // Both store ids fall back to 0 when nothing is saved in preferences.
                        int mendianid1 = SpUtils.getInstance(mContext).getInt("mendianuserid", 0);
                        int mendianid = SpUtils.getInstance(mContext).getInt("mendianid", 0);
                        Util.ShareWeiChatMendian(mendianid, mendianid1, getData().get(position).getZhaopinid(), 1, title, bitmap, mContext, Util.getApi(mContext));
                        presenter.shareCount(Util.getToken(activity));
                        break;

                    } catch (NullPointerException e) {
                        Log.e(TAG, "onClick: " + app.mContext.getPackageName());
                        MobclickAgent.onEvent(this.mContext, "crash");
                    }

                }
                break;

            case R.id.tv_home_popup_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_home_popup_sure:
                HomeDataBean.ParamBean.DataBean bean = getData().get(position);

                Intent intent1 = new Intent(mContext, InfoActivity.class);

                // Rebate category 2 needs a choice in the popup list, and positionChoose 0 means
                // nothing is chosen. In that case a toast asks for a mode and the method returns
                // with the popup still open.
                if (bean.getFanfeicategory() == 2) {
                    if (adapter.positionChoose() == 0) {
                        Toast.makeText(this.mContext,"请选择返费模式",Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        MobclickAgent.onEvent(activity, "Index_List_BaoMing");
                        intent1.putExtra("url", "/android_asset/gongyou/Compal_a.html?userid=0&zhaopinid=" + bean.getZhaopinid() + "&fanfeicate=" + bean.getFanfeicategory() + "&fanfeinum=" + adapter.positionChoose() + "&companyname=" + bean.getCompanyname());
                    }

                } else {
                    MobclickAgent.onEvent(activity, "Index_List_BaoMing");
                    // Other categories send empty fanfeicate and fanfeinum parameters.
                    intent1.putExtra("url", "/android_asset/gongyou/Compal_a.html?userid=0&zhaopinid=" + bean.getZhaopinid() + "&fanfeicate=" + "&companyname=" + bean.getCompanyname() + "&fanfeinum=");
                }


                mContext.startActivity(intent1);
                // Closes the popup after starting the sign-up page, which in turn runs the dismiss
                // listener.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_home_item_apply:
                if (isLogin) {
                    // The button's current label, as set in convert, decides between cancelling
                    // and taking the order. The job id, a boolean and the position go to the
                    // presenter.
                    String op = ((TextView) v).getText().toString().trim();
                    if (op.equals("取消接单")) {
                        presenter.cancelOrders(Util.getToken(mContext), getData().get(position).getZhaopinid(), false, position);
                    } else {
                        presenter.orders(Util.getToken(mContext), getData().get(position).getZhaopinid(), true, position);
                    }
                } else {
                    // When not logged in, this opens the login flow and shows a toast asking the
                    // user to log in first.
                    Util.Alilogig(activity);
                    Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The new rebate mode is stored before replaceData, so every row rebound afterwards uses it.
     * notifyDataSetChanged then redraws every row.
     */
    public void updateRes(List<HomeDataBean.ParamBean.DataBean> data, int extIsfanfei) {
        this.ext_isfanfei = extIsfanfei;
        Log.e(TAG, "updateRes: " + extIsfanfei);
        replaceData(data);
        notifyDataSetChanged();

    }
}
