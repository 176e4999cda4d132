/*
 * Shows each home-page bill as a row whose only content is a title chosen from the bill's numeric
 * type. The row layout is fixed in the constructor, and no click handling is set here.
 */
package com.aldevik.activity.adatper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomeNewData;

import java.util.List;

/**
 * 首页账单Adapter：类型 1 招聘账单、2 推荐账单、3 任务账单（点击由首页处理）
 */
public class HomeBillAdapter extends BaseQuickAdapter<HomeNewData.ParamBean.BillBean, BaseViewHolder> {

    public HomeBillAdapter(List<HomeNewData.ParamBean.BillBean> data) {
        super(R.layout.home_bill_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewData.ParamBean.BillBean item) {
        // Any type other than 1 or 2 falls through to the task-bill title, including 0 from a
        // missing value.
        String title;
        if (item.getType() == 1) {
            title = "您有新的招聘账单";
        } else if (item.getType() == 2) {
            title = "您有新的推荐账单";
        } else {
            title = "您有新的任务账单";
        }
        helper.setText(R.id.tv_home_bill_title, title);
    }
}
