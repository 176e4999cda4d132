/*
 * Binds wallet transaction records to RecyclerView rows. onCreateViewHolder inflates one row
 * layout, and Holder caches its six text views. onBindViewHolder reads the record at the position
 * and uses its numeric type to pick the title, which of the city and month views show, the sign
 * and color of the amount, and the detail lines. The list is kept by reference, so its current
 * size and contents decide what is counted and bound.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.WalletBean;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Holder> {
    private   Activity context;
    private   List<WalletBean.ParamDTO.DataDTO> list;
    public TransactionAdapter ( Activity  context, List<WalletBean.ParamDTO.DataDTO> list ) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        View view = View.inflate(context, R.layout.wallet_money_item, null);
        return new Holder(view);
    }
    @Override
    public void onBindViewHolder ( Holder holder, int position ) {
        // Types 1, 5, 6 and 7 hide city and month with GONE so they take no space; type 3 makes
        // the month INVISIBLE, which keeps its gap.
        if (list.get(position).getType()==1){
            holder.tv_wallet_title.setText("提现");
            holder.tv_wallet_city.setVisibility(View.GONE);
            holder.tv_wallet_month.setVisibility(View.GONE);

        }else   if (list.get(position).getType()==2||list.get(position).getType()==4){
            holder.tv_wallet_title.setText("招聘任务返费");
            holder.tv_wallet_city.setVisibility(View.VISIBLE);
            holder.tv_wallet_month.setVisibility(View.VISIBLE);
        }else if (list.get(position).getType()==3){
            holder.tv_wallet_title.setText("其他任务");
            holder.tv_wallet_city.setVisibility(View.VISIBLE);
            holder.tv_wallet_month.setVisibility(View.INVISIBLE);
        }else if (list.get(position).getType()==5){
            holder.tv_wallet_title.setText("集字卡，抢红包");
            holder.tv_wallet_city.setVisibility(View.GONE);
            holder.tv_wallet_month.setVisibility(View.GONE);
        }else if (list.get(position).getType()==6){
            holder.tv_wallet_title.setText("入职抽红包");
            holder.tv_wallet_city.setVisibility(View.GONE);
            holder.tv_wallet_month.setVisibility(View.GONE);
        } else if (list.get(position).getType()==7){
            holder.tv_wallet_title.setText("入职抽大转盘");
            holder.tv_wallet_city.setVisibility(View.GONE);
            holder.tv_wallet_month.setVisibility(View.GONE);
        }

        // Only type 1 is outgoing: money 50 shows as "-50元" in money_color, while every other type
        // shows "+50元" in the transa color.
        if (list.get(position).getType()==1){
            holder.tv_wallet_money.setText("-" +list.get(position).getMoney() + "元");
            holder.tv_wallet_money.setTextColor(context.getResources().getColor(R.color.money_color));
        }else {
            holder.tv_wallet_money.setText("+" +list.get(position).getMoney() + "元");
            holder.tv_wallet_money.setTextColor(context.getResources().getColor(R.color.transa));
        }

        // Type 2 puts its description in the month view; other types get the month number with a
        // suffix, e.g. month 3 gives "3月份返费", though among types 1 to 7 only type 4 leaves that
        // view visible.
        if (list.get(position).getType()==2){
            holder.tv_wallet_month.setText(list.get(position).getDesc());
        }else {
            holder.tv_wallet_month.setText(list.get(position).getMonth() + "月份返费");
        }
        // Types 3, 5, 6 and 7 show the description; types 2 and 4 show the account holder's name
        // with the card's last digits; type 1 and any other value fall through to the bank name
        // with the masked card number.
        if (list.get(position).getType()==3){
            holder.tv_wallet_name_phone.setText(list.get(position).getDesc());
        }else if(list.get(position).getType()==2||list.get(position).getType()==4){
            holder.tv_wallet_name_phone.setText(list.get(position).getBankTruename() + "| 尾号(" + list.get(position).getLastBankIdCard() + ")");
        }else if(list.get(position).getType()==5){
            holder.tv_wallet_name_phone.setText(""+ list.get(position).getDesc());
        }else if (list.get(position).getType()==6){
            holder.tv_wallet_name_phone.setText(""+ list.get(position).getDesc());
        }else if (list.get(position).getType()==7){
            holder.tv_wallet_name_phone.setText(""+ list.get(position).getDesc());
        }  else {
            holder.tv_wallet_name_phone.setText(list.get(position).getBankName() + " : (" + list.get(position).getHideBankCard() + ")");
        }
        // Types 2 and 4 get the company name and type 3 gets the task title; other types leave the
        // city text unchanged.
        if (list.get(position).getType()==2||list.get(position).getType()==4){
            holder.tv_wallet_city.setText(list.get(position).getCompanyname());
        }else if (list.get(position).getType()==3){
            holder.tv_wallet_city.setText(list.get(position).getTitle());
        }
        // Concatenating with an empty string turns the creation time into text whatever its type.
        holder.tv_wallet_ymd_time.setText(""+list.get(position).getCreateTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's text views once, when the row is created, so each bind reuses the
     * references.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private final TextView tv_wallet_ymd_time;
        private final TextView tv_wallet_month;
        private final TextView tv_wallet_city;
        private final TextView tv_wallet_name_phone;
        private final TextView tv_wallet_title;
        private final TextView tv_wallet_money;

        public Holder ( View view ) {
            super(view);
            tv_wallet_title = (TextView) view.findViewById(R.id.tv_wallet_title);
            tv_wallet_name_phone = (TextView) view.findViewById(R.id.tv_wallet_name_phone);
            tv_wallet_city = (TextView) view.findViewById(R.id.tv_wallet_city);
            tv_wallet_money = (TextView) view.findViewById(R.id.tv_wallet_money);
            tv_wallet_month = (TextView) view.findViewById(R.id.tv_wallet_month);
            tv_wallet_ymd_time = (TextView) view.findViewById(R.id.tv_wallet_ymd_time);

        }
    }
}
