/*
 * Shows a list of common phrases in a RecyclerView, one row per list entry with its title, its
 * content and a send button. The list passed to the constructor is kept as is rather than copied,
 * so getItemCount and binding read it directly. A tap on a row's button reports that row's
 * position to the listener registered through commonCountryLicket.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.CommonBean;

import java.util.List;

public class AdapterCommons extends RecyclerView.Adapter<AdapterCommons.Holder> {



    private OnItemClick mItemClick;
    /**
     * Backing list kept by reference from the constructor; its size is the row count.
     */
    private List<CommonBean.ParamBean.ListBean> list;
    private Context context;


    public AdapterCommons(Context context, List<CommonBean.ParamBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.commons_item_robot, null);
        return new AdapterCommons.Holder(view);
    }



    @Override
    public void onBindViewHolder( Holder holder, final int position)  {
        holder.robot_common_title_text.setText(list.get(position).getTitle());
        holder.robot_common_daan_text.setText(list.get(position).getContent());
        // The listener keeps the position from bind time. mItemClick must be set through
        // commonCountryLicket before any tap, because it is called without a null check.
        holder.btn_send_common_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClick.setOnItemClick(v, position);//回调点击事件的方法
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Registers the single receiver for send-button taps; a later call replaces the earlier one.
     */
    public void commonCountryLicket(OnItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    public interface OnItemClick {
        void setOnItemClick(View view, int position);//回调方法
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView robot_common_title_text;
        private TextView robot_common_daan_text;
        private Button btn_send_common_two;


        public Holder( View itemView) {
            super(itemView);

            robot_common_title_text = itemView.findViewById(R.id.robot_common_title_text_two);
            robot_common_daan_text = itemView.findViewById(R.id.robot_common_daan_text_two);
            btn_send_common_two = itemView.findViewById(R.id.btn_send_common_two);
        }
    }
}
