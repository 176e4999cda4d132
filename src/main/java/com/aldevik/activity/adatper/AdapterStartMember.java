/*
 * Shows task entries in a RecyclerView. Each row shows the city, the title, a wage range, and a
 * gender label with age ranges, plus a button. Binding chooses the label and the age text from the
 * entry's sex value. Button taps pass the row position to the listener registered through
 * commonCountryLicket, which must be set before the first tap.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.StartRenwuBean;

import java.util.List;

public class AdapterStartMember extends RecyclerView.Adapter<AdapterStartMember.Holder> {



    private OnItemClick mItemClick;
    /**
     * Backing list kept by reference from the constructor; its size is the row count.
     */
    private List<StartRenwuBean.ParamBean.DataBean> list;
    private Context context;


    public AdapterStartMember(Context context, List<StartRenwuBean.ParamBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.activity_startrenwu_item, null);
        return new AdapterStartMember.Holder(view);
    }



    @Override
    public void onBindViewHolder( Holder holder, final int position)  {
        // Concatenating with an empty string turns the value into text before it is set.
        holder.text_startrenwu_city.setText(""+list.get(position).getCity_secondname());

        // Prefixes the escaped character and joins the two wage bounds with a dash, so 3000 and
        // 5000 show as that character followed by 3000-5000.
        holder.text_startrenwu_price.setText("\uffe5"+list.get(position).getGongzi1()+"-"+list.get(position).getGongzi2());

        holder.text_startrenwu_title.setText(list.get(position).getTitle());
        // This raw sex number is overwritten below when sex is 0, 1 or 2. It stays visible only
        // for other values.
        holder.text_startrenwu_sexage.setText(""+list.get(position).getSex());

        holder.btn_startrenwu_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls mItemClick without a null check, using the position captured when the row
                // was bound.
                mItemClick.setOnItemClick(v, position);//回调点击事件的方法
            }
        });
        // Sex 1 shows the male label with sex1start-sex1end, for example 18-30. Sex 2 shows the
        // female label with the sex2 range. Sex 0 shows the male label, the male range, a bar,
        // then the female label and range. For any other value the gender label is not set here
        // and keeps its earlier text.
        int sex = list.get(position).getSex();
        if(sex==1){
            holder.nan_startrenwu.setText("男");
            holder.text_startrenwu_sexage.setText(list.get(position).getSex1start()+"-"+list.get(position).getSex1end());
        }else if(sex==2){
            holder.nan_startrenwu.setText("女");
            holder.text_startrenwu_sexage.setText(list.get(position).getSex2start()+"-"+list.get(position).getSex2end());
        }else if(sex==0){
            holder.nan_startrenwu.setText("男");
            holder.text_startrenwu_sexage.setText(list.get(position).getSex1start()+"-"+list.get(position).getSex1end()+"    |    "+"女"+"  "+list.get(position).getSex2start()+"-"+list.get(position).getSex2end());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public void commonCountryLicket(OnItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    public interface OnItemClick {
        void setOnItemClick(View view, int position);//回调方法
    }

    public class Holder extends RecyclerView.ViewHolder {
       /**
        * All views are looked up once in the constructor and reused each time the holder is bound
        * to another row.
        */
       private final TextView text_startrenwu_city;
       private final TextView text_startrenwu_title;
        private final TextView text_startrenwu_price;
       private final TextView text_startrenwu_sexage;
        private final Button btn_startrenwu_send;
    private final TextView nan_startrenwu;


        public Holder( View itemView) {
            super(itemView);
            nan_startrenwu = itemView.findViewById(R.id.nan_startrenwu);
            text_startrenwu_city = itemView.findViewById(R.id.text_startrenwu_city);
            text_startrenwu_title = itemView.findViewById(R.id.text_startrenwu_title);
            text_startrenwu_price = itemView.findViewById(R.id.text_startrenwu_price);
            text_startrenwu_sexage = itemView.findViewById(R.id.text_startrenwu_sexage);
            btn_startrenwu_send = itemView.findViewById(R.id.btn_startrenwu_send);

        }
    }
}
