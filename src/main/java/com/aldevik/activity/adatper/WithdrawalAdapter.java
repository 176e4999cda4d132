/*
 * Binds withdrawal records to RecyclerView rows, filling each row's request time, amount and
 * status from the record at the bound position. The status number decides the status label and its
 * color, and whether the arrival-time line appears.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.WithdrawalBean;

import java.util.List;

public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.Holder> {
    private List<WithdrawalBean.ParamDTO.DataDTO> list;
    private Context context;
    public WithdrawalAdapter ( List<WithdrawalBean.ParamDTO.DataDTO> list, Context context ) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        View view = View.inflate(context, R.layout.withdrawal_money_item, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder (Holder holder, int position) {
        holder.time_item.setText("提现时间："+ list.get(position).getCreateTime()) ;
        // Only status 2 has an arrival time to show; every other status removes the line with GONE
        // so the row closes up.
        if (list.get(position).getStatus()==2){
            holder.arrival_item.setText("到账时间："+list.get(position).getFinishTime());
            holder.arrival_item.setVisibility(View.VISIBLE);
        }else   {
            holder.arrival_item.setVisibility(View.GONE);
        }
        // The amount gets a currency sign and a unit: money 200 shows as "¥200元".
        holder.money_item.setText("¥"+list.get(position).getMoney()+"元");
        // Statuses 1, 2 and 3 each get their own label and color; for example, status 2 shows
        // "已到账" in the transa color. Any other value leaves the label as it was last bound.
        if (list.get(position).getStatus()==1){
            holder.state_item.setText("申请中");
            holder.state_item.setTextColor(context.getResources().getColor(R.color.black));
        }else  if (list.get(position).getStatus()==2){
            holder.state_item.setText("已到账");
            holder.state_item.setTextColor(context.getResources().getColor(R.color.transa));
        }else   if( list.get(position).getStatus()==3){
            holder.state_item.setText("已拒绝");
            holder.state_item.setTextColor(context.getResources().getColor(R.color.money_color));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views when the row is created, so each bind only sets text, color and
     * visibility.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private  RelativeLayout rela_withdrawal_money_item;
        private final TextView time_item;
        private final TextView money_item;
        private final TextView state_item;
        private final TextView arrival_item;
        public Holder ( View view ) {
            super(view);
            rela_withdrawal_money_item = (RelativeLayout) view.findViewById(R.id.rela_withdrawal_money_item);
            arrival_item = (TextView) view.findViewById(R.id.withdrawal_arrival_item);
            money_item = (TextView) view.findViewById(R.id.withdrawal_money_item);
            state_item = (TextView) view.findViewById(R.id.withdrawal_state_item);
            time_item = (TextView) view.findViewById(R.id.withdrawal_time_item);
        }
    }
}
