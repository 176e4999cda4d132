/*
 * Binds Recruit entries into list rows and tracks which ones the user has picked, either one at a
 * time or several at once. fillContent fills a ViewHolder from a Recruit: pay range, area, age
 * text, a status icon and the return-fee and management-fee panels, whose HTML comes from
 * getRecruitMoney. Single and multi selection share the mIsShowSelected/mIsSingleSelected flags
 * with the checkbox click handler, and every toggle redraws the whole list. A row click opens
 * RecruitDetailWebActivity with the entity and the current mIsBrowse flag.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.activity.RecruitDetailWebActivity;
import com.aldevik.bean.Recruit;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitAdapter extends BaseListAdapter<Recruit> {
	/**
	 * HTML fragment for Html.fromHtml: %1$s is the colour and %2$s the value, so ("#FF6100", 500)
	 * gives <font color=#FF6100>500</font>.
	 */
	private String format = "<font color=%1$s>%2$s</font>";

	/**
	 * Cleared by assigning a new Recruit rather than null, so the getId() comparisons in
	 * fillContent and the click handler never see null.
	 */
	private Recruit mSingleSelected = new Recruit(); // 单个选中
	/**
	 * Keyed by Recruit id, so two entries with the same id share one selection state.
	 */
	private Map<Integer, Recruit> mSelected = new HashMap<Integer, Recruit>(); // 多个选中

	private boolean mIsShowSelected = false; // 是否显示选择
	private boolean mIsSingleSelected = true; // 是否是单个选中

	private boolean mIsBrowse = false; // 是概览,非招工管理

	public RecruitAdapter(Context context, List<Recruit> datas,
			boolean isShowSelected, boolean isSingleSelected) {
		super(context, datas);
		mIsShowSelected = isShowSelected;
		mIsSingleSelected = isSingleSelected;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_recruit;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	/**
	 * Neither setter refreshes the list; call notifyDataSetChanged afterwards for existing rows to
	 * redraw.
	 */
	public void setShowSelected(boolean isShowSelected) {
		mIsShowSelected = isShowSelected;
	}

	public void setSingleSelected(boolean isSingleSelected) {
		mIsSingleSelected = isSingleSelected;
	}

	public Recruit getSingleSelectedRecruit() {
		return mSingleSelected;
	}

	/**
	 * Returns the live map, not a copy: changes made by the caller affect what the rows show on
	 * the next redraw.
	 */
	public Map<Integer, Recruit> getSelectedRecruit() {
		return mSelected;
	}

	public void removeSingleSelected() {
		mSingleSelected = new Recruit();
		notifyDataSetChanged();
	}

	public void removeSelected() {
		mSelected.clear();
		notifyDataSetChanged();
	}

	public void setIsBrowse(boolean isBrowse) {
		mIsBrowse = isBrowse;
	}

	/**
	 * Called with a holder that may be reused from another row, so every view whose look depends
	 * on the entity is set on both branches.
	 */
	@Override
	protected void fillContent(ViewGroup parent, View convertView,
			Object viewholder, final Recruit entity, int position) {
		ViewHolder holder = (ViewHolder) viewholder;

		if (mIsShowSelected) {
			holder.mLayoutSelected.setVisibility(View.VISIBLE);
			// Single mode compares ids, so only the row whose id matches mSingleSelected shows as
			// selected.
			if (mIsSingleSelected) {
				holder.mLayoutSelected.setSelected(mSingleSelected.getId() == entity
						.getId());
			} else {
				holder.mLayoutSelected.setSelected(mSelected.containsKey(entity.getId()));
			}
		} else {
			holder.mLayoutSelected.setVisibility(View.GONE);
		}

		holder.mTvTitle.setText(entity.getTitle());
		// Values 1, 2 and 3 pick ic_mendian, ic_broker and ic_company. Any other value hides the
		// icon.
		if (entity.getIsZhiying() == 1 || entity.getIsZhiying() == 2 || entity.getIsZhiying() == 3) {// 门店，中介，企业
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
		holder.mIvCompany.setVisibility(entity.getIsZhiying() == 3 ? View.VISIBLE : View.GONE);

		StringBuffer money = new StringBuffer();
		// Equal bounds print once: 3000/3000 gives "3000", while 3000/4500 gives "3000-4500".
		if (entity.getStartMoney() == entity.getEndMoney()) {
			money.append(entity.getStartMoney());
		} else {
			money.append(entity.getStartMoney()).append("-").append(entity.getEndMoney());
		}
		holder.mTvMoney.setText(money);

		StringBuffer address = new StringBuffer();
		// Joins the two area names with "-" only when both are present; one alone is shown bare,
		// and none leaves the text empty.
		if (!EmptyUtil.isEmpty(entity.getSecondName()) || !EmptyUtil.isEmpty(entity.getThirdName())) {
			if (EmptyUtil.isEmpty(entity.getSecondName()) && !EmptyUtil.isEmpty(entity.getThirdName())) {
				address.append(entity.getThirdName());
			} else if (!EmptyUtil.isEmpty(entity.getSecondName()) && EmptyUtil.isEmpty(entity.getThirdName())) {
				address.append(entity.getSecondName());
			} else {
				address.append(entity.getSecondName()).append("-").append(entity.getThirdName());
			}
		}
		holder.mTvAddress.setText(address);
		holder.mTvCompany.setText(entity.getCompany());

		holder.mLayoutNoMoney.setVisibility(View.GONE);

		holder.mTvDate.setText(entity.getDate());
		holder.mTvGender.setText(entity.getGender());

		StringBuffer age = new StringBuffer();
		// "男" uses the start/end ages and "女" the women's ages. Start 0 and end 45 gives "45岁",
		// start 18 and end 0 gives "18岁", and otherwise "18-45岁".
		if ("男".equals(entity.getGender())) {
			if (entity.getStartAge() == 0 && entity.getEndAge() != 0) {
				age.append(entity.getEndAge()).append("岁");
			} else if (entity.getStartAge() != 0 && entity.getEndAge() == 0) {
				age.append(entity.getStartAge()).append("岁");
			} else {
				age.append(entity.getStartAge()).append("-").append(entity.getEndAge()).append("岁");
			}
		} else if ("女".equals(entity.getGender())) {
			if (entity.getWomenStartAge() == 0 && entity.getWomenEndAge() != 0) {
				age.append(entity.getWomenEndAge()).append("岁");
			} else if (entity.getWomenStartAge() != 0 && entity.getWomenEndAge() == 0) {
				age.append(entity.getWomenStartAge()).append("岁");
			} else {
				age.append(entity.getWomenStartAge()).append("-").append(entity.getWomenEndAge()).append("岁");
			}
		} else {
			// Any other gender shows one shared range only when all four ages are non-zero and the
			// men's and women's ranges match.
			if (entity.getStartAge() != 0 && entity.getEndAge() != 0
					&& entity.getWomenStartAge() != 0 && entity.getWomenEndAge() != 0
					&& entity.getStartAge() == entity.getWomenStartAge()
					&& entity.getEndAge() == entity.getWomenEndAge()) {
				if (entity.getStartAge() == 0 && entity.getEndAge() != 0) {
					age.append(entity.getEndAge()).append("岁");
				} else if (entity.getStartAge() != 0 && entity.getEndAge() == 0) {
					age.append(entity.getStartAge()).append("岁");
				} else {
					age.append(entity.getStartAge()).append("-").append(entity.getEndAge()).append("岁");
				}
			} else {
				// Otherwise each range whose two bounds are both non-zero gets a 男/女 prefix, with
				// two spaces between them. For example, men 18-45 and women 18-40 gives "男18-45岁
				// 女18-40岁".
				if (entity.getStartAge() != 0 && entity.getEndAge() != 0) {
					age.append("男");
					if (entity.getStartAge() == 0 && entity.getEndAge() != 0) {
						age.append(entity.getEndAge()).append("岁");
					} else if (entity.getStartAge() != 0 && entity.getEndAge() == 0) {
						age.append(entity.getStartAge()).append("岁");
					} else {
						age.append(entity.getStartAge()).append("-").append(entity.getEndAge()).append("岁");
					}
				}

				if (entity.getWomenStartAge() != 0 && entity.getWomenEndAge() != 0) {
					if (age.length() > 0) {
						age.append("  ");
					}
					age.append("女");
					if (entity.getWomenStartAge() == 0 && entity.getWomenEndAge() != 0) {
						age.append(entity.getWomenEndAge()).append("岁");
					} else if (entity.getWomenStartAge() != 0	&& entity.getWomenEndAge() == 0) {
						age.append(entity.getWomenStartAge()).append("岁");
					} else {
						age.append(entity.getWomenStartAge()).append("-").append(entity.getWomenEndAge()).append("岁");
					}
				}
			}
		}
		holder.mTvAge.setText(age);

		// Passed 1 and passed 3 exclude each other, so at most one of the two icons is set.
		if ((entity.getState() == 0 && entity.getPassed() == 1) // 暂停
			 || entity.getPassed() == 3) { // 超时
			holder.mIvState.setVisibility(View.VISIBLE);
			if (entity.getState() == 0 && entity.getPassed() == 1) { // 暂停
				holder.mIvState.setImageResource(R.drawable.ic_recruit_pause);
			}
			if (entity.getPassed() == 3) { // 超时
				holder.mIvState.setImageResource(R.drawable.ic_recruit_timeout);
			}
		} else {
			holder.mIvState.setVisibility(View.GONE);
		}

		if (entity.getReturnfeeType() > 0) {
			holder.mLayoutBottom.setVisibility(View.VISIBLE);
			
			// The fee line is hidden only when all six day counts are zero. Otherwise
			// getRecruitMoney builds its HTML.
			if (entity.getDay1() == 0 && entity.getDay2() == 0	&& entity.getDay3() == 0
					&& entity.getDay1_woman() == 0 && entity.getDay2_woman() == 0 && entity.getDay3_woman() == 0) {
				holder.mLayoutRecruitMoney.setVisibility(View.GONE);
			} else {
				holder.mLayoutRecruitMoney.setVisibility(View.VISIBLE);
				holder.mTvRecruitMoney.setText(Html.fromHtml(getRecruitMoney(entity).toString()));
			}
	
			if (entity.getManagerMoney() == 0) {
				holder.mLayoutManagerMoney.setVisibility(View.GONE);
			} else {
				holder.mLayoutManagerMoney.setVisibility(View.VISIBLE);
				holder.mTvManagerMoney.setText(Html.fromHtml(new StringBuilder()
						.append(String.format(format, "#FF6100", entity.getManagerMoney()))
						.append("元/月/人").toString()));
			}
			
			// The bottom panel stays visible only if at least one of its two fee rows ended up
			// visible.
			if (holder.mLayoutRecruitMoney.getVisibility() == View.GONE
					&& holder.mLayoutManagerMoney.getVisibility() == View.GONE) {
				holder.mLayoutBottom.setVisibility(View.GONE);
			} else {
				holder.mLayoutBottom.setVisibility(View.VISIBLE);
			}			
		} else {
			holder.mLayoutBottom.setVisibility(View.GONE);
		}

		if (entity.getIsbutie() == 1) {
			holder.mLayoutJiangli.setVisibility(View.VISIBLE);
			holder.mTvMoneyJiangli.setText(entity.getButiemoney());
		} else {
			holder.mLayoutJiangli.setVisibility(View.GONE);
		}

		// Listeners are rebuilt on every bind so they capture this row's entity, not whichever
		// entity a recycled view held before.
		holder.mLayoutSelected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsSingleSelected) {
					// Clicking the already chosen entry clears it; clicking another entry replaces
					// it. notifyDataSetChanged then redraws the row that was deselected as well.
					if (mSingleSelected.getId() == entity.getId()) { // 已选中，取消选中
						mSingleSelected = new Recruit();
					} else {
						mSingleSelected = entity;
					}
				} else {
					if (mSelected.containsKey(entity.getId())) {
						mSelected.remove(entity.getId());
					} else {
						mSelected.put(entity.getId(), entity);
					}
				}
				notifyDataSetChanged();
			}
		});

		// mIsBrowse is read at click time, so a later setIsBrowse call affects rows that are
		// already bound.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RecruitDetailWebActivity.class);
				// Passing the entity as an extra requires Recruit to be Parcelable or
				// Serializable.
				intent.putExtra("recruit", entity);
				intent.putExtra("isBrowse", mIsBrowse);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Builds up to three tiers, one for each day count (day1..day3), each with a men's and a
	 * women's part, and joins the non-empty tiers with <br>.
	 */
	private String getRecruitMoney(Recruit entity) {
		StringBuffer recruitMoney_1 = new StringBuffer();
		StringBuffer recruitMoney_2 = new StringBuffer();
		StringBuffer recruitMoney_3 = new StringBuffer();

		// A tier is written only if at least one side has a non-zero day count.
		if (entity.getDay1() != 0 || entity.getDay1_woman() != 0) {
			if (entity.getDay1() != 0) {
				// For example, day1=7 and pay1=500 gives "7天男返<font color=#FF6100>500</font>元/人 ".
				recruitMoney_1.append(entity.getDay1()).append("天男返")
						.append(String.format(format, "#FF6100", entity.getPay1()))
						.append("元/人 ");
			} else if (!"男".equals(entity.getGender()) && !"女".equals(entity.getGender())) {
				recruitMoney_1.append("男无返费 ");
			}

			if (entity.getDay1_woman() != 0) {
				recruitMoney_1.append(entity.getDay1_woman()).append("天女返")
						.append(String.format(format, "#FF6100", entity.getPay1_woman()))
						.append("元/人 ");
			} else if (!"男".equals(entity.getGender()) && !"女".equals(entity.getGender())) {
				recruitMoney_1.append("女无返费 ");
			}
		}

		if (entity.getDay2() != 0 || entity.getDay2_woman() != 0) {
			if (entity.getDay2() != 0) {
				recruitMoney_2.append(entity.getDay2()).append("天男返")
						.append(String.format(format, "#FF6100", entity.getPay2()))
						.append("元/人 ");
			} else if (!"男".equals(entity.getGender()) && !"女".equals(entity.getGender())) {
				recruitMoney_2.append("男无返费 ");
			}

			if (entity.getDay2_woman() != 0) {
				recruitMoney_2.append(entity.getDay2_woman()).append("天女返")
						.append(String.format(format, "#FF6100", entity.getPay2_woman()))
						.append("元/人 ");
			} else if (!"男".equals(entity.getGender()) && !"女".equals(entity.getGender())) {
				recruitMoney_2.append("女无返费 ");
			}
		}

		if (entity.getDay3() != 0 || entity.getDay3_woman() != 0) {
			if (entity.getDay3() != 0) {
				recruitMoney_3.append(entity.getDay3()).append("天男返")
						.append(String.format(format, "#FF6100", entity.getPay3()))
						.append("元/人 ");
			} else if (!"男".equals(entity.getGender()) && !"女".equals(entity.getGender())) {
				recruitMoney_3.append("男无返费 ");
			}

			if (entity.getDay3_woman() != 0) {
				recruitMoney_3.append(entity.getDay3_woman()).append("天女返")
						.append(String.format(format, "#FF6100", entity.getPay3_woman()))
						.append("元/人 ");
			} else if (!"男".equals(entity.getGender()) && !"女".equals(entity.getGender())) {
				recruitMoney_3.append("女无返费 ");
			}
		}

		StringBuffer recruitMoney = new StringBuffer();
		if (recruitMoney_1.length() > 0) {
			recruitMoney.append(recruitMoney_1);
		}

		// A <br> goes in before tier two only when something is already written and a later tier
		// has text.
		if (recruitMoney.length() > 0
				&& (recruitMoney_2.length() > 0 || recruitMoney_3.length() > 0)) {
			recruitMoney.append("<br>");
		}

		if (recruitMoney_2.length() > 0) {
			recruitMoney.append(recruitMoney_2);
		}

		// Before tier three, a <br> goes in whenever any earlier text exists.
		if (recruitMoney.length() > 0 && (recruitMoney_3.length() > 0)) {
			recruitMoney.append("<br>");
		}

		if (recruitMoney_3.length() > 0) {
			recruitMoney.append(recruitMoney_3);
		}

		return recruitMoney.toString();
	}

	class ViewHolder {
		@Id(id = R.id.listitem_recruit_layout_selected)
		LinearLayout mLayoutSelected;

		@Id(id = R.id.listitem_recruit_iv_mendian)
		ImageView mIvMendian;
		@Id(id = R.id.listitem_recruit_iv_company)
		ImageView mIvCompany;
		@Id(id = R.id.listitem_recruit_iv_state)
		ImageView mIvState;
		@Id(id = R.id.listitem_recruit_tv_title)
		TextView mTvTitle;
		@Id(id = R.id.listitem_recruit_tv_money)
		TextView mTvMoney;
		@Id(id = R.id.listitem_recruit_tv_address)
		TextView mTvAddress;
		@Id(id = R.id.listitem_recruit_tv_company)
		TextView mTvCompany;

		@Id(id = R.id.listitem_recruit_layout_nomoney)
		LinearLayout mLayoutNoMoney;

		@Id(id = R.id.listitem_recruit_tv_date)
		TextView mTvDate;
		@Id(id = R.id.listitem_recruit_tv_gender)
		TextView mTvGender;
		@Id(id = R.id.listitem_recruit_tv_age)
		TextView mTvAge;

		@Id(id = R.id.listitem_recruit_layout_bottom)
		LinearLayout mLayoutBottom;
		@Id(id = R.id.listitem_recruit_layout_recruit_money)
		LinearLayout mLayoutRecruitMoney;
		@Id(id = R.id.listitem_recruit_tv_recruit_money)
		TextView mTvRecruitMoney;
		@Id(id = R.id.listitem_recruit_layout_manager_money)
		LinearLayout mLayoutManagerMoney;
		@Id(id = R.id.listitem_recruit_tv_manager_money)
		TextView mTvManagerMoney;

		@Id(id = R.id.listitem_recruit_layout_jiangli)
		LinearLayout mLayoutJiangli;
		@Id(id = R.id.recruit_money_jiangli)
		TextView mTvMoneyJiangli;
	}
}
