/*
 * Shows a list of records, each with a creation time and a name, in a plain RecyclerView adapter.
 * Holder finds both text views once per inflated row, and onBindViewHolder writes the item at the
 * given position into them. The item count is the size of the list passed to the constructor,
 * which is kept by reference.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.SetwordNewBean;

import java.util.List;

public class ChouJiLuAdapter extends RecyclerView.Adapter<ChouJiLuAdapter.Holder> {
    private Context context;
    private List<SetwordNewBean.ParamDTO.RecordDTO> list;

    public ChouJiLuAdapter(Context context, List<SetwordNewBean.ParamDTO.RecordDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row's layout params are applied
        // while RecyclerView still does the attaching itself.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_choujiang_jilu,parent,false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Only the time and name of each record are shown.
        holder.choujiang_time_item.setText(list.get(position).getCreateTime());
        holder.choujiang_jiangpin_item.setText(list.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView choujiang_time_item;
        private TextView choujiang_jiangpin_item;

        public Holder(@NonNull View itemView) {
            super(itemView);
            choujiang_time_item = itemView.findViewById(R.id.choujiang_time_item);
            choujiang_jiangpin_item = itemView.findViewById(R.id.choujiang_jiangpin_item);
        }
    }
}
