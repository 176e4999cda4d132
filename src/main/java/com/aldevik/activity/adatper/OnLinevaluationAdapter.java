/*
 * Binds review entries into rows: an avatar loaded by Glide, nickname, time, job title, content, a
 * read-only star rating and a switch reflecting the entry's state. Switch taps are not handled
 * here. They are forwarded with the bound position to the callback registered through
 * commonCountryLicket. That callback must be registered before any switch is tapped, because
 * mItemClick starts out null.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.OnlinevaluationBean;
import com.aldevik.activity.view.CircleImageView;

import java.util.List;

public class OnLinevaluationAdapter extends RecyclerView.Adapter<OnLinevaluationAdapter.Holder> {

    private Context context;
    private List<OnlinevaluationBean.ParamBean.ListBean> list;

    public OnLinevaluationAdapter(Context context, List<OnlinevaluationBean.ParamBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item layout's root layout parameters are not
        // applied.
        View view = View.inflate(context, R.layout.onlinevaluation_item, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        holder.name_time_ping.setText(list.get(position).getCreate_time());
        holder.name_title_ping.setText(list.get(position).getNick_name());
        holder.name_mendianid_ping.setText(list.get(position).getZhaopin_title());
        holder.name_ping_nei.setText(list.get(position).getContent());
        holder.name_more_xing.setRating(list.get(position).getGrade());
        // Disabling the bar and making it unfocusable turn it into a display of getGrade that
        // users cannot change.
        holder.name_more_xing.setEnabled(false);
        holder.name_more_xing.setFocusable(false);
        Glide.with(context).load(list.get(position).getHeadimgurl()).into(holder.image_title_ping);


        // Only state 1 checks the switch and every other value unchecks it. Both branches set it
        // explicitly, so a recycled holder never keeps the previous row's state.
        if (list.get(position).getState() == 1) {
            holder.aSwitch.setChecked(true);
        } else {
            holder.aSwitch.setChecked(false);
        }


        holder.aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, so the callback receives the index
                // as it was at bind time.
                mItemClick.setOnItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private final CircleImageView image_title_ping;
        private final TextView name_title_ping;
        private final TextView name_ping_nei;
        private final TextView name_time_ping;
        private final TextView name_mendianid_ping;
        private final Switch aSwitch;
        private RatingBar name_more_xing;

        public Holder(View itemView) {
            super(itemView);

            image_title_ping = itemView.findViewById(R.id.image_title_ping);
            name_title_ping = itemView.findViewById(R.id.name_title_ping);
            name_ping_nei = itemView.findViewById(R.id.name_ping_nei);
            name_time_ping = itemView.findViewById(R.id.name_time_ping);
            name_mendianid_ping = itemView.findViewById(R.id.name_mendianid_ping);
            name_more_xing = itemView.findViewById(R.id.name_more_xing);
           aSwitch = itemView.findViewById(R.id.switch_ping);
        }
    }

    /**
     * Registers the switch callback, replacing any earlier one.
     */
    public void commonCountryLicket(MedalVisibleAdapter.OnItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    public interface OnItemClick {
        void setOnItemClick(View view, int position);
    }

    /**
     * Stays null until commonCountryLicket is called.
     */
    private MedalVisibleAdapter.OnItemClick mItemClick;

}
