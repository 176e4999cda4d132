/*
 * Fills the rows of CityActivity's list through BaseListAdapter. Each row shows the city name,
 * shows an arrow only when the city has sons, and passes clicks to CityActivity.click.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.activity.CityActivity;
import com.aldevik.activity.adatper.annotation.Id;
import com.aldevik.bean.City;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

/**
 * CityActivity 的一级列表：显示名称，有下级时显示箭头；点击交给 CityActivity.click
 */
public class CityAdapter extends BaseListAdapter<City> {
    public CityAdapter(Context context, List<City> beans) {
        super(context, beans);
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView, Object holder, final City city, int pos) {
        ViewHolder vh = (ViewHolder) holder;
        vh.mTvContent.setText(city.getName());
        // INVISIBLE, unlike GONE, keeps the arrow's space in the row whether or not the city has
        // children.
        vh.mIvArrow.setVisibility(EmptyUtil.isEmpty(city.getSons()) ? View.INVISIBLE : View.VISIBLE);
        // The listener is set again on every fill because rows are reused, and each one captures
        // the city now shown. The context must be a CityActivity, or the click throws
        // ClassCastException.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CityActivity) mContext).click(city);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_city;
    }

    class ViewHolder {
        @Id(id = R.id.listitem_city_tv_content)
        TextView mTvContent;
        @Id(id = R.id.listitem_city_iv_arrow)
        ImageView mIvArrow;
    }
}
