/*
 * Lists bank cards with bank name and card number and lets the user pick one, drawing a blue check
 * on the chosen row and a gray one on the rest. The choice is a row position held in selected: a
 * tap stores it and redraws the list, and the owning screen reads it with getSelected or presets
 * it with setSelected.
 */
package com.aldevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevik.activity.R;
import com.aldevik.bean.BankCard;
import com.aldevik.activity.adatper.BaseListAdapter;
import com.aldevik.activity.adatper.annotation.Id;

import java.util.List;

public class SelectcardAdapter extends BaseListAdapter<BankCard> {

	private ViewHolder holder;
	/**
	 * Position of the chosen card; -1 matches no row, so every check starts gray.
	 */
	private int selected = -1;

	public SelectcardAdapter(Context context, List<BankCard> datas) {
		super(context, datas);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.listitem_selectcard;
	}

	@Override
	protected Object getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void fillContent(ViewGroup parent, final View convertView,
			Object viewholder, BankCard entity, final int position) {
		holder = (ViewHolder) viewholder;
		holder.mTvBank.setText(get(position).getBankName());
		holder.mTvCard.setText(get(position).getCardNumber());
		// Comparing positions means a redraw repaints the old row gray and the new one blue,
		// keeping at most one blue row.
		if (selected == position) {
			holder.mIvSelect.setImageResource(R.drawable.ic_choose_blue);
		} else {
			holder.mIvSelect.setImageResource(R.drawable.ic_choose_gray);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selected = position;
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Only stores the value; call notifyDataSetChanged afterwards if the list is already on
	 * screen.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getSelected() {
		return selected;
	}

	class ViewHolder {
		@Id(id = R.id.listitem_selectcard_iv_select)
		ImageView mIvSelect;

		@Id(id = R.id.listitem_selectcard_tv_bank)
		TextView mTvBank;

		@Id(id = R.id.listitem_selectcard_tv_card)
		TextView mTvCard;
	}

}
