/*
 * Filter bar with up to five tabs (type, state, time, balance, opposite side), each made of a
 * clickable row, a title, an arrow icon and an underline view. A click on a row goes through
 * onClick to changeTabType, which restyles the arrows and underlines and then reports the tapped
 * tab to the registered listener. The tab stored in mFinanceTabType decides whether a tap opens or
 * closes a tab, and which title setTabTitle writes. changeTabType never updates that field, so the
 * listener or its caller must store the new tab with setmFinanceTabType for the next tap and for
 * setTabTitle to see it.
 */
package com.aldevik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.activity.R;

public class FinanceTabLayout extends LinearLayout implements View.OnClickListener {
	private LinearLayout mLayoutType;
	private TextView mTvType;
	private ImageView mIvArrowType;
	private View mViewType;
	private View mViewTypeBar;
	private LinearLayout mLayoutState;
	private TextView mTvState;
	private ImageView mIvArrowState;
	private View mViewState;
	private LinearLayout mLayoutTime;
	private TextView mTvTime;
	private ImageView mIvArrowTime;
	private View mViewTime;
	private View mViewTimeBar;
	private LinearLayout mLayoutBanlance;
	private TextView mTvBanlance;
	private ImageView mIvArrowBanlance;
	private View mViewBanlance;
	private View mViewBanlanceBar;
	private LinearLayout mLayoutOppsite;
	private TextView mTvOppsite;
	private ImageView mIvArrowOppsite;
	private View mViewOppsite;
	/**
	 * Tab the bar treats as open; starts as NONE and changes only through setmFinanceTabType.
	 */
	private FinanceTabType mFinanceTabType = FinanceTabType.NONE;
	/**
	 * Receives every tab tap; it must be set before the first click, because changeTabType calls
	 * it with no null check.
	 */
	private onTabchangedListenner mTabchangedListenner;

	public enum FinanceTabType {
		TYPE, STATE, TIME, BANLANCE, OPPSITE, NONE
	}

	public FinanceTabLayout(Context context) {
		super(context);
		init(context);
	}

	public FinanceTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * All child lookups must follow the inflate, and the click listeners are attached only once
	 * the row fields are filled, since setonListenner dereferences them.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_financetab, this);
		mLayoutType = (LinearLayout) findViewById(R.id.financetab_layout_condition_type);
		mTvType = (TextView) findViewById(R.id.financetab_tv_condition_type);
		mIvArrowType = (ImageView) findViewById(R.id.financetab_iv_condition_type);
		mViewType = findViewById(R.id.financetab_v_condition_type);
		mViewTypeBar = findViewById(R.id.financetab_v_condition_typebar);
		mLayoutState = (LinearLayout) findViewById(R.id.financetab_layout_condition_state);
		mTvState = (TextView) findViewById(R.id.financetab_tv_condition_state);
		mIvArrowState = (ImageView) findViewById(R.id.financetab_iv_condition_state);
		mViewState = findViewById(R.id.financetab_v_condition_state);
		mLayoutTime = (LinearLayout) findViewById(R.id.financetab_layout_condition_time);
		mTvTime = (TextView) findViewById(R.id.financetab_tv_condition_time);
		mIvArrowTime = (ImageView) findViewById(R.id.financetab_iv_condition_time);
		mViewTime = findViewById(R.id.financetab_v_condition_time);
		mViewTimeBar = findViewById(R.id.financetab_v_condition_timebar);
		mLayoutBanlance = (LinearLayout) findViewById(R.id.financetab_layout_condition_balance);
		mTvBanlance = (TextView) findViewById(R.id.financetab_tv_condition_balance);
		mIvArrowBanlance = (ImageView) findViewById(R.id.financetab_iv_condition_balance);
		mViewBanlance = findViewById(R.id.financetab_v_condition_balance);
		mViewBanlanceBar = findViewById(R.id.financetab_v_condition_balancebar);
		mLayoutOppsite = (LinearLayout) findViewById(R.id.financetab_layout_condition_oppsite);
		mTvOppsite = (TextView) findViewById(R.id.financetab_tv_condition_oppsite);
		mIvArrowOppsite = (ImageView) findViewById(R.id.financetab_iv_condition_oppsite);
		mViewOppsite = findViewById(R.id.financetab_v_condition_oppsite);
		setonListenner();
	}

	/**
	 * The whole row of each tab is clickable, not just its title or arrow, so onClick switches on
	 * the row ids.
	 */
	private void setonListenner() {
		mLayoutType.setOnClickListener(this);
		mLayoutState.setOnClickListener(this);
		mLayoutTime.setOnClickListener(this);
		mLayoutBanlance.setOnClickListener(this);
		mLayoutOppsite.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here do nothing; only the five rows registered in setonListenner send
		// clicks here.
		switch (v.getId()) {
		case R.id.financetab_layout_condition_type:
			changeTabType(FinanceTabType.TYPE);
			break;
		case R.id.financetab_layout_condition_state:
			changeTabType(FinanceTabType.STATE);
			break;
		case R.id.financetab_layout_condition_time:
			changeTabType(FinanceTabType.TIME);
			break;
		case R.id.financetab_layout_condition_balance:
			changeTabType(FinanceTabType.BANLANCE);
			break;
		case R.id.financetab_layout_condition_oppsite:
			changeTabType(FinanceTabType.OPPSITE);
			break;
		}
	}

	/**
	 * Same pattern for every tab: if the tapped tab is the stored one, only its arrow turns down,
	 * and its underline keeps its colour. Otherwise the tapped tab gets an up arrow and a
	 * light_blue_finance underline, and the other four get down arrows and list_divider_color
	 * underlines. Example: with STATE stored, tapping TYPE opens TYPE and resets STATE; tapping
	 * STATE again turns only its arrow down. In both branches the listener is then called with the
	 * tapped tab. NONE matches no case, so nothing changes and no callback is made.
	 */
	public void changeTabType(FinanceTabType tabType) {
		switch (tabType) {
		case TYPE:
			// A second tap on the open tab is handled as closing it.
			if (mFinanceTabType == FinanceTabType.TYPE) {
				mIvArrowType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
			} else {
				mIvArrowType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mViewType.setBackgroundColor(getResources().getColor(
						R.color.light_blue_finance));
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewState.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewTime.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowBanlance.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewBanlance.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewOppsite.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
			}
			// Called after the restyling in both branches, so the listener sees the new arrow
			// state and can decide whether to store the tab.
			mTabchangedListenner.onTabChanged(FinanceTabType.TYPE);
			break;
		// STATE, TIME, BANLANCE and OPPSITE mirror TYPE, each swapping which tab is highlighted
		// and which four are reset.
		case STATE:
			if (mFinanceTabType == FinanceTabType.STATE) {
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
			} else {
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mViewState.setBackgroundColor(getResources().getColor(
						R.color.light_blue_finance));
				mIvArrowType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewType.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewTime.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowBanlance.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewBanlance.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewOppsite.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
			}
			mTabchangedListenner.onTabChanged(FinanceTabType.STATE);
			break;
		case TIME:
			if (mFinanceTabType == FinanceTabType.TIME) {
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
			} else {
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mViewTime.setBackgroundColor(getResources().getColor(
						R.color.light_blue_finance));
				mIvArrowType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewType.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewState.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowBanlance.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewBanlance.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewOppsite.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
			}
			mTabchangedListenner.onTabChanged(FinanceTabType.TIME);
			break;
		case BANLANCE:
			if (mFinanceTabType == FinanceTabType.BANLANCE) {
				mIvArrowBanlance.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
			} else {
				mIvArrowBanlance.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mViewBanlance.setBackgroundColor(getResources().getColor(
						R.color.light_blue_finance));
				mIvArrowType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewType.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewState.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewTime.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewOppsite.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
			}
			mTabchangedListenner.onTabChanged(FinanceTabType.BANLANCE);
			break;
		case OPPSITE:
			if (mFinanceTabType == FinanceTabType.OPPSITE) {
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
			} else {
				mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_up_blue));
				mViewOppsite.setBackgroundColor(getResources().getColor(
						R.color.light_blue_finance));
				mIvArrowType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewType.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowState.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewState.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowBanlance.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewBanlance.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
				mIvArrowTime.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_arrow_down_blue));
				mViewTime.setBackgroundColor(getResources().getColor(
						R.color.list_divider_color));
			}
			mTabchangedListenner.onTabChanged(FinanceTabType.OPPSITE);
			break;
		}
	}

	/**
	 * Hides a tab's row, underline and bar view together. Only TYPE, TIME and BANLANCE are
	 * handled; STATE, OPPSITE and NONE change nothing, and the STATE and OPPSITE tabs have no bar
	 * field.
	 */
	public void setHideType(FinanceTabType mTabType) {
		switch (mTabType) {
		case TYPE:
			mLayoutType.setVisibility(View.GONE);
			mViewType.setVisibility(View.GONE);
			mViewTypeBar.setVisibility(View.GONE);
			// With the type tab gone, the state underline is given the highlighted colour at once,
			// because state becomes the first visible tab.
			mViewState.setBackgroundColor(getContext().getResources().getColor(
					R.color.light_blue_finance));
			break;
		case TIME:
			mLayoutTime.setVisibility(View.GONE);
			mViewTime.setVisibility(View.GONE);
			mViewTimeBar.setVisibility(View.GONE);
			break;
		case BANLANCE:
			mLayoutBanlance.setVisibility(View.GONE);
			mViewBanlance.setVisibility(View.GONE);
			mViewBanlanceBar.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Writes to the title of the stored tab, not of the last tapped one, so setmFinanceTabType
	 * must run first. Example: after a TIME tap and setmFinanceTabType(TIME), the text lands on
	 * the time title. With NONE stored, nothing is written.
	 */
	public void setTabTitle(String condition) {
		switch (mFinanceTabType) {
		case TYPE:
			mTvType.setText(condition);
			break;
		case STATE:
			mTvState.setText(condition);
			break;
		case TIME:
			mTvTime.setText(condition);
			break;
		case BANLANCE:
			mTvBanlance.setText(condition);
			break;
		case OPPSITE:
			mTvOppsite.setText(condition);
			break;
		}
	}

	/**
	 * Two steps: the stored tab gets a down arrow and a list_divider_color underline, then the
	 * given tab gets an up arrow and a light_blue underline. The stored field itself is not
	 * changed, and it uses light_blue where changeTabType uses light_blue_finance.
	 */
	private void openNewTab(FinanceTabType type) {
		switch (mFinanceTabType) {
		case TYPE:
			mIvArrowType.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_down_blue));
			mViewType.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		case STATE:
			mIvArrowState.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_down_blue));
			mViewState.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		case TIME:
			mIvArrowTime.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_down_blue));
			mViewTime.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		case BANLANCE:
			mIvArrowBanlance.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_down_blue));
			mViewBanlance.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		case OPPSITE:
			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_down_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(
					R.color.list_divider_color));
			break;
		}
		// Runs after the reset, so when type equals the stored tab it ends highlighted, not reset.
		switch (type) {
		case TYPE:
			mIvArrowType.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewType.setBackgroundColor(getResources().getColor(
					R.color.light_blue));
			break;
		case STATE:
			mIvArrowState.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewState.setBackgroundColor(getResources().getColor(
					R.color.light_blue));
			break;
		case TIME:
			mIvArrowTime.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewTime.setBackgroundColor(getResources().getColor(
					R.color.light_blue));
			break;
		case BANLANCE:
			mIvArrowBanlance.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewBanlance.setBackgroundColor(getResources().getColor(
					R.color.light_blue));
			break;
		case OPPSITE:
			mIvArrowOppsite.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_arrow_up_blue));
			mViewOppsite.setBackgroundColor(getResources().getColor(
					R.color.light_blue));
			break;
		}
	}

	/**
	 * The only writer of the stored tab; both the open/close check in changeTabType and the target
	 * of setTabTitle depend on it.
	 */
	public void setmFinanceTabType(FinanceTabType mTabType) {
		mFinanceTabType = mTabType;
	}

	public FinanceTabType getmFinanceTabType() {
		return mFinanceTabType;
	}

	/**
	 * Replaces any earlier listener; the bar keeps one at a time.
	 */
	public void setmTabchangedListenner(
			onTabchangedListenner mTabchangedListenner) {
		this.mTabchangedListenner = mTabchangedListenner;
	}

	/**
	 * Told of every tab tap with the tab that was tapped, both when it opens and when it closes.
	 */
	public interface onTabchangedListenner {
		public void onTabChanged(FinanceTabType tabType);
	}

}
