/*
 * Shows a list of question entries in a RecyclerView, one row per element of the shared list, with
 * the title and content texts filled in from that element. Each row has three tap targets: the
 * delete text, the edit text and the whole row. Each one forwards the tapped view and the row
 * position to a separate listener. The host must register all three listeners through the setter
 * methods before any tap, because the click handlers call them without checking for null.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.CommonBean;

import java.util.List;

public class AdapterCommon extends RecyclerView.Adapter<AdapterCommon.Holder> {
    private Context context;
    /**
     * The list is held by reference, so changes the host makes to it show up in getItemCount and
     * binding once the host notifies the adapter.
     */
    private List<CommonBean.ParamBean.ListBean> list;
    /**
     * Receives taps on the delete text; it is set by commonCountryLicket.
     */
    private OnItemClick mItemClick;
    /**
     * Receives taps on the whole row; it is set by commonCountryLicketF.
     */
    private OnItemClickF mItemClickF;
    /**
     * Receives taps on the edit text; it is set by commonCountryLickets.
     */
    private OnItemClicks mItemClicks;

    public AdapterCommon(Context context, List<CommonBean.ParamBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.common_item_robot, null);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.robot_common_title_text.setText(list.get(position).getTitle());
        holder.robot_common_daan_text.setText(list.get(position).getContent());//得到答案方式
        holder.robot_common_delect_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was last bound, not a position
                // looked up at tap time.
                mItemClick.setOnItemClick(view, position);
            }
        });
        //修改按钮

        holder.xiugai_textview_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClicks.setOnItemClicks(view, position);
            }
        });
        //标准问题
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the row outside the two text buttons goes to the row listener.
                mItemClickF.setOnItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return list.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        private TextView robot_common_title_text;
        private TextView robot_common_daan_text;
        private TextView xiugai_textview_common;
        private TextView robot_common_delect_text;

        public Holder(View itemView) {
            super(itemView);
            robot_common_title_text = (TextView) itemView.findViewById(R.id.robot_common_title_text);
            robot_common_daan_text = (TextView) itemView.findViewById(R.id.robot_common_daan_text);
            xiugai_textview_common = (TextView) itemView.findViewById(R.id.xiugai_textview_common);
            robot_common_delect_text = (TextView) itemView.findViewById(R.id.robot_common_delect_text);

        }
    }


    /**
     * Registers the delete listener, replacing any earlier one.
     */
    public void commonCountryLicket(OnItemClick onItemClick) {

        this.mItemClick = onItemClick;


    }

    public void commonCountryLicketF(OnItemClickF onItemClickF) {

        this.mItemClickF = onItemClickF;


    }

    public void commonCountryLickets(OnItemClicks onItemClickF) {

        this.mItemClicks = onItemClickF;


    }

    public interface OnItemClickF {
        void setOnItemClick(View view, int pos);
    }

    public interface OnItemClicks {
        void setOnItemClicks(View view, int pos);
    }

    public interface OnItemClick {
        void setOnItemClick(View view, int pos);
    }
}
