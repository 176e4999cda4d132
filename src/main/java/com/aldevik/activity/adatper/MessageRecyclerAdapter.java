/*
 * Shows each job posting in a recycler list and sends every click on a row, or on the confirm
 * popup built in the constructor, through one onClick handler. convert fills the row's texts and
 * shows or hides badges, tags, subsidy, the send button and the share icon. It decides this from
 * the row bean and from adapter-wide flags (ext_isfanfei, isLogin, dispalyOrders), and it stores
 * the row's data index as the tag of each clickable view. onClick reads that tag back to find the
 * bean, then opens a detail page, shares to WeChat, or saves the posting to SpUtils and opens
 * MessagesActivity, logging MobclickAgent events along the way. updateRes replaces the data and
 * the ext_isfanfei mode together.
 */
package com.aldevik.activity.adatper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.MessagesActivity;
import com.aldevik.activity.app;
import com.aldevik.activity.bean.HomeDataBean;
import com.aldevik.activity.bean.HomePopupBean;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.presenter.HomePresenter;
import com.aldevik.activity.units.SpUtils;
import com.aldevik.activity.units.Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招聘岗位
 * */
public class MessageRecyclerAdapter extends BaseQuickAdapter<HomeDataBean.ParamBean.DataBean, BaseViewHolder> implements View.OnClickListener {

	private List<HomePopupBean> list;


	private Activity activity;

	/**
	 * Values 1 and 2 show the rebate count, rebate text and label image on every row; any other
	 * value hides them. Only the constructor and updateRes set it.
	 */
	private int ext_isfanfei;

	private int ext_status;

	private HomePresenter presenter;

	private TextView mTextSure, mTextCancel;

	private boolean isLogin;

	private IWXAPI api;

	private View inflateView;

	/**
	 * Built once in the constructor and reused. It fills the screen, takes focus and ignores
	 * touches outside it. Its sure and cancel buttons share this adapter's onClick.
	 */
	private PopupWindow popupWindow;

	private View parentView;
	
	private RecyclerView popupRecycler;
	
	/**
	 * The sure branch reads the chosen rebate mode from it. The popup's dismiss listener sets it
	 * back to null.
	 */
	private HomePopupAdapter adapter;

	private boolean dispalyOrders;

	private LoadingDialog loadingDialog;

	public MessageRecyclerAdapter(List<HomeDataBean.ParamBean.DataBean> data, Activity activity, View parentView, int ext_isfanfei,HomePresenter presenter,boolean islogin,IWXAPI api,int status,boolean displayOrders,LoadingDialog loadingDialog) {
		super(R.layout.message_recycler_item_layout,data);

		this.activity = activity;
		this.parentView = parentView;
		list = new ArrayList<>();
		this.ext_isfanfei = ext_isfanfei;
		this.presenter = presenter;
		this.isLogin = islogin;
		this.api = api;
		this.ext_status = status;
		// Inflated with no parent because the PopupWindow, not a list row, holds this view.
		inflateView = LayoutInflater.from(activity).inflate(R.layout.popup_home_layout, null, false);
		popupRecycler = inflateView.findViewById(R.id.rv_home_popup);
		mTextCancel = inflateView.findViewById(R.id.tv_home_popup_cancel);
		mTextSure = inflateView.findViewById(R.id.tv_home_popup_sure);
		popupWindow = new PopupWindow(inflateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#35000000")));
		// On dismiss, Util.changScreenLight runs and adapter is set to null, so it stays null
		// until something assigns it again.
		popupWindow.setOnDismissListener(() -> {
			Util.changScreenLight(activity);
			adapter = null;
		});
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		mTextSure.setOnClickListener(this);
		mTextCancel.setOnClickListener(this);
		this.dispalyOrders = displayOrders;
		this.loadingDialog = loadingDialog;
	}

	@Override
	protected void convert(BaseViewHolder holder, HomeDataBean.ParamBean.DataBean mHomeDataBean) {
			Log.e(TAG, "convert: " + ext_isfanfei);
			holder.setText(R.id.tv_home_item_title, mHomeDataBean.getTitle());
			holder.setText(R.id.tv_home_item_status, mHomeDataBean.getUpdate_time());
			holder.setText(R.id.tv_home_item_price, mHomeDataBean.getZhgongzi());
			holder.setText(R.id.tv_home_item_count, mHomeDataBean.getZhfanfei());
			holder.setText(R.id.tv_home_item_claim, mHomeDataBean.getSex_age());
			holder.setText(R.id.tv_home_item_type,mHomeDataBean.getZhfanfei_content());
			holder.setText(R.id.tv_home_item_local, mHomeDataBean.getCity() + " | ");
			List<String> tagsformat = mHomeDataBean.getTagsformat();
			ImageView labelImage = holder.getView(R.id.img_home_item_label);
			View two = holder.getView(R.id.tv_home_item_second);
			// 标签
			if (tagsformat.size() == 1) {
				holder.setText(R.id.tv_home_item_first, mHomeDataBean.getTagsformat().get(0));
				two.setVisibility(View.GONE);
			} else if (tagsformat.size() == 2) {
				holder.setText(R.id.tv_home_item_first, mHomeDataBean.getTagsformat().get(0));
				holder.setText(R.id.tv_home_item_second, mHomeDataBean.getTagsformat().get(1));
				two.setVisibility(View.VISIBLE);
			}
			//快招，闪招
			View price1 = holder.getView(R.id.tv_home_item_count);
			View type = holder.getView(R.id.tv_home_item_type);
			if (ext_isfanfei == 1 || ext_isfanfei == 2) {
				price1.setVisibility(View.VISIBLE);
				type.setVisibility(View.VISIBLE);
				labelImage.setVisibility(View.VISIBLE);
			} else {
				price1.setVisibility(View.GONE);
				type.setVisibility(View.GONE);
				labelImage.setVisibility(View.GONE);
			}
			// 同城
			View label = holder.getView(R.id.tv_home_item_label_local);
			if (mHomeDataBean.getIslocal() == 1) {
				label.setVisibility(View.VISIBLE);
			} else {
				label.setVisibility(View.GONE);
			}
			// 闪招 一周 推荐

			if (mHomeDataBean.getPin_start() == 1) {
				labelImage.setImageResource(R.drawable.fight_price);
			} else if (mHomeDataBean.getTop() == 1 && mHomeDataBean.getNewhand() == 1) {
				labelImage.setImageResource(R.drawable.week_price);
			} else if (mHomeDataBean.getTop() == 1 && mHomeDataBean.getNewhand() != 1) {
				labelImage.setImageResource(R.drawable.week_price);
			} else {
				labelImage.setVisibility(View.GONE);
			}
			// 补贴
			TextView tv = holder.getView(R.id.tv_home_item_subsidy);
			// subsidy is a string parsed as a float. "0" or "0.00" hides the view, while "15"
			// shows 补贴￥15. Non-numeric text makes Float.valueOf throw NumberFormatException.
			float btjs = Float.valueOf(mHomeDataBean.getSubsidy());
			if (btjs == 0) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText("补贴￥" + mHomeDataBean.getSubsidy());
			}

			//发送
			TextView textView = holder.getView(R.id.tv_message_item_apply);
			// Both states show the text 发送. isjiedan 1 only switches to the cancel-style
			// background and the usual text color; other values use the register-style background
			// and the money color.
			if (dispalyOrders){
				textView.setVisibility(View.VISIBLE);
				if (mHomeDataBean.getIsjiedan() == 1){
					textView.setText("发送");
					textView.setBackgroundResource(R.drawable.orders_cancel_bk);
					textView.setTextColor(mContext.getResources().getColor(R.color.text_usual_color));
				}else {
					textView.setText("发送");
					textView.setBackgroundResource(R.drawable.btn_regist_bk);
					textView.setTextColor(mContext.getResources().getColor(R.color.money_color));
				}
			}else {
				textView.setVisibility(View.GONE);
			}
			//set Listener
			textView.setTag(getData().indexOf(mHomeDataBean));
			textView.setOnClickListener(this);


			// 顶部布局跳转
			View top = holder.getView(R.id.rl_home_item_top);
			View mImgShare =  holder.getView(R.id.img_home_item_share);

			// isLogin is fixed at construction, so the share icon does not change when login state
			// changes.
			if (isLogin){
				mImgShare.setVisibility(View.VISIBLE);
			}else {
				mImgShare.setVisibility(View.GONE);
			}
			// Tag 赋值
			mImgShare.setTag(getData().indexOf(mHomeDataBean));
			top.setTag(getData().indexOf(mHomeDataBean));
			// 监听
			top.setOnClickListener(this);
			mImgShare.setOnClickListener(this);

	}



	@Override
	public void onClick(View v) {
		// The index comes from the Integer tag set in convert, and each case uses it to pick the
		// bean from getData().
		int index = (int) v.getTag();
		switch (v.getId()) {
			case R.id.rl_home_item_top:

				// 友盟
				Map<String, String> map = new HashMap<>();
				// The Index_List_BiaoTi event carries the posting's title and wage string as
				// attributes.
				map.put("title", getData().get(index).getTitle());
				map.put("price", getData().get(index).getZhgongzi());
				MobclickAgent.onEvent(activity, "Index_List_BiaoTi",map);
				Intent intent = new Intent();
				intent.setClass(activity, InfoActivity.class);
				// InfoActivity receives a bundled asset HTML path with the posting id and
				// source=index in its query.
				intent.putExtra("url", "/android_asset/zhaopin/detail.html?id=" + getData().get(index).getZhaopinid() + "&source=index");
				activity.startActivity(intent);
				break;
			case R.id.img_home_item_share:
				try {
					// 友盟统计
					MobclickAgent.onEvent(activity, "Index_List_FenXiang");
					// Store id and store user id come from SpUtils and default to 0 when unsaved.
					// Util.ShareWeiChatMendian receives them with the posting id, the literal 1,
					// the title and the share image, then presenter.shareCount reports the share
					// with the user's token.
					int zhaopinId = getData().get(index).getZhaopinid();
					String title = getData().get(index).getTitle();
					int mendianId = SpUtils.getInstance(mContext).getInt("mendianid", 0);
					int mendianUserID = SpUtils.getInstance(mContext).getInt("mendianuserid", 0);
					Util.ShareWeiChatMendian(mendianId, mendianUserID, zhaopinId, 1, title, getData().get(index).getShareimg(), mContext, Util.getApi(mContext));
					presenter.shareCount(Util.getToken(activity));
				} catch (NullPointerException e) {
					Log.e(TAG, "onClick: " + app.mContext.getPackageName());
					MobclickAgent.onEvent(mContext,"crash");
				}
				break;

			case R.id.tv_home_popup_cancel:
				popupWindow.dismiss();
				break;

			case R.id.tv_home_popup_sure:
				HomeDataBean.ParamBean.DataBean datas = getData().get(index);
				Intent intents = new Intent(mContext, InfoActivity.class);
				// Category 2 needs a rebate choice. If positionChoose returns 0, a toast appears
				// and the method returns with the popup still open; otherwise the value goes into
				// fanfeinum. Other categories send empty fanfeicate and fanfeinum.
				if (datas.getFanfeicategory() == 2) {
					if (adapter.positionChoose() == 0) {
						Toast.makeText(mContext, "请选择返费模式", Toast.LENGTH_SHORT).show();
						return;
					}
					// 友盟统计
					MobclickAgent.onEvent(activity, "Index_List_BaoMing");
                    intents.putExtra("url", "/android_asset/gongyou/Compal_a.html?userid=0&zhaopinid=" + datas.getZhaopinid() +
                            "&fanfeicate=" + datas.getFanfeicategory() + "&fanfeinum=" + adapter.positionChoose() + "&companyname=" +
                            datas.getCompanyname());
				} else {
					// 友盟统计
					MobclickAgent.onEvent(activity, "Index_List_BaoMing");
					intents.putExtra("url", "/android_asset/gongyou/Compal_a.html?userid=0&zhaopinid=" + datas.getZhaopinid()
							+ "&fanfeicate=" + "" + "&companyname=" + datas.getCompanyname() + "&fanfeinum=" + "");
				}
				mContext.startActivity(intents);
				// Dismissing runs the dismiss listener, which calls changScreenLight and clears
				// adapter.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;

			case R.id.tv_message_item_apply:
				String title = getData().get(index).getTitle();
				String sex_age = getData().get(index).getSex_age();
				String zhfanfei = getData().get(index).getZhfanfei();
				int zhaopinid = getData().get(index).getZhaopinid();
				String city = getData().get(index).getCity();
				// The posting's id, title, sex/age, rebate and city are written to SpUtils before
				// MessagesActivity starts. The id is saved with third argument 1000 and the
				// strings with 2.
				SpUtils.getInstance(mContext).setInt("zhaopinid",zhaopinid,1000);
				SpUtils.getInstance(mContext).setString("title",title,2);
				SpUtils.getInstance(mContext).setString("sex_age",sex_age,2);
				SpUtils.getInstance(mContext).setString("zhfanfei",zhfanfei,2);
				SpUtils.getInstance(mContext).setString("city",city,2);
				Intent intent1 = new Intent(mContext, MessagesActivity.class);
				mContext.startActivity(intent1);
				break;
			default:
				break;
		}
	}

	/**
	 * ext_isfanfei is set before replaceData so that rows rebound for the new list already use the
	 * new mode.
	 */
	public void updateRes(List<HomeDataBean.ParamBean.DataBean> mDataBeans, int ext_isfanfei) {
		this.ext_isfanfei = ext_isfanfei;
		Log.e(TAG, "updateRes: " + ext_isfanfei);
		replaceData(mDataBeans);
		notifyDataSetChanged();
	}
	
	
}
