/*
 * Shows option cells for the "more" filter. A tap flips the checked flag, and in single-choice
 * mode it first clears the rest of the list. Checked cells get white text on
 * filter_checked_true_bk.
 */
package com.aldevik.activity.adatper;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomeFilterUsualBean;

import java.util.List;

/**
 * “更多”筛选里的选项格子：点击切换选中；isMore 为 true 时可多选，否则同组只留一项
 */
public class FilterUsualAdapter extends BaseQuickAdapter<HomeFilterUsualBean, BaseViewHolder> {
    /**
     * This is fixed at construction. True allows many checked items, and false keeps at most one.
     */
    private boolean isMore;

    public FilterUsualAdapter(List<HomeFilterUsualBean> data, boolean isMore) {
        super(R.layout.filter_usual_item_layout, data);
        this.isMore = isMore;
        setOnItemClickListener((adapter, view, position) -> {
            HomeFilterUsualBean bean = getData().get(position);
            // The new state is read before clearing. In single-choice mode, tapping the checked
            // cell leaves none selected, and tapping another cell leaves only that one.
            boolean checked = !bean.isChecked();
            if (!this.isMore) {
                for (HomeFilterUsualBean b : getData()) {
                    b.setChecked(false);
                }
            }
            bean.setChecked(checked);
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFilterUsualBean item) {
        TextView name = helper.getView(R.id.tv_filter_usual_item_name);
        name.setText(item.getName());
        name.setTextColor(mContext.getResources().getColor(item.isChecked() ? R.color.white : R.color.text_usual_color));
        name.setBackgroundResource(item.isChecked() ? R.drawable.filter_checked_true_bk : R.drawable.filter_checked_false_bk);
    }
}
