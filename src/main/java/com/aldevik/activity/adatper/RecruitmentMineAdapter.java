/*
 * Binds each of the user's own recruitment posts into a list row and handles taps on three row
 * controls through one shared listener. convert fills title, pay, tags, subsidy and status, and
 * picks the action button and label image by the item's type: type 1 gets a cancel-order button,
 * type 2 an edit button with a review-state icon. Each clickable view carries its row position as
 * an Integer tag, which onClick reads back to find the item in getData(). The action taken on a
 * button tap depends on the button text that convert wrote, so both methods must use the same
 * strings.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.RecruitmentMineBean;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.RecruitmentPresenter;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so every row shares one instance and a row is identified only
 * through the view's tag.
 */
public class RecruitmentMineAdapter extends BaseQuickAdapter<RecruitmentMineBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {
    private RecruitmentPresenter presenter;
    private IWXAPI api;
    /**
     * Owned by the caller; this adapter only calls show() on it before sending a cancel request.
     */
    private LoadingDialog loadingDialog;
    private Activity activity;
    public RecruitmentMineAdapter(List<RecruitmentMineBean.ParamBean.DataBean> list, RecruitmentPresenter recruitmentPresenter, LoadingDialog loadingDialog, Activity activity) {
        super(R.layout.recruitment_mine_item_layout,list);
        this.presenter = recruitmentPresenter;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        api = Util.getApi(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecruitmentMineBean.ParamBean.DataBean item) {
        helper.setText(R.id.tv_recruitment_item_title,item.getTitle());
        // A null or empty worktype hides the label.
        if (item.getWorktype() != null) {
            if (!item.getWorktype().equals("")) {
                helper.setVisible(R.id.text_title_home_nov_title_two, true);
                helper.setText(R.id.text_title_home_nov_title_two, item.getWorktype());
            } else {
                helper.setVisible(R.id.text_title_home_nov_title_two, false);
            }
        } else {
            helper.setVisible(R.id.text_title_home_nov_title_two, false);
        }

        ((TextView)helper.getView(R.id.tv_recruitment_item_price)).setText(item.getZhgongzi());
        // tv_count and tv_type are kept in locals because their visibility is set later by the
        // type branch.
        TextView tv_count = (TextView) helper.getView(R.id.tv_recruitment_item_count);
        tv_count.setText(item.getZhfanfei());

        helper.setText(R.id.tv_recruitment_item_claim,item.getSex_age());
        TextView tv_type = (TextView) helper.getView(R.id.tv_recruitment_item_type);
        tv_type.setText(item.getZhfanfei_content());
        helper.setText(R.id.tv_recruitment_item_local,item.getCity()+" | ");

        // Read without a null check, so a null list throws at size(); with two or more tags only
        // the first two are shown.
        List<String> tagsarr = item.getTagsarr();

        ImageView lable_img = (ImageView) helper.getView(R.id.img_recruitment_item_label);
        // Reset to visible on every bind, because the type branches below may hide it and
        // RecyclerView reuses row views.
        lable_img.setVisibility(View.VISIBLE);
        View tv_second = helper.getView(R.id.tv_recruitment_item_second);

        // One tag fills the first slot and hides the second; for example tags [a, b, c] show a and
        // b, and c is not displayed.
        if (tagsarr.size() == 1) {
            helper.setText(R.id.tv_recruitment_item_first,item.getTagsarr().get(0));
            tv_second.setVisibility(View.GONE);
        } else if (tagsarr.size() == 2) {
            helper.setText(R.id.tv_recruitment_item_first,item.getTagsarr().get(0));
            helper.setText(R.id.tv_recruitment_item_second,item.getTagsarr().get(1));
            tv_second.setVisibility(View.VISIBLE);
        } else if (tagsarr.size() > 2) {
            helper.setText(R.id.tv_recruitment_item_first,item.getTagsarr().get(0));
            helper.setText(R.id.tv_recruitment_item_second,item.getTagsarr().get(1));
            tv_second.setVisibility(View.VISIBLE);
        }

        TextView tv_subsidy = (TextView) helper.getView(R.id.tv_recruitment_item_subsidy);
        // getSubsidy() is parsed as a float: "0" or "0.00" hides the line, "12.5" shows it with
        // the ￥ prefix, and a non-numeric string makes Float.valueOf throw NumberFormatException.
        if (Float.valueOf(item.getSubsidy()) == 0) {
            tv_subsidy.setVisibility(View.GONE);

        } else {
            tv_subsidy.setVisibility(View.VISIBLE);
            tv_subsidy.setText("补贴￥" + item.getSubsidy());
        }

        TextView tv_apply = (TextView) helper.getView(R.id.tv_recruitment_item_apply);
        // Type 1 rows get the cancel-order label, which onClick matches to call cancelOrder; type
        // 2 rows get the edit label, which onClick matches to open the edit page. Other types set
        // none of these.
        if (item.getType() == 1) {
            tv_apply.setText("取消接单");
            tv_apply.setTextColor(mContext.getResources().getColor(R.color.text_usual_color));
            tv_apply.setBackgroundResource(R.drawable.orders_cancel_bk);
            tv_count.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.VISIBLE);
            // Only getTop() decides here: both top branches show week_price, so getNewhand() does
            // not change the outcome, and any top other than 1 hides the label.
            if (item.getTop() == 1 && item.getNewhand() == 1) {
                lable_img.setVisibility(View.VISIBLE);
                lable_img.setImageResource(R.drawable.week_price);
            } else if (item.getTop() == 1 && item.getNewhand() != 1) {
                lable_img.setVisibility(View.VISIBLE);
                lable_img.setImageResource(R.drawable.week_price);
            } else {
                lable_img.setVisibility(View.GONE);
            }
        } else if (item.getType() == 2) {
            tv_apply.setText("修改");
            tv_apply.setTextColor(mContext.getResources().getColor(R.color.money_color));
            tv_apply.setBackgroundResource(R.drawable.tel_worker_bk);
            // INVISIBLE rather than GONE, so the hidden count and type fields keep their space in
            // the row.
            tv_count.setVisibility(View.INVISIBLE);
            tv_type.setVisibility(View.INVISIBLE);
            // getPassed() values 0, 1 and 2 each pick a review icon; any other value hides the
            // label image.
            if (item.getPassed() == 0) {
                lable_img.setImageResource(R.drawable.checking_icon);
            } else if (item.getPassed() == 1) {
                lable_img.setImageResource(R.drawable.checked_icon);
            } else if (item.getPassed() == 2) {
                lable_img.setImageResource(R.drawable.check_not_icon);
            } else {
                lable_img.setVisibility(View.GONE);
            }
        }

        TextView tv_status = (TextView) helper.getView(R.id.tv_recruitment_item_status);
        // The padding is given in dp and converted to pixels, giving 3dp between the status icon
        // and its text.
        tv_status.setCompoundDrawablePadding(Util.dip2px(mContext, 3.0f));
        // A post counts as recruiting only when state is 1 and passed is 1; for example state 1
        // with passed 0 shows the stopped text and icon.
        if (item.getState() == 1 && item.getPassed() == 1) {
            tv_status.setText("在招");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.green));
            tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.recruitmenting_icon), null, null, null);
        } else {
            tv_status.setText("停招");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.text_usual_color));
            tv_status.setCompoundDrawablesRelativeWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.recruitment_stop_icon), null, null, null);

        }

        View tv_local = helper.getView(R.id.tv_recruitment_item_label_local);
        if (item.getIslocal() == 1) {
            //1为本地
            tv_local.setVisibility(View.VISIBLE);
        } else {
            tv_local.setVisibility(View.GONE);
        }

        View viewById = helper.getView(R.id.img_recruitment_item_share);
        // The position comes from indexOf, which returns the first element equal to item; it is
        // boxed into the tag and unboxed again in onClick.
        viewById.setTag(getData().indexOf(item));
        viewById.setOnClickListener(this);
        View viewById1 = helper.getView(R.id.rl_recruitment_item_top);
        viewById1.setTag(getData().indexOf(item));
        tv_apply.setTag(getData().indexOf(item));
        tv_apply.setOnClickListener(this);
        viewById1.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Each listened view got an Integer tag in convert, so the cast unboxes the row position;
        // a view with no tag would throw here.
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.img_recruitment_item_share:
                //分享
                try{
                    MobclickAgent.onEvent(mContext, "Index_List_FenXiang");
                    // Store ids come from SpUtils, with 0 as the value when nothing is stored.
                    int id1 = SpUtils.getInstance(mContext).getInt("mendianuserid", 0);
                    int mendianid = SpUtils.getInstance(mContext).getInt("mendianid", 0);
                    String shareimg = getData().get(tag).getShareimg();
                    int type = getData().get(tag).getType();
                    Util.ShareWeiChatMendian(mendianid,id1,getData().get(tag).getZhaopinid(),type,getData().get(tag).getTitle(),shareimg,mContext,Util.getApi(mContext));
                }catch (NullPointerException e){
                    Log.e(TAG, "onClick: "+app.mContext.getPackageName() );
                    MobclickAgent.onEvent(mContext, "crash");
                }

                break;
            case R.id.rl_recruitment_item_top:
                Map<String, String> map = new HashMap<>();
                map.put("title", getData().get(tag).getTitle());
                map.put("price", getData().get(tag).getZhgongzi());
                MobclickAgent.onEvent(mContext, "Index_List_BiaoTi", map);
                Intent intent1 = new Intent();
                intent1.setClass(mContext, InfoActivity.class);
                // Type 1 opens the detail page with source=index; every other type opens
                // detail_s.html.
                if (getData().get(tag).getType() == 1) {
                    intent1.putExtra("url", "/android_asset/zhaopin/detail.html?id=" +getData().get(tag).getZhaopinid()+"&source=index");
                }else {
                    intent1.putExtra("url", "/android_asset/zhaopin/detail_s.html?id=" +getData().get(tag).getZhaopinid());
                }
                mContext.startActivity(intent1);
                break;
            case R.id.tv_recruitment_item_apply://取消接单  //修改
                    // The action is chosen from the button's text, so these strings must match the
                    // labels convert sets for types 1 and 2.
                    String apply = ((TextView)v).getText().toString();
                    if ("取消接单".equals(apply)) {
                        loadingDialog.show();
                        // The dialog is shown before the request; cancelOrder receives the token,
                        // the post id, false and the row position.
                        presenter.cancelOrder(Util.getToken(mContext),getData().get(tag).getZhaopinid(), false,tag);
                    } else if ("修改".equals(apply)) {
                        Intent intent = new Intent(mContext, InfoActivity.class);
                        int zhaopinid = getData().get(tag).getZhaopinid();
                        Log.e(TAG, "所获取的: " + zhaopinid);
                        intent.putExtra("url", "/android_asset/zhaopin/modinfo.html?id=" + zhaopinid + "&source=detail");
                        mContext.startActivity(intent);
                    }
                break;

        }
    }
}
