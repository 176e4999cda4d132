/*
 * Lists bank cards in two modes that setDeleteState toggles. Normal mode shows the default and
 * edit controls, and delete mode swaps them for a delete icon. Delete and set-default taps are
 * passed to listeners the host registers. Edit starts AddBankCardActivity for a result from the
 * hosting BankcardManageActivity. After a mode change, rows are redrawn through the
 * notifyDataSetChanged call in setDeleteState.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.AddBankCardActivity;
import com.aldevik.activity.BankcardManageActivity;
import com.aldevik.activity.R;
import com.aldevik.bean.BankCard;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class BankCardListAdapter extends BaseListAdapter<BankCard> {

	/**
	 * Shared by every row. fillContent reads it to choose which controls are visible.
	 */
	private boolean isDeleteState;

	private OnDefaultListenner onDefaultListenner;

	/**
	 * Both listeners are optional. A tap with no listener set does nothing.
	 */
	private onDeleteCardListenner onDeleteListenner;

	public BankCardListAdapter(Context context, List<BankCard> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_bankcardmanage;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, View convertView, Object viewholder, BankCard entity, final int position) {

		ViewHolder holder = (ViewHolder) viewholder;
		final BankCard bankCard = get(position);
		holder.mTvBank.setText(bankCard.getBankName());
		holder.mTvCard.setText(bankCard.getCardNumber());

		// isDefault 0 shows the tap-to-default text and hides the default marker. Any non-zero
		// value does the opposite.
		holder.mLayoutDefault.setVisibility(entity.getIsDefault() == 0 ? View.GONE : View.VISIBLE);
		holder.mTvDefault.setVisibility(entity.getIsDefault() == 0 ? View.VISIBLE : View.GONE);

		if (isDeleteState) {
			holder.mIvDelete.setVisibility(View.VISIBLE);
			holder.mLayoutContainer.setVisibility(View.GONE);
		} else {
			holder.mLayoutContainer.setVisibility(View.VISIBLE);
			holder.mIvDelete.setVisibility(View.GONE);
		}

		// The delete and default handlers fetch the card with get(position) at tap time instead of
		// using the instance captured at bind.
		holder.mIvDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BankCard bankCard = get(position);
				if (onDeleteListenner != null)
					onDeleteListenner.onDeleteCard(bankCard);
			}
		});

		holder.mTvDefault.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BankCard bankCard = get(position);
				if (onDefaultListenner != null)
					onDefaultListenner.onDefault(bankCard);
			}
		});

		holder.mTvEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the card captured at bind time along with the isedit flag. mContext must
				// be a BankcardManageActivity or the cast throws ClassCastException, and the
				// result returns with request code 1.
				Intent intent = new Intent(mContext, AddBankCardActivity.class);
				intent.putExtra("isedit", true);
				intent.putExtra("bankcard", bankCard);
				((BankcardManageActivity) mContext).startActivityForResult(intent, 1);
			}
		});

	}

	public boolean isDeleteState() {
		return isDeleteState;
	}

	public void setDeleteState(boolean isDeleteState) {
		this.isDeleteState = isDeleteState;
		// Rebinds the rows so each one swaps its controls to match the new mode.
		notifyDataSetChanged();
	}

	public void setOnDeleteListenner(onDeleteCardListenner onDeleteListenner) {
		this.onDeleteListenner = onDeleteListenner;
	}

	public interface onDeleteCardListenner {
		/**
		 * 删除银行卡
		 * @param bankcard
		 */
		public void onDeleteCard(BankCard bankcard);
	}

	public void setOnDefaultListenner(OnDefaultListenner onDefaultListenner) {
		this.onDefaultListenner = onDefaultListenner;
	}

	public interface OnDefaultListenner {
		public void onDefault(BankCard bankCard);
	}

	class ViewHolder {

		@Id(id = R.id.listitem_bankcardmanage_iv_delete)
		ImageView mIvDelete;

		@Id(id = R.id.listitem_bankcardmanage_tv_bank)
		TextView mTvBank;

		@Id(id = R.id.listitem_bankcardmanage_tv_card)
		TextView mTvCard;

		@Id(id = R.id.listitem_bankcardmanage_tv_default)
		TextView mTvDefault;

		@Id(id = R.id.listitem_bankcardmanage_tv_edit)
		TextView mTvEdit;

		@Id(id = R.id.listitem_bankcardmanage_layout_default)
		LinearLayout mLayoutDefault;

		@Id(id = R.id.listitem_bankcardmanage_layout_container)
		LinearLayout mLayoutContainer;

	}

}
