/*
 * Lists task entries with title, price, introduction, accept count, update time, a hot badge, an
 * accept or cancel toggle and a submit-result link. convert tags the toggle and the link with the
 * row index and routes their clicks to this adapter's onClick. onClick tells them apart by view
 * id. The toggle asks presenter.optionOrder to accept ("yes") or cancel ("no"), passing the token,
 * item id and index. The link opens CommitResultActivity with the item id. The root id opens the
 * detail screen with request code 19.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.CommitResultActivity;
import com.aldevik.activity.activity.OtherTaskDetailActivity;
import com.aldevik.activity.bean.OtherPondBean;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.OtherPresenter;
import com.aldevik.activity.units.Util;

import java.util.List;

public class OtherPondAdapter extends BaseQuickAdapter<OtherPondBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {
    private OtherPresenter presenter;
    private LoadingDialog dialog;
    private Activity activity;

    public OtherPondAdapter(List<OtherPondBean.ParamBean.DataBean> data, OtherPresenter presenter, LoadingDialog dialog, Activity activity) {
        super(R.layout.other_pond_item_layout, data);
        this.presenter = presenter;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherPondBean.ParamBean.DataBean item) {
        helper.setText(R.id.tv_other_pond_title, item.getTitle());
        // Price and unit are joined with no separator, so price 50 and unit "X" give "￥50X".
        helper.setText(R.id.tv_other_pond_price, "￥" + item.getPrice() + item.getUnit());
        helper.setText(R.id.tv_other_introduce, item.getExpectdes());
        helper.setText(R.id.tv_other_num, item.getJiedannum() + "");
        helper.setText(R.id.tv_other_pond_time, item.getUpdate_time());
        TextView tv_option = helper.getView(R.id.tv_other_pond_option);
        ImageView img = helper.getView(R.id.im_other_pond_title);
        // ishot values other than 0 or 1 leave the badge's visibility as it was, which on a
        // recycled row means the previous row's setting.
        if (item.getIshot() == 0) {
            img.setVisibility(View.GONE);
        } else if (item.getIshot() == 1) {
            img.setVisibility(View.VISIBLE);
        }
        // isjiedan 1 means the task is already taken, so the toggle offers cancelling; any other
        // value offers taking it.
        if (item.getIsjiedan() == 1) {
            tv_option.setText("取消接单");
            tv_option.setTextColor(mContext.getResources().getColor(R.color.text_usual_color));
            tv_option.setBackgroundResource(R.drawable.orders_cancel_bk);
        } else {
            tv_option.setText("接单");
            tv_option.setTextColor(mContext.getResources().getColor(R.color.money_color));
            tv_option.setBackgroundResource(R.drawable.orders_apply_bk);
        }
        View v_commit = helper.getView(R.id.tv_other_item_commit);
        // The submit link appears only when fanfeitype is 1 and the task is taken. Both conditions
        // must hold.
        if (item.getFanfeitype() == 1 && item.getIsjiedan() == 1) {
            v_commit.setVisibility(View.VISIBLE);
        } else {
            v_commit.setVisibility(View.GONE);
        }
        // Both views carry the same index tag, so onClick must use the view id to know which
        // action was meant.
        tv_option.setTag(getData().indexOf(item));
        tv_option.setOnClickListener(this);
        v_commit.setTag(getData().indexOf(item));
        v_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_other_pond_option:
                // The request sent to the presenter is chosen from the current isjiedan. This
                // adapter does not change isjiedan itself, so the row flips only after the data is
                // updated and rebound.
                if (getData().get(tag).getIsjiedan() == 1) {
                    presenter.optionOrder(Util.getToken(mContext), getData().get(tag).getId(), "no", tag);
                } else {
                    presenter.optionOrder(Util.getToken(mContext), getData().get(tag).getId(), "yes", tag);
                }
                break;
            case R.id.tv_other_item_commit:
                mContext.startActivity(new Intent(activity, CommitResultActivity.class)
                        .putExtra("id", getData().get(tag).getId())
                );
                break;
            case R.id.rl_other_pond_root:
                Intent intent = new Intent(mContext, OtherTaskDetailActivity.class);
                intent.putExtra("id", getData().get(tag).getId());
                // Request code 19 marks the detail screen's result when it returns to the
                // activity.
                activity.startActivityForResult(intent, 19);
                break;
        }
    }
}
