/*
 * Runs the withdrawal screen: shows the stored balance, checks identity and bank-card
 * prerequisites, and lets the user submit a withdrawal. checkState reads the stored verification
 * code and bank flag and hands a StateType to changeView. changeView either shows a blocking panel
 * whose button label drives onClick, or shows the form and starts the card fetch. The fetched list
 * and the selected card are shared between the card picker result and the submit request.
 * Submitting validates the amount against the stored balance, asks for the password in a dialog,
 * and on success lowers the stored balance locally.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.bean.BankCard;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.alnonor.libirary.activity.BaseActivity;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvBalance;
	private LinearLayout mLayoutNoAuth;
	private ImageView mIvNoAuth;
	private TextView mTvNoAuth;
	private Button mBtnNoAuth;
	private LinearLayout mLayoutAuth;
	private LinearLayout mLayoutCardChoose;
	private TextView mTvBank;
	private TextView mTvCard;
	private EditText mEtMoney;
	private EditText mEtRemark;
	private Button mBtnWithdraw;

	private CustomDialog mDialogEnterPsw;

	private LoadingDialog mLoadingDialog;

	/**
	 * Card used for submission; null until a non-empty fetch or a picker result sets it, and
	 * submit refuses to proceed while it is null.
	 */
	private BankCard mBankCard;
	private List<BankCard> mBankCards;
	/**
	 * Index into mBankCards that is sent to the picker as the current choice and updated from its
	 * "pos" result.
	 */
	private int selectPos = 0;
	
	/**
	 * Balance kept as the stored string and parsed with Double.valueOf wherever it is compared or
	 * displayed.
	 */
	private String balanceMoney;
	/**
	 * Captured when the withdraw button is clicked and read later by withdraw(), after the
	 * password dialog confirms.
	 */
	private String withdrawmoney;
	private String remark;

	private final int REQUESTCODE_ADDAUTH = 1;
	private final int REQUESTCODE_ADDCBANK = 2;
	private final int REQUESTCODE_SELECTCARD = 3;

	/**
	 * One value per panel variant that changeView can show.
	 */
	enum StateType {
		NOAUTH, AUTHING, TOCONFIRM, NOCARD, WITHDRAW
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_withdraw;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.withdraw__iv_back);
		mTvBalance = (TextView) findViewById(R.id.withdraw_tv_balance);
		mLayoutNoAuth = (LinearLayout) findViewById(R.id.withdraw_layout_noauth);
		mIvNoAuth = (ImageView) findViewById(R.id.withdraw_iv_noauth);
		mTvNoAuth = (TextView) findViewById(R.id.withdraw_tv_noauth);
		mBtnNoAuth = (Button) findViewById(R.id.withdraw__btn_noauth);
		mLayoutAuth = (LinearLayout) findViewById(R.id.withdraw_layout_auth);
		mLayoutCardChoose = (LinearLayout) findViewById(R.id.withdraw_layout_choosecard);
		mTvBank = (TextView) findViewById(R.id.withdraw_tv_bankname);
		mTvCard = (TextView) findViewById(R.id.withdraw_tv_cardno);
		mEtMoney = (EditText) findViewById(R.id.withdraw__et_money);
		mEtRemark = (EditText) findViewById(R.id.withdraw_et_remark);
		mBtnWithdraw = (Button) findViewById(R.id.withdraw_btn_withdraw);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnNoAuth.setOnClickListener(this);
		mLayoutCardChoose.setOnClickListener(this);
		mBtnWithdraw.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(WithdrawActivity.this);
		// A single password dialog is built once and reused; the right button submits the typed
		// password, then dismisses.
		mDialogEnterPsw = new CustomDialog(WithdrawActivity.this, CustomDialog.ContentType.EDITTEXT);
		mDialogEnterPsw.init("提示", "请输入提现密码", "取消", "确认", new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onClick(CustomDialog dialog, CustomDialog.Type type) {
				switch (type) {
				case LEFT:
					mDialogEnterPsw.dismiss();
					break;
				case RIGHT:
					withdraw(mDialogEnterPsw.getEtContent());
					mDialogEnterPsw.dismiss();
					break;
				default:
					break;
				}
			}
		});
		// Picks the initial panel from the stored state before any user action.
		checkState();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so a balance lowered by a successful withdrawal shows on return;
		// for example, a stored "100.5" is passed to Util.getMoneyFormat as 100.5.
		balanceMoney = SharedPreferenceUtil.getSharedStringData(WithdrawActivity.this, "sp_withdraw_banlance");
		mTvBalance.setText(Util.getMoneyFormat(Double.valueOf(balanceMoney)));
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		switch (requestcode) {
		// After the verification or add-card screen returns, the state is re-read whatever the
		// result code.
		case REQUESTCODE_ADDAUTH:
			checkState();
			break;
		case REQUESTCODE_ADDCBANK:
			checkState();
			break;
		case REQUESTCODE_SELECTCARD:
			if (resultcode == RESULT_OK) {
				// The picker returns an index into the list it was given; it defaults to 0 when
				// the extra is missing.
				mBankCard = mBankCards.get(data.getIntExtra("pos", 0));
				selectPos = data.getIntExtra("pos", 0);
				updateCard(mBankCard);
			}
			break;

		default:
			// Any other request code also re-checks the state.
			checkState();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw__iv_back:
			finish();
			break;
		case R.id.withdraw__btn_noauth:
			// The button label set in changeView decides the action; the four checks are separate
			// ifs, but a label matches at most one of them.
			if (mBtnNoAuth.getText().toString().equals("立即验证")) {
				Intent intent_authid = new Intent(WithdrawActivity.this, WithdrawAuthActivity.class);
				startActivityForResult(intent_authid, REQUESTCODE_ADDAUTH);
			}
			if (mBtnNoAuth.getText().toString().equals("立即添加")) {
				Intent intent_addcard = new Intent(WithdrawActivity.this, AddBankCardActivity.class);
				startActivityForResult(intent_addcard, REQUESTCODE_ADDCBANK);
			}
			if (mBtnNoAuth.getText().toString().equals("返回")) {
				finish();
			}
			if (mBtnNoAuth.getText().toString().equals("确认身份")) {
				Intent intent = new Intent(WithdrawActivity.this, WithdrawAuthActivity.class);
				startActivityForResult(intent, REQUESTCODE_ADDAUTH);
			}
			break;
		case R.id.withdraw_layout_choosecard:
			Intent intent_selectcard = new Intent(WithdrawActivity.this, SelectCardActivity.class);
			// The cast holds because getBankCard builds the list as an ArrayList.
			intent_selectcard.putParcelableArrayListExtra("bankcards", (ArrayList<? extends Parcelable>) mBankCards);
			intent_selectcard.putExtra("pos", selectPos);
			startActivityForResult(intent_selectcard, REQUESTCODE_SELECTCARD);
			break;
		case R.id.withdraw_btn_withdraw:
			// Checks run in order, and the first failure shows a toast and stops: empty, not a
			// number, not above zero, above the balance, no card. For example, "0" parses but
			// fails the zero check, and "150" against a balance of "100" fails the balance check.
			withdrawmoney = mEtMoney.getText().toString().trim();
			remark = mEtRemark.getText().toString().trim();
			if (EmptyUtil.isEmpty(withdrawmoney)) {
				Toast.makeText(WithdrawActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
				break;
			}
			try {
				Double.valueOf(withdrawmoney);
			} catch (NumberFormatException e) {
				Toast.makeText(WithdrawActivity.this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
				break;
			}
			if (Double.valueOf(withdrawmoney) <= 0) {
				Toast.makeText(WithdrawActivity.this, "提现金额必须大于零", Toast.LENGTH_SHORT).show();
				break;
			}
			if (Double.valueOf(withdrawmoney) > Double.valueOf(balanceMoney)) {
				Toast.makeText(WithdrawActivity.this, "余额不足", Toast.LENGTH_SHORT).show();
				break;
			}
			if (mBankCard == null) {
				Toast.makeText(WithdrawActivity.this, "请选择银行卡", Toast.LENGTH_SHORT).show();
				break;
			}
			mDialogEnterPsw.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 检测认证和绑定银行卡状态
	 */
	private void checkState() {
		// 判断认证状态
		int idstate = SharedPreferenceUtil.getSharedIntData(WithdrawActivity.this, "sp_withdraw_idauth");
		// Codes 0 and 1 block with their own panels, and 2 or -1 require verification; any other
		// value, such as 3, goes on to the bank-card check.
		switch (idstate) {
		case 0:
			changeView(StateType.AUTHING);
			break;
		case 1:
			changeView(StateType.TOCONFIRM);
			break;
		case 2:
		case -1:
			changeView(StateType.NOAUTH);
			break;
		default:
			// 查询绑定银行卡情况
			boolean addbankcard = SharedPreferenceUtil.getSharedBooleanData(WithdrawActivity.this,
					"sp_withdraw_addbank");
			if (!addbankcard) {
				changeView(StateType.NOCARD);
			} else {
				// 有可提现的银行卡
				changeView(StateType.WITHDRAW);
			}
			break;
		}
	}

	/**
	 * 改变视图显示
	 */
	private void changeView(StateType stateType) {
		// The four blocking states hide the form, show the panel, and set an icon, an
		// HTML-coloured message and the button label that onClick matches.
		switch (stateType) {
		case NOAUTH:
			// 未认证
			mIvNoAuth.setImageResource(R.drawable.ic_addauth);
			mLayoutAuth.setVisibility(View.GONE);
			mLayoutNoAuth.setVisibility(View.VISIBLE);
			mTvNoAuth.setText(Html.fromHtml(
					"<font color=#FF0000>抱歉</font>系统检测到您没有<font color=#F98200>设置提现身份认证</font>,否则无法进行下一步操作"));
			mBtnNoAuth.setText("立即验证");
			break;
		case AUTHING:
			mIvNoAuth.setImageResource(R.drawable.ic_addauth);
			mLayoutAuth.setVisibility(View.GONE);
			mLayoutNoAuth.setVisibility(View.VISIBLE);
			mTvNoAuth.setText(Html.fromHtml("系统检测到您的身份证正在<font color=#F98200>审核状态</font>,请等待"));
			mBtnNoAuth.setText("返回");
			break;
		case TOCONFIRM:
			mIvNoAuth.setImageResource(R.drawable.ic_addauth);
			mLayoutAuth.setVisibility(View.GONE);
			mLayoutNoAuth.setVisibility(View.VISIBLE);
			mTvNoAuth.setText(Html.fromHtml("系统检测到您没有<font color=#F98200>确认身份证</font>,请先确认"));
			mBtnNoAuth.setText("确认身份");
			break;
		case NOCARD:
			mIvNoAuth.setImageResource(R.drawable.ic_addbankcard);
			mLayoutAuth.setVisibility(View.GONE);
			mLayoutNoAuth.setVisibility(View.VISIBLE);
			mTvNoAuth.setText(Html.fromHtml("<font color=#FF0000>抱歉: </font>您没有可提现的<font color=#F98200>银行卡</font>信息，请立即添加"));
			mBtnNoAuth.setText("立即添加");
			break;
		case WITHDRAW:
			// The form is shown at once; the card fields fill in only when the fetch response
			// arrives.
			getBankCard();
			mLayoutAuth.setVisibility(View.VISIBLE);
			mLayoutNoAuth.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	private void updateCard(BankCard bankCard) {
		mTvBank.setText(bankCard.getBankName());
		mTvCard.setText(bankCard.getCardNumber());
	}

	/**
	 * 获取可提现银行卡
	 */
	private void getBankCard() {
		// Each of the three callbacks dismisses this loading dialog.
		mLoadingDialog.show();
		RequestManager.getInstance(WithdrawActivity.this).getBankCards(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// Only state 1 is parsed; any other state leaves the previous list and selection
				// untouched.
				switch (response.optInt("state")) {
				case 1:
					JSONArray cardArray = response.optJSONArray("items");
					// A new list is created on each load, so repeated checks do not pile up
					// duplicate cards.
					mBankCards = new ArrayList<BankCard>();
					for (int i = 0; i < cardArray.length(); i++) {
						BankCard mBankCard = new BankCard(cardArray.optJSONObject(i));
						mBankCards.add(mBankCard);
					}
					// An empty list keeps mBankCard as it was, so on the first load it stays null
					// and submit asks the user to choose a card.
					if (!mBankCards.isEmpty()) {
						mBankCard = mBankCards.get(0);
						updateCard(mBankCard);
					}
					break;

				default:
					break;
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(WithdrawActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(WithdrawActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 提现
	 */
	private void withdraw(String password) {
		mLoadingDialog.show();
		// Sends the raw amount string, the remark, the password, and the selected card's number,
		// holder name and bank name.
		RequestManager.getInstance(WithdrawActivity.this).withdrawals(withdrawmoney, mBankCard.getCardNumber(), remark,
				password, mBankCard.getName(), mBankCard.getBankName(), new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						// The server message is shown whether the withdrawal succeeded or not.
						Toast.makeText(WithdrawActivity.this, response.optString("msg"), Toast.LENGTH_SHORT)
								.show();
						switch (response.optInt("state")) {
						case 1:
							Intent intent = new Intent(WithdrawActivity.this, WithdrawResultActivity.class);
							try {
								// The new balance is computed locally: 100 minus 30.5 stores
								// "69.5". Any parse error is swallowed, so the result screen still
								// opens.
								double newbanlance = Double.valueOf(balanceMoney) - Double.valueOf(withdrawmoney);
								SharedPreferenceUtil.setSharedStringData(WithdrawActivity.this, "sp_withdraw_banlance", newbanlance+"");
							} catch (Exception e) {
							}
							Date date = new Date();
							// The local time of the success response is passed to the result
							// screen as the "time" extra.
							SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							intent.putExtra("time", sFormat.format(date));
							startActivity(intent);
							break;

						default:
							break;
						}
					}

					@Override
					public void onReLogin() {
						// Here re-login only closes the loading dialog; unlike getBankCard, it
						// does not call ReLogin.
						mLoadingDialog.dismiss();
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(WithdrawActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
