/*
 * Binds the user's own job postings into list rows showing title, update time, city pair, wage
 * range, work type, tags and a featured switch. Each row stores its data index as a tag on its
 * clickable views. onClick uses that index to send a featured request for a row tap, or a cancel
 * request for the option button. In both cases the shared loading dialog is shown first.
 */
package com.aldevik.activity.adatper;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.MinePageBean;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.MinePagePresenter;
import com.aldevik.activity.units.Util;

import java.util.List;

public class MinePageAdapter extends BaseQuickAdapter<MinePageBean.ParamBean.ZhaopinItemsBean, BaseViewHolder> implements View.OnClickListener {
    private MinePagePresenter presenter;
    private LoadingDialog dialog;

    public MinePageAdapter(List<MinePageBean.ParamBean.ZhaopinItemsBean> data, MinePagePresenter presenter, LoadingDialog dialog) {
        super(R.layout.mine_page_item_layout, data);
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePageBean.ParamBean.ZhaopinItemsBean item) {
        helper.setText(R.id.tv_page_item_title, item.getTitle());
        helper.setText(R.id.tv_page_item_update, item.getUpdate_time());
        // First and second city names are joined with a hyphen.
        helper.setText(R.id.tv_page_item_position, item.getCity_firstname() + "-" + item.getCity_secondname());
        helper.setText(R.id.tv_page_item_condition, item.getSex_age());
        // For example, gongzi1 4000 and gongzi2 6000 show "4000-6000元/月".
        helper.setText(R.id.tv_page_item_price, item.getGongzi1() + "-" + item.getGongzi2() + "元/月");

        // A null or empty worktype hides the label.
        if (item.getWorktype() != null) {
            if (!item.getWorktype().equals("")) {
                helper.setText(R.id.text_title_home_nov_title_five, item.getWorktype());
                helper.setVisible(R.id.text_title_home_nov_title_five, true);
            } else {
                helper.setVisible(R.id.text_title_home_nov_title_five, false);
            }
        } else {
            helper.setVisible(R.id.text_title_home_nov_title_five, false);
        }

        TextView mExLocal = helper.getView(R.id.tv_page_item_local);
        // The local label is hidden on every row.
        mExLocal.setVisibility(View.GONE);

        Switch mSwStock = helper.getView(R.id.sw_page_item);
        // The switch only reflects iszhutui == 1, and no listener is attached to it here.
        if (item.getIszhutui() == 1) {
            mSwStock.setChecked(true);
        } else {
            mSwStock.setChecked(false);
        }


        TextView mTextCancelApply = helper.getView(R.id.tv_page_item_option);
        View view = helper.getView(R.id.view_page_item);
        // The cancel option and its divider show only for zhaopin_type 1.
        if (item.getZhaopin_type() == 1) {
            mTextCancelApply.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            mTextCancelApply.setVisibility(View.GONE);
            view.setVisibility(View.GONE);

        }
        TextView mTextFlag1 = helper.getView(R.id.tv_page_item_first);
        TextView mTextFlag2 = helper.getView(R.id.tv_page_item_second);
        TextView mTextFlag3 = helper.getView(R.id.tv_page_item_third);

        View mLinearFlag = helper.getView(R.id.ll_page_item_flag2);
        mLinearFlag.setVisibility(View.VISIBLE);
        List<String> flag = item.getTagsformat();

        // All three tags are reset to VISIBLE first, because a recycled holder may still carry
        // INVISIBLE from an earlier row.
        mTextFlag1.setVisibility(View.VISIBLE);
        mTextFlag2.setVisibility(View.VISIBLE);
        mTextFlag3.setVisibility(View.VISIBLE);
        // For example, ["a","b"] fills two tags and hides the third, five tags show only the first
        // three, and an empty list hides the whole tag row. A null list throws on size().
        if (flag.size() == 3) {
            mTextFlag1.setText(flag.get(0));
            mTextFlag2.setText(flag.get(1));
            mTextFlag3.setText(flag.get(2));
        } else if (flag.size() == 2) {
            mTextFlag1.setText(flag.get(0));
            mTextFlag2.setText(flag.get(1));
            mTextFlag3.setVisibility(View.INVISIBLE);
        } else if (flag.size() == 1) {
            mTextFlag1.setText(flag.get(0));
            mTextFlag2.setVisibility(View.INVISIBLE);
            mTextFlag3.setVisibility(View.INVISIBLE);
        } else if (flag.size() > 3) {
            mTextFlag1.setText(flag.get(0));
            mTextFlag2.setText(flag.get(1));
            mTextFlag3.setText(flag.get(2));
        } else {
            mLinearFlag.setVisibility(View.INVISIBLE);
        }

        View mLinearRoot = helper.getView(R.id.ll_page_item_main);
        // indexOf returns the first equal element, so equal items share the first one's index.
        mLinearRoot.setTag(getData().indexOf(item));
        mLinearRoot.setOnClickListener(this);

        mTextCancelApply.setTag(getData().indexOf(item));
        mTextCancelApply.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Reads the index tagged in convert. Both routed views always carry it.
        int position = (int) v.getTag();
        switch (v.getId()) {

            case R.id.ll_page_item_main:
                // The dialog is shown before the request, and nothing in this adapter dismisses
                // it.
                dialog.show();
                // The featured request sends the item's id, while the cancel branch sends
                // zhaopin_id. Both also pass the row position.
                presenter.featured(Util.getToken(mContext), getData().get(position).getId(), position);
                break;
            case R.id.tv_page_item_option:
                dialog.show();
                presenter.cancelOrder(Util.getToken(mContext), getData().get(position).getZhaopin_id(), position);
                break;


        }
    }
}
