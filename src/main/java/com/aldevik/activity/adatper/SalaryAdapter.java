/*
 * Shows one Salary per row with its name and an arrow that is visible only when getSons() is
 * non-empty, marking entries that have children. Tapping a row passes that Salary to
 * SarlayActivity.click.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.activity.SarlayActivity;
import com.aldevik.activity.adatper.annotation.Id;
import com.aldevik.activity.bean.Salary;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

public class SalaryAdapter extends BaseListAdapter<Salary> {
    public SalaryAdapter(Context ctx, List<Salary> list) {
        super(ctx, list);
    }

    @Override
    protected Object getViewHolder() {
        return new SalaryAdapter.ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView, Object holder, final Salary entity, int position) {
        SalaryAdapter.ViewHolder viewHolder = (SalaryAdapter.ViewHolder) holder;
        viewHolder.mTvContent.setText(entity.getName());

        if (EmptyUtil.isEmpty(entity.getSons())) {
            // INVISIBLE keeps the arrow's space in the row even when there are no sons.
            viewHolder.mIvArrow.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvArrow.setVisibility(View.VISIBLE);
        }
        // mContext must be a SarlayActivity or the cast throws ClassCastException on tap; a new
        // listener is set on each fill so it refers to this row's entity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SarlayActivity)mContext).click(entity);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.listitem_salary;
    }

    class ViewHolder {
        @Id(id = R.id.listitem_city_iv_arrow)
        ImageView mIvArrow;
        @Id(id = R.id.listitem_city_tv_content)
        TextView mTvContent;
    }

}
