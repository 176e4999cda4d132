/*
 * Binds course-series items to class_item_layout. Name and description go in as text, and Glide
 * loads the cover from getShow_img_all into the row image.
 */
package com.aldevik.activity.adatper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.ClassSetBean;

import java.util.List;

/**
 * 课程系列列表：封面、名称、简介，点击由 ClassActivity 处理
 */
public class ClassAdapter extends BaseQuickAdapter<ClassSetBean.ParamBean.DataBean, BaseViewHolder> {

    public ClassAdapter(List<ClassSetBean.ParamBean.DataBean> data) {
        super(R.layout.class_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSetBean.ParamBean.DataBean item) {
        helper.setText(R.id.tv_class_item_name, item.getName());
        helper.setText(R.id.tv_class_item_desc, item.getDesc());
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle.
        Glide.with(mContext).load(item.getShow_img_all()).into((ImageView) helper.getView(R.id.img_class_item));
    }
}
