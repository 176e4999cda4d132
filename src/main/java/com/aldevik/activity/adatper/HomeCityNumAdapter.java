/*
 * Binds a list of records to rows inflated from home_city_item_more, filling title, work type,
 * money, description, type, city and up to three tag labels for each row. The adapter keeps the
 * caller's list and reads it at bind time and again at click time, so the caller must notify the
 * adapter after changing that list. Tapping either the row area or its button starts InfoActivity
 * with a local detail-page asset path built from the row's id.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.MessageHomeBean;

import java.util.List;

public class HomeCityNumAdapter extends RecyclerView.Adapter<HomeCityNumAdapter.Holder> {
    private Context context;
    /**
     * The constructor stores the caller's list itself rather than a copy, and getItemCount and
     * every bind read it directly.
     */
    private List<MessageHomeBean.ParamDTO.DataDTO>  list;
    public  HomeCityNumAdapter(Context context,List<MessageHomeBean.ParamDTO.DataDTO>  list){
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the row
        // still takes its layout params from parent.
        View v= LayoutInflater.from(context).inflate(R.layout.home_city_item_more,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text_title_home_nov_item.setText(list.get(position).getTitle());
        // Both branches set visibility explicitly because rows are recycled, so a label shown for
        // an earlier record would otherwise stay visible. A null or empty work type hides the
        // label.
        if(list.get(position).getWorktype()!=null){
            if(!list.get(position).getWorktype().equals("")){
                holder.text_title_home_nov_title.setVisibility(View.VISIBLE);
                holder.text_title_home_nov_title.setText(list.get(position).getWorktype());
            }else{
                holder.text_title_home_nov_title.setVisibility(View.GONE);
            }
        }else{
            holder.text_title_home_nov_title.setVisibility(View.GONE);
        }



        holder.text_money_home_nov_item.setText(list.get(position).getFanfeimoney());
        holder.text_age_sex_city_item.setText(list.get(position).getFanfeides());
        holder.text_fanfei_home_nov_item.setText(list.get(position).getFanfeitype());
        // This text is replaced by the first tag whenever the record has one to three tags.
        holder.text_more_home_nov_item.setText(list.get(position).getIndustryType());
        holder.text_city_home_nov_item.setText(list.get(position).getCity());
        List<String> titles=list.get(position).getTags();
        // Reset to visible because an earlier bind of this recycled row with no tags may have made
        // it invisible.
        holder.text_more_home_nov_item.setVisibility(View.VISIBLE);
        // One, two or three tags fill that many labels and hide the rest with GONE. Zero tags make
        // all three labels INVISIBLE, which, unlike GONE, keeps their space in the layout.
        if(titles.size()==1){
            holder.text_mores_home_nov_item.setVisibility(View.GONE);
            holder.text_morest_home_nov_item.setVisibility(View.GONE);
            holder.text_more_home_nov_item.setText(titles.get(0));
        }else if(titles.size()==2){
            holder.text_mores_home_nov_item.setVisibility(View.VISIBLE);
            holder.text_morest_home_nov_item.setVisibility(View.GONE);
            holder.text_more_home_nov_item.setText(titles.get(0));
            holder.text_mores_home_nov_item.setText(titles.get(1));
        }else if(titles.size()==3){
            holder.text_mores_home_nov_item.setVisibility(View.VISIBLE);
            holder.text_morest_home_nov_item.setVisibility(View.VISIBLE);
            holder.text_more_home_nov_item.setText(titles.get(0));
            holder.text_mores_home_nov_item.setText(titles.get(1));
            holder.text_morest_home_nov_item.setText(titles.get(2));
        }else if(titles.size()==0){
            holder.text_mores_home_nov_item.setVisibility(View.INVISIBLE);
            holder.text_morest_home_nov_item.setVisibility(View.INVISIBLE);
            holder.text_more_home_nov_item.setVisibility(View.INVISIBLE);
        }

        // The listener reads the list at click time using the position captured at bind. For id 42
        // the url extra is /android_asset/zhaopin/detail.html?id=42&source=index.
        holder.relative_item_home_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent();
                i.setClass(context, InfoActivity.class);
                Log.i("homecity",""+list.get(position).getZhaopinid());
                // Besides the url, a row tap also passes the id as a string under zhaopinidinfo,
                // which the button tap does not.
                i.putExtra("zhaopinidinfo",""+list.get(position).getZhaopinid());
                i.putExtra("url","/android_asset/zhaopin/detail.html?id="+list.get(position).getZhaopinid()+"&source=index");
                context.startActivity(i);
            }
        });
        holder.button_home_city_item_nov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent();
                i.setClass(context, InfoActivity.class);
                i.putExtra("url","/android_asset/zhaopin/detail.html?id="+list.get(position).getZhaopinid()+"&source=index");
                context.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the stored references
     * instead of searching the view tree every time.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private final TextView button_home_city_item_nov;
        private final TextView text_title_home_nov_item;
        private final TextView text_money_home_nov_item;
        private final TextView text_age_sex_city_item;
        private final TextView text_fanfei_home_nov_item;
        private final TextView text_more_home_nov_item;
        private final TextView text_morest_home_nov_item;
        private final TextView text_mores_home_nov_item;
        private final TextView text_city_home_nov_item;
        private final RelativeLayout relative_item_home_xiangqing;
        private final TextView text_title_home_nov_title;

        public Holder(@NonNull View itemView) {
            super(itemView);

            button_home_city_item_nov = itemView.findViewById(R.id.button_home_city_item_nov);
            text_title_home_nov_item = itemView.findViewById(R.id.text_title_home_nov_item);
            text_money_home_nov_item = itemView.findViewById(R.id.text_money_home_nov_item);
            text_age_sex_city_item = itemView.findViewById(R.id.text_age_sex_city_item);
            text_fanfei_home_nov_item = itemView.findViewById(R.id.text_fanfei_home_nov_item);
            text_more_home_nov_item = itemView.findViewById(R.id.text_more_home_nov_item);
            text_morest_home_nov_item = itemView.findViewById(R.id.text_morest_home_nov_item);
            text_mores_home_nov_item = itemView.findViewById(R.id.text_mores_home_nov_item);
            text_city_home_nov_item = itemView.findViewById(R.id.text_city_home_nov_item);
            relative_item_home_xiangqing = itemView.findViewById(R.id.relative_item_home_xiangqing);
            text_title_home_nov_title = itemView.findViewById(R.id.text_title_home_nov_title);

        }
    }
}
