/*
 * Binds the courses of one series to class_detail_item_layout. Each row shows the class name, one
 * line with read and like counts, and a cover loaded by Glide.
 */
package com.aldevik.activity.adatper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.ClassDetailBean;

import java.util.List;

/**
 * 系列里的课程列表：封面、课程名、阅读数和点赞数，点击由 ClassDetailActivity 处理
 */
public class ClassDetailAdapter extends BaseQuickAdapter<ClassDetailBean.ParamBean.DataBean, BaseViewHolder> {

    public ClassDetailAdapter(List<ClassDetailBean.ParamBean.DataBean> data) {
        super(R.layout.class_detail_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailBean.ParamBean.DataBean item) {
        helper.setText(R.id.tv_class_detail_item_name, item.getClassname());
        // Both counts share one text view, so 12 reads and 3 likes give "阅读 12  点赞 3", with two
        // spaces before the second part.
        helper.setText(R.id.tv_class_detail_item_num, "阅读 " + item.getRead_num() + "  点赞 " + item.getZan_num());
        Glide.with(mContext).load(item.getShow_img_all()).into((ImageView) helper.getView(R.id.img_class_detail_item));
    }
}
