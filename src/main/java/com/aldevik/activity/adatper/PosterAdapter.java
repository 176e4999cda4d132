/*
 * Shows each poster entry as one image that Glide loads from its show_img_all address into
 * img_poster. The rows have no click handling here.
 */
package com.aldevik.activity.adatper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.PosterBean;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter<PosterBean.ParamBean.DataBean, BaseViewHolder> {

    public PosterAdapter(List<PosterBean.ParamBean.DataBean> data) {
        super(R.layout.poster_item_lyout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterBean.ParamBean.DataBean item) {
        ImageView img = helper.getView(R.id.img_poster);
        // Loading into the ImageView through Glide replaces any earlier request on that view, so a
        // recycled row does not end up with the previous poster.
        Glide.with(mContext).load(item.getShow_img_all()).into(img);
    }


}
