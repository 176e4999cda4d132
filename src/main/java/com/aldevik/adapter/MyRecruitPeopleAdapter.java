/*
 * Lists applicants with personal details and a selection toggle, and offers a confirm-then-dial
 * flow from the phone number or the phone icon. Selections live in mSelected keyed by person id. A
 * click on the selection area toggles membership, and notifyDataSetChanged redraws each row's
 * selected state from that map. Callers read the result through getSelectedPeoples, which returns
 * the live map rather than a copy.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.MyRecruitPeople;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecruitPeopleAdapter extends BaseListAdapter<MyRecruitPeople>{
	
	private Map<Integer, MyRecruitPeople> mSelected = new HashMap<Integer, MyRecruitPeople>();

	public MyRecruitPeopleAdapter(Context context, List<MyRecruitPeople> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_my_recruit_people;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}
	
	/**
	 * 获取选中的服务人员
	 */
	public Map<Integer, MyRecruitPeople> getSelectedPeoples(){
		return mSelected;
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView,Object viewholder, final MyRecruitPeople entity, int position) {
		ViewHolder holder = (ViewHolder)viewholder;
		
		// Selected state is rebuilt from the map on every bind, so it follows the person id rather
		// than the recycled view.
		holder.mLayoutSelected.setSelected(mSelected.containsKey(entity.getId()));
		
		holder.mTvName.setText(entity.getName());
		
		// Joins sex and age into one label. Both present give "sex-25岁" for age 25, an empty sex
		// leaves just "25岁", and age 0 counts as absent, leaving only the sex or an empty string.
		StringBuffer buffer = new StringBuffer();
		if(!EmptyUtil.isEmpty(entity.getSex())){
			buffer.append(entity.getSex());
		}
		if(entity.getAge()!=0){
			if(buffer.length()>0){
				buffer.append("-");
			}
			buffer.append(entity.getAge() + "岁");
		}
		holder.mTvGenderAge.setText(buffer.toString());
		holder.mTvPhone.setText(entity.getMobile());
		// State 0 and 1 get their own labels, and any other value shows empty text.
		holder.mTvState.setText(entity.getState()==0?"未处理":(entity.getState()==1?"已服务":""));
		holder.mTvIdCard.setText(entity.getIdCard());
		holder.mTvTime.setText(entity.getTime());
		holder.mTvCompany.setText(entity.getCompany());
		holder.mTvPost.setText(entity.getPost());
		
		holder.mLayoutRemark.setVisibility(EmptyUtil.isEmpty(entity.getRemark())?View.GONE:View.VISIBLE);
		holder.mTvRemark.setText(entity.getRemark());
		
		// Only the selection area toggles membership; the row itself gets no click listener here.
		holder.mLayoutSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mSelected.containsKey(entity.getId())){
					mSelected.remove(entity.getId());
				}else{
					mSelected.put(entity.getId(), entity);
				}
				notifyDataSetChanged();
			}
		});
		
		// The phone text and the phone icon share the same confirm-and-dial path.
		holder.mTvPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				call(entity.getMobile());
			}
		});
		holder.mIvPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				call(entity.getMobile());
			}
		});
	}
	
	/**
	 * 提示拨打电话
	 */
	private void call(final String phone){
		// Asks before dialling. Both buttons dismiss the dialog, and only the RIGHT button passes
		// the number to IntentUtil.intentToCall.
		final CustomDialog dialog = new CustomDialog(mContext);
		dialog.init("提示",
				"拨打电话 "+phone,
				"取消", "拨号",
				new CustomDialog.OnCustomDialogClickListener() {
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if(type == CustomDialog.Type.RIGHT){
							IntentUtil.intentToCall(mContext,phone);
						}
					}
				}).show();
	}
	
	class ViewHolder{
		@Id(id=R.id.listitem_my_recruit_people_layout_selected)LinearLayout mLayoutSelected;
		@Id(id=R.id.listitem_my_recruit_people_tv_name)TextView mTvName;
		@Id(id=R.id.listitem_my_recruit_people_tv_gender_age)TextView mTvGenderAge;
		@Id(id=R.id.listitem_my_recruit_people_tv_phone)TextView mTvPhone;
		@Id(id=R.id.listitem_my_recruit_people_iv_phone)ImageView mIvPhone;
		@Id(id=R.id.listitem_my_recruit_people_tv_state)TextView mTvState;
		@Id(id=R.id.listitem_my_recruit_people_tv_idcard)TextView mTvIdCard;
		@Id(id=R.id.listitem_my_recruit_people_tv_time)TextView mTvTime;
		@Id(id=R.id.listitem_my_recruit_people_tv_company)TextView mTvCompany;
		@Id(id=R.id.listitem_my_recruit_people_tv_post)TextView mTvPost;
		@Id(id=R.id.listitem_my_recruit_people_layout_remark)LinearLayout mLayoutRemark;
		@Id(id=R.id.listitem_my_recruit_people_tv_remark)TextView mTvRemark;
	}

}
