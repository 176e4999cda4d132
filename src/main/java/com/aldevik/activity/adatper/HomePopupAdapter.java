/*
 * Shows a list of options in a popup, each with an alias, a price and an optional description, and
 * lets the user pick at most one through its checkbox. The int flags passed to the constructor
 * decide what is masked or hidden. An ext_fanfei of 0 replaces the price and the description with
 * ***, an isHide other than 1 hides the description, and only type 2 shows checkboxes. Callers
 * read the pick with positionChoose.
 */
package com.aldevik.activity.adatper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.HomePopupBean;

import java.util.List;

public class HomePopupAdapter extends BaseQuickAdapter<HomePopupBean, BaseViewHolder> implements View.OnClickListener {
    private int type, ext_fanfei, isHide;

    public HomePopupAdapter(List<HomePopupBean> datas, int type, int isHide, int ext_fanfei) {
        super(R.layout.home_recycler_popup_item_layout, datas);
        this.type = type;
        this.isHide = isHide;
        this.ext_fanfei = ext_fanfei;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePopupBean item) {
        helper.setText(R.id.tv_home_popup_item_form, item.getFanfeitype1alias());
        helper.setText(R.id.tv_home_popup_item_price, ext_fanfei == 0 ? "***" : item.getFanfeimoney1() + item.getFanfeiunit1());
        CheckBox cbChoose = helper.getView(R.id.cb_home_popup_item_choose);
        // the checkbox is shown only for type 2
        if (type != 2) {
            cbChoose.setVisibility(View.GONE);
        } else {
            cbChoose.setVisibility(View.VISIBLE);
        }

        TextView tv_introduce = helper.getView(R.id.tv_home_popup_item_introduce);
        TextView TvFlag = helper.getView(R.id.tv_home_popup_item_flag4);
        TvFlag.setVisibility(View.VISIBLE);
        tv_introduce.setVisibility(View.VISIBLE);
        if (isHide == 1) {
            String s = "***";
            tv_introduce.setText(ext_fanfei != 0 ? item.getFanfeides1() : s);
        } else {
            TvFlag.setVisibility(View.GONE);
            tv_introduce.setVisibility(View.GONE);
        }

        cbChoose.setChecked(item.isChoose());
        // The item's index is stored as the checkbox tag so that onClick can find which bean was
        // tapped.
        cbChoose.setTag(getData().indexOf(item));
        cbChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        CheckBox checkBox = (CheckBox) v;
        // Checking a box clears every bean and then marks only the tapped one, which keeps a
        // single choice. Unchecking a box clears them all.
        if (checkBox.isChecked()) {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setChoose(false);
            }
            getData().get(position).setChoose(true);
        } else {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).setChoose(false);
            }

        }

        // Rebinding all rows updates the other checkboxes so they match the beans.
        notifyDataSetChanged();
    }

    /**
     * Returns a one-based position, with 0 meaning nothing is chosen. For example, if the third
     * bean is chosen, the result is 3.
     */
    public int positionChoose() {
        int position = 0;
        for (int i = 0; i < getData().size(); i++) {
            HomePopupBean bean = getData().get(i);
            if (bean.isChoose()) {
                position = i + 1;
                break;
            }
        }
        return position;
    }


}
