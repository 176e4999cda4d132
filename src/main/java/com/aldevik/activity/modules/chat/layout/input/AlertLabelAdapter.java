/*
 * Shows a list of user tags in a RecyclerView, one text label per tag, styled by the tag's status.
 * Item taps go to the single listener registered through commonCountryLicket. The constructor
 * keeps the caller's list reference, so edits to that list show up once the adapter is notified.
 */
package com.aldevik.activity.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.SetChatInfoBean;

import java.util.List;

class AlertLabelAdapter extends RecyclerView.Adapter<AlertLabelAdapter.Holder>{
    private Context context;
    private List<SetChatInfoBean.ParamBean.UsertagsBean> list;
    private AlertLabelAdapter.OnItemClick mItemClick;
    public AlertLabelAdapter(Context context, List<SetChatInfoBean.ParamBean.UsertagsBean> list) {
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the RecyclerView does not apply the item root's
        // XML layout parameters.
        View inflate = View.inflate(context, R.layout.alert_label_item, null);
        return new Holder(inflate);
    }
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final String tag = list.get(position).getTag();
        holder.text_alert_label.setText(tag);
        // Status 1 gets the alternate background with white text, and any other value gets the
        // plain background with black text. Both branches set both properties because recycled
        // holders keep the previous item's styling.
        if (list.get(position).getStatus() == 1) {
            holder.text_alert_label.setBackgroundResource(R.drawable.alert_label_item_false);
            holder.text_alert_label.setTextColor(Color.WHITE);
        } else {
            holder.text_alert_label.setBackgroundResource(R.drawable.alert_label_item);
            holder.text_alert_label.setTextColor(Color.BLACK);
        }
        // The listener captures the position as it was at bind time. mItemClick is called
        // directly, so a listener must be registered through commonCountryLicket before any item
        // is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClick.setOnItemClick(v,position);
            }
        });
    }
    public class Holder  extends RecyclerView.ViewHolder {
        private TextView text_alert_label;
        public Holder(@NonNull View itemView) {
            super(itemView);
            text_alert_label = itemView.findViewById(R.id.text_alert_label);
        }
    }
    // 获取数据的数量
    @Override
    public int getItemCount() {
        return list.size();
    }
    public void commonCountryLicket(AlertLabelAdapter.OnItemClick mItemClick){
        this.mItemClick=mItemClick;
    }
    public interface OnItemClick{
        void setOnItemClick(View v, int position);
    }
}
