/*
 * Renders the city options of one filter group and toggles their checked state on tap. convert
 * paints each row as checked or unchecked and tags it with its index in the data. When canMulti is
 * true, onClick flips the tapped item on its own and reports the change to ChangeGroupState
 * together with the group position. Otherwise it acts as a single choice. Both paths change the
 * beans in getData() in place and then redraw the whole list.
 */
package com.aldevik.activity.adatper;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomeFilterBean;
import com.aldevik.activity.units.ChangeGroupState;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChildRecyclerAdapter extends BaseQuickAdapter<HomeFilterBean.AreaBean.CitysBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Chooses the selection mode: true lets items toggle independently, false keeps at most one
     * item checked.
     */
    private boolean canMulti;
    private ChangeGroupState state;
    /**
     * Passed to state.change so the listener can tell which filter group the change came from.
     */
    private int groupPosition;

    public ChildRecyclerAdapter(List<HomeFilterBean.AreaBean.CitysBean> list, boolean canMulti, int groupPosition,ChangeGroupState state) {
        super(R.layout.child_item_layout, list);
        this.canMulti = canMulti;
        this.groupPosition = groupPosition;
        this.state = state;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeFilterBean.AreaBean.CitysBean bean) {

        View inflate = helper.getView(R.id.rl_filter_child);

        ImageView img_check= helper.getView(R.id.img_filter_child);
        // The checked flag drives both the row background and the check mark, so the two always
        // agree.
        if (bean.isChecked()) {
           inflate.setBackgroundResource(R.drawable.filter_checked_true_bk);
            img_check.setVisibility(View.VISIBLE);
        } else {
            inflate.setBackgroundResource(R.drawable.filter_checked_false_bk);
            img_check.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_filter_child, bean.getName());


        // The index in getData() is what onClick reads back to find the tapped bean.
        helper.itemView.setTag(getData().indexOf(bean));
        helper.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        List<HomeFilterBean.AreaBean.CitysBean> data = getData();
        if (canMulti) {
            data.get(pos).setChecked(!getData().get(pos).isChecked());
            this.notifyDataSetChanged();
            // Reported after the toggle, so the boolean passed is the item's new checked state.
            state.change(data.get(pos).getName(), groupPosition,getData().get(pos).isChecked());
            MobclickAgent.onEvent(mContext, "Filter-keyword", data.get(pos).getName()); //自定义事件
        } else {
            // Tapping the item that is already checked unchecks it and leaves nothing selected;
            // this path sends no analytics event.
            if (data.get(pos).isChecked()) {
                data.get(pos).setChecked(false);
                this.notifyDataSetChanged();
            } else {
                // Every item is cleared before the tapped one is checked, so after a tap exactly
                // one item is checked.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
                data.get(pos).setChecked(true);
                MobclickAgent.onEvent(mContext, "Filter-keyword", data.get(pos).getName()); //自定义事件
                this.notifyDataSetChanged();
            }
        }
    }
}
