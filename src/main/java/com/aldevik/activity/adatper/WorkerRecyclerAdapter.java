/*
 * Shows job-seeker records in a list built on BaseQuickAdapter, which calls convert for each bound
 * item using the worker item layout. convert fills the row's texts and badges. It also tags the
 * detail area and the dial, apply and delete views with the item's index, and makes this adapter
 * their click listener. onClick reads that index back from the tag and dispatches on the view id:
 * it opens the detail page, the dialer, the company chooser or an authentication prompt, or
 * confirms a delete that goes to the presenter. updateRes swaps in new data and both display
 * flags, then redraws every row.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.ChooseCompanyActivity;
import com.aldevik.activity.bean.WorkerRecyclerBean;
import com.aldevik.activity.presenter.WorkerPresenter;
import com.aldevik.activity.units.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class WorkerRecyclerAdapter extends BaseQuickAdapter<WorkerRecyclerBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener, Serializable {

    private boolean hideBelong;   //是否隐藏归属
    private Activity activity;
    private WorkerPresenter presenter;
    private boolean isCertification;         //是否实名认证
    private final ProgressDialog progressDialog;
    /**
     * Passed to Util.certification when a user who is not authenticated taps apply.
     */
    private View rootView;
    /**
     * Holds the belong view of the row bound most recently; each convert call overwrites it.
     */
    private View mTextBelong;

    public WorkerRecyclerAdapter(List<WorkerRecyclerBean.ParamBean.DataBean> datas, boolean hideBelong,
                                 Activity activity, WorkerPresenter presenter, boolean isCertification, View rootView) {
        super(R.layout.worker_item_layout, datas);
        this.hideBelong = hideBelong;
        this.activity = activity;
        this.presenter = presenter;
        this.isCertification = isCertification;
        this.rootView = rootView;
        progressDialog=new ProgressDialog(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerRecyclerBean.ParamBean.DataBean item) {

        helper.setText(R.id.tv_worker_item_name, item.getTruename());
        // Commas become " | " separators and parentheses are dropped; for example, "30,(M)"
        // becomes "30 | (M)" and then "30 | M".
        helper.setText(R.id.tv_worker_item_info, item.getAge_sex().replace(",", " | ").replace
                ("(", "").replace(")", ""));
        helper.setText(R.id.tv_worker_item_status, item.getState());
        helper.setText(R.id.tv_worker_item_time, "(" + item.getUpdatetime() + "更新)");
        Button vip_birthday_title = helper.itemView.findViewById(R.id.vip_birthday_title);
        TextView tv_worker_item_introduce = helper.getView(R.id.tv_worker_item_introduce);
        // The birthday badge shows only when birthdayState is exactly 1.
        if (item.getBirthdayState() == 1) {
            vip_birthday_title.setVisibility(View.VISIBLE);
        } else {
            vip_birthday_title.setVisibility(View.GONE);
        }
        // A null or empty description hides the introduction with INVISIBLE, so the row keeps its
        // height.
        if (TextUtils.isEmpty(item.getDescription())) {
            tv_worker_item_introduce.setVisibility(View.INVISIBLE);
        } else {
            tv_worker_item_introduce.setVisibility(View.VISIBLE);
            tv_worker_item_introduce.setText(item.getDescription());
        }
        mTextBelong = helper.getView(R.id.tv_worker_item_belong);
        // When hideBelong is set, the belong line is removed with GONE and its text is not
        // updated.
        if (hideBelong) {
            mTextBelong.setVisibility(View.GONE);
        } else {
            mTextBelong.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_worker_item_belong, "归属：" + item.getMendianusername());
        }
        View rl_worker_item_top = helper.getView(R.id.rl_worker_item_top);
        TextView tvWorkerItemShare = (TextView) helper.getView(R.id.tv_worker_item_share);
        String source_type = item.getSource_type();
        // Each of the seven known source labels maps to its own badge background and text color.
        // Calling equals on the constant lets a null source_type fall through without throwing.
        // The label text itself is written to the badge in every case.
        if ("登记".equals(source_type)) {
            tvWorkerItemShare.setBackgroundResource(R.drawable.worker_item_resource_record_bk);
            tvWorkerItemShare.setTextColor(Color.parseColor("#ebb563"));
        } else if ("抢工友".equals(source_type)) {
            tvWorkerItemShare.setBackgroundResource(R.drawable.worker_item_resource_grab_bk);
            tvWorkerItemShare.setTextColor(Color.parseColor("#ff6464"));
        } else if ("分享".equals(source_type)) {
            tvWorkerItemShare.setBackgroundResource(R.drawable.worker_item_resource_promotion_bk);
            tvWorkerItemShare.setTextColor(Color.parseColor("#598af8"));
        } else if ("接单".equals(source_type)) {
            tvWorkerItemShare.setBackgroundResource(R.drawable.worker_item_resource_order_bk);
            tvWorkerItemShare.setTextColor(Color.parseColor("#bfbfbf"));
        } else if ("我发布的".equals(source_type)) {
            tvWorkerItemShare.setBackgroundResource(R.drawable.worker_item_resource_release_bk);
            tvWorkerItemShare.setTextColor(Color.parseColor("#eb6877"));
        } else if ("招聘方领取".equals(source_type)) {
            tvWorkerItemShare.setBackgroundResource(R.drawable.worker_item_resource_get_bk);
            tvWorkerItemShare.setTextColor(Color.parseColor("#2ab897"));
        } else if ("推荐好友".equals(source_type)) {
            tvWorkerItemShare.setBackgroundResource(R.drawable.worker_item_resource_recommend_bk);
            tvWorkerItemShare.setTextColor(Color.parseColor("#acd598"));
        }
        View tv_worker_item_apply = helper.getView(R.id.tv_worker_item_apply);
        View tv_worker_item_delete = helper.getView(R.id.tv_worker_item_delete);
        tvWorkerItemShare.setText(source_type);
        // Each tag holds the item's index in getData(), found with indexOf at bind time. onClick
        // casts the tag back to int, so every view given this adapter as its listener must be
        // tagged here.
        tv_worker_item_apply.setTag(getData().indexOf(item));
        rl_worker_item_top.setTag(getData().indexOf(item));
        tv_worker_item_delete.setTag(getData().indexOf(item));
        rl_worker_item_top.setOnClickListener(this);
        View tv_worker_item_Tel = helper.getView(R.id.tv_worker_item_tel);
        tv_worker_item_Tel.setTag(getData().indexOf(item));
        tv_worker_item_Tel.setOnClickListener(this);
        tv_worker_item_apply.setOnClickListener(this);
        tv_worker_item_delete.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // getData().get(i) reads the current list, so the index is valid only while the list has
        // not changed since the row was bound.
        final int i = (int) v.getTag();
        switch (v.getId()) {
            case R.id.rl_worker_item_top:
                MobclickAgent.onEvent(activity, "User_List_XiangQing", "求职者-详情");
                Intent intent = new Intent(activity, InfoActivity.class);
                // The detail page is a bundled HTML asset whose query carries the user id and
                // mendianid; for example, userid 12 with mendianid 3 gives
                // "...workerDetail.html?userid=12&mendianid=3". The result returns to the activity
                // under request code 59.
                intent.putExtra("url", "/android_asset/gongyou/workerDetail.html?userid=" + getData().get(i).getUserid() + "&mendianid=" + getData().get(i).getMendianid());
                activity.startActivityForResult(intent, 59);
                break;
            case R.id.tv_worker_item_tel:

                MobclickAgent.onEvent(activity, "User_History_BoHao", "求职者-拨号");
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getData().get(i).getMobile()));
                // NEW_TASK is needed when mContext, which the base adapter holds, is not an
                // Activity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent1);
                break;
            case R.id.tv_worker_item_apply:
                MobclickAgent.onEvent(activity, "User_List_BaoMing", "求职者-报名");
                // Applying requires authentication. An authenticated user picks a company for this
                // user id, with the result returned under request code 59. Other users get the
                // prompt from Util.certification, shown with rootView.
                if (isCertification) {
                    Intent intent2 = new Intent(activity, ChooseCompanyActivity.class);
                    intent2.putExtra("id", getData().get(i).getUserid());
                    activity.startActivityForResult(intent2, 59);
                } else {
                    Util.certification(false, activity, rootView, "马上去认证", "取消", "抱歉，您尚未认证，请先进行认证");
                }
                break;
            case R.id.tv_worker_item_delete:
                // i is final so the anonymous confirm listener can use it; confirming passes the
                // token, the record id and the list index to the presenter.
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("是否删除此求职者").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        presenter.deleteWorker(Util.getToken(activity), getData().get(i).getId(), i);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).show();

                // The buttons are restyled only after show(), because AlertDialog creates them
                // when shown and getButton returns null before then.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.money_color));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.text_usual_color));

                // Restyle the dialog title through the internal AlertController
                try {
                    // Any failure here, such as a missing field, is caught and printed, and the
                    // title keeps its default style.
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(dialog);
                    Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
                    mTitle.setAccessible(true);
                    TextView mTitleView = (TextView) mTitle.get(mAlertController);

                    mTitleView.setTextSize(16);
                    mTitleView.setTextColor(activity.getResources().getColor(R.color.text_usual_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears and refills the adapter's own list instead of replacing it, then redraws every row so
     * the new flags apply to all of them. resList must be a separate list object, since clearing
     * first would otherwise empty it too.
     */
    public void updateRes(List<WorkerRecyclerBean.ParamBean.DataBean> resList, boolean hideBelong, boolean isCertification) {
        this.isCertification = isCertification;
        this.hideBelong = hideBelong;
        getData().clear();
        getData().addAll(resList);
        notifyDataSetChanged();
    }
}
