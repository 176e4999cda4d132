/*
 * Shows the account's money summary and opens the finance sub-screens from its rows and buttons.
 * Each time the fragment resumes, getFinanceState requests the figures. A reply with state 1 fills
 * the cached fields, and initInfo then saves them to shared preferences and writes them into the
 * text views. onClick reads those same cached fields to build the extras for each launched
 * activity, so before the first successful reply they still hold their defaults of false and zero.
 * Any other state shows the server message, a network failure shows a fixed toast, and a relogin
 * signal is passed to ReLogin.
 */
package com.aldevik.fragment.finance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.ActivityFundActivity;
import com.aldevik.activity.DealRecordActivity;
import com.aldevik.activity.DealRecordListActivity;
import com.aldevik.activity.FinanceAnalyseActivity;
import com.aldevik.activity.FinanceReportActivity;
import com.aldevik.activity.FrozenListActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.TransferActivity;
import com.aldevik.activity.WithDrawSetActivity;
import com.aldevik.activity.WithdrawActivity;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import org.json.JSONObject;

public class FinanceFragment extends BaseFragment implements View.OnClickListener{

	private Button mBtnWithdrawSet;
	private TextView mTvBanlance;	// 账户余额
	private LinearLayout mLayoutTransfer;	// 外部转账
	private Button mBtnWithdraw;		// 提现按钮
	private LinearLayout mLayoutRevenue;	// 返费
	private TextView mTvRevenue;
	private Button mBtnCheckRevenue;	// 查看返费详情按钮
	private RelativeLayout mLayoutActivityFund;	// 活动金额
	private TextView mTvActivityFund;
	private RelativeLayout mLayoutFrozonFund;	// 冻结金额
	private TextView mTvFrozenMoney;
	private RelativeLayout mLayoutDealRecord;	// 交易记录
	private RelativeLayout mLayoutFinanceReport;	// 财务报表
	private RelativeLayout mLayoutFinanceAnalyse;	// 财务分析
	
	/**
	 * The fields from here down cache the last successful finance reply; until one arrives the
	 * flags stay false and the amounts stay zero.
	 */
	private boolean isPswSet = false;	// 是否设置过提现密码
	/**
	 * The raw integer from the reply is kept as is and passed unchanged to the withdraw settings
	 * screen, rather than being reduced to a boolean like the other flags.
	 */
	private int idCardState = 0;// 实名认证状态
	private boolean isBankCardAdded = false;	// 是否添加过银行卡
	private double banlanceMoney;	// 账户余额
	private double frozenMoney;
	private double revenueMoney;
	private double activityMoney;
	/**
	 * This is the only amount parsed from a string, and it is clamped so it is never negative or
	 * NaN; see getFinanceState.
	 */
	private double transferMoney;
	private boolean isZhizhao = false;	// 是否上传营业执照;
	@Override
	protected int getContentView() {
		return R.layout.fragment_finance;
	}

	@Override
	protected void initViews() {
		// Each cast assumes the view type declared in the layout; a mismatch throws
		// ClassCastException when the views are looked up.
		mBtnWithdrawSet = (Button) findViewById(R.id.finace_btn_tixianset);
		mTvBanlance = (TextView) findViewById(R.id.finance_tv_banlance);
		mLayoutTransfer = (LinearLayout) findViewById(R.id.finance_layout_transfer);
		mBtnWithdraw = (Button) findViewById(R.id.finance_btn_withdraw);
		mLayoutRevenue = (LinearLayout) findViewById(R.id.finance_layout_revenue);
		mTvRevenue = (TextView) findViewById(R.id.finance_tv_fanfeimoney);
		mBtnCheckRevenue = (Button) findViewById(R.id.finance_btn_checkrevenue);
		mLayoutActivityFund = (RelativeLayout) findViewById(R.id.finance_layout_huodongzijin);
		mTvActivityFund = (TextView) findViewById(R.id.finance_tv_huodongzijin);
		mLayoutFrozonFund = (RelativeLayout) findViewById(R.id.finance_layout_frozonzijin);
		mTvFrozenMoney = (TextView) findViewById(R.id.finance_tv_dongjiezijin);
		mLayoutDealRecord = (RelativeLayout) findViewById(R.id.finance_layout_dealrecord);
		mLayoutFinanceReport = (RelativeLayout) findViewById(R.id.finance_layout_financereport);
		mLayoutFinanceAnalyse = (RelativeLayout) findViewById(R.id.finance_layout_financeanalyse);
	}

	@Override
	protected void setListener() {
		// This method dereferences the views found in initViews, so it needs initViews to have run
		// first or it fails with NullPointerException.
		mBtnWithdrawSet.setOnClickListener(this);
		mLayoutTransfer.setOnClickListener(this);
		mBtnWithdraw.setOnClickListener(this);
		mLayoutRevenue.setOnClickListener(this);
		mBtnCheckRevenue.setOnClickListener(this);
		mLayoutActivityFund.setOnClickListener(this);
		mLayoutFrozonFund.setOnClickListener(this);
		mLayoutDealRecord.setOnClickListener(this);
		mLayoutFinanceReport.setOnClickListener(this);
		mLayoutFinanceAnalyse.setOnClickListener(this);
		// The analyse row is hidden once here and nothing in this class makes it visible again, so
		// its onClick case can only fire if the row becomes visible.
		mLayoutFinanceAnalyse.setVisibility(View.GONE);
	}

	@Override
	protected void initContent() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refetching on every resume means figures changed while another activity was in front are
		// shown again when the user returns.
		getFinanceState();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finace_btn_tixianset:
			// The intent is declared in this first case and reused by the later cases, because a
			// switch body forms a single scope.
			Intent intent = new Intent(getActivity(), WithDrawSetActivity.class);
			intent.putExtra("ispswset", isPswSet);
			intent.putExtra("idcardstate", idCardState);
			intent.putExtra("isbankadd", isBankCardAdded);
			startActivity(intent);
			break;
		case R.id.finance_layout_transfer:
			intent = new Intent(mContext, TransferActivity.class);
			intent.putExtra("transfer", transferMoney);
			startActivity(intent);
			break;
		case R.id.finance_btn_withdraw:
			intent = new Intent(getActivity(), WithdrawActivity.class);
			intent.putExtra("balance", banlanceMoney);
			startActivity(intent);
			break;
		case R.id.finance_layout_revenue:
		case R.id.finance_btn_checkrevenue:
			// The revenue row and its button share one case, and both open the record list keyed
			// by the revenue string resource as "recordtype".
			intent = new Intent(getActivity(), DealRecordListActivity.class);
			intent.putExtra("recordtype", getResources().getString(R.string.revenue));
			startActivity(intent);
			break;
		case R.id.finance_layout_huodongzijin:
			intent = new Intent(getActivity(), ActivityFundActivity.class);
			intent.putExtra("recordtype", getResources().getString(R.string.activity));
			// Unlike the other amounts, the activity fund is sent already formatted by
			// Util.getMoneyFormat, so the receiving screen gets a display string rather than a
			// double.
			intent.putExtra("moneytotal", Util.getMoneyFormat(activityMoney));
			startActivity(intent);
			break;
		case R.id.finance_layout_frozonzijin:
			intent = new Intent(getActivity(), FrozenListActivity.class);
			intent.putExtra("recordtype", getResources().getString(R.string.frozon));
			startActivity(intent);
			break;
		case R.id.finance_layout_dealrecord:
			intent = new Intent(getActivity(), DealRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.finance_layout_financereport:
			intent = new Intent(getActivity(), FinanceReportActivity.class);
			startActivity(intent);
			break;
		case R.id.finance_layout_financeanalyse:
			intent = new Intent(getActivity(), FinanceAnalyseActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/** 初始化信息 */
	private void initInfo() {
		// The flags and amounts are stored under fixed keys so other screens can read them without
		// a new request; the doubles are saved as strings by concatenation, so 12.5 becomes
		// "12.5".
		SharedPreferenceUtil.setSharedBooleanData(mContext, "sp_withdraw_issetpsw", isPswSet);
		SharedPreferenceUtil.setSharedIntData(mContext, "sp_withdraw_idauth", idCardState);
		SharedPreferenceUtil.setSharedBooleanData(mContext, "sp_withdraw_addbank", isBankCardAdded);
		SharedPreferenceUtil.setSharedStringData(mContext, "sp_withdraw_banlance", banlanceMoney+"");
		SharedPreferenceUtil.setSharedStringData(mContext, "sp_finance_transfer", transferMoney+"");
		mTvBanlance.setText(Util.getMoneyFormat(banlanceMoney));
		mTvRevenue.setText(Util.getMoneyFormat(revenueMoney));
		mTvActivityFund.setText(Util.getMoneyFormat(activityMoney));
		mTvFrozenMoney.setText(Util.getMoneyFormat(frozenMoney));
		// The transfer row is made visible only after a successful reply; until then its
		// visibility is whatever the layout sets.
		mLayoutTransfer.setVisibility(View.VISIBLE);
	}
	
	private void getFinanceState() {
		RequestManager.getInstance(mContext).getFinance(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				// Any state other than 1, including a missing state that optInt reads as 0, is
				// treated as a failure and only shows the message.
				switch (response.optInt("state")) {
				case 1:	// 正常
					JSONObject jsonObject = response.optJSONObject("data");
					idCardState = jsonObject.optInt("isrenzheng");
					isPswSet = jsonObject.optInt("isset") == 1;
					isBankCardAdded = jsonObject.optInt("isbank") == 1;
					isZhizhao = jsonObject.optInt("iszhizhao") == 1;
					// optDouble returns NaN when a key is missing or not numeric, and these
					// amounts are stored without any check.
					frozenMoney = jsonObject.optDouble("balanceblocked");
					activityMoney = jsonObject.optDouble("huodongmoney_sr");
					banlanceMoney = jsonObject.optDouble("zhanghumoney");
					revenueMoney = jsonObject.optDouble("fanfeimoney");
					// optString gives an empty string for a missing key, which Double.valueOf
					// rejects, so the catch sets zero. After parsing, NaN and any value at or
					// below zero are also set to zero: "25.5" stays 25.5, while "-3" or "NaN"
					// become 0.
					String transferMoneyText = jsonObject.optString("transmoney");
					try {
						transferMoney = Double.valueOf(transferMoneyText);
					} catch (NumberFormatException e) {
						transferMoney = 0;
					}
					if(Double.isNaN(transferMoney)||transferMoney<=0){
						transferMoney = 0;
					}
					
					// initInfo runs only after every field has been set, so the preferences and
					// the text views reflect a single complete reply.
					initInfo();
					break;

				default:
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError() {
				// On a network failure the previously cached values and the text on screen are
				// left unchanged.
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
