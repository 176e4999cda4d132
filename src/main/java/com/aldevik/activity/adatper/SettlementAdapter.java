/*
 * Binds recommended entries into rows of selttement_item_layout, each showing a title, a price
 * prefixed with ￥ and a description, with no click handling.
 */
package com.aldevik.activity.adatper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomeNewData;

import java.util.List;

public class SettlementAdapter extends BaseQuickAdapter<HomeNewData.ParamBean.RecommendlistBean, BaseViewHolder> {
    public SettlementAdapter(List<HomeNewData.ParamBean.RecommendlistBean> paramBean) {
        super(R.layout.selttement_item_layout,paramBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewData.ParamBean.RecommendlistBean item) {
        helper.setText(R.id.tv_home_settlement_title,item.getTitle());
        // The price is concatenated as is, so 12 shows ￥12 and a null price shows ￥null.
        helper.setText(R.id.tv_home_settlement_price,"￥"+item.getPrice());
        helper.setText(R.id.tv_home_settlement_introduce,item.getDescription());
    }
}
