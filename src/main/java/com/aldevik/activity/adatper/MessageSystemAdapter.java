package com.aldevik.activity.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.MessageSystem;
import com.aldevik.activity.view.CircleImageView;
import com.aldevik.activity.units.SpUtils;

import java.util.List;

/**
 * Lists chat sessions. The list is kept by reference, so changes made by the caller need a notify
 * call to show.
 */
public class MessageSystemAdapter extends RecyclerView.Adapter<MessageSystemAdapter.Holder> {


    private  List<MessageSystem.ParamBean.ChatMsgBean> list;
    private Context context;

    public  MessageSystemAdapter(Context context, List<MessageSystem.ParamBean.ChatMsgBean> list){
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root params are dropped.
        View inflate = View.inflate(context,R.layout.message_system_item,null);
        return new Holder(inflate);
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Only the first two tags are shown. An empty list hides both tag views, and a single tag
        // hides the second.
        List<String> tags = list.get(position).getTags();
        holder.title_biao_item.setVisibility(View.VISIBLE);
        holder.title_biao_two_item.setVisibility(View.VISIBLE);
        if (tags.size()==0){
          holder.title_biao_two_item.setVisibility(View.GONE);
          holder.title_biao_item.setVisibility(View.GONE);
        }else if (tags.size()==1){
            holder.title_biao_two_item.setVisibility(View.GONE);
        }
        holder.title_message_phone.setText("("+list.get(position).getMobile()+")");
        // Only index 0 acts, so this loop only reads the first tag when one exists.
        for (int i=0;i<tags.size();i++){
            if (i==0){
                String titlereplace = tags.get(i).trim();
                holder.title_biao_item.setText(titlereplace);
                // Each bind overwrites this key, so it holds the first tag of the row bound last.
                SpUtils.getInstance(context).setString("titlebiaoone",titlereplace, 2);
            }
        }
        for (int i=1;i<tags.size();i++){
            if (i==1){
                String titletwo = tags.get(i).trim();
                holder.title_biao_two_item.setText(titletwo);
                SpUtils.getInstance(context).setString("titlebiaotwo",titletwo, 2);
            }
        }

        Glide.with(context).load(list.get(position).getAvatarurl()).
                into(holder.image_message_system_item);
        String nickname = list.get(position).getNickname();
        holder.message_title_text.setText(  nickname+"");

        // A count of 0 gives grey text with no badge; any other count gives red text with the
        // badge.
        if (list.get(position).getNum()==0){
            holder.message_num_system_item.setVisibility(View.GONE);
            holder.message_msg_text_item.setTextColor(Color.rgb(158,158,158));
        }else {
            holder.message_msg_text_item.setTextColor(Color.rgb(255,0,0));
            holder.message_num_system_item.setVisibility(View.VISIBLE);
        }
        // getLast_name() must not be null. When it is empty, the message text is left as bound
        // before.
        if (!list.get(position).getLast_name().equals("")){
            holder.message_msg_text_item.setText("["+list.get(position).getLast_name()+"]"+list.get(position).getLast_content());
        }
        // Counts above 99 are capped, e.g. 120 shows "99+" and 5 shows "5".
        if (list.get(position).getNum()>99){
            holder.message_num_system_item.setText("99+");
        }else {
            holder.message_num_system_item.setText(""+list.get(position).getNum());
        }
        holder.message_time_text_item.setText(list.get(position).getUpdatetime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. commonCountryLicket must be called before
                // any click, since mItemClick is otherwise null.
                mItemClick.setOnItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{

        private final TextView title_message_phone;
        private final CircleImageView image_message_system_item;
        private  TextView message_time_text_item;
        private  TextView message_num_system_item;
        private  TextView message_title_text;
        private  TextView message_msg_text_item;
        private  TextView title_biao_item;
        private  TextView title_biao_two_item;
        public Holder(View view) {
            super(view);
            title_message_phone = view.findViewById(R.id.title_message_phone);
            message_time_text_item = view.findViewById(R.id.message_time_text_item);
            message_num_system_item = view.findViewById(R.id.message_num_system_item);
            image_message_system_item = view.findViewById(R.id.image_message_system_item);
            message_title_text = view.findViewById(R.id.message_title_text_item);
            message_msg_text_item = view.findViewById(R.id.message_msg_text_item);
            title_biao_item = view.findViewById(R.id.title_biao_item);
            title_biao_two_item = view.findViewById(R.id.title_biao_two_item);
        }
    }
    public interface OnItemClick{
        void  setOnItemClick(View view,int position);
    }
    private OnItemClick mItemClick;
    /**
     * Holds a single callback, and a later call replaces the earlier one.
     */
    public void commonCountryLicket(OnItemClick itemClick){
        this.mItemClick=itemClick;
    }
}
