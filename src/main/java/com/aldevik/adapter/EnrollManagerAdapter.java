/*
 * Binds enrollment records to list rows: name, a badge chosen by the isZhiying code, gender-age,
 * company, a state icon with text, recruitment details, money lines and optional remarks. Money
 * lines come from one of two sources chosen per record by getIsShowOther: the fixed day1..day3 and
 * pay fields, or the record's ReturnMoney list split into recruit and manager entries. Both
 * sources are built as small HTML strings from the shared font template and rendered with
 * Html.fromHtml. Selection is a toggle set keyed by record id, which addSelectedAll and
 * removeSelectedAll also rewrite before redrawing. Tapping a row opens PeopleDetailActivity, and
 * the remind button sends one of two requests through RequestManager while the loading dialog
 * shows.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.PeopleDetailActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.EnrollManager;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EnrollManagerAdapter extends BaseListAdapter<EnrollManager> {
	
	/**
	 * Selected records keyed by getId(); shared by fillContent, the selector listener and the bulk
	 * select methods, and returned as this same object by getSelectedEnrollManagers.
	 */
	private Map<Integer,EnrollManager> mSelected = new HashMap<Integer, EnrollManager>();
	
	/**
	 * First argument is the colour, second the value: String.format(format, "#FF6100", 150) gives
	 * <font color=#FF6100>150</font>.
	 */
	private String format = "<font color=%1$s>%2$s</font>";
	
	private boolean mIsShowSelected = false;
	
	/**
	 * One dialog shared by both remind requests; every callback path of each request dismisses it.
	 */
	private LoadingDialog mLoadingDialog = new LoadingDialog(mContext);
	
	public EnrollManagerAdapter(Context context, List<EnrollManager> datas, boolean isShowSelected) {
		super(context, datas);
		this.mIsShowSelected = isShowSelected;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_enroll_manager;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	public Map<Integer, EnrollManager> getSelectedEnrollManagers() {
		return mSelected;
	}

	/**
	 * Clears first so the map ends holding exactly the records now in the list, dropping ids left
	 * from earlier data; records sharing an id collapse to the last one.
	 */
	public void addSelectedAll(){
		mSelected.clear();;
		for(EnrollManager enrollManager : getListDatas()){
			mSelected.put(enrollManager.getId(), enrollManager);
		}
		notifyDataSetChanged();	
	}
	
	public void removeSelectedAll(){
		mSelected.clear();
		notifyDataSetChanged();
	}
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final EnrollManager entity, int position) {

		ViewHolder holder = (ViewHolder) viewholder;
		
		if(mIsShowSelected) {
			holder.mLayoutSelected.setVisibility(View.VISIBLE);
			holder.mLayoutSelected.setSelected(mSelected.containsKey(entity.getId()));
		} else {
			holder.mLayoutSelected.setVisibility(View.GONE);
		}
		
		
		holder.mTvName.setText(entity.getName());
		// Codes 1, 2 and 3 each pick their own badge image; any other code hides the badge.
		if((entity.getIsZhiying()==1||entity.getIsZhiying()==2||entity.getIsZhiying()==3)){
			holder.mIvMendian.setVisibility(View.VISIBLE);
			if(entity.getIsZhiying()==1){
				holder.mIvMendian.setImageResource(R.drawable.ic_mendian);			
			}
			if(entity.getIsZhiying() == 2){
				holder.mIvMendian.setImageResource(R.drawable.ic_broker);		
			}
			if(entity.getIsZhiying() == 3){
				holder.mIvMendian.setImageResource(R.drawable.ic_company);		
			}
		}else{
			holder.mIvMendian.setVisibility(View.GONE);
		}
		
		StringBuffer buffer = new StringBuffer();
		if(!EmptyUtil.isEmpty(entity.getGender())) {
			buffer.append(entity.getGender());
		}
		if(entity.getAge() != 0) {
			if(buffer.length() > 0) buffer.append("-");
			buffer.append(entity.getAge() + "岁");
		}
		holder.mTvGenderAge.setText(buffer.toString());

		holder.mTvCompany.setText(entity.getCompany());
		
		// Only states 1, 2, 4, 5, 7 and 10 set an icon here; the text beside it always comes from
		// getStatus().
		switch (entity.getState()) {
		case 1:
			holder.mIvState.setImageResource(R.drawable.ic_state_checkin);
			break;
		case 2:
			holder.mIvState.setImageResource(R.drawable.ic_state_enroll);
			break;
		case 4:
			holder.mIvState.setImageResource(R.drawable.ic_state_enter);
			break;
		case 5:
			holder.mIvState.setImageResource(R.drawable.ic_state_quit);
			break;
		case 7:
			holder.mIvState.setImageResource(R.drawable.ic_state_interview);
			break;
		case 10:
			holder.mIvState.setImageResource(R.drawable.ic_state_nosuccess);
			break;
		default:
			break;
		}
		holder.mTvState.setText(entity.getStatus());

		holder.mTvRecruit.setText(entity.getRecruit());
		holder.mTvTime.setText(entity.getDate());

		// The reprice marker is shown only when getIsPrice() is 2.
		holder.mIvReprice.setVisibility(entity.getIsPrice() == 2 ? View.VISIBLE : View.GONE);
		
		// Mode 0 hides both money lines; mode 1 uses the fixed day/pay fields and the single
		// manager amount; mode 2 derives both lines from the ReturnMoney list and hides a line
		// whose built string is empty.
		switch (entity.getIsShowOther()) {
		case 0:
			holder.mLayoutRecruitMoney.setVisibility(View.GONE);
			holder.mLayoutManagerMoney.setVisibility(View.GONE);
			break;
		case 1:
			// The recruit line is hidden only when all three days are zero, which matches
			// getRecruitMoney skipping each zero day.
			if(entity.getDay1() == 0 && entity.getDay2() == 0 && entity.getDay3() == 0) {
				holder.mLayoutRecruitMoney.setVisibility(View.GONE);
			} else { 
				holder.mLayoutRecruitMoney.setVisibility(View.VISIBLE);
				holder.mTvRecruitMoney.setText(Html.fromHtml(getRecruitMoney(entity).toString()));
			}
			
			if(entity.getManagerMoney() == 0) {
				holder.mLayoutManagerMoney.setVisibility(View.GONE);
			} else {
				holder.mLayoutManagerMoney.setVisibility(View.VISIBLE);
				// A manager amount of 300 renders 300 in orange followed by 元/月/人.
				holder.mTvManagerMoney.setText(Html.fromHtml(String.format(format, "#FF6100", entity.getManagerMoney()) + "元/月/人"));
			}
			break;
		case 2:
			String recruitMoney = getOtherRecruitMoney(entity);
			String managerMoney = getOtherManagerMoney(entity);
			if(EmptyUtil.isEmpty(recruitMoney)) {
				holder.mLayoutRecruitMoney.setVisibility(View.GONE);
			} else {
				holder.mLayoutRecruitMoney.setVisibility(View.VISIBLE);
				holder.mTvRecruitMoney.setText(Html.fromHtml(recruitMoney));
			}
			
			if(EmptyUtil.isEmpty(managerMoney)) {
				holder.mLayoutManagerMoney.setVisibility(View.GONE);
			} else {
				holder.mLayoutManagerMoney.setVisibility(View.VISIBLE);
				holder.mTvManagerMoney.setText(Html.fromHtml(managerMoney));
			}
			break;
		}
		
		holder.mBtnRemind.setVisibility(View.GONE);

		//	10 登记失败
		
		
		if(entity.getState() == 10 && !EmptyUtil.isEmpty(entity.getRemarks())){
			holder.mLayoutRemarks.setVisibility(View.VISIBLE);
			holder.mTvRemarks.setText(entity.getRemarks());
		}else {
			holder.mLayoutRemarks.setVisibility(View.GONE);
		}

		holder.mLayoutSelected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mSelected.containsKey(entity.getId())) {
					mSelected.remove(entity.getId());
				} else {
					mSelected.put(entity.getId(), entity);
				}
				notifyDataSetChanged();
			}
		});
		
		// Sends the plain reminder when getIsRemind() is 1, otherwise the return-money reminder
		// when getIsReturnMoney() is 1, and nothing when neither flag is 1.
		holder.mBtnRemind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(entity.getIsRemind() == 1) {
					remind(entity);
				} else if(entity.getIsReturnMoney() == 1) {
					remindReturnMoney(entity);
				}
				
			}
		});
		
		// Passes the record's user id, not the enrollment id used as the selection key, together
		// with the name as extras "id" and "name".
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PeopleDetailActivity.class);
				intent.putExtra("id", entity.getUserId());
				intent.putExtra("name", entity.getName());
				mContext.startActivity(intent);
			}
		});
		
	}
	
	class ViewHolder {
		
		@Id(id=R.id.listitem_enrollmanager_layout_selected)
		LinearLayout mLayoutSelected;
		@Id(id=R.id.listitem_enrollmanager_iv_state)
		ImageView mIvState;
		@Id(id=R.id.listitem_enrollmanager_tv_name)
		TextView mTvName;
		@Id(id=R.id.listitem_enrollmanager_iv_mendian)
		ImageView mIvMendian;
		@Id(id=R.id.listitem_enrollmanager_tv_gender_age)
		TextView mTvGenderAge;
		@Id(id=R.id.listitem_enrollmanager_tv_company)
		TextView mTvCompany;
		@Id(id=R.id.listitem_enrollmanager_tv_state)
		TextView mTvState;
		@Id(id=R.id.listitem_enrollmanager_tv_recruit)
		TextView mTvRecruit;
		@Id(id=R.id.listitem_enrollmanager_tv_time)
		TextView mTvTime;
		@Id(id=R.id.listitem_enrollmanager_iv_reprice)
		ImageView mIvReprice;
		@Id(id=R.id.listitem_enrollmanager_layout_recruit_money)
		LinearLayout mLayoutRecruitMoney;
		@Id(id=R.id.listitem_enrollmanager_tv_recruit_money)
		TextView mTvRecruitMoney;
		@Id(id=R.id.listitem_enrollmanager_layout_manager_money)
		LinearLayout mLayoutManagerMoney;
		@Id(id=R.id.listitem_enrollmanager_tv_manager_money)
		TextView mTvManagerMoney;
		@Id(id=R.id.listitem_enrollmanager_btn_remind)
		Button mBtnRemind;
		@Id(id=R.id.listitem_enrollmanager_layout_remarks)
		LinearLayout mLayoutRemarks;
		@Id(id=R.id.listitem_enrollmanager_tv_remarks)
		TextView mTvRemarks;
	}
	
	/**
	 * Builds up to three lines, one per non-zero day, each as day, 天返, coloured pay and 元/人,
	 * joined by <br>. With day1=7, pay1=100, day2=30, pay2=200 and day3=0, the first line is
	 * appended, then one <br> because the second part exists, then the second line; both day3
	 * checks add nothing.
	 */
	private String getRecruitMoney(EnrollManager entity) {
		StringBuffer recruitMoney_1 = new StringBuffer();
		StringBuffer recruitMoney_2 = new StringBuffer();
		StringBuffer recruitMoney_3 = new StringBuffer();
		if(entity.getDay1() != 0) {
			recruitMoney_1.append(entity.getDay1() + "天返" + String.format(format, "#FF6100", entity.getPay1()) + "元/人");
		}
		
		if(entity.getDay2() != 0) {
			recruitMoney_2.append(entity.getDay2() + "天返" + String.format(format, "#FF6100", entity.getPay2()) + "元/人");
		}
		
		if(entity.getDay3() != 0) {
			recruitMoney_3.append(entity.getDay3() + "天返" + String.format(format, "#FF6100", entity.getPay3()) + "元/人");
		}
		
		StringBuffer recruitMoney = new StringBuffer();
		if(recruitMoney_1.length() > 0) {
			recruitMoney.append(recruitMoney_1);
		}
		
		if(recruitMoney.length() > 0 && (recruitMoney_2.length() > 0 || recruitMoney_3.length() > 0)) {
			recruitMoney.append("<br>");
		}
		
		if(recruitMoney_2.length() > 0) {
			recruitMoney.append(recruitMoney_2);
		}
		
		if(recruitMoney.length() > 0 && recruitMoney_3.length() > 0) {
			recruitMoney.append("<br>");
		}
		
		if(recruitMoney_3.length() > 0) {
			recruitMoney.append(recruitMoney_3);
		}
		return recruitMoney.toString();
	}
	
	/**
	 * Collects, in list order, the ReturnMoney entries whose isRecruit is 1, each as day, 天返,
	 * coloured pay and 元/人, plus its content in parentheses when present, and a trailing <br>. An
	 * empty list or no matching entry yields an empty string, which makes fillContent hide the
	 * line.
	 */
	private String getOtherRecruitMoney(EnrollManager entity) {
		StringBuffer recruitMoney = new StringBuffer();
		for(int i = 0; i<entity.getReturnMoneys().size();i++) {
			EnrollManager.ReturnMoney returnMoney = entity.getReturnMoneys().get(i);
			if(returnMoney.getIsRecruit() == 1) {
				recruitMoney.append(returnMoney.getDay()+"天返" + String.format(format, "#FF6100", returnMoney.getPay()) + "元/人");
				if(!EmptyUtil.isEmpty(returnMoney.getContent())) {
					recruitMoney.append("("+returnMoney.getContent()+")");
				}
				recruitMoney.append("<br>");
			}
		}
		
		// Removes one trailing four-character <br>: an entry string ending 元/人<br> loses those
		// last four characters, so no empty break follows the final entry.
		if(recruitMoney.lastIndexOf("<br>") != -1 && recruitMoney.lastIndexOf("<br>") == (recruitMoney.length()-4)) {
			recruitMoney.delete(recruitMoney.length()-4, recruitMoney.length());
		}
		return recruitMoney.toString();
	}
	
	/**
	 * Works like getOtherRecruitMoney but takes entries with isRecruit 0, shows no day prefix and
	 * uses the per-month-per-person unit.
	 */
	private String getOtherManagerMoney(EnrollManager entity) {
		StringBuffer managerMoney = new StringBuffer();
		for(int i = 0; i<entity.getReturnMoneys().size();i++) {
			EnrollManager.ReturnMoney returnMoney = entity.getReturnMoneys().get(i);
			if(returnMoney.getIsRecruit() == 0) {
				managerMoney.append(String.format(format, "#FF6100", returnMoney.getPay())+"元/月/人");
				if(!EmptyUtil.isEmpty(returnMoney.getContent())) {
					managerMoney.append("("+returnMoney.getContent()+")");
				}
				managerMoney.append("<br>");
			}
		}
		
		if(managerMoney.lastIndexOf("<br>") != -1 && managerMoney.lastIndexOf("<br>") == (managerMoney.length()-4)) {
			managerMoney.delete(managerMoney.length()-4, managerMoney.length());
		}
		return managerMoney.toString();
	}
	
	/**
	 * Sends a reminder for this enrollment id; success is a response state of 1, after which the
	 * local flag is cleared and the rows are redrawn so the next tap does not resend it, otherwise
	 * the server's msg text is shown.
	 */
	private void remind(final EnrollManager entity) {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).remind(entity.getId(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if(response.optInt("state") == 1) {
					Toast.makeText(mContext, "提醒成功", Toast.LENGTH_SHORT).show();
					entity.setIsRemind(0);
					notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				// A re-login reply closes the dialog before handing control to ReLogin.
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
	 * Follows the same flow as remind but calls remindReturnMoney and clears the isReturnMoney
	 * flag on success.
	 */
	private void remindReturnMoney(final EnrollManager entity) {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).remindReturnMoney(entity.getId(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if(response.optInt("state") == 1) {
					Toast.makeText(mContext, "提醒成功", Toast.LENGTH_SHORT).show();
					entity.setIsReturnMoney(0);
					notifyDataSetChanged();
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

}
