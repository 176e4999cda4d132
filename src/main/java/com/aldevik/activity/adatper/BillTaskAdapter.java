/*
 * Binds bill rows into a list and opens a detail page when a row is tapped. convert fills each
 * row's price, time, label and status badge from a DataBean. It also tags the row view with the
 * bean's index in the adapter data and registers this adapter as the click listener. onClick reads
 * that tag back to find the bean and starts InfoActivity for a result through the Activity given
 * to the constructor.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.BIllTaskBean.ParamBean.DataBean;

import java.util.List;

public class BillTaskAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Used for startActivityForResult, so the result of the detail screen is delivered to this
     * Activity with request code 59.
     */
    private Activity fragmentContext;

    public BillTaskAdapter(List<DataBean> list, Activity activity) {
        super(R.layout.bill_item_layout, list);
        fragmentContext = activity;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, DataBean bean) {
        // The profit is shown after a yuan sign, so a profit of 12.5 reads "￥12.5".
        helper.setText(R.id.tv_bill_item_price, "￥" + bean.getProfit());
        helper.setText(R.id.tv_bill_item_time, bean.getAdd_time());
        // Cleared on every bind so a recycled row never keeps text from an earlier bill.
        helper.setText(R.id.tv_bill_item_people, "");
        helper.setText(R.id.tv_bill_item_label, bean.getDifferenttitle());

        View view = helper.getView(R.id.img_bil_item);
        // Only status 1 shows the image; INVISIBLE rather than GONE keeps its space, so the row
        // layout does not shift between statuses.
        if (bean.getStatus() == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
        TextView textView = helper.getView(R.id.tv_bill_item_status);

        // Statuses 1, 2 and 3 each set their own label, text colour and rounded background.
        if (bean.getStatus() == 1) {
            textView.setText("未确认");
            textView.setTextColor(mContext.getResources().getColor(R.color.money_color));
            textView.setBackgroundResource(R.drawable.corners_5dp_red_bk);
        } else if (bean.getStatus() == 2) {
            textView.setText("待付款");
            textView.setTextColor(mContext.getResources().getColor(R.color.no_pay_color));
            textView.setBackgroundResource(R.drawable.corners_5dp_yellow_bk);
        } else if (bean.getStatus() == 3) {
            textView.setText("已付款");
            textView.setTextColor(mContext.getResources().getColor(R.color.pay_color));
            textView.setBackgroundResource(R.drawable.corners_5dp_green_bk);
        }


        // The tag holds the bean's index in getData(); onClick casts it back to int to look the
        // bean up again.
        helper.itemView.setTag(getData().indexOf(bean));
        helper.itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        Intent intent = new Intent(mContext, InfoActivity.class);
        // The bill id is appended as a query parameter, so a bill with id 7 opens
        // "...yycooDetails.html?billid=7".
        intent.putExtra("url", "/android_asset/main/yycooDetails.html?billid="+getData().get(pos).getId());
        fragmentContext.startActivityForResult(intent, 59);

    }
}
