/*
 * Renders one-column dropdown filter options. A row whose isChecked is true gets money_color and
 * the check image, and other rows get text_usual_color.
 */
package com.aldevik.activity.adatper;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomeFilterUsualBean;

import java.util.List;

/**
 * 下拉筛选（单列）：选中的一项用高亮色显示，点击由调用方处理
 */
public class FilterPopupAdapter extends BaseQuickAdapter<HomeFilterUsualBean, BaseViewHolder> {

    public FilterPopupAdapter(List<HomeFilterUsualBean> data) {
        super(R.layout.filter_popup_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFilterUsualBean item) {
        TextView name = helper.getView(R.id.tv_filter_popup_item_name);
        name.setText(item.getName());
        name.setTextColor(mContext.getResources().getColor(item.isChecked() ? R.color.money_color : R.color.text_usual_color));
        helper.setVisible(R.id.img_filter_popup_item_checked, item.isChecked());
    }
}
