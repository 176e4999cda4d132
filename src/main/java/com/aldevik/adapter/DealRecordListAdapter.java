/*
 * Binds a finance record list in which every row uses the deal layout, with content chosen by pay
 * type: 3 for income, 5 for an income reversal and 2 for a withdrawal. Each case casts the item to
 * its concrete type (RevenueList or WithdrawList). It then fills the date, state label, signed
 * amount, counterpart text and icons, and sets a click listener that opens a detail screen with
 * the item as an extra. When purseRelate is true, income rows show the purse icon only while the
 * record is neither marked read nor listed in the ids given to setReadIds.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.DealDetailActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.WithdrawDetailActivity;
import com.aldevik.bean.WithdrawList;
import com.aldevik.activity.WithdrawResultActivity;
import com.aldevik.bean.DealList;
import com.aldevik.bean.RevenueList;
import com.aldevik.finance.adapter.BaseFinanceListAdapter;
import com.aldevik.util.Util;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.ArrayList;
import java.util.List;

public class DealRecordListAdapter extends BaseFinanceListAdapter<DealList> {

	private List<String> datas;
	private ViewHolderActivity holderActivity;
	/**
	 * Overwritten on every bind; it only refers to the row currently being filled.
	 */
	private ViewHolderDeal holderDeal;
	/**
	 * When false, this adapter never changes the purse icon's visibility.
	 */
	private boolean purseRelate;
	/**
	 * Ids of records already treated as read. The list starts empty, so nothing extra counts as
	 * read until setReadIds supplies a list.
	 */
	private List<Integer> mReadIds=new ArrayList<Integer>();
	public DealRecordListAdapter(Context context, List<DealList> datas,boolean purseRelate) {
		super(context, datas);
		this.purseRelate=purseRelate;
	}
	class ViewHolderActivity {
		@Id(id = R.id.listitem_activitylist_tv_date)
		private TextView mTvDate;
		@Id(id = R.id.listitem_activitylist_tv_activity)
		private TextView mTvActivity;
		@Id(id = R.id.listitem_activitylist_tv_achint)
		private TextView mTvActHint;
		@Id(id = R.id.listitem_activitylist_tv_money)
		private TextView mTvMoney;
		@Id(id = R.id.listitem_activitylist_tv_info)
		private TextView mTvInfo;
	}
	class ViewHolderDeal {
		@Id(id = R.id.listitem_deallist_tv_date)
		private TextView mTvDate;
		@Id(id = R.id.listitem_deallist_tv_state)
		private TextView mTvState;
		@Id(id = R.id.listitem_deallist_tv_money)
		private TextView mTvMoney;
		@Id(id = R.id.listitem_deallist_tv_oppsite)
		private TextView mTvOppsite;
		@Id(id = R.id.listitem_deallist_tv_info)
		private TextView mTvInfo;
		@Id(id = R.id.listitem_deallist_iv_mendian)
		private ImageView mIvMendian;
		@Id(id = R.id.listitem_deallist_iv_moneybag)
		ImageView mIvPurse;
	}
	/**
	 * The position is ignored here and in getViewHolder, so every row gets the same layout and a
	 * ViewHolderDeal.
	 */
	@Override
	protected int getLayoutResId(int position) {
		return R.layout.listitem_deallist;
	}
	@Override
	protected Object getViewHolder(int position) {
		return new ViewHolderDeal();
	}
	/**
	 * Stores the caller's list itself, so later changes to it take effect at the next bind. It
	 * must not be null while purseRelate is true, because fillContent calls contains on it.
	 */
	public void setReadIds(List<Integer> readIds){
		this.mReadIds=readIds;
	}
	@SuppressWarnings("unused")
	@Override
	protected void fillContent(ViewGroup parent, View convertView,final Object viewholder, final DealList entity, final int position) {
		// Dispatches on pay type. Each case casts the item to the class it expects for that type,
		// and the cast throws ClassCastException if the item is of another class.
		switch (get(position).getPaytype()) {
		case 3:
			final RevenueList revenueList = (RevenueList) get(position);
			holderDeal = (ViewHolderDeal) viewholder;
			holderDeal.mTvInfo.setText(revenueList.getMendianName());
			holderDeal.mTvDate.setText(Util.getMonthDay(revenueList.getUpdatetime()));
			// State 1 shows "对方已支付" (the other party has paid), 0 shows "待支付" (awaiting payment),
			// and any other value, for example 2, shows "支付失败" (payment failed).
			holderDeal.mTvState.setText(revenueList.getState() == 1 ? "对方已支付"
					: (revenueList.getState() == 0 ? "待支付" : "支付失败"));
			// Income amounts get a "+" prefix and orange text, while reversals and withdrawals
			// below get "-" and green.
			holderDeal.mTvMoney.setText("+"+Util.getMoneyFormat(revenueList.getPay()));
			holderDeal.mTvMoney.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor));
			holderDeal.mTvOppsite.setText(revenueList.getDescrip());
			holderDeal.mIvMendian.setVisibility(View.VISIBLE);
			holderDeal.mIvMendian.setVisibility(View.GONE);
			if(purseRelate){
				// All three conditions must hold. For example, with showpurse 1 and isRead false,
				// an id of 7 that is present in mReadIds still hides the icon.
				if(revenueList.getShowpurse()==1&&!revenueList.isRead()&&!mReadIds.contains(revenueList.getId())){
					holderDeal.mIvPurse.setVisibility(View.VISIBLE);
				}else{
					holderDeal.mIvPurse.setVisibility(View.INVISIBLE);
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				  Intent intent=new Intent(mContext,DealDetailActivity.class);
				  // The type extra is what tells DealDetailActivity that this is an income record.
				  // The record travels under the key "revennuelist", spelled as it stands.
				  intent.putExtra("type", mContext.getResources().getString(R.string.revenue));
				  intent.putExtra("revennuelist", revenueList);
			      mContext.startActivity(intent);
			   }
		   });
			break;
		case 5:
			final RevenueList revenueList2 = (RevenueList) get(position);
			holderDeal = (ViewHolderDeal) viewholder;
			holderDeal.mTvInfo.setText("撤销");
			holderDeal.mTvDate.setText(Util.getMonthDay(revenueList2.getUpdatetime()));
			holderDeal.mTvState.setText(revenueList2.getState() == 1 ? "已撤销"
					: (revenueList2.getState() == 0 ? "撤销中" : "撤销失败"));
			holderDeal.mTvMoney.setText("-"+Util.getMoneyFormat(revenueList2.getPay()));
			holderDeal.mTvMoney.setTextColor(mContext.getResources().getColor(R.color.green_textcolor));
			holderDeal.mTvOppsite.setText(revenueList2.getMendianName());
			// Reversal and withdrawal rows always hide the purse icon when purseRelate is set.
			if(purseRelate) holderDeal.mIvPurse.setVisibility(View.INVISIBLE);
			holderDeal.mIvMendian.setVisibility(View.VISIBLE);
			// hasTag 1 shows the store icon, 2 the broker icon, and any other value hides it.
			if (revenueList2.getHasTag()==1) {
			   holderDeal.mIvMendian.setVisibility(View.VISIBLE);
			   holderDeal.mIvMendian.setImageResource(R.drawable.ic_mendian);
				} else if (revenueList2.getHasTag()==2) {
					holderDeal.mIvMendian.setImageResource(R.drawable.ic_broker);
				} else {
				   holderDeal.mIvMendian.setVisibility(View.GONE);
				}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,DealDetailActivity.class);
					// Uses the same key as income rows; only the type extra differs.
					intent.putExtra("revennuelist", revenueList2);
					intent.putExtra("type", mContext.getResources().getString(R.string.revenuecancle));
					mContext.startActivity(intent);
				}
		    });
			break;
		case 2:
			final WithdrawList withdrawList = (WithdrawList) get(position);
			holderDeal = (ViewHolderDeal) viewholder;
		    holderDeal.mTvInfo.setText("提现");
			holderDeal.mTvDate.setText(Util.getMonthDay(withdrawList.getUpdatetime()));
			holderDeal.mTvState.setText(withdrawList.getState() == 1 ? "提现成功"
					: (withdrawList.getState() == 0 ? "提现中" : "提现失败"));
			holderDeal.mTvMoney.setText("-"+Util.getMoneyFormat(withdrawList.getPay()));
			holderDeal.mTvMoney.setTextColor(mContext.getResources().getColor(R.color.green_textcolor));
			holderDeal.mIvMendian.setVisibility(View.GONE);
			String bankPre = withdrawList.getBank();
			String bankLast = "";
			if (withdrawList.getBankname().length() >= 2) {
				bankLast = withdrawList.getBankname().substring(
						withdrawList.getBankname().length() - 1);
			}
			String numLast = "";
			if (withdrawList.getCard_number().length() >= 4) {
				numLast = withdrawList.getCard_number().substring(
						withdrawList.getCard_number().length() - 4);
			}
			// The description is shown as the counterpart text; the bank and card values computed
			// above are not displayed.
			holderDeal.mTvOppsite.setText(withdrawList.getDescrip());
			if(purseRelate) holderDeal.mIvPurse.setVisibility(View.INVISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    Intent intent=new Intent();
			    intent.putExtra("withdrawlist", withdrawList);
			 // State 0 (in progress) opens the result screen and also passes the update time. Any
			 // other state opens the detail screen. Both screens receive the WithdrawList and the
			 // withdraw type string.
			 if (withdrawList.getState() == 0) {
				intent.putExtra("time", withdrawList.getUpdatetime());
				intent.setClass(mContext, WithdrawResultActivity.class);
	        } else {
				intent.setClass(mContext, WithdrawDetailActivity.class);
			 }
			    intent.putExtra("type", mContext.getResources().getString(R.string.withdraw));
			    mContext.startActivity(intent);
			   }
		   });
			break;
		// Other pay types write nothing to the row.
		default:
			break;
		}
	}
}
