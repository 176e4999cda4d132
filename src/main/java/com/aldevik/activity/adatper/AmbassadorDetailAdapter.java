/*
 * Renders ambassador detail rows with BaseQuickAdapter, which binds each DataBean to
 * ambassador_item_layout through convert. The item type decides the name text and whether a source
 * line appears. The isRecommend flag, fixed when the adapter is built, decides whether the amount
 * area shows payment status. When the flag is off, the amount is always shown and the status badge
 * is hidden.
 */
package com.aldevik.activity.adatper;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.AmbassadorDetailBean;

import java.util.List;

/**
 * 大使明细Adapter
 */
public class AmbassadorDetailAdapter extends BaseQuickAdapter<AmbassadorDetailBean.ParamBean.DataBean, BaseViewHolder> {

    /**
     * When true, rows show payment status with a badge; when false, they show only the amount.
     */
    private boolean isRecommend;

    public AmbassadorDetailAdapter(List<AmbassadorDetailBean.ParamBean.DataBean> data, boolean isRecommend) {
        super(R.layout.ambassador_item_layout, data);
        this.isRecommend = isRecommend;
    }

    @Override
    protected void convert(BaseViewHolder helper, AmbassadorDetailBean.ParamBean.DataBean item) {
        // Types above 2 show the user's own name. Types 2 and below show the first-level
        // recommender's name with the mobile number in parentheses, for example "Li(138...)".
        if(item.getType() > 2){
            //非推荐好友状态只显示用户名称
            helper.setText(R.id.tv_ambassador_item_name, item.getTruename());
        }else{
            //用户名称
            helper.setText(R.id.tv_ambassador_item_name,item.getTj1_truename() + "(" + item.getTj1_mobile() + ")");
        }
        //标签
        helper.setText(R.id.tv_ambassador_item_label, item.getTypename());
        //来源用户
        helper.setText(R.id.tv_ambassador_item_from, item.getType() == 2 ? "来源:" + item.getTj2_truename() : "");
        //时间
        helper.setText(R.id.tv_ambassador_item_time, item.getAddtime());
        //金额
        TextView tv_ambassador_item_price = helper.getView(R.id.tv_ambassador_item_price);
        //状态
        TextView tv_ambassador_detail_item_status = helper.getView(R.id.tv_ambassador_detail_item_status);
        // Each status value sets the price text and the badge together, so the two always match
        // for statuses 0 to 3.
        if(isRecommend){
            // Status 0 means the user has not paid yet. The price slot shows that message in
            // orange instead of an amount, and the badge is hidden.
            if(item.getStatus() == 0){
                tv_ambassador_item_price.setText("用户未付款");
                tv_ambassador_item_price.setTextColor(Color.parseColor("#FAAE36"));
                tv_ambassador_detail_item_status.setVisibility(View.GONE);
            }else if(item.getStatus() == 1){
                //金额
                tv_ambassador_item_price.setText("￥" + item.getMoney());
                // Statuses 1, 2 and 3 all show the amount in the money color. Only the badge text,
                // color and background differ.
                tv_ambassador_item_price.setTextColor(mContext.getResources().getColor(R.color.money_color));
                //状态
                tv_ambassador_detail_item_status.setVisibility(View.VISIBLE);
                tv_ambassador_detail_item_status.setText("待结算");
                tv_ambassador_detail_item_status.setTextColor(mContext.getResources().getColor(R.color.already_bill_color));
                tv_ambassador_detail_item_status.setBackgroundResource(R.drawable.corners_5dp_gray_bk);
            }else if(item.getStatus() == 2){
                //金额
                tv_ambassador_item_price.setText("￥" + item.getMoney());
                tv_ambassador_item_price.setTextColor(mContext.getResources().getColor(R.color.money_color));
                //状态
                tv_ambassador_detail_item_status.setVisibility(View.VISIBLE);
                tv_ambassador_detail_item_status.setText("已出账单");
                tv_ambassador_detail_item_status.setTextColor(mContext.getResources().getColor(R.color.already_bill_color));
                tv_ambassador_detail_item_status.setBackgroundResource(R.drawable.corners_5dp_gray_bk);
            }else if(item.getStatus() == 3){
                //金额
                tv_ambassador_item_price.setText("￥" + item.getMoney());
                tv_ambassador_item_price.setTextColor(mContext.getResources().getColor(R.color.money_color));
                //状态
                tv_ambassador_detail_item_status.setVisibility(View.VISIBLE);
                tv_ambassador_detail_item_status.setText("已付款");
                // Paid is the only status that uses the green text and the green rounded
                // background. Statuses 1 and 2 share the gray style.
                tv_ambassador_detail_item_status.setTextColor(mContext.getResources().getColor(R.color.pay_color));
                tv_ambassador_detail_item_status.setBackgroundResource(R.drawable.corners_5dp_green_bk);
            }else{
                // For any other status value the badge is hidden.
                tv_ambassador_detail_item_status.setVisibility(View.GONE);
            }
        }else{
            //状态
            tv_ambassador_detail_item_status.setVisibility(View.GONE);
            //金额
            tv_ambassador_item_price.setText("￥" + item.getMoney());
        }

    }


}
