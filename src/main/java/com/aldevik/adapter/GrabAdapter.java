/*
 * Binds each Grab entry to one of three panels in a shared row layout, chosen by the entry's type:
 * 0 shows a claim panel with a "抢" button, 1 shows a dispatched order with accept and reject
 * buttons, and 2 shows a receiver with a release button. Each button handler shows the shared
 * loading dialog and sends a RequestManager request with the entry's id. The dialog is dismissed
 * in all three callbacks. On success the owning GrabFragment is asked to refresh, and the grab and
 * accept actions then navigate to another screen. Pay amounts are wrapped in colored font tags
 * built from one format string and rendered through Html.fromHtml.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.GrabActivity;
import com.aldevik.activity.GrabDetailActivity;
import com.aldevik.activity.PeopleDetailActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.Grab;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.fragment.grab.GrabFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.List;

import org.json.JSONObject;

public class GrabAdapter extends BaseListAdapter<Grab> {

	/**
	 * Refreshed after every successful action, and after some server failure states, so the list
	 * reflects the server's current data.
	 */
	private GrabFragment mGrabFragment;
	/**
	 * One dialog instance is shared by all four actions. It is shown before a request and
	 * dismissed in onResult, onReLogin and onError alike, so no callback path leaves it on screen.
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * Loaded once in the constructor and reapplied to the action buttons on every bind, because
	 * recycled rows may show any panel.
	 */
	private Typeface mTypeface;
	
	/**
	 * Argument 1 is the color and argument 2 the value. For example, String.format(format,
	 * "#FF6100", 300) gives <font color=#FF6100>300</font>, which Html.fromHtml renders as 300 in
	 * that color.
	 */
	private String format = "<font color=%1$s>%2$s</font>";

	public GrabAdapter(Context context, GrabFragment f, List<Grab> datas) {
		super(context, datas);
		this.mGrabFragment = f;
		mLoadingDialog = new LoadingDialog(mContext);
		mTypeface = Typeface.createFromAsset(context.getAssets(), "grab.ttf");
	}

	/**
	 * All three panels live in this single layout; fillContent picks one by toggling the panels'
	 * visibility.
	 */
	protected int getLayoutResId() {
		return R.layout.listitem_grab;
	}

	protected Object getViewHolder() {
		return new ViewHolder();
	}

	/**
	 * Only types 0, 1 and 2 set up a panel. Each branch sets the visibility of all three panels,
	 * because a recycled row may last have shown a different type.
	 */
	protected void fillContent(ViewGroup parent, View convertView,	Object viewholder, final Grab entity, int position) {

		ViewHolder holder = (ViewHolder) viewholder;
		// 抢派单
		if (entity.getType() == 0) {
			holder.mLayoutGrab.setVisibility(View.VISIBLE);
			holder.mLayoutAcceptOrder.setVisibility(View.GONE);
			holder.mLayoutReceiver.setVisibility(View.GONE);

			holder.mTvGrabName.setText(entity.getName());
			// Gender and age are joined with a hyphen only when both are present. For example,
			// gender "男" and age 25 give "男-25岁", age 0 gives "男", and an empty gender with age 25
			// gives "25岁".
			StringBuffer gender_age = new StringBuffer();
			if (!EmptyUtil.isEmpty(entity.getGender())) {
				gender_age.append(entity.getGender());
			}
			if (entity.getAge() != 0) {
				if (gender_age.length() > 0) {
					gender_age.append("-");
				}
				gender_age.append(entity.getAge() + "岁");
			}
			holder.mTvGrabGender.setText(gender_age.toString());
			holder.mTvGrabTime.setText(Util.formatTime(entity.getTime()));
			holder.mTvGrabCompany.setText(entity.getCompany());

			// With no recruit tiers and no manager fee, the money block is INVISIBLE, so it keeps
			// its space in the claim panel. The receiver panel uses GONE for the same case.
			if (entity.getDay1() == 0 && entity.getDay2() == 0 && entity.getDay3() == 0 && entity.getManagerMoney() == 0) {
				holder.mLayoutGrabMoney.setVisibility(View.INVISIBLE);
			} else {
				holder.mLayoutGrabMoney.setVisibility(View.VISIBLE);

				// The recruit line is shown when any tier has a nonzero day count; the pay values
				// themselves are not checked here.
				if (entity.getDay1() != 0 || entity.getDay2() != 0 || entity.getDay3() != 0) {
					holder.mLayoutGrabRecruitMoney.setVisibility(View.VISIBLE);
					holder.mTvGrabRecruitMoney.setText(Html.fromHtml(getRecruitMoney(entity).toString()));
				} else {
					holder.mLayoutGrabRecruitMoney.setVisibility(View.GONE);
				}
				if (entity.getManagerMoney() != 0) {
					holder.mLayoutGrabManagerMoney.setVisibility(View.VISIBLE);
					// A manager fee of 200 renders as a colored "200" followed by "元/月/人".
					holder.mTvGrabManagerMoney.setText(Html.fromHtml(String.format(format, "#FF6100", entity.getManagerMoney()) + "元/月/人"));
				} else {
					holder.mLayoutGrabManagerMoney.setVisibility(View.GONE);
				}
			}

			// The typeface is set on every bind because the button view may be reused from another
			// row.
			holder.mBtnGrab.setTypeface(mTypeface);
			holder.mBtnGrab.setText("抢");
		}

		// 接受派单
		if (entity.getType() == 1) {
			holder.mLayoutGrab.setVisibility(View.GONE);
			holder.mLayoutAcceptOrder.setVisibility(View.VISIBLE);
			holder.mLayoutReceiver.setVisibility(View.GONE);

			holder.mTvAcceptOrderName.setText(entity.getName());
			StringBuffer gender_age = new StringBuffer();
			if (!EmptyUtil.isEmpty(entity.getGender())) {
				gender_age.append(entity.getGender());
			}
			if (entity.getAge() != 0) {
				if (gender_age.length() > 0) {
					gender_age.append("-");
				}
				gender_age.append(entity.getAge() + "岁");
			}
			holder.mTvAcceptOrderGender.setText(gender_age.toString());
			holder.mTvAcceptOrderTime.setText(Util.formatTime(entity.getTime()));

			// Enroll type 3 shows only the city, and type 4 shows company and post instead. For
			// any other enroll type these three sub-layouts keep the visibility they had on the
			// recycled row.
			if (entity.getEnrollType() == 3) {
				holder.mLayoutAcceptOrderAddress.setVisibility(View.VISIBLE);
				holder.mLayoutAcceptOrderCompanyName.setVisibility(View.GONE);
				holder.mLayoutAcceptOrderPostName.setVisibility(View.GONE);

				holder.mTvAcceptOrderAddress.setText(entity.getCity());
			}
			if (entity.getEnrollType() == 4) {
				holder.mLayoutAcceptOrderAddress.setVisibility(View.GONE);
				holder.mLayoutAcceptOrderCompanyName.setVisibility(View.VISIBLE);
				holder.mLayoutAcceptOrderPostName.setVisibility(View.VISIBLE);

				holder.mTvAcceptOrderCompanyName.setText(entity.getCompany());
				holder.mTvAcceptOrderPostName.setText(entity.getPost());
			}

			holder.mBtnAccpet.setTypeface(mTypeface);
			holder.mBtnAccpet.setText("接受");
			holder.mBtnReject.setTypeface(mTypeface);
			holder.mBtnReject.setText("拒绝");
		}

		// 领取者
		if (entity.getType() == 2) {
			holder.mLayoutGrab.setVisibility(View.GONE);
			holder.mLayoutAcceptOrder.setVisibility(View.GONE);
			holder.mLayoutReceiver.setVisibility(View.VISIBLE);

			holder.mTvReceiverName.setText(entity.getName());
			StringBuffer gender_age = new StringBuffer();
			if (!EmptyUtil.isEmpty(entity.getGender())) {
				gender_age.append(entity.getGender());
			}
			if (entity.getAge() != 0) {
				if (gender_age.length() > 0) {
					gender_age.append("-");
				}
				gender_age.append(entity.getAge() + "岁");
			}
			holder.mTvReceiverGender.setText(gender_age.toString());
			holder.mTvReceiverCompany.setText(entity.getCompany());

			// Unlike the claim panel, this panel collapses the empty money block with GONE.
			if (entity.getDay1() == 0 && entity.getDay2() == 0 && entity.getDay3() == 0 && entity.getManagerMoney() == 0) {
				holder.mLayoutReceiverMoney.setVisibility(View.GONE);
			} else {
				holder.mLayoutReceiverMoney.setVisibility(View.VISIBLE);

				if (entity.getDay1() != 0 || entity.getDay2() != 0 || entity.getDay3() != 0) {
					holder.mLayoutReceiverRecruitMoney.setVisibility(View.VISIBLE);
					holder.mTvReceiverRecruitMoney.setText(Html.fromHtml(getRecruitMoney(entity).toString()));
				} else {
					holder.mLayoutReceiverRecruitMoney.setVisibility(View.GONE);
				}
				if (entity.getManagerMoney() != 0) {
					holder.mLayoutReceiverManagerMoney.setVisibility(View.VISIBLE);
					holder.mTvReceiverManagerMoney.setText(Html.fromHtml(String.format(format, "#FF6100", entity.getManagerMoney()) + "元/月/人"));
				} else {
					holder.mLayoutReceiverManagerMoney.setVisibility(View.GONE);
				}
			}

			holder.mBtnGiveup.setTypeface(mTypeface);
			holder.mBtnGiveup.setText("释放");
		}

		// Listeners are attached to all four buttons on every bind, whatever the type, replacing
		// any listener left from a recycled row. The final entity captured here makes a click act
		// on this row's Grab.
		holder.mBtnGrab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				grab(entity);
			}
		});

		holder.mBtnAccpet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				accpet(entity);
			}
		});

		holder.mBtnReject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reject(entity);
			}
		});

		holder.mBtnGiveup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				giveup(entity);
			}
		});
	}

	/**
	 * 获取招工待遇
	 */
	private String getRecruitMoney(Grab entity) {

		// Each tier with a nonzero day count becomes "N天返<colored pay>元/人 ", with a trailing
		// space, and the filled tiers are joined with <br>. For example, day1=7, pay1=100,
		// day2=15, pay2=200 and day3=0 give "7天返<font color=#FF6100>100</font>元/人 <br>15天返<font
		// color=#FF6100>200</font>元/人 ". The result is an empty string when all day counts are 0,
		// but callers only call this when at least one is nonzero.
		StringBuffer recruitMoney_1 = new StringBuffer();
		StringBuffer recruitMoney_2 = new StringBuffer();
		StringBuffer recruitMoney_3 = new StringBuffer();
		if (entity.getDay1() != 0) {
			recruitMoney_1.append(entity.getDay1() + "天返" + String.format(format, "#FF6100", entity.getPay1()) + "元/人 ");
		}

		if (entity.getDay2() != 0) {
			recruitMoney_2.append(entity.getDay2() + "天返" + String.format(format, "#FF6100", entity.getPay2()) + "元/人 ");
		}

		if (entity.getDay3() != 0) {
			recruitMoney_3.append(entity.getDay3() + "天返" + String.format(format, "#FF6100", entity.getPay3()) + "元/人 ");
		}
		
		// 各档之间以 <br> 分行
		StringBuffer recruitMoney = new StringBuffer();
		if (recruitMoney_1.length() > 0) {
			recruitMoney.append(recruitMoney_1);
		}
		// A <br> goes after tier 1 only when something already precedes it and a later tier
		// follows.
		if (recruitMoney.length() > 0 && (recruitMoney_2.length() > 0 || recruitMoney_3.length() > 0)) {
			recruitMoney.append("<br>");
		}
		if (recruitMoney_2.length() > 0) {
			recruitMoney.append(recruitMoney_2);
		}
		// The second separator uses the accumulated buffer, so with only tiers 2 and 3 it still
		// yields "tier2<br>tier3".
		if (recruitMoney.length() > 0 && recruitMoney_3.length() > 0) {
			recruitMoney.append("<br>");
		}
		if (recruitMoney_3.length() > 0) {
			recruitMoney.append(recruitMoney_3);
		}

		return recruitMoney.toString();
	}

	/**
	 * 抢订单
	 */
	private void grab(final Grab grab) {
		// Claims the entry. State 1 refreshes the list and opens the detail screen with state 1.
		// States -1 and -2 refresh and toast the server message. State -5 offers to open the
		// worker's profile. Any other state, including a missing one, since optInt returns 0 when
		// the key is absent, only toasts the server message.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).grab(grab.getId(), new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(final JSONObject response) {
				mLoadingDialog.dismiss();
				
				if (response.optInt("state") == 1) {	//抢单成功
					// The list is refreshed before the detail screen is started, so the claimed
					// entry is reloaded when the user returns.
					mGrabFragment.refresh();
					Intent intent = new Intent(mContext, GrabDetailActivity.class);
					intent.putExtra("id", grab.getId());
					intent.putExtra("state", 1);
					mContext.startActivity(intent);
				} else {
					if (response.optInt("state") == -1 || response.optInt("state") == -2) {	//刷新列表
						mGrabFragment.refresh();
						Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
					} else if (response.optInt("state") == -5) {	//提示工友已在工友库，提供查看详情
						CustomDialog dialog = new CustomDialog(mContext);
						dialog.init("提示", "该工友已在您的工友库", "取消", "去看看", new CustomDialog.OnCustomDialogClickListener() {
									@Override
									public void onClick(CustomDialog d, CustomDialog.Type type) {
										d.dismiss();
										if (type == CustomDialog.Type.RIGHT) {
											// The profile is opened only when the response carries
											// a data object; otherwise tapping the right button
											// just closes the dialog.
											JSONObject data = response.optJSONObject("data");
											if (data != null) {
												// optInt and optString yield 0 and "" when a key is
												// missing, so the profile screen can still be
												// started with those defaults.
												int id = data.optInt("userid");
												String name = data.optString("name");
												Intent i = new Intent(mContext, PeopleDetailActivity.class);
												i.putExtra("id", id);
												i.putExtra("name", name);
												mContext.startActivity(i);
											}
										}
									}
								}).show();
					} else {
						Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onReLogin() {
				// The dialog is dismissed before handing off to the re-login flow.
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 接受派单
	 */
	private void accpet(final Grab grab) {
		// Accepts a dispatched order. On success it refreshes, then casts the context to
		// GrabActivity to switch to the claimed view. This adapter must therefore be built with a
		// GrabActivity context, or the cast throws ClassCastException.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).accpetOrder(grab.getId(), new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();

				if (response.optInt("state") == 1) {	//接受成功
					mGrabFragment.refresh();
					((GrabActivity)mContext).intentToGrabed();
					Toast.makeText(mContext, "接受派单成功", Toast.LENGTH_SHORT).show();
				} else if (response.optInt("state") == -5) {
					//刷新界面
					mGrabFragment.refresh();
					// State -5 refreshes the list as well as toasting, so the row updates to the
					// server's current state.
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 拒绝派单
	 */
	private void reject(final Grab grab) {
		// Rejects a dispatched order. It mirrors accpet, except that success only refreshes and
		// toasts, without any navigation.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).rejectOrder(grab.getId(), new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				
				if (response.optInt("state") == 1) {	//拒绝成功
					mGrabFragment.refresh();
					Toast.makeText(mContext, "拒绝派单成功", Toast.LENGTH_SHORT).show();
				} else if (response.optInt("state") == -5) {
					//刷新界面
					mGrabFragment.refresh();
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 释放领取者
	 */
	private void giveup(final Grab grab) {
		// Releases a receiver. Only state 1 refreshes the list; every other state just toasts the
		// server message and leaves the list unchanged.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).removeGrabPushReceiver(grab.getId(), new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				
				if (response.optInt("state") == 1) {	//释放成功
					mGrabFragment.refresh();
					Toast.makeText(mContext, "释放成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	class ViewHolder {
		// 抢派单布局
		@Id(id = R.id.listitem_grab_layout_grab)			RelativeLayout	mLayoutGrab;
		@Id(id = R.id.listitem_grab_tv_grab_name)			TextView		mTvGrabName;				// 姓名
		@Id(id = R.id.listitem_grab_tv_grab_gender_age)		TextView		mTvGrabGender;				// 性别_年龄
		@Id(id = R.id.listitem_grab_tv_grab_time)			TextView		mTvGrabTime;				// 截止时间
		@Id(id = R.id.listitem_grab_tv_grab_company)		TextView		mTvGrabCompany;				// 单位
		@Id(id = R.id.listitem_grab_layout_grab_money)		LinearLayout	mLayoutGrabMoney;
		@Id(id = R.id.listitem_grab_layout_grab_time)		LinearLayout	mLayoutGrabTime;	// 截止时间
		@Id(id = R.id.listitem_grab_layout_recruit_money)	LinearLayout	mLayoutGrabRecruitMoney;	// 招工待遇
		@Id(id = R.id.listitem_grab_tv_recruit_money)		TextView		mTvGrabRecruitMoney;
		@Id(id = R.id.listitem_grab_layout_manager_money)	LinearLayout	mLayoutGrabManagerMoney;		// 管理费
		@Id(id = R.id.listitem_grab_tv_manager_money)		TextView		mTvGrabManagerMoney;
		@Id(id = R.id.listitem_grab_btn_grab)				Button			mBtnGrab;

		// 接受派单布局
		@Id(id = R.id.listitem_grab_layout_acceptorder)					RelativeLayout 	mLayoutAcceptOrder;
		@Id(id = R.id.listitem_grab_tv_acceptorder_name)				TextView		mTvAcceptOrderName;				// 姓名
		@Id(id = R.id.listitem_grab_tv_acceptorder_gender_age)			TextView		mTvAcceptOrderGender;			// 性别_年龄
		@Id(id = R.id.listitem_grab_tv_acceptorder_time)				TextView		mTvAcceptOrderTime;				// 截止时间
		@Id(id = R.id.listitem_grab_layout_acceptorder_time)			LinearLayout	mLayoutAcceptOrderTime;
		@Id(id = R.id.listitem_grab_layout_acceptorder_address)			LinearLayout	mLayoutAcceptOrderAddress;
		@Id(id = R.id.listitem_grab_tv_acceptorder_address)				TextView		mTvAcceptOrderAddress;			// 城市
		@Id(id = R.id.listitem_grab_layout_acceptorder_company_name) 	LinearLayout	mLayoutAcceptOrderCompanyName;	//单位
		@Id(id = R.id.listitem_grab_tv_acceptorder_company_name)		TextView		mTvAcceptOrderCompanyName;
		@Id(id = R.id.listitem_grab_layout_acceptorder_post_name) 		LinearLayout	mLayoutAcceptOrderPostName;		//工种
		@Id(id = R.id.listitem_grab_tv_acceptorder_post_name)			TextView		mTvAcceptOrderPostName;
		@Id(id = R.id.listitem_grab_btn_accept)							Button			mBtnAccpet;						// 接受派单
		@Id(id = R.id.listitem_grab_layout_reject)					    LinearLayout	mLayoutReject;
		@Id(id = R.id.listitem_grab_btn_reject)							Button			mBtnReject;						// 拒绝派单

		// 领取者布局
		@Id(id = R.id.listitem_grab_layout_receiver)					RelativeLayout	mLayoutReceiver;
		@Id(id = R.id.listitem_grab_tv_receiver_name)					TextView		mTvReceiverName;					// 领取者姓名
		@Id(id = R.id.listitem_grab_tv_receiver_gender_age)				TextView		mTvReceiverGender;					// 领取者性别_年龄
		@Id(id = R.id.listitem_grab_tv_receiver_company)				TextView		mTvReceiverCompany;					// 单位
		@Id(id = R.id.listitem_grab_layout_receiver_money)				LinearLayout	mLayoutReceiverMoney;
		@Id(id = R.id.listitem_grab_layout_receiver_recruit_money)		LinearLayout	mLayoutReceiverRecruitMoney;		// 招工待遇
		@Id(id = R.id.listitem_grab_tv_receiver_recruit_money)			TextView		mTvReceiverRecruitMoney;
		@Id(id = R.id.listitem_grab_layout_receiver_manager_money)		LinearLayout	mLayoutReceiverManagerMoney;		// 管理费
		@Id(id = R.id.listitem_grab_tv_receiver_manager_money)			TextView		mTvReceiverManagerMoney;
		@Id(id = R.id.listitem_grab_btn_giveup)					        Button			mBtnGiveup;					// 释放领取者
	}
}
