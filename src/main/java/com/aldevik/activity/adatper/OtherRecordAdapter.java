/*
 * Renders submitted-record rows with title, submit time plus "  提交", expected price, task period,
 * unit price and a colour-coded review status. convert tags the detail view with the row index and
 * attaches this adapter as its click listener.
 */
package com.aldevik.activity.adatper;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.OtherRecordBean;

import java.util.List;

public class OtherRecordAdapter extends BaseQuickAdapter<OtherRecordBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {

    public OtherRecordAdapter(List<OtherRecordBean.ParamBean.DataBean> data) {
        super(R.layout.other_record_iten_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherRecordBean.ParamBean.DataBean item) {
        helper.setText(R.id.tv_other_record_title, item.getDifferent_title());
        helper.setText(R.id.tv_other_record_time, item.getAdd_time() + "  提交");
        helper.setText(R.id.tv_other_record_price, "￥" + item.getV4_expectprice());
        // The period is the start and end joined by a hyphen, so start "A" and end "B" give
        // "任务周期:A-B".
        helper.setText(R.id.tv_other_record_cycle, "任务周期:" + item.getTaskstime() + "-" + item.getTasketime());
        helper.setText(R.id.tv_other_record_unit, item.getDifferent_price() + item.getDifferent_unit());
        TextView tv_status = helper.getView(R.id.tv_other_record_status);
        // Status 0, 1 and 2 map to under review, passed and failed, each with its own colour. Any
        // other value leaves the label's text and colour as the recycled view had them.
        if (item.getStatus() == 0) {
            tv_status.setText("审核中");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.text_usual_color));
        } else if (item.getStatus() == 1) {
            tv_status.setText("审核通过");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (item.getStatus() == 2) {
            tv_status.setText("审核失败");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.money_color));
        }
        View view_detail = helper.getView(R.id.tv_other_record_detail);
        // The tag is the item's index in the data list, found with indexOf, so equal items share
        // the first index.
        view_detail.setTag(getData().indexOf(item));
        view_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
