/*
 * Renders the "mine" menu list. Each row shows an icon, a title and a status label whose text and
 * visibility depend on the title and on three flags fixed at construction. convert stores each
 * row's position in the data list as the row view's tag and registers this adapter as the click
 * listener. onClick reads that tag back to choose a target screen, but only when isCertification
 * is true. Otherwise it shows the Util.certification prompt anchored on rootView. No setter here
 * changes the flags after construction.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.AmbassadorActivity;
import com.aldevik.activity.activity.MinePageActivity;
import com.aldevik.activity.activity.OnlinemanagementActivity;
import com.aldevik.activity.bean.MineRecyclerBean;
import com.aldevik.activity.units.LogUtil;
import com.aldevik.activity.units.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MineRecyclerAdapter extends BaseQuickAdapter<MineRecyclerBean, BaseViewHolder> implements View.OnClickListener {
    private Activity activity;
    private boolean isCertification;//是否完成认证
    /**
     * Shows "（审核中）" on the profile row, but only when isBand is false.
     */
    private boolean isreview;
    /**
     * Checked before isreview, so a row that is both unbound and under review shows only
     * "（未绑定手机号）".
     */
    private boolean isBand;
    /**
     * Used only as the anchor passed to Util.certification when an uncertified user taps a row.
     */
    private View rootView;

    public MineRecyclerAdapter(List<MineRecyclerBean> data, Activity activity, boolean isreview, boolean isBand, boolean isCertification, View v) {
        super(R.layout.mine_recycler_item_layout, data);
        this.activity = activity;
        this.isreview = isreview;
        this.isBand = isBand;
        this.rootView = v;
        this.isCertification = isCertification;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRecyclerBean item) {
        ImageView im_item = helper.getView(R.id.img_mine_item);
        im_item.setImageResource(item.getImg());
        TextView tv_status = helper.getView(R.id.tv_mine_item_status);
        helper.setText(R.id.tv_mine_item, item.getTitle());
        // Status text is chosen by exact title match, so changing a title string in the data
        // changes which row gets a status label.
        if ("修改基本资料".equals(item.getTitle())) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.label_bk));
            if (isBand) {
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("（未绑定手机号）");
            } else {
                if (isreview) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("（审核中）");
                } else {
                    // INVISIBLE rather than GONE keeps the label's space, so row layout does not
                    // shift between states.
                    tv_status.setVisibility(View.INVISIBLE);
                }
            }

        } else if ("关于我们".equals(item.getTitle())) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.text_usual_color));
            tv_status.setVisibility(View.VISIBLE);
            try {
                // The version name comes from the installed package. On NameNotFoundException the
                // failure is only logged, and the label stays visible without new text being set.
                String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                tv_status.setText("（v" + versionName + "）");
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.e(TAG, "获取版本名失败");
            }
        } else {
            tv_status.setVisibility(View.INVISIBLE);
        }
        // indexOf returns the first equal element, so two equal beans would both be tagged with
        // the first one's index.
        helper.itemView.setTag(getData().indexOf(item));
        helper.itemView.setOnClickListener(this);

    }

    //控件点击
    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        if (isCertification) {
            // The first branch matches on the title, while the following branches match on the url
            // field's marker values "startitemview" and "startitemmessage".
            if (getData().get(tag).getTitle().equals("趣Work")) {
                mContext.startActivity(new Intent(mContext, AmbassadorActivity.class).putExtra("isRecommend", false));
            } else if (getData().get(tag).getUrl().equals("startitemview")) {
                Intent intent = new Intent(mContext, OnlinemanagementActivity.class);
                mContext.startActivity(intent);
            } else if (getData().get(tag).getUrl().equals("startitemmessage")) {
                MobclickAgent.onEvent(activity, "My_Share", "我的-推广我的主页");
                activity.startActivity(new Intent(activity, MinePageActivity.class));
            } else {
                // Any other url is handed to InfoActivity as the "url" extra. Request code 59
                // identifies the result when it returns to the hosting activity.
                Intent intent = new Intent(mContext, InfoActivity.class);
                intent.putExtra("url", getData().get(tag).getUrl());
                activity.startActivityForResult(intent, 59);

            }

        } else {
            Util.certification(false, activity, rootView, "马上去认证", "取消", "抱歉，您尚未认证，请先进行认证");
        }
    }
}
