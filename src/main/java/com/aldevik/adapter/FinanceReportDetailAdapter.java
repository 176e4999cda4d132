/*
 * Shows RevenueReportList records as rows of R.layout.listitem_reportdetail. getLayoutResId and
 * getViewHolder give BaseListAdapter the row layout and an empty ViewHolder. fillContent then
 * writes the record at a position into that holder: a "+" amount, three names, gender and age, a
 * start-to-end date span, a tag icon and a month-day date.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.RevenueReportList;
import com.aldevik.util.Util;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class FinanceReportDetailAdapter extends
        BaseListAdapter<RevenueReportList> {

    public FinanceReportDetailAdapter(Context context,
            List<RevenueReportList> datas) {
        super(context, datas);

    }

    /**
     * Reassigned at the start of every fillContent call, so it only refers to the row being
     * filled.
     */
    private ViewHolder holder;

    @Override
    protected int getLayoutResId() {

        return R.layout.listitem_reportdetail;
    }

    @Override
    protected Object getViewHolder() {

        return new ViewHolder();
    }

    @Override
    protected void fillContent(ViewGroup parent, View convertView,
            Object viewholder, RevenueReportList entity, int position) {

        holder = (ViewHolder) viewholder;
        RevenueReportList reportList = get(position);

        holder.mLayoutRevenue.setVisibility(View.VISIBLE);

        // The "+" is put in front of the Util.getMoneyFormat text in every case.
        holder.mTvMoney.setText("+" + Util.getMoneyFormat(reportList.getPay()));
        holder.mTvRecuiter.setText(reportList.getFabuname());
        holder.mTvFactory.setText(reportList.getCompanyname());
        holder.mTvWorkerName.setText(reportList.getTruename());
        // Produces text such as "女 - 18岁" from the sex and age values.
        holder.mTvGenderAge.setText(reportList.getSex() + " - "
                + reportList.getAge()+"岁");

        /***
         * 离职时间 是否在职
         */
        if (reportList.getIslizhi() == 1) {
            // Each time value must be at least 10 characters long, or substring throws. A value
            // like "2014-07-18 09:30:00" is cut to "2014-07-18", and the end date follows " - ".
            holder.mTvInOutTime.setText(reportList.getRuzhitime().substring(0,
                    10)
                    + " - "
                    + reportList.getLizhitime().substring(0, 10));

        } else {
            // Any getIslizhi value other than 1 lands here. Only the start date is cut, the span
            // ends with the fixed text "至今", and getLizhitime is never read.
            holder.mTvInOutTime.setText(reportList.getRuzhitime().substring(0,
                    10)
                    + " - " + "至今");
        }

        /***
         * hastag 是否还贴标签 标签类型
         */
        holder.mIvMendian.setVisibility(View.VISIBLE);
        // Values 1, 2 and 3 pick one of three drawables, and any other value hides the icon. The
        // VISIBLE call just above brings back an icon that an earlier fill of this holder hid.
        if (reportList.getHasTag() == 1) {
            holder.mIvMendian.setImageResource(R.drawable.ic_mendian);
        } else if (reportList.getHasTag() == 2) {
            holder.mIvMendian.setImageResource(R.drawable.ic_broker);
        } else if (reportList.getHasTag() == 3) {
            holder.mIvMendian.setImageResource(R.drawable.ic_company);
        } else {
            holder.mIvMendian.setVisibility(View.GONE);
        }

        holder.mTvDate.setText(Util.getMonthDay(reportList.getFanlitime()));
    }

    class ViewHolder {

        @Id(id = R.id.listitem_reportdetail_layout_revenue)
        LinearLayout mLayoutRevenue;

        @Id(id = R.id.listitem_reportdetail_layout_withdraw)
        LinearLayout mLayoutWithdraw;

        @Id(id = R.id.listitem_reportdetail_tv_money)
        TextView mTvMoney;

        @Id(id = R.id.listitem_reportdetail_tv_oppsite)
        TextView mTvOppsite;

        @Id(id = R.id.listitem_reportdetail_tv_factory)
        TextView mTvFactory;

        @Id(id = R.id.listitem_reportdetail_tv_workername)
        TextView mTvWorkerName;

        @Id(id = R.id.listitem_reportdetail_iv_recuiter)
        ImageView mIvMendian;

        @Id(id = R.id.listitem_reportdetail_tv_type)
        TextView mTvType;

        @Id(id = R.id.listitem_reportdetail_tv_cardnumber)
        TextView mTvCardNumber;

        @Id(id = R.id.listitem_reportdetail_tv_cardusername)
        TextView mTvCardUserName;

        @Id(id = R.id.listitem_reportdetail_tv_agegender)
        TextView mTvGenderAge;

        @Id(id = R.id.listitem_reportdetail_tv_date)
        TextView mTvDate;

        @Id(id = R.id.listitem_reportdetail_tv_inouttime)
        TextView mTvInOutTime;

        @Id(id = R.id.listitem_reportdetail_tv_recuiter)
        TextView mTvRecuiter;
    }

}
