/*
 * Fills rows of R.layout.listitem_fronzondetail with fixed text. The constructor appends seven "1"
 * strings to the given list. fillContent writes the same name, gender and age, date and amount
 * text to every row, whatever its entry.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class FrozonDetailAdapter extends BaseListAdapter<String> {

    public FrozonDetailAdapter(Context context, List<String> datas) {
        super(context, datas);

        // The list passed in must be non-null and must accept add, or these calls throw. The
        // caller's own list gains the seven entries.
        datas.add("1");
        datas.add("1");
        datas.add("1");
        datas.add("1");
        datas.add("1");
        datas.add("1");
        datas.add("1");
    }

    private ViewHolder holder;

    @Override
    protected int getLayoutResId() {

        return R.layout.listitem_fronzondetail;
    }

    @Override
    protected Object getViewHolder() {

        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, String entity, int position) {

        // Neither entity nor position is read, so each row shows identical text.
        holder = (FrozonDetailAdapter.ViewHolder) viewholder;
        holder.mTvName.setText("张三");
        holder.mTvGenderAge.setText("女 - 18岁");
        holder.mTvSignin.setText("2014-07-18");
        holder.mTvMoneyInfo.setText("7天返100");

    }

    class ViewHolder {

        @Id(id = R.id.listitem_frozondetail_tv_name)
        TextView mTvName;
        @Id(id = R.id.listitem_frozondetail_tv_genderage)
        TextView mTvGenderAge;
        @Id(id = R.id.listitem_frozondetail_tv_signin)
        TextView mTvSignin;
        @Id(id = R.id.listitem_frozondetail_tv_moneyinfo)
        TextView mTvMoneyInfo;
    }
}
