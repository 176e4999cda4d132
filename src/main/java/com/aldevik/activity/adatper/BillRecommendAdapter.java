/*
 * Lists recommendation bills with BaseQuickAdapter and opens a bill's detail page when its row is
 * tapped. convert sets the price, time, type label and status badge, then stores the item's index
 * in the row's tag and sets the adapter itself as the click listener. onClick reads that index
 * back to find the bill id. It then starts InfoActivity from the given activity with an asset HTML
 * URL and request code 59.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.BillRecommendBean;

import java.util.List;

/**
 * 账单推荐Adapter
 */
public class BillRecommendAdapter extends BaseQuickAdapter<BillRecommendBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {
    /**
     * Detail pages are started from this activity with startActivityForResult, so the result comes
     * back to it under request code 59.
     */
    private Activity fragmentContext;

    public BillRecommendAdapter(List<BillRecommendBean.ParamBean.DataBean> data, Activity context) {
        super(R.layout.bill_item_layout, data);
        this.fragmentContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillRecommendBean.ParamBean.DataBean item) {
        //金额
        helper.setText(R.id.tv_bill_item_price, "￥" + item.getPrice());
        //时间
        helper.setText(R.id.tv_bill_item_time, item.getAdd_time());
        //人数
        helper.setText(R.id.tv_bill_item_people, "");
        // Types 1 to 7 each map to a fixed Chinese label. Other type values leave the label as it
        // is.
        if(item.getType() == 1){
            //推荐好友
            helper.setText(R.id.tv_bill_item_label, "推荐好友");
        }else if(item.getType() == 2){
            //新手村
            helper.setText(R.id.tv_bill_item_label, "新手村");
        }else if(item.getType() == 3){
            //直接推荐
            helper.setText(R.id.tv_bill_item_label, "直接推荐");
        }else if(item.getType() == 4){
            //简洁推荐
            helper.setText(R.id.tv_bill_item_label, "简洁推荐");
        }else if(item.getType() == 5){
            //续费
            helper.setText(R.id.tv_bill_item_label, "续费");
        }else if(item.getType() == 6){
            //管理分红
            helper.setText(R.id.tv_bill_item_label, "管理分红");
        }else if(item.getType() == 7){
            //贡献奖励
            helper.setText(R.id.tv_bill_item_label, "贡献奖励");
        }
        //账单标记未读view
        View img_bil_item = helper.getView(R.id.img_bil_item);
        // Status 1, unconfirmed, is the only state that shows the unread marker. INVISIBLE keeps
        // the marker's space so the row layout does not shift.
        if(item.getStatus() == 1){
            img_bil_item.setVisibility(View.VISIBLE);
        }else{
            img_bil_item.setVisibility(View.INVISIBLE);
        }
        //账单状态
        TextView tv_bill_item_status = helper.getView(R.id.tv_bill_item_status);
        // Statuses 1, 2 and 3 are unconfirmed (red), pending payment (yellow) and paid (green).
        // Other values leave the badge as it is.
        if(item.getStatus() == 1){
            //未确认
            tv_bill_item_status.setText("未确认");
            tv_bill_item_status.setTextColor(mContext.getResources().getColor(R.color.money_color));
            tv_bill_item_status.setBackgroundResource(R.drawable.corners_5dp_red_bk);
        }else if(item.getStatus() == 2){
            //待付款
            tv_bill_item_status.setText("待付款");
            tv_bill_item_status.setTextColor(mContext.getResources().getColor(R.color.no_pay_color));
            tv_bill_item_status.setBackgroundResource(R.drawable.corners_5dp_yellow_bk);
        }else if(item.getStatus() == 3){
            //已付款
            tv_bill_item_status.setText("已付款");
            tv_bill_item_status.setTextColor(mContext.getResources().getColor(R.color.pay_color));
            tv_bill_item_status.setBackgroundResource(R.drawable.corners_5dp_green_bk);
        }
        //标记位置
        helper.itemView.setTag(mData.indexOf(item));
        //设置监听
        helper.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads back the mData index stored during binding. It assumes mData has not changed since
        // that binding.
        int position = (int)v.getTag();
        //跳转账单详情
        Intent intent = new Intent(mContext, InfoActivity.class);
        // The bill's id is passed as the billid query parameter to the novice detail page.
        intent.putExtra("url", "/android_asset/main/noviceDetails.html?billid=" + mData.get(position).getId());
        fragmentContext.startActivityForResult(intent, 59);
    }
}
