/*
 * Header for a record list that inflates headview_revenuelist into itself and caches its child
 * views. Callers pick a style with setStyle for the kind of record shown, then fill the count,
 * money and total labels through the getters. setStyle changes only the info row's visibility and
 * the type label's text, so the numeric labels stay whatever the caller last set.
 */
package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;

public class DealRecordHeadView extends LinearLayout {
	private LinearLayout mLayoutHeadViewInfo;
	private TextView mTvHeadViewInfo;
	private TextView mTvHeadViewCount;
	private TextView mTvHeadViewMoney;
	private TextView mTvHeadViewTotal;
	private TextView mTvHeadViewType;

	/**
	 * Kinds of list the header can be styled for; ALL and CANCLE share one style in setStyle.
	 */
	public enum TypeHeadView {
		REVENUE, WITHDRAW, ALL, ACTIVITY, FROZON, CANCLE
	}

	public DealRecordHeadView(Context context) {
		this(context, null);
	}

	public DealRecordHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflating with this as the root attaches the layout's views as children of this view, so the
	 * findViewById lookups below must run after it.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.headview_revenuelist,
				this);
		mLayoutHeadViewInfo = (LinearLayout) findViewById(R.id.headview_revenulist_layout_info);
		mTvHeadViewInfo = (TextView) findViewById(R.id.headview_revenulist_tv_info);
		mTvHeadViewCount = (TextView) findViewById(R.id.headview_revenuelist_tv_count);
		mTvHeadViewMoney = (TextView) findViewById(R.id.headview_revenuelist_tv_money);
		mTvHeadViewTotal = (TextView) findViewById(R.id.headview_revenuelist_tv_total);
		mTvHeadViewType = (TextView) findViewById(R.id.headview_revenuelist_tv_type);
	}

	/**
	 * REVENUE and WITHDRAW show the info row and clear its text; ALL, CANCLE, ACTIVITY and FROZON
	 * hide it and leave its text as it was. Each kind writes its own text to the type label. A
	 * null type throws NullPointerException at the switch.
	 */
	public void setStyle(TypeHeadView type) {
		switch (type) {
		case REVENUE:
			mLayoutHeadViewInfo.setVisibility(View.VISIBLE);
			mTvHeadViewInfo.setText("");
			mTvHeadViewType.setText("条返费信息");
			break;
		case WITHDRAW:
			mLayoutHeadViewInfo.setVisibility(View.VISIBLE);
			mTvHeadViewInfo.setText("");
			mTvHeadViewType.setText("条提现信息");
			break;
		case ALL:
		case CANCLE:
			mLayoutHeadViewInfo.setVisibility(View.GONE);
			mTvHeadViewType.setText("条交易信息");
			break;
		case ACTIVITY:
			mLayoutHeadViewInfo.setVisibility(View.GONE);
			mTvHeadViewType.setText("条活动信息");
			break;
		case FROZON:
			mLayoutHeadViewInfo.setVisibility(View.GONE);
			mTvHeadViewType.setText("条冻结信息");
			break;
		default:
			break;
		}
	}

	/**
	 * Returned so the caller can set the text itself; setStyle writes to none of the count, money
	 * or total labels.
	 */
	public TextView getmTvHeadViewCount() {
		return mTvHeadViewCount;
	}

	public TextView getmTvHeadViewMoney() {
		return mTvHeadViewMoney;
	}

	public TextView getmTvHeadViewTotal() {
		return mTvHeadViewTotal;
	}
}
