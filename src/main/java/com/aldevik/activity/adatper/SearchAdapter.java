/*
 * Binds search results into job rows and routes taps on the row body, the order button and the
 * share icon through one shared listener. Values passed at construction steer the display:
 * ext_isfanfei decides whether the rebate fields show, and isLogin gates the share icon and
 * ordering. Each clickable view carries its row position as an Integer tag that onClick uses to
 * index getData(). updateRes swaps in new data together with a new ext_isfanfei, and the order
 * action depends on the button label that convert wrote.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.SearchPresenter;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseQuickAdapter<HomeDataBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {
    /**
     * Values 1 or 2 show the count and type fields in every row; other values hide them. Replaced
     * by updateRes.
     */
    private int ext_isfanfei;
    private IWXAPI api;
    private SearchPresenter presenter;
    private int isHide;
    private LoadingDialog loadingDialog;
    /**
     * Overwritten on every bind, so it holds the top view of the most recently bound row, not of
     * any particular row.
     */
    private View mRlTop;
    private Activity activity;
    private View parentView;
    /**
     * Fixed at construction; it hides the share icon and, on order taps, sends the user to login
     * instead of ordering.
     */
    private boolean isLogin;
    public SearchAdapter(List<HomeDataBean.ParamBean.DataBean> list, Activity activity,View parentView, int ext_isfanfei, SearchPresenter presenter,boolean isLogin, IWXAPI api,int isHide, LoadingDialog loadingDialog) {
        super(R.layout.home_recycler_item_layout,list);
        this.activity = activity;
        this.parentView = parentView;
        this.ext_isfanfei = ext_isfanfei;
        this.presenter = presenter;
        this.isLogin = isLogin;
        this.api = api;
        this.isHide = isHide;
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.ParamBean.DataBean item) {
        helper.setText(R.id.tv_home_item_title,item.getTitle());
        helper.setText(R.id.tv_home_item_status,item.getUpdate_time());
        helper.setText(R.id.tv_home_item_price,item.getZhgongzi());
        if (item.getWorktype() != null) {
            if (!item.getWorktype().equals("")) {
                helper.setVisible(R.id.text_title_home_nov_title_six, true);
                helper.setText(R.id.text_title_home_nov_title_six, item.getWorktype());
            } else {
                helper.setVisible(R.id.text_title_home_nov_title_six, false);
            }
        } else {
            helper.setVisible(R.id.text_title_home_nov_title_six, false);
        }
        helper.setText(R.id.tv_home_item_count,item.getZhfanfei());

        TextView tv_staffprice = (TextView) helper.getView(R.id.tv_home_item_staffprice);
        TextView text_title_work_home = (TextView) helper.getView(R.id.text_title_work_home);
        TextView tv_claim = (TextView) helper.getView(R.id.tv_home_item_claim);
        // Double.parseDouble throws on null or non-numeric text; a value such as "18.5" shows
        // "工价18.5元/小时", while "0" hides the line.
        double staff_price = Double.parseDouble(item.getStaff_price());
        Log.e(TAG, "convert: "+item.getSex());
        if (staff_price > 0) {
            tv_staffprice.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_home_item_staffprice, "工价" + item.getStaff_price() + "元/小时");
        } else {
            tv_staffprice.setVisibility(View.GONE);
        }
        // Both branches leave the activity text hidden; the text is filled in only when it is
        // present.
        if (item.getActivity() != null) {
            text_title_work_home.setVisibility(View.GONE);
            text_title_work_home.setText(item.getActivity());
        } else {
            text_title_work_home.setVisibility(View.GONE);
        }
        tv_claim.setText(item.getSex_age());
        helper.setText(R.id.tv_home_item_type,item.getZhfanfei_content());
        helper.setText(R.id.tv_home_item_local,item.getCity()+" | ");

        // Go by the ids: first holds the second tag view and second holds the first.
        View first = helper.getView(R.id.tv_home_item_second);
        View second = helper.getView(R.id.tv_home_item_first);

        // A null tag list skips this block. One tag shows only the first slot, zero tags hide both
        // with INVISIBLE so their space is kept, and three or more show the first two, for example
        // [a, b, c] shows a and b.
        if (item.getTagsformat() != null) {
            List<String> tagsformat = item.getTagsformat();

            if (tagsformat.size() == 1) {
                second.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_home_item_first,item.getTagsformat().get(0));
                first.setVisibility(View.GONE);
            }else if (tagsformat.size() == 2){
                second.setVisibility(View.VISIBLE);
                first.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_home_item_first,item.getTagsformat().get(0));
                helper.setText(R.id.tv_home_item_second,item.getTagsformat().get(1));
            }else if (tagsformat.size() == 0){
                first.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
            }else if(tagsformat.size() > 2){
                second.setVisibility(View.VISIBLE);
                first.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_home_item_first,item.getTagsformat().get(0));
                helper.setText(R.id.tv_home_item_second,item.getTagsformat().get(1));
            }
        }
            View viewById1 = helper.getView(R.id.tv_home_item_count);
            View viewById2 = helper.getView(R.id.tv_home_item_type);
            // Uses the adapter-wide ext_isfanfei rather than a per-item field, so all rows change
            // together after updateRes.
            if (ext_isfanfei == 1 || ext_isfanfei == 2) {
                viewById1.setVisibility(View.VISIBLE);
                viewById2.setVisibility(View.VISIBLE);
            } else {
                viewById1.setVisibility(View.GONE);
                viewById2.setVisibility(View.GONE);
            }
        View viewById = helper.getView(R.id.tv_home_item_label_local);
        if (item.getIslocal() == 1) {
            //1为本地
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }

        TextView viewById3 = (TextView) helper.getView(R.id.tv_home_item_subsidy);
        // getSubsidy() is parsed as a float: "0" hides the line, "8" shows "补贴￥8", and a
        // non-numeric string makes Float.valueOf throw NumberFormatException.
        if (Float.valueOf(item.getSubsidy()) == 0) {
            viewById3.setVisibility(View.GONE);

        } else {
            viewById3.setVisibility(View.VISIBLE);
            viewById3.setText("补贴￥" + item.getSubsidy());
        }
            TextView apply = (TextView) helper.getView(R.id.tv_home_item_apply);
            // getIsjiedan() 1 gives the cancel label; onClick matches that exact text to call
            // cancelOrders, and any other text places an order.
            if (item.getIsjiedan() == 1) {
                apply.setText("取消接单");
                apply.setBackgroundResource(R.drawable.orders_cancel_bk);
                apply.setTextColor(mContext.getResources().getColor(R.color.text_usual_color));
            }else {
                apply.setText("接单");
                apply.setBackgroundResource(R.drawable.btn_regist_bk);
                apply.setTextColor(mContext.getResources().getColor(R.color.money_color));
            }
            // The position comes from indexOf, which returns the first element equal to item, and
            // is unboxed again in onClick.
            apply.setTag(getData().indexOf(item));
            apply.setOnClickListener(this);

             mRlTop = helper.getView(R.id.rl_home_item_top);
            mRlTop.setTag(getData().indexOf(item));
             View  img_share = helper.getView(R.id.img_home_item_share);
            if (isLogin == true) {
                img_share.setVisibility(View.VISIBLE);
            }else {
                img_share.setVisibility(View.GONE);
            }
            img_share.setTag(getData().indexOf(item));


            mRlTop.setOnClickListener(this);
            img_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each listened view got an Integer tag in convert, so the cast unboxes the row position.
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.rl_home_item_top:

                Map<String, String> map = new HashMap<>();
                HomeDataBean.ParamBean.DataBean item = getData().get(tag);
                // A null item sends the analytics event with an empty map.
                if (item != null) {
                    map.put("title", item.getTitle());
                    map.put("price", item.getZhgongzi());
                }

                MobclickAgent.onEvent(activity, "Index_List_BiaoTi", map);
                Intent intent = new Intent();
                intent.setClass(activity, InfoActivity.class);
                intent.putExtra("url", "/android_asset/zhaopin/detail.html?id=" + getData().get(tag).getZhaopinid()+"&source=index");
                // Started for a result with request code 59, so the hosting activity's
                // onActivityResult can tell this return apart from others.
                activity.startActivityForResult(intent,59);
                break;
            case R.id.tv_home_item_apply:
                // Without login the user is sent to login and shown a toast, and the method
                // returns before the loading dialog is shown.
                if (!isLogin){
                    Util.Alilogig(activity);
                    Toast.makeText(activity, "请先进行登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The trimmed label decides the call: the cancel label calls cancelOrders with
                // false, any other text calls orders with true, and both receive the token, post
                // id and row position.
                String s = ((TextView) v).getText().toString().trim();
                loadingDialog.show();
                if (s.equals("取消接单")) {
                    presenter.cancelOrders(Util.getToken(mContext),getData().get(tag).getZhaopinid(), false,tag);
                } else  {
                    presenter.orders(Util.getToken(mContext),getData().get(tag).getZhaopinid(), true ,tag);
                }
                break;
            case R.id.img_home_item_share:
//                分享
                try{
                    MobclickAgent.onEvent(activity, "Index_List_FenXiang");
                    int id = getData().get(tag).getZhaopinid();
                    int id1 = SpUtils.getInstance(mContext).getInt("mendianuserid", 0);
                    int mendianid = SpUtils.getInstance(mContext).getInt("mendianid", 0);
                    // The share type is fixed at 1 here, and store ids default to 0 when nothing
                    // is stored.
                    Util.ShareWeiChatMendian(mendianid,id1,id,1,getData().get(tag).getTitle(),getData().get(tag).getShareimg(),mContext,Util.getApi(mContext));
                }
                catch (NullPointerException e){
                    Log.e(TAG, "onClick: "+app.mContext.getPackageName() );
                    MobclickAgent.onEvent(mContext, "crash");
                }
                break;
        }
    }

    /**
     * Updates ext_isfanfei before replacing the data, so rows bound after the replacement read the
     * new value; the current list is cleared and then filled from datas.
     */
    public void updateRes(List<HomeDataBean.ParamBean.DataBean> datas, int ext_isfanfei) {
        this.ext_isfanfei = ext_isfanfei;
        getData().clear();
        replaceData(datas);
    }
}
