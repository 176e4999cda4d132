/*
 * Fills the bullet-comment list with BaseQuickAdapter, showing each barrage entry's title and time
 * in auto_recycler_item.
 */
package com.aldevik.activity.adatper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.BillInfoBean;

import java.util.List;

public class AutoRecyclerAdapter extends BaseQuickAdapter<BillInfoBean.ParamBean.BarrageBean, BaseViewHolder> {

    public AutoRecyclerAdapter(List<BillInfoBean.ParamBean.BarrageBean> data) {
        // Every row uses the same layout, and BaseQuickAdapter calls convert once per item to fill
        // it.
        super(R.layout.auto_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillInfoBean.ParamBean.BarrageBean item) {
        //弹幕内容
        helper.setText(R.id.tv_auto_item_content, item.getTitle());
        //弹幕显示时间
        helper.setText(R.id.tv_auto_item_time, item.getTime());
    }
}
