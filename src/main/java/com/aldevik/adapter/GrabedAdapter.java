/*
 * Binds each Grab row to one of two card layouts chosen by its type: type 1 shows a grab card with
 * a detail button, and types 3 and 4 show an accept-order card with call, give-up and enroll
 * actions. Row clicks open dialogs, or start detail and recruit screens through GrabActivity for a
 * result. The reject, grabCall and grabNoEnroll requests go through RequestManager. Each shows the
 * shared loading dialog while it waits and asks GrabedFragment to refresh on success. Dialing a
 * type 3, state 1 card that still has time left stores it in mCallGrab and starts the fragment's
 * call timer, and callBack later acts on that stored item once it is given a seconds count.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.GrabActivity;
import com.aldevik.activity.GrabDetailActivity;
import com.aldevik.activity.GrabOtherRecruitActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.Grab;
import com.aldevik.dialog.AcceptOrderGiveupDialog;
import com.aldevik.dialog.AcceptOrderGiveupDialog.OnGiveupClickListener;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.CustomDialog.Type;
import com.aldevik.dialog.GrabedCallDialog;
import com.aldevik.dialog.GrabedCallDialog.OnGrabedCallClickListener;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.fragment.grab.GrabedFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.List;

import org.json.JSONObject;

public class GrabedAdapter extends BaseListAdapter<Grab> {
	/**
	 * HTML template for Html.fromHtml, with the color first and the text second. For example,
	 * String.format(format, "#FF6100", 300) gives "<font color=#FF6100>300</font>", which renders
	 * 300 in orange.
	 */
	private String format="<font color=%1$s>%2$s</font>";
	private GrabedFragment mGrabedFragment;
	private LoadingDialog mLoadingDialog;
	/**
	 * Item last dialed from a type 3, state 1, non-bottom card whose countdown was still positive.
	 * It is written only in the call dialog's confirm handler and read by callBack, so callBack
	 * always acts on the most recent such call.
	 */
	private Grab mCallGrab;
	/**
	 * Loaded once per adapter from the asset grab.ttf, then applied to the detail, give-up and
	 * enroll button labels on every bind.
	 */
	private Typeface mTypeface;
	
	/**
	 * The context is later cast to GrabActivity to start the detail and recruit screens, so it
	 * must be that activity.
	 */
	public GrabedAdapter(Context context, GrabedFragment fragment, List<Grab> datas) {
		super(context, datas);
		mGrabedFragment=fragment;
		// A single loading dialog is shared by all three requests; every callback path dismisses
		// it.
		mLoadingDialog=new LoadingDialog(context);
		mTypeface=Typeface.createFromAsset(context.getAssets(), "grab.ttf");
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_grabed;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	/**
	 * Decides what follows a call from the seconds value: 5 or more opens the follow-up dialog,
	 * while 4 only shows a toast asking to dial again. In the dialog, choice 0 confirms the call,
	 * 1 gives up with the giveup reason code, and 2 reports no enrollment with free-text remarks.
	 * Any other choice just closes the dialog.
	 */
	public void callBack(int seconds){
		if(seconds>=5){
			final GrabedCallDialog dialog=new GrabedCallDialog(mContext);
			dialog.setOnGrabedCallClickListener(new OnGrabedCallClickListener() {
				@Override
				public void onClick(int type,int giveup,String remarks) {
					dialog.dismiss();
					// Nothing is sent when no call has been recorded yet, for example when
					// callBack runs before any dial was confirmed.
					if(mCallGrab!=null){
						switch (type) {
							case 0:
								grabCall(mCallGrab);
								break;
							case 1:
								reject(mCallGrab,giveup);
								break;
							case 2:
								grabNoEnroll(mCallGrab,remarks);
								break;
						}
					}
				}
			});
			dialog.show();
		}else{
			Toast.makeText(mContext, "还没有与工友联系,请再次拨打", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Views are recycled, so each branch sets the visibility of both cards and of each optional
	 * row it handles. A type other than 1, 3 or 4 matches neither branch and leaves the view as
	 * last bound.
	 */
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final Grab entity, int position) {
		
		ViewHolder holder=(ViewHolder)viewholder;
		
		//抢单
		if(entity.getType()==1){
			holder.mLayoutGrab.setVisibility(View.VISIBLE);
			holder.mLayoutAcceptOrder.setVisibility(View.GONE);
			holder.mIvJiao.setImageResource(entity.isBottom()?R.drawable.ic_grab_bottom:R.drawable.ic_grab_graborder);
			holder.mTvName.setText(entity.getName());
			
			// Joins gender and age with "-" only when both exist, and an age of 0 counts as
			// absent. For example, gender 男 with age 25 gives 男-25岁, and a missing gender with age
			// 25 gives 25岁.
			StringBuffer genderAge=new StringBuffer();
			if(!EmptyUtil.isEmpty(entity.getGender())){
				genderAge.append(entity.getGender());
			}
			if(entity.getAge()!=0){
				if(genderAge.length()>0){
					genderAge.append("-");
				}
				genderAge.append(entity.getAge()+"岁");
			}
			holder.mTvGenderAge.setText(genderAge.toString());
			
			holder.mTvTime.setText(Util.formatTime(entity.getTime()));
			holder.mTvDate.setText(entity.getDate());
			
			// Province and city are joined the same way. The address row is hidden only when both
			// are empty.
			StringBuffer address=new StringBuffer();
			if(!EmptyUtil.isEmpty(entity.getProvince())){
				address.append(entity.getProvince());
			}
			if(!EmptyUtil.isEmpty(entity.getCity())){
				if(address.length()>0){
					address.append("-");
				}
				address.append(entity.getCity());
			}
			holder.mLayoutAddress.setVisibility(EmptyUtil.isEmpty(address)?View.GONE:View.VISIBLE);
			holder.mTvAddress.setText(address.toString());
			holder.mLayoutCompany.setVisibility(EmptyUtil.isEmpty(entity.getCompany())?View.GONE:View.VISIBLE);
			holder.mTvCompany.setText(entity.getCompany());
			
			holder.mBtnDetail.setTypeface(mTypeface);
			holder.mBtnDetail.setText("详情");
			
			// In state 1 the countdown shows unless the item is bottom. The button is orange while
			// time remains or the item is bottom, and gray once a non-bottom countdown reaches 0.
			// State 2 hides the countdown and uses blue.
			if(entity.getState()==1){
				holder.mLayoutTime.setVisibility(entity.isBottom()?View.GONE:View.VISIBLE);
				if(entity.getTime()>0 || entity.isBottom()){
					holder.mLayoutDetail.setBackgroundResource(R.drawable.btn_grab_item_orange);
					holder.mBtnDetail.setTextColor(mContext.getResources().getColor(R.color.orange));
				}else{
					holder.mLayoutDetail.setBackgroundResource(R.drawable.btn_grab_item_gray);
					holder.mBtnDetail.setTextColor(mContext.getResources().getColor(R.color.gray));
				}
			}else if(entity.getState()==2){
				holder.mLayoutTime.setVisibility(View.GONE);
				holder.mLayoutDetail.setBackgroundResource(R.drawable.btn_grab_item_blue);
				holder.mBtnDetail.setTextColor(mContext.getResources().getColor(R.color.blue));
			}
			
			// The recruit reward row appears when any of the three day values is nonzero.
			// getRecruitMoney builds its text from the same day values.
			if(entity.getDay1()==0 && entity.getDay2()==0 && entity.getDay3()==0){
				holder.mLayoutRecruitMoney.setVisibility(View.GONE);
			}else{
				holder.mLayoutRecruitMoney.setVisibility(View.VISIBLE);
				holder.mTvRecruitMoney.setText(Html.fromHtml(getRecruitMoney(entity).toString()));
			}
			
			
			if(entity.getManagerMoney()==0){
				holder.mLayoutManagerMoney.setVisibility(View.GONE);
			}else{
				holder.mLayoutManagerMoney.setVisibility(View.VISIBLE);
				holder.mTvManagerMoney.setText(Html.fromHtml(String.format(format, "#FF6100", entity.getManagerMoney())+"元/月/人"));
			}
			
			// This check reads the visibilities set just above, so it must stay after them. The
			// bottom section hides only when both reward rows are hidden.
			if(holder.mLayoutRecruitMoney.getVisibility()==View.GONE && holder.mLayoutManagerMoney.getVisibility()==View.GONE){
				holder.mLayoutBottom.setVisibility(View.GONE);
			}else{
				holder.mLayoutBottom.setVisibility(View.VISIBLE);
			}
			
			// The listener captures this bind's entity. An expired state 1 card that is not bottom
			// only shows a notice. Otherwise the click opens the detail screen with id, state and
			// isBottom, using request code 0.
			holder.mBtnDetail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(entity.getState()==1 && entity.getTime()<=0 && !entity.isBottom()){
						CustomDialog dialog=new CustomDialog(mContext);
						dialog.init("提示", "倒计时已到,工友将释放", "取消", "确定", new OnCustomDialogClickListener() {
							@Override
							public void onClick(CustomDialog dialog, Type type) {
								dialog.dismiss();
							}
						}).show();
					}else{
						Intent intent=new Intent(mContext,GrabDetailActivity.class);
						intent.putExtra("id", entity.getId());
						intent.putExtra("state", entity.getState());
						intent.putExtra("isBottom", entity.isBottom());
						((GrabActivity)mContext).startActivityForResult(intent, 0);
					}
				}
			});
		}
		
		//接单
		if(entity.getType()==3 || entity.getType()==4){
			holder.mLayoutGrab.setVisibility(View.GONE);
			holder.mLayoutAcceptOrder.setVisibility(View.VISIBLE);
			holder.mIvAccpetOrderJiao.setImageResource(entity.isBottom()?R.drawable.ic_grab_bottom:R.drawable.ic_grab_acceptorder);
			holder.mTvAccpetOrderName.setText(entity.getName());
			
			StringBuffer genderAge=new StringBuffer();
			if(!EmptyUtil.isEmpty(entity.getGender())){
				genderAge.append(entity.getGender());
			}
			if(entity.getAge()!=0){
				if(genderAge.length()>0){
					genderAge.append("-");
				}
				genderAge.append(entity.getAge()+"岁");
			}
			holder.mTvAccpetOrderGenderAge.setText(genderAge.toString());
			
			// The countdown is hidden for bottom items, for state 8 and for every type 4 item.
			holder.mLayoutAccpetOrderTime.setVisibility(entity.isBottom() || entity.getState()==8 || entity.getType()==4?View.GONE:View.VISIBLE);
			holder.mTvAccpetOrderTime.setText(Util.formatTime(entity.getTime()));
			
			// Masks the middle of the number by keeping the first 3 characters and everything from
			// index 7, so 13812345678 becomes 138****5678. A number shorter than 7 characters, or
			// a null one, throws inside the try, and the raw value is used instead.
			String mobile;
			try {
				mobile=entity.getMobile().substring(0, 3)+"****"+entity.getMobile().substring(7);
			} catch (Exception e) {
				mobile=entity.getMobile();
			}
			// The full number shows for state 2, state 8, bottom items and type 4; all other cases
			// show the masked form.
			holder.mTvAccpetOrderPhone.setText(entity.getState()==2 || entity.getState()==8 || entity.isBottom() || entity.getType()==4?entity.getMobile():mobile);
			
			// Type 3 shows address, salary and post rows, and hides the salary and post rows again
			// when their text is empty. Type 4 shows company and post-name rows instead.
			if(entity.getType()==3){
				holder.mLayoutAccpetOrderAddress.setVisibility(View.VISIBLE);
				holder.mLayoutAccpetOrderMoney.setVisibility(View.VISIBLE);
				holder.mLayoutAccpetOrderPost.setVisibility(View.VISIBLE);
				holder.mLayoutAccpetOrderCompanyName.setVisibility(View.GONE);
				holder.mLayoutAccpetOrderPostName.setVisibility(View.GONE);
				
				holder.mTvAccpetOrderAddress.setText(entity.getCity());
				
				holder.mLayoutAccpetOrderMoney.setVisibility(EmptyUtil.isEmpty(entity.getMoney())?View.GONE:View.VISIBLE);
				holder.mTvAccpetOrderMoney.setText(entity.getMoney());
				
				holder.mLayoutAccpetOrderPost.setVisibility(EmptyUtil.isEmpty(entity.getPost())?View.GONE:View.VISIBLE);
				holder.mTvAccpetOrderPost.setText(entity.getPost());
			}else if(entity.getType()==4){
				holder.mLayoutAccpetOrderAddress.setVisibility(View.GONE);
				holder.mLayoutAccpetOrderMoney.setVisibility(View.GONE);
				holder.mLayoutAccpetOrderPost.setVisibility(View.GONE);
				holder.mLayoutAccpetOrderCompanyName.setVisibility(View.VISIBLE);
				holder.mLayoutAccpetOrderPostName.setVisibility(View.VISIBLE);
				
				// For type 4, an empty company or post hides the text view itself, while its row
				// layout stays visible.
				holder.mTvAccpetOrderCompanyName.setVisibility(EmptyUtil.isEmpty(entity.getCompany())?View.GONE:View.VISIBLE);
				holder.mTvAccpetOrderCompanyName.setText(entity.getCompany());
				
				holder.mTvAccpetOrderPostName.setVisibility(EmptyUtil.isEmpty(entity.getPost())?View.GONE:View.VISIBLE);
				holder.mTvAccpetOrderPostName.setText(entity.getPost());
			}
			
			// Remarks show only for state 8 with non-empty remarks text.
			if(entity.getState()==8 && !EmptyUtil.isEmpty(entity.getRemarks())){
				holder.mLayoutAcceptOrderRemarks.setVisibility(View.VISIBLE);
				holder.mTvAcceptOrderRemarks.setText(entity.getRemarks());
			}else{
				holder.mLayoutAcceptOrderRemarks.setVisibility(View.GONE);
			}
			
			// For type 3 these checks run in order, so later blocks override earlier ones. A state
			// 1 bottom item ends blue from the second block. A state 2 item with time 0 that is
			// not bottom turns blue and then gray, because the last block is the same expiry test
			// the click handlers use to ignore taps.
			if(entity.getType()==3){
				if(entity.getState()==1){
					holder.mLayoutAcceptOrderCall.setBackgroundResource(R.drawable.btn_grab_item_orange);
					holder.mIvAcceptOrderCall.setImageResource(R.drawable.ic_grab_call_orange);
					holder.mBtnAcceptOrderReject.setTextColor(mContext.getResources().getColor(R.color.blue));
					holder.mBtnAcceptOrderEnroll.setTextColor(mContext.getResources().getColor(R.color.gray));
				}
				
				if(entity.getState()==2 || entity.isBottom()){
					holder.mLayoutAcceptOrderCall.setBackgroundResource(R.drawable.btn_grab_item_blue);
					holder.mIvAcceptOrderCall.setImageResource(R.drawable.ic_grab_call);
					holder.mBtnAcceptOrderReject.setTextColor(mContext.getResources().getColor(R.color.blue));
					holder.mBtnAcceptOrderEnroll.setTextColor(mContext.getResources().getColor(R.color.blue));
				}
				
				if(entity.getState()==8){
					holder.mLayoutAcceptOrderCall.setBackgroundResource(R.drawable.btn_grab_item_light_blue);
					holder.mIvAcceptOrderCall.setImageResource(R.drawable.ic_grab_call);
					holder.mBtnAcceptOrderReject.setTextColor(mContext.getResources().getColor(R.color.blue));
					holder.mBtnAcceptOrderEnroll.setTextColor(mContext.getResources().getColor(R.color.blue));
				}
				
				if((entity.getState()==1 || entity.getState()==2) && !entity.isBottom() && entity.getTime()<=0){
					holder.mLayoutAcceptOrderCall.setBackgroundResource(R.drawable.btn_grab_item_gray);
					holder.mIvAcceptOrderCall.setImageResource(R.drawable.ic_grab_call_gray);
					holder.mBtnAcceptOrderReject.setTextColor(mContext.getResources().getColor(R.color.gray));
					holder.mBtnAcceptOrderEnroll.setTextColor(mContext.getResources().getColor(R.color.gray));
				}
			}else if(entity.getType()==4){
				// Type 4 always uses light blue with both buttons active, whatever its state or
				// time.
				holder.mLayoutAcceptOrderCall.setBackgroundResource(R.drawable.btn_grab_item_light_blue);
				holder.mIvAcceptOrderCall.setImageResource(R.drawable.ic_grab_call);
				
				holder.mBtnAcceptOrderReject.setTextColor(mContext.getResources().getColor(R.color.blue));
				holder.mBtnAcceptOrderEnroll.setTextColor(mContext.getResources().getColor(R.color.blue));
			}
			
			holder.mBtnAcceptOrderReject.setTypeface(mTypeface);
			holder.mBtnAcceptOrderReject.setText("放弃");
			
			holder.mBtnAcceptOrderEnroll.setTypeface(mTypeface);
			holder.mBtnAcceptOrderEnroll.setText("报名");
			
			
			// Taps are ignored on an expired type 3 card in state 1 or 2 that is not bottom. The
			// prompt shows the number masked or full by the same rule as the phone row. Confirming
			// with the right button dials the full number, and only a type 3, state 1, non-bottom
			// card with time left records mCallGrab and starts the fragment's call timer.
			holder.mIvAcceptOrderCall.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(entity.getType()==3 && (entity.getState()==1 || entity.getState()==2) && !entity.isBottom() && entity.getTime()<=0){
						return;
					}
					
					String mobile;
					try {
						mobile=entity.getMobile().substring(0, 3)+"****"+entity.getMobile().substring(7);
					} catch (Exception e) {
						mobile=entity.getMobile();
					}
					
					CustomDialog dialog=new CustomDialog(mContext);
					dialog.init("提示", "拨打电话 "+(entity.getState()==2 || entity.getState()==8 || entity.isBottom() || entity.getType()==4?entity.getMobile():mobile), "取消", "拨号", new OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog,Type type) {
							dialog.dismiss();
							if(type==Type.RIGHT){
								IntentUtil.intentToCall(mContext, entity.getMobile());
								
								if(entity.getType()==3 && entity.getState()==1 && !entity.isBottom() && entity.getTime()>0){
									mCallGrab=entity;
									mGrabedFragment.startCallSeconds();
								}
							}
						}
					}).show();
				}
			});
			
			// Uses the same expiry guard as the call button. The give-up dialog returns an integer
			// reason, which is sent to reject as its remarks code.
			holder.mBtnAcceptOrderReject.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(entity.getType()==3 && (entity.getState()==1 || entity.getState()==2) && !entity.isBottom() && entity.getTime()<=0){
						return;
					}
					
					AcceptOrderGiveupDialog dialog=new AcceptOrderGiveupDialog(mContext);
					dialog.setOnGiveupClickListener(new OnGiveupClickListener() {
						@Override
						public void onClick(int remarks) {
							reject(entity, remarks);
						}
					});
					dialog.show();
				}
			});
			
			// A type 3 card is blocked while expired, and in state 1 a toast says to contact the
			// worker first. Type 4 always proceeds. The recruit screen receives the user id as
			// "id" and the item id as "enrollId".
			holder.mBtnAcceptOrderEnroll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(entity.getType()==3){
						if((entity.getState()==1 || entity.getState()==2) && !entity.isBottom() && entity.getTime()<=0){
							return;
						}
						if(entity.getState()==1){
							Toast.makeText(mContext, "您还没有与工友联系,暂不能为其报名", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					Intent intent=new Intent(mContext,GrabOtherRecruitActivity.class);
					intent.putExtra("name", entity.getName());
					intent.putExtra("id", entity.getUserId());
					intent.putExtra("enrollId", entity.getId());
					((GrabActivity)mContext).startActivityForResult(intent, 0);
				}
			});
		}
		
	}
	
	/**
	 * Each nonzero day value makes a segment "N天返<orange pay>元/人 ", and a zero day drops its
	 * segment even if its pay is set. For example, with day1=7, pay1=200, day2=15, pay2=300,
	 * day3=30 and pay3=500, the result is the three segments separated by <br>, one per line.
	 */
	private String getRecruitMoney(Grab entity) {
		StringBuffer recruitMoney_1=new StringBuffer();
		StringBuffer recruitMoney_2=new StringBuffer();
		StringBuffer recruitMoney_3=new StringBuffer();
		
		if(entity.getDay1()!=0){
			recruitMoney_1.append(entity.getDay1()+"天返"+String.format(format, "#FF6100", entity.getPay1())+"元/人 ");
		}
		if(entity.getDay2()!=0){
			recruitMoney_2.append(entity.getDay2()+"天返"+String.format(format, "#FF6100", entity.getPay2())+"元/人 ");
		}
		if(entity.getDay3()!=0){
			recruitMoney_3.append(entity.getDay3()+"天返"+String.format(format, "#FF6100", entity.getPay3())+"元/人 ");
		}
		
		StringBuffer recruitMoney=new StringBuffer();
		if(recruitMoney_1.length()>0){
			recruitMoney.append(recruitMoney_1);
		}
		if(recruitMoney.length()>0 && (recruitMoney_2.length()>0 || recruitMoney_3.length()>0)){
			recruitMoney.append("<br>");
		}
		if(recruitMoney_2.length()>0){
			recruitMoney.append(recruitMoney_2);
		}
		if(recruitMoney.length()>0 && recruitMoney_3.length()>0){
			recruitMoney.append("<br>");
		}
		if(recruitMoney_3.length()>0){
			recruitMoney.append(recruitMoney_3);
		}
		return recruitMoney.toString();
	}
	
	/**
	 * Each field is tagged with the id of the listitem_grabed view it holds. The first group
	 * belongs to the grab card and the second to the accept-order card.
	 */
	class ViewHolder{
		@Id(id=R.id.listitem_grabed_layout_grab)
		RelativeLayout mLayoutGrab;
		@Id(id=R.id.listitem_grabed_iv_jiao)
		ImageView mIvJiao;
		@Id(id=R.id.listitem_grabed_tv_name)
		TextView mTvName;
		@Id(id=R.id.listitem_grabed_tv_gender_age)
		TextView mTvGenderAge;
		@Id(id=R.id.listitem_grabed_tv_date)
		TextView mTvDate;
		@Id(id=R.id.listitem_grabed_tv_time)
		TextView mTvTime;
		@Id(id=R.id.listitem_grabed_layout_time)
		LinearLayout mLayoutTime;
		@Id(id=R.id.listitem_grabed_layout_address)
		LinearLayout mLayoutAddress;
		@Id(id=R.id.listitem_grabed_tv_address)
		TextView mTvAddress;
		@Id(id=R.id.listitem_grabed_layout_company)
		LinearLayout mLayoutCompany;
		@Id(id=R.id.listitem_grabed_tv_company)
		TextView mTvCompany;
		@Id(id=R.id.listitem_grabed_layout_detail)
		LinearLayout mLayoutDetail;
		@Id(id=R.id.listitem_grabed_btn_detail)
		Button mBtnDetail;
		@Id(id=R.id.listitem_grabed_layout_bottom)
		LinearLayout mLayoutBottom;
		@Id(id=R.id.listitem_grabed_layout_recruit_money)
		LinearLayout mLayoutRecruitMoney;
		@Id(id=R.id.listitem_grabed_tv_recruit_money)
		TextView mTvRecruitMoney;
		@Id(id=R.id.listitem_grabed_layout_manager_money)
		LinearLayout mLayoutManagerMoney;
		@Id(id=R.id.listitem_grabed_tv_manager_money)
		TextView mTvManagerMoney;
		
		@Id(id=R.id.listitem_grabed_layout_acceptorder)
		RelativeLayout mLayoutAcceptOrder;
		@Id(id=R.id.listitem_grabed_iv_acceptorder_jiao)
		ImageView mIvAccpetOrderJiao;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_name)
		TextView mTvAccpetOrderName;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_gender_age)
		TextView mTvAccpetOrderGenderAge;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_time)
		TextView mTvAccpetOrderTime;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_phone)
		TextView mTvAccpetOrderPhone;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_address)
		TextView mTvAccpetOrderAddress;
		@Id(id=R.id.listitem_grabed_layout_acceptorder_time)
		LinearLayout mLayoutAccpetOrderTime;
		@Id(id=R.id.listitem_grabed_layout_acceptorder_address)
		LinearLayout mLayoutAccpetOrderAddress;
		@Id(id=R.id.listitem_grabed_layout_acceptorder_money)
		LinearLayout mLayoutAccpetOrderMoney;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_money)
		TextView mTvAccpetOrderMoney;
		@Id(id=R.id.listitem_grabed_layout_acceptorder_post)
		LinearLayout mLayoutAccpetOrderPost;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_post)
		TextView mTvAccpetOrderPost;
		@Id(id=R.id.listitem_grabed_layout_acceptorder_company_name)
		LinearLayout mLayoutAccpetOrderCompanyName;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_company_name)
		TextView mTvAccpetOrderCompanyName;
		@Id(id=R.id.listitem_grabed_layout_acceptorder_post_name)
		LinearLayout mLayoutAccpetOrderPostName;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_post_name)
		TextView mTvAccpetOrderPostName;
		@Id(id=R.id.listitem_grabed_layout_acceptorder_remarks)
		LinearLayout mLayoutAcceptOrderRemarks;
		@Id(id=R.id.listitem_grabed_tv_acceptorder_remarks)
		TextView mTvAcceptOrderRemarks;
		@Id(id=R.id.listitem_grabed_layout_acceptorder_call)
		LinearLayout mLayoutAcceptOrderCall;
		@Id(id=R.id.listitem_grabed_iv_acceptorder_call)
		ImageView mIvAcceptOrderCall;
		@Id(id=R.id.listitem_grabed_btn_acceptorder_reject)
		Button mBtnAcceptOrderReject;
		@Id(id=R.id.listitem_grabed_btn_acceptorder_enroll)
		Button mBtnAcceptOrderEnroll;
	}

	
	/**
	 * Sends the give-up with its reason code. Server state 1 refreshes the list and confirms.
	 * State -5 also refreshes but shows the server message. Any other state shows the message
	 * without refreshing.
	 */
	private void reject(Grab grab,int remarks){
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).acceptRejectOrder(grab.getId(), remarks, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if(response.optInt("state")==1){
					mGrabedFragment.refresh();
					Toast.makeText(mContext, "放弃成功", Toast.LENGTH_SHORT).show();
				}else if(response.optInt("state")==-5){
					mGrabedFragment.refresh();
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}else{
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
	 * Confirms that the call happened. On state 1 the list refreshes; otherwise the server message
	 * is shown.
	 */
	private void grabCall(Grab grab){
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).grabCall(grab.getId(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if(response.optInt("state")==1){
					mGrabedFragment.refresh();
				}else{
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
	 * Reports that the worker will not enroll, together with the free-text remarks from the
	 * follow-up dialog. Only state 1 refreshes the list.
	 */
	private void grabNoEnroll(Grab grab,String remarks){
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).grabNoEnroll(grab.getId(), remarks, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if(response.optInt("state")==1){
					mGrabedFragment.refresh();
				}else{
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
}
