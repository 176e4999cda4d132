/*
 * Lists medals, each with a name, description, Glide-loaded icon and a switch that mirrors whether
 * the medal is owned. State 1 marks a medal owned and state 2 not owned. Switch taps are forwarded
 * with their position to a listener set through commonCountryLicket.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.MedalVisibleBean;

import java.util.List;

public class MedalVisibleAdapter extends RecyclerView.Adapter<MedalVisibleAdapter.Holder> {
    private List<MedalVisibleBean.ParamBean> list;
    private Context context;
    public MedalVisibleAdapter(Context context, List<MedalVisibleBean.ParamBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {

        View view = View.inflate(context, R.layout.medalvisible_item, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.country_name.setText(list.get(position).getName());
        holder.medalvisible_message.setText(list.get(position).getDesc());
        // State 1 checks the switch, and any other state unchecks it.
        if (list.get(position).getState()==1){
            holder.switchJinpai.setChecked(true);
        }else {
            holder.switchJinpai.setChecked(false);
        }
        // Only states 1 and 2 restyle the badge. Any other value leaves the badge text, colour,
        // background and row visibility as the recycled holder last had them.
        if (list.get(position).getState()==1){
            holder.country_num.setText("已获得");
            holder.country_num.setTextColor(context.getResources().getColor(R.color.text_usual_color));
            holder.country_num.setBackgroundResource(R.drawable.medalvisible);
            holder.linearlayout_jinpai.setVisibility(View.VISIBLE);
        }else if (list.get(position).getState()==2){
            holder.country_num.setText("未获得");

            holder.country_num.setTextColor(context.getResources().getColor(R.color.gray));
            holder.country_num.setBackgroundResource(R.drawable.medalgone);
            holder.linearlayout_jinpai.setVisibility(View.INVISIBLE);
        }
        // The icon loads asynchronously into image_one from the URL or path returned by getIcon.
        Glide.with(context).load(list.get(position).getIcon()).into(holder.image_one);
        // The listener captures the position at bind time. commonCountryLicket must be called
        // before any tap, otherwise mItemClick is null and the call throws NullPointerException.
        holder.switchJinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClick.setOnItemClick(view, position);
            }
        });
    }





    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private final ImageView image_one;
        private final LinearLayout linearlayout_jinpai;
        private TextView country_name;
        private TextView country_num;
        private final Switch switchJinpai;
        private final TextView medalvisible_message;

        public Holder(View view) {
            super(view);
            image_one = view.findViewById(R.id.image_one);

            linearlayout_jinpai = view.findViewById(R.id.linearlayout_jinpai);
            country_name = view.findViewById(R.id.text_one_jinpai);
            country_num = view.findViewById(R.id.text_jinpai_old);
            switchJinpai = view.findViewById(R.id.switch_jinpai);
            medalvisible_message = view.findViewById(R.id.medalvisible_message);


        }
    }
    /**
     * Single click callback; each call to commonCountryLicket replaces the earlier one.
     */
    private OnItemClick mItemClick;
    public void commonCountryLicket(OnItemClick itemClick){
        this.mItemClick = itemClick;
    }


    /**
     * Receives the tapped switch view and the bind-time position of its row.
     */
    public interface OnItemClick{
        public void setOnItemClick(View view, int position);
    }
}
