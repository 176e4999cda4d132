package com.aldevik.activity.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.WorkerRecordBean;
import com.aldevik.activity.presenter.WorkerPresenter;

import java.util.List;

/**
 * 求职者-报名记录适配器：到岗时间、备注、是否已确认
 */
public class WorkerRecordAdapter extends BaseQuickAdapter<WorkerRecordBean.ParamBean.DataBean, BaseViewHolder> {

    private boolean hideBelong;   //是否隐藏归属

    public WorkerRecordAdapter(List<WorkerRecordBean.ParamBean.DataBean> datas, Activity activity, View rootView,
                               WorkerPresenter presenter, boolean hideBelong) {
        super(R.layout.worker_record_item_layout, datas);
        this.hideBelong = hideBelong;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerRecordBean.ParamBean.DataBean item) {
        helper.setText(R.id.tv_worker_record_item_time, "到岗时间：" + (TextUtils.isEmpty(item.getArrval_time()) ? "未填写" : item.getArrval_time()));
        helper.setText(R.id.tv_worker_record_item_desc, TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        helper.setText(R.id.tv_worker_record_item_status, item.getIschufa() == 1 ? "已确认" : "待确认");
    }

    public void updateRes(List<WorkerRecordBean.ParamBean.DataBean> resList, boolean hideBelong) {
        this.hideBelong = hideBelong;
        getData().clear();
        getData().addAll(resList);
        notifyDataSetChanged();
    }
}
