/*
 * Renders reprice requests as rows: company, status text and icon, recruit name, source badge,
 * applicant, old and new recruit and management fees as coloured HTML, worker count and names, and
 * time. Per-row UI state lives in two maps keyed by entity id: mSelected for checked rows and
 * mOpenItems for rows whose worker list is expanded. Every click handler only edits one of these
 * maps and calls notifyDataSetChanged, and fillContent then rebuilds each view from the entity and
 * the maps. Because the maps are keyed by id, not position, state follows an entry when the list
 * reorders.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.Reprice;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepriceAdapter extends BaseListAdapter<Reprice> {

	/**
	 * A tap keeps at most one entry here, but addSelectedAll can fill it with every row; rows
	 * sharing an id collapse into one entry.
	 */
	private Map<Integer, Reprice> mSelected = new HashMap<Integer, Reprice>();
	
	/**
	 * Fixed at construction. When false, the checkbox area and its spacer are hidden, so rows
	 * cannot be selected from the list.
	 */
	private boolean mIsShowSelected = false;
	
	/**
	 * The first argument is the colour and the second the value; for example,
	 * String.format(format, "#FF6100", 300) gives <font color=#FF6100>300</font>, which
	 * Html.fromHtml renders in that colour.
	 */
	private String format = "<font color=%1$s>%2$s</font>";
	
	/**
	 * Holds the ids of rows whose worker list shows every person instead of the first two.
	 */
	private Map<Integer, Reprice> mOpenItems = new HashMap<Integer, Reprice>();
	
	public RepriceAdapter(Context context, List<Reprice> datas, boolean isShowSelected) {
		super(context, datas);
		mIsShowSelected = isShowSelected;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_reprice;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	/**
	 * 得到已选中的项
	 * @return 已选中的项
	 */
	public Map<Integer, Reprice> getSelectedReplaces() {
		// Returns the live map rather than a copy, so changes the caller makes alter which rows
		// the next bind shows as checked.
		return mSelected;
	}
	
	/**
	 * 选择所有
	 */
	public void addSelectedAll() {
		// Clearing first drops ids of entries that are no longer in the list before every current
		// entry is added.
		mSelected.clear();
		for(Reprice replace : getListDatas()) {
			mSelected.put(replace.getId(), replace);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 取消选择所有
	 */
	public void removeSelectedAll() {
		mSelected.clear();
		notifyDataSetChanged();
	}
	
	
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final Reprice entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;
		// 显示选择框(如果有选中的，需要进行复选)
		if (mIsShowSelected) {
			holder.mLayoutSelected.setVisibility(View.VISIBLE);
			holder.mVEmpty.setVisibility(View.VISIBLE);
			// 如果已选中过，则设置已选中
			holder.mLayoutSelected.setSelected(mSelected.containsKey(entity
					.getId()));
		} else {
			holder.mLayoutSelected.setVisibility(View.GONE);
			holder.mVEmpty.setVisibility(View.GONE);
		}
		// 企业名称
		holder.mTvName.setText(entity.getCompanyName());
		// 状态
		holder.mTvState.setText(entity.getStatus() == 0 ? "待确认" : entity.getStatus() == 1 ? "已同意" : entity.getStatus() == 2 ? "已拒绝" : null);
		// Status 0, 1 and 2 map to pending, agreed and refused for both text and icon; any other
		// value gets null text and no icon is set here.
		switch (entity.getStatus()) {
		case 0:
			holder.mIvState.setImageResource(R.drawable.ic_reprice_state3);
			break;
		case 1:
			holder.mIvState.setImageResource(R.drawable.ic_reprice_state1);
			break;
		case 2:
			holder.mIvState.setImageResource(R.drawable.ic_reprice_state2);
			break;
		}
		// 招工名称
		holder.mTvRecruit.setText(entity.getRecruitName());
		// 来源标签：1-门店，2-经纪人，3-企业
		if (entity.getIsZhiying() == 1 || entity.getIsZhiying() == 2 || entity.getIsZhiying() == 3) {
			holder.mIvMendian.setVisibility(View.VISIBLE);
			if (entity.getIsZhiying() == 1) {
				holder.mIvMendian.setImageResource(R.drawable.ic_mendian);
			}
			if (entity.getIsZhiying() == 2) {
				holder.mIvMendian.setImageResource(R.drawable.ic_broker);
			}
			if (entity.getIsZhiying() == 3) {
				holder.mIvMendian.setImageResource(R.drawable.ic_company);
			}
		} else {
			holder.mIvMendian.setVisibility(View.GONE);
		}
		// 申请人
		holder.mTvPerson.setText(entity.getName() + " " + entity.getMobile());
		// 招工费
		if(entity.getDay1() != 0 || entity.getDay2() != 0 || entity.getDay3() != 0 || 
				entity.getDay1_woman() != 0 || entity.getDay2_woman() != 0 || entity.getDay3_woman() != 0) {
			holder.mLayoutOldRecruit.setVisibility(View.VISIBLE);
			holder.mLayoutNewRecruit.setVisibility(View.VISIBLE);
			holder.mTvOldRecruit.setText(Html.fromHtml(getOldRecruitMoney(entity).toString()));
			holder.mTvNewRecruit.setText(Html.fromHtml(getNewRecruitMoney(entity).toString()));
		}else {
			holder.mLayoutOldRecruit.setVisibility(View.GONE);
			holder.mLayoutNewRecruit.setVisibility(View.GONE);
		}
		// 管理费
		if(entity.getManagerMoney() == 0) {
			holder.mLayoutOldManager.setVisibility(View.GONE);
			holder.mLayoutNewManager.setVisibility(View.GONE);
		}else {
			holder.mLayoutOldManager.setVisibility(View.VISIBLE);
			holder.mLayoutNewManager.setVisibility(View.VISIBLE);
			holder.mTvOldManager.setText(Html.fromHtml(String.format(format, "#FF6100", entity.getManagerMoney()) + "元/月/人"));
			holder.mTvNewManager.setText(Html.fromHtml(String.format(format, "#FF6100", entity.getNew_managerMoney()) + "元/月/人"));
				
		}
		// 工友
		holder.mTvCount.setText(Html.fromHtml("工友" + String.format(format, "#00ADEB", entity.getPersonCount()) + "人"));
		// 工友名单
		if(entity.getPersonCount() > 0) {
			// Collapsed rows show at most two people. With personCount 5 the list shows 2 names
			// collapsed and 5 expanded, and with personCount 2 it shows 2. The loop indexes
			// getmPersons directly, so that list must hold at least count entries.
			int count = 0;
			if(entity.getPersonCount() > 2) {
				if(mOpenItems.containsKey(entity.getId())) {
					count = entity.getPersonCount();
				}else {
					count = 2;
				}
			}else {
				count = entity.getPersonCount();
			}
			StringBuffer buffer = new StringBuffer();
			for(int i = 0; i < count; i ++) {
				Reprice.Person person = entity.getmPersons().get(i);
				// 显示姓名
				buffer.append(person.getName() + "  ");
				// Gender and age are joined by a hyphen only when both exist, giving text such as
				// 男-25岁, just 25岁, or nothing when both are empty.
				StringBuffer genderAge = new StringBuffer();
				// 显示性别
				if(!EmptyUtil.isEmpty(person.getGender())) {
					genderAge.append(person.getGender() );
				}
				// 显示年龄
				if(person.getAge() != 0) {
					if (genderAge.length() > 0) {
						genderAge.append("-");
					}
					genderAge.append(person.getAge() + "岁");
				}
				buffer.append(genderAge + "  ");
				// 显示电话
				buffer.append(person.getMobile());
				buffer.append("\n");
			}
			// Each loop pass ends with a newline, so the last one is removed to avoid a blank
			// final line in the text view.
			if(buffer.lastIndexOf("\n") != -1 && buffer.lastIndexOf("\n") == buffer.length() - 1) {
				buffer.deleteCharAt(buffer.lastIndexOf("\n"));
			}
			holder.mTvPeople.setText(buffer.toString());
		} else {
			// Cleared explicitly because a recycled view may still show another row's names.
			holder.mTvPeople.setText("");
		}
		// 时间
		holder.mTvTime.setText(entity.getTime());
		// 更多||收起
		if(entity.getPersonCount() > 2) {
			holder.mLayoutMore.setVisibility(View.VISIBLE);
			if(mOpenItems.containsKey(entity.getId())) {
				holder.mTvMore.setText("收起");
			}else {
				holder.mTvMore.setText("更多");
			}
		} else {
			holder.mLayoutMore.setVisibility(View.GONE);
		}
		// 更多
		holder.mLayoutMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOpenItems.containsKey(entity.getId())) {
					mOpenItems.remove(entity.getId());
				}else {
					mOpenItems.put(entity.getId(), entity);
				}
				notifyDataSetChanged();
			}
		});
		// 复选
		holder.mLayoutSelected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping a checked row unchecks it. Tapping any other row clears the map first,
				// so a tap leaves at most one row checked, even after addSelectedAll.
				if (mSelected.containsKey(entity.getId())) {
					mSelected.remove(entity.getId());
				} else {
					// 只允许选择一项
					mSelected.clear();
					mSelected.put(entity.getId(), entity);
				}
				notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 旧标准
	 */
	private String getOldRecruitMoney(Reprice entity) {
		// Builds up to three tier lines, one per day threshold, each listing the male and female
		// parts whose day value is non-zero, with amounts from the pay fields in 元/人. For example,
		// day1=7, pay1=300, day2=15, pay2=400 and the rest zero gives 7天男返<font
		// color=#FF6100>300</font>元/人 <br>15天男返<font color=#FF6100>400</font>元/人 followed by a
		// trailing space.
		StringBuffer recruitMoney_1 = new StringBuffer();
		StringBuffer recruitMoney_2 = new StringBuffer();
		StringBuffer recruitMoney_3 = new StringBuffer();
		if (entity.getDay1() != 0 || entity.getDay1_woman() != 0) {
			if(entity.getDay1() != 0) {
				recruitMoney_1.append(entity.getDay1() + "天男返"
						+ String.format(format, "#FF6100", entity.getPay1())
						+ "元/人" + " ");
			}
			if (entity.getDay1_woman() != 0) {
				recruitMoney_1.append(entity.getDay1_woman() + "天女返"
						+ String.format(format, "#FF6100", entity.getPay1_woman())
						+ "元/人" + " ");
			}
		}
		if (entity.getDay2() != 0 || entity.getDay2_woman() != 0) {
			if (entity.getDay2() != 0) {
				recruitMoney_2.append(entity.getDay2() + "天男返"
						+ String.format(format, "#FF6100", entity.getPay2())
						+ "元/人" + " ");
			}
			if (entity.getDay2_woman() != 0) {
				recruitMoney_2.append(entity.getDay2_woman() + "天女返"
						+ String.format(format, "#FF6100", entity.getPay2_woman())
						+ "元/人" + " ");
			}
		}
		if (entity.getDay3() != 0 || entity.getDay3_woman() != 0) {
			if (entity.getDay3() != 0) {
				recruitMoney_3.append(entity.getDay3() + "天男返"
						+ String.format(format, "#FF6100", entity.getPay3())
						+ "元/人" + " ");
			}
			if (entity.getDay3_woman() != 0) {
				recruitMoney_3.append(entity.getDay3_woman() + "天女返"
						+ String.format(format, "#FF6100", entity.getPay3_woman())
						+ "元/人" + " ");
			}
		}
		// Non-empty tiers are appended in order, with <br> line breaks added between them.
		StringBuffer recruitMoney = new StringBuffer();
		if (recruitMoney_1.length() > 0) {
			recruitMoney.append(recruitMoney_1);
		}
		if (recruitMoney.length() > 0
				&& (recruitMoney_2.length() > 0 || recruitMoney_3.length() > 0)) {
			recruitMoney.append("<br>");
		}
		if (recruitMoney_2.length() > 0) {
			recruitMoney.append(recruitMoney_2);
		}
		if (recruitMoney.length() > 0 && recruitMoney_3.length() > 0) {
			recruitMoney.append("<br>");
		}
		if (recruitMoney_3.length() > 0) {
			recruitMoney.append(recruitMoney_3);
		}
		return recruitMoney.toString();
	}
	
	/**
	 * 新标准
	 */
	private String getNewRecruitMoney(Reprice entity) {
		// Uses the same tiers and day thresholds as getOldRecruitMoney, but takes amounts from the
		// new_pay fields and labels them 元 instead of 元/人, so the two texts line up tier by tier.
		StringBuffer recruitMoney_1 = new StringBuffer();
		StringBuffer recruitMoney_2 = new StringBuffer();
		StringBuffer recruitMoney_3 = new StringBuffer();
		if (entity.getDay1() != 0 || entity.getDay1_woman() != 0) {
			if(entity.getDay1() != 0) {
				recruitMoney_1.append(entity.getDay1() + "天男返"
						+ String.format(format, "#FF6100", entity.getNew_pay1())
						+ "元" + " ");
			}
			if (entity.getDay1_woman() != 0) {
				recruitMoney_1.append(entity.getDay1_woman() + "天女返"
						+ String.format(format, "#FF6100", entity.getNew_pay1_woman())
						+ "元" + " ");
			}
		}
		if (entity.getDay2() != 0 || entity.getDay2_woman() != 0) {
			if (entity.getDay2() != 0) {
				recruitMoney_2.append(entity.getDay2() + "天男返"
						+ String.format(format, "#FF6100", entity.getNew_pay2())
						+ "元" + " ");
			}
			if (entity.getDay2_woman() != 0) {
				recruitMoney_2.append(entity.getDay2_woman() + "天女返"
						+ String.format(format, "#FF6100", entity.getNew_pay2_woman())
						+ "元" + " ");
			}
		}
		if (entity.getDay3() != 0 || entity.getDay3_woman() != 0) {
			if (entity.getDay3() != 0) {
				recruitMoney_3.append(entity.getDay3() + "天男返"
						+ String.format(format, "#FF6100", entity.getNew_pay3())
						+ "元" + " ");
			}
			if (entity.getDay3_woman() != 0) {
				recruitMoney_3.append(entity.getDay3_woman() + "天女返"
						+ String.format(format, "#FF6100", entity.getNew_pay3_woman())
						+ "元" + " ");
			}
		}
		StringBuffer recruitMoney = new StringBuffer();
		if (recruitMoney_1.length() > 0) {
			recruitMoney.append(recruitMoney_1);
		}
		if (recruitMoney.length() > 0
				&& (recruitMoney_2.length() > 0 || recruitMoney_3.length() > 0)) {
			recruitMoney.append("<br>");
		}
		if (recruitMoney_2.length() > 0) {
			recruitMoney.append(recruitMoney_2);
		}
		if (recruitMoney.length() > 0 && recruitMoney_3.length() > 0) {
			recruitMoney.append("<br>");
		}
		if (recruitMoney_3.length() > 0) {
			recruitMoney.append(recruitMoney_3);
		}
		return recruitMoney.toString();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_reprice_iv_state)
		ImageView mIvState;
		@Id(id = R.id.listitem_reprice_tv_name)
		TextView mTvName;
		@Id(id = R.id.listitem_reprice_tv_state)
		TextView mTvState;
		@Id(id = R.id.listitem_reprice_tv_recruit)
		TextView mTvRecruit;
		@Id(id = R.id.listitem_reprice_iv_mendian)
		ImageView mIvMendian;
		@Id(id = R.id.listitem_reprice_tv_person)
		TextView mTvPerson;
		@Id(id = R.id.listitem_reprice_layout_old_recruit)
		LinearLayout mLayoutOldRecruit;
		@Id(id = R.id.listitem_reprice_tv_old_recruit)
		TextView mTvOldRecruit;
		@Id(id = R.id.listitem_reprice_layout_new_recruit)
		LinearLayout mLayoutNewRecruit;
		@Id(id = R.id.listitem_reprice_tv_new_recruit)
		TextView mTvNewRecruit;
		@Id(id = R.id.listitem_reprice_layout_old_manager)
		LinearLayout mLayoutOldManager;
		@Id(id = R.id.listitem_reprice_tv_old_manager)
		TextView mTvOldManager;
		@Id(id = R.id.listitem_reprice_layout_new_manager)
		LinearLayout mLayoutNewManager;
		@Id(id = R.id.listitem_reprice_tv_new_manager)
		TextView mTvNewManager;
		@Id(id = R.id.listitem_reprice_tv_count)
		TextView mTvCount;
		@Id(id = R.id.listitem_reprice_tv_people)
		TextView mTvPeople;
		@Id(id = R.id.listitem_reprice_layout_more)
		LinearLayout mLayoutMore;
		@Id(id = R.id.listitem_reprice_tv_more)
		TextView mTvMore;
		@Id(id = R.id.listitem_reprice_tv_time)
		TextView mTvTime;
		@Id(id = R.id.listitem_reprice_layout_selected)
		LinearLayout mLayoutSelected;
		@Id(id = R.id.listitem_reprice_v_empty)
		View mVEmpty;
	}
}
