/*
 * Filter panel for the counterparty ("oppsite") condition: the user picks "all" or types a search
 * text. Each choice is sent as ("oppsite", value) to every receiver present: a
 * DealRecordListActivity or FinanceReportActivity host, and a DealRecordListFragment given through
 * the setter. An empty value means no filter. setSelect must run before initContent so that the
 * highlight reflects the current filter.
 */
package com.aldevik.fragment.finance;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.DealRecordListActivity;
import com.aldevik.activity.FinanceReportActivity;
import com.aldevik.activity.R;
import com.alnonor.libirary.utils.EmptyUtil;

public class ConditionOppsiteFragment extends BaseFragment implements View.OnClickListener {
	
	private TextView mTvAll;
	private Button mBtnConfirm;
	private EditText mEtOppsite;
	private View mVBar;
	private DealRecordListFragment mDealRecordListFragment;
	/**
	 * "" means no counterparty filter; initContent then highlights the "all" row.
	 */
	private String select = "";

	@Override
	protected int getContentView() {
		return R.layout.fragment_conditionoppsite;
	}

	@Override
	protected void initViews() {
		mVBar = findViewById(R.id.conditionoppsite_v_bar);
		mTvAll = (TextView) findViewById(R.id.conditionoppsite_tv_all);
		mEtOppsite = (EditText) findViewById(R.id.conditionoppsite_et_oppsite);
		mBtnConfirm = (Button) findViewById(R.id.conditionoppsite_btn_confirm);
		
	}

	@Override
	protected void setListener() {
		mTvAll.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// A blue bar and text mark "all" as active, and white and black mark it as inactive.
		if (select.equals("")) {
			mVBar.setBackgroundColor(getResources().getColor(R.color.light_blue_finance));
			mTvAll.setTextColor(getResources().getColor(R.color.light_blue_finance));
		}
		else {
			mVBar.setBackgroundColor(getResources().getColor(R.color.white));
			mTvAll.setTextColor(getResources().getColor(R.color.black_text));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.conditionoppsite_tv_all:
			mVBar.setBackgroundColor(getResources().getColor(R.color.light_blue_finance));
			mTvAll.setTextColor(getResources().getColor(R.color.light_blue_finance));
			// These checks are separate ifs rather than else-if, so a host activity and a set
			// fragment are both notified.
			if (mContext instanceof DealRecordListActivity) {
				((DealRecordListActivity)mContext).getDatasByCondition("oppsite","");
			}
			if (mContext instanceof FinanceReportActivity) {
				((FinanceReportActivity)mContext).getDatasByCondition("oppsite","");
			}
			if (mDealRecordListFragment != null) {
				mDealRecordListFragment.getDatasByCondition("oppsite","");
			}
			break;
		case R.id.conditionoppsite_btn_confirm:
			// The keyboard is hidden before validation, so it closes even when the input is
			// rejected.
			hideKeyBoard();
			mVBar.setBackgroundColor(getResources().getColor(R.color.white));
			mTvAll.setTextColor(getResources().getColor(R.color.black_text));
			String condition = mEtOppsite.getText().toString().trim();
			// Text is trimmed first, so whitespace-only input shows the toast, returns and sends
			// nothing.
			if (EmptyUtil.isEmpty(condition)) {
				Toast.makeText(mContext, "请输入查询条件", Toast.LENGTH_SHORT).show();
				return;
			}
			if (mContext instanceof DealRecordListActivity) {
				((DealRecordListActivity)mContext).getDatasByCondition("oppsite",condition);;
			}
			if (mContext instanceof FinanceReportActivity) {
				((FinanceReportActivity)mContext).getDatasByCondition("oppsite",condition);;
			}
			if (mDealRecordListFragment != null) {
				mDealRecordListFragment.getDatasByCondition("oppsite",condition);
			}
			// The field is cleared only after the condition has been sent.
			mEtOppsite.setText("");
			
			break;

		default:
			break;
		}
	}
	
	private void hideKeyBoard() {
		// peekDecorView can return null before the window has a decor view; in that case nothing
		// is hidden.
		View view = getActivity().getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void setSelect(String select) {
		this.select = select;
	}
	
	public void setDealRecordListFragment(DealRecordListFragment mDealRecordListFragment) {
		this.mDealRecordListFragment = mDealRecordListFragment;
	}

}
