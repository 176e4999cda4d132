/*
 * Lists bills with BaseQuickAdapter and opens a bill's detail page when its row is tapped. convert
 * sets the total, time, people count, an optional company label and the status badge. It then tags
 * the row with the item's index in mData and uses the adapter as the click listener. onClick turns
 * that index into a billid and starts InfoActivity for a result with request code 59.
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
import com.aldevik.activity.bean.BillRecyclerBean;

import java.util.List;

/**
 * 账单AdapterAdapter
 */
public class BillRecyclerAdapter extends BaseQuickAdapter<BillRecyclerBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {
    private Activity fragmentContext;
    /**
     * A type of 1 fills the label with the company name. Other values do not touch the label.
     */
    private int type;

    public BillRecyclerAdapter(List<BillRecyclerBean.ParamBean.DataBean> data, int type, Activity context) {
        super(R.layout.bill_item_layout, data);
        this.type = type;
        this.fragmentContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillRecyclerBean.ParamBean.DataBean item) {
        //金额
        helper.setText(R.id.tv_bill_item_price, "￥" + item.getTotal_money());
        //时间
        helper.setText(R.id.tv_bill_item_time, item.getAdd_time());
        //人数
        helper.setText(R.id.tv_bill_item_people, "(" + item.getNum() + "人)");
        if (type == 1) {
            //标签
            helper.setText(R.id.tv_bill_item_label, item.getCompanyname());
        }
        //账单标记未读view
        View img_bil_item = helper.getView(R.id.img_bil_item);
        // Only unconfirmed bills (status 1) show the unread marker. Other bills hide it without
        // removing its space.
        if (item.getStatus() == 1) {
            img_bil_item.setVisibility(View.VISIBLE);
        } else {
            img_bil_item.setVisibility(View.INVISIBLE);
        }
        //账单状态
        TextView tv_bill_item_status = helper.getView(R.id.tv_bill_item_status);
        // Status 1 is red unconfirmed, 2 is yellow pending payment and 3 is green paid. Other
        // values set no badge.
        if (item.getStatus() == 1) {
            //未确认
            tv_bill_item_status.setText("未确认");
            tv_bill_item_status.setTextColor(mContext.getResources().getColor(R.color.money_color));
            tv_bill_item_status.setBackgroundResource(R.drawable.corners_5dp_red_bk);
        } else if (item.getStatus() == 2) {
            //待付款
            tv_bill_item_status.setText("待付款");
            tv_bill_item_status.setTextColor(mContext.getResources().getColor(R.color.no_pay_color));
            tv_bill_item_status.setBackgroundResource(R.drawable.corners_5dp_yellow_bk);
        } else if (item.getStatus() == 3) {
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
        int position = (int) v.getTag();
        //跳转账单详情
        Intent intent = new Intent(mContext, InfoActivity.class);
        // This page is keyed by getBillid, while the recommendation adapter uses getId for a
        // different page.
        intent.putExtra("url", "/android_asset/main/billDetails.html?billid=" + mData.get(position).getBillid());
        fragmentContext.startActivityForResult(intent, 59);
    }
}
