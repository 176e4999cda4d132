/*
 * Shows FrozenList records as rows of R.layout.listitem_frozenlist. BaseListAdapter takes the
 * layout from getLayoutResId and an empty ViewHolder from getViewHolder, and fillContent fills
 * each position. A row gets a total amount, names, gender and age, and a ten-character add date.
 * It also gets a tag icon chosen by getHasTag, one of two price layouts chosen by getPaytype, and
 * a month-day date cut from the same add time.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.FrozenList;
import com.aldevik.util.Util;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class FronzenListAdapter extends BaseListAdapter<FrozenList> {
    /**
     * Overwritten on each fillContent call, so it only refers to the row being filled.
     */
    private ViewHolder holder;

    public FronzenListAdapter(Context context, List<FrozenList> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResId() {

        return R.layout.listitem_frozenlist;
    }

    @Override
    protected Object getViewHolder() {

        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, FrozenList entity, int position) {

        FrozenList frozenList = get(position);
        holder = (ViewHolder) viewholder;
        holder.mTvMoney.setText(Util.getMoneyFormat(frozenList.getPaytotal()));
        holder.mTvRecuiter.setText(frozenList.getZhaopinname());
        holder.mTvFactory.setText(frozenList.getCompanyname());
        holder.mTvWorkname.setText(frozenList.getTruename());
        // getAddtime must be at least 10 characters long, or substring throws. "2014-07-18
        // 09:30:00" shows here as "2014-07-18", and the later substring(5, 10) for mTvDate gives
        // "07-18".
        holder.mTvAddTime.setText(frozenList.getAddtime().substring(0, 10));
        holder.mTvGenderAge.setText(frozenList.getSex() + " - "
                + frozenList.getAge() + "岁");

        /***
         * hastag 是否还贴标签 标签类型
         */
        holder.mIvMendian.setVisibility(View.VISIBLE);
        // 1, 2 and 3 pick a drawable and other values hide the icon. The VISIBLE call just above
        // re-shows an icon hidden by an earlier fill of this holder.
        if (frozenList.getHasTag() == 1) {
            holder.mIvMendian.setImageResource(R.drawable.ic_mendian);
        } else if (frozenList.getHasTag() == 2) {
            holder.mIvMendian.setImageResource(R.drawable.ic_broker);
        } else if (frozenList.getHasTag() == 3) {
            holder.mIvMendian.setImageResource(R.drawable.ic_company);
        } else {
            holder.mIvMendian.setVisibility(View.GONE);
        }
        /**
         * 招聘
         */
        switch (frozenList.getPaytype()) {
        // Paytype 1 shows only the zhaopin layout, with the day count and a per-person price.
        case 1:

            holder.mLayoutGuanLi.setVisibility(View.GONE);
            holder.mLayoutZhaopin.setVisibility(View.VISIBLE);
            holder.mTvDay.setText(frozenList.getDay() + "天");
            // The pay is turned into a Double and truncated by intValue, so 150.9 shows as 150.
            // Only the number sits inside the font tag, so Html.fromHtml colours it and leaves the
            // unit text plain.
            holder.mTvPrice.setText(Html
                    .fromHtml("<font color=#F98200>"
                            + (new Double(frozenList.getPay()).intValue())
                            + "</font>元/人"));

            break;
        /**
         * 管理
         */
        case 2:
            // Paytype 2 swaps which layout is visible and fills only mTvPriceGl, leaving mTvDay as
            // it was.
            holder.mLayoutGuanLi.setVisibility(View.VISIBLE);
            holder.mLayoutZhaopin.setVisibility(View.GONE);

            holder.mTvPriceGl.setText(Html
                    .fromHtml("<font color=#F98200>"
                            + (new Double(frozenList.getPay()).intValue())
                            + "</font>元/月/人"));

            break;

        // Any other paytype changes neither layout nor the price texts, so they keep whatever an
        // earlier fill of this holder set.
        default:
            break;
        }

        /***
         * 冻结日期
         */
        holder.mTvDate.setText(frozenList.getAddtime().substring(5, 10));
    }

    class ViewHolder {

        @Id(id = R.id.listitem_frozenlist_tv_money)
        TextView mTvMoney;

        @Id(id = R.id.listitem_frozenlist_tv_recruiter)
        TextView mTvRecuiter;

        @Id(id = R.id.listitem_frozenlist_tv_factory)
        TextView mTvFactory;

        @Id(id = R.id.listitem_frozenlist_tv_workername)
        TextView mTvWorkname;

        @Id(id = R.id.listitem_frozenlist_tv_date)
        TextView mTvDate;

        @Id(id = R.id.listitem_frozenlist_tv_genderage)
        TextView mTvGenderAge;

        @Id(id = R.id.listitem_frozenlist_tv_timejoin)
        TextView mTvAddTime;

        @Id(id = R.id.listitem_frozenlist_layout_zhaopin)
        LinearLayout mLayoutZhaopin;

        @Id(id = R.id.listitem_frozenlist_tv_days)
        TextView mTvDay;

        @Id(id = R.id.listitem_frozenlist_tv_price)
        TextView mTvPrice;

        @Id(id = R.id.listitem_frozenlist_layout_guanli)
        LinearLayout mLayoutGuanLi;

        @Id(id = R.id.listitem_frozenlist_tv_price_gl)
        TextView mTvPriceGl;
        
        @Id(id=R.id.listitem_frozenlist_iv_recruiter)
        ImageView mIvMendian;
    }
}
