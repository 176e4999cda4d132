/*
 * Shows one level of a city list through BaseListAdapter. That class takes the row layout from
 * getLayoutResId, a holder from getViewHolder, and calls fillContent for each row. A row shows the
 * city name, plus an arrow only when the city has sons, and a tap hands the City to
 * City2Activity.click.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.activity.City2Activity;
import com.aldevik.activity.adatper.annotation.Id;
import com.aldevik.bean.City;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class City2Adapter extends BaseListAdapter<City> {
    public City2Adapter(Context context, List<City> beans) {
        super(context, beans);
    }

    @Override
    protected Object getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView, Object holder,
                               final City city, int pos) {
        ViewHolder vh = (ViewHolder) holder;
        vh.mTvContent.setText(city.getName());
        // No sons means no arrow; INVISIBLE keeps the arrow's space so city names stay aligned
        // across rows.
        if (EmptyUtil.isEmpty(city.getSons())) {
            vh.mIvArrow.setVisibility(View.INVISIBLE);
        } else {
            vh.mIvArrow.setVisibility(View.VISIBLE);
        }
        // The cast requires the context given to the constructor to be a City2Activity; the
        // listener captures the final city for this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((City2Activity) mContext).click(city);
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
