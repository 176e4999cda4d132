/*
 * Shows browsing records in a plain RecyclerView adapter over a list supplied by the caller.
 * onCreateViewHolder inflates one row layout, and Holder looks up the row's nine text views once.
 * onBindViewHolder fills those views for a position: browse_status is mapped to a title tag, and
 * the city, the price and each age-range pair are hidden when their value is null. The list is
 * kept by reference, so the caller must notify the adapter after changing it.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.activity.R;
import com.aldevik.activity.bean.BrowsingBean;

import java.util.List;

public class BrowsingAdapter extends RecyclerView.Adapter<BrowsingAdapter.Holder> {
    /**
     * Kept by reference; getItemCount and every bind read it directly, so the caller's later
     * changes show after a notify call.
     */
    private List<BrowsingBean.ParamBean> list;
    private Context context;

    public BrowsingAdapter(List<BrowsingBean.ParamBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout_* attributes are not applied and
        // RecyclerView gives it default layout params.
        View view = View.inflate(context, R.layout.activity_browsing_item, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.browsing_title_name.setText(list.get(position).getZhaopin_title());
        // Status 1 and status 2 each get their own label; any other value, including 0, falls
        // through to the third label.
        if (list.get(position).getBrowse_status() == 1) {
            holder.browsing_title_biao.setText("浏览");
        } else if (list.get(position).getBrowse_status() == 2) {
            holder.browsing_title_biao.setText("问一下");
        } else {
            holder.browsing_title_biao.setText("报名");
        }

        // A null city hides the view with GONE so the row closes up. A present city is shown
        // followed by a separator bar, for example "Shenzhen    |".
        if (list.get(position).getCity_name() != null) {
            holder.browsing_message_city.setVisibility(View.VISIBLE);
            holder.browsing_message_city.setText(list.get(position).getCity_name() + "    |");
        } else {
            holder.browsing_message_city.setVisibility(View.GONE);
        }

        // The wage string is shown after a yuan sign, so "4500" reads "￥4500".
        if (list.get(position).getGongzi() != null) {
            holder.browsing_message_price.setVisibility(View.VISIBLE);
            holder.browsing_message_price.setText("￥" + list.get(position).getGongzi());
        } else {
            holder.browsing_message_price.setVisibility(View.GONE);
        }

        holder.browsing_message_time.setText(list.get(position).getNew_add_time());

        // The first age range also decides whether browsing_message_sex is shown. Appending ""
        // turns a non-string value into text, so 18 becomes "18".
        if (list.get(position).getAge_range1() != null) {
            holder.browsing_message_agerange.setVisibility(View.VISIBLE);
            holder.browsing_message_sex.setVisibility(View.VISIBLE);
            holder.browsing_message_agerange.setText(list.get(position).getAge_range1() + "");
        } else {
            holder.browsing_message_agerange.setVisibility(View.GONE);
            holder.browsing_message_sex.setVisibility(View.GONE);
        }

        // The second range is paired with a fixed label for women, which includes its own
        // separator bar.
        if (list.get(position).getAge_range2() != null) {
            holder.browsing_message_agerange_n.setVisibility(View.VISIBLE);
            holder.browsing_message_sex_n.setVisibility(View.VISIBLE);
            holder.browsing_message_sex_n.setText("|   女");
            holder.browsing_message_agerange_n.setText(list.get(position).getAge_range2() + "");
        } else {
            holder.browsing_message_agerange_n.setVisibility(View.GONE);
            holder.browsing_message_sex_n.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches each row's text views once when the row is inflated, so binding does not repeat
     * findViewById for every position.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private final TextView browsing_title_name;
        private final TextView browsing_title_biao;
        private final TextView browsing_message_city;
        private final TextView browsing_message_price;
        private final TextView browsing_message_time;
        private final TextView browsing_message_agerange;
        private final TextView browsing_message_sex;
        private final TextView browsing_message_agerange_n;
        private final TextView browsing_message_sex_n;

        public Holder(@NonNull View itemView) {
            super(itemView);
            browsing_message_sex_n = itemView.findViewById(R.id.browsing_message_sex_n);
            browsing_message_sex = itemView.findViewById(R.id.browsing_message_sex);
            browsing_message_time = itemView.findViewById(R.id.browsing_message_time);

            browsing_title_name = itemView.findViewById(R.id.browsing_title_name);
            browsing_title_biao = itemView.findViewById(R.id.browsing_title_biao);

            browsing_message_price = itemView.findViewById(R.id.browsing_message_price);
            browsing_message_city = itemView.findViewById(R.id.browsing_message_city);
            browsing_message_agerange = itemView.findViewById(R.id.browsing_message_agerange);
            browsing_message_agerange_n = itemView.findViewById(R.id.browsing_message_agerange_n);
        }
    }
}
