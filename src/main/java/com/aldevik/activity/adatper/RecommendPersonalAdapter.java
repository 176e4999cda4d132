/*
 * Lists referral records in store_item_layout. Each row shows a name, type label, source, time,
 * and a price and status pair chosen by the record's status code.
 */
package com.aldevik.activity.adatper;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.RecommendPersonalBean;

import java.util.List;

public class RecommendPersonalAdapter extends BaseQuickAdapter<RecommendPersonalBean.ParamBean.DataBean, BaseViewHolder> {

    public RecommendPersonalAdapter(List<RecommendPersonalBean.ParamBean.DataBean> data) {
        super(R.layout.store_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendPersonalBean.ParamBean.DataBean item) {
        // Types above 2 show only truename. Type 2 or below shows the tj1 name with its mobile in
        // parentheses, such as "Name(mobile)".
        if (item.getType() > 2) {
            helper.setText(R.id.tv_store_item_name, item.getTruename());
        } else {

            helper.setText(R.id.tv_store_item_name, item.getTj1_truename() + "(" + item.getTj1_mobile() + ")");
        }
        helper.setText(R.id.tv_store_item_label, item.getTypename());
        // Only type 2 shows a source. Other types get an empty string, which clears text left over
        // from a recycled row.
        helper.setText(R.id.tv_store_item_from, item.getType() == 2 ? "来源:" + item.getTj2_truename() : "");
        helper.setText(R.id.tv_store_item_time, item.getAddtime());
        TextView tv_store_status = helper.getView(R.id.tv_store_item_status);
        TextView tv_store_price = helper.getView(R.id.tv_store_item_price);
        // Status 0 shows the unpaid text in a fixed amber colour and hides the status badge.
        // Status 1 shows the money with a gray "已出账单" badge, and 2 with a green "已付款" badge. Any
        // other status hides the badge but leaves the price text as it was.
        if (item.getStatus() == 0) {
            tv_store_price.setText("用户未付款");
            tv_store_price.setTextColor(Color.parseColor("#FAAE36"));
            tv_store_status.setVisibility(View.GONE);
        } else if (item.getStatus() == 1) {
            tv_store_price.setText("￥" + item.getMoney());
            tv_store_price.setTextColor(mContext.getResources().getColor(R.color.money_color));
            tv_store_status.setVisibility(View.VISIBLE);
            tv_store_status.setText("已出账单");
            tv_store_status.setTextColor(mContext.getResources().getColor(R.color.already_bill_color));
            tv_store_status.setBackgroundResource(R.drawable.corners_5dp_gray_bk);
        } else if (item.getStatus() == 2) {
            tv_store_price.setText("￥" + item.getMoney());
            tv_store_price.setTextColor(mContext.getResources().getColor(R.color.money_color));
            tv_store_status.setVisibility(View.VISIBLE);
            tv_store_status.setText("已付款");
            tv_store_status.setTextColor(mContext.getResources().getColor(R.color.pay_color));
            tv_store_status.setBackgroundResource(R.drawable.corners_5dp_green_bk);
        } else {
            tv_store_status.setVisibility(View.GONE);
        }
    }
}
