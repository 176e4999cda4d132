/*
 * Shows the user's bound bank cards in a pull-to-refresh list and lets them delete a card or make
 * one the default. getBankCard fetches the list and switches the content layout between loading,
 * empty, error and content states. mIsPullRefresh records whether the current fetch came from a
 * pull, so the callback knows to clear the old list and end the refresh animation. The adapter
 * calls back into onDeleteCard and onDefault. A delete goes through a confirmation dialog that
 * reads the card stored in deleteBankCard, while a new default card or a successful return from
 * the add-card screen triggers a manual refresh of the list.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.adapter.BankCardListAdapter;
import com.aldevik.bean.BankCard;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.activity.BaseActivity;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定银行卡管理分页面
 * 
 * @ClassName: BankcardManageActivity
 * 
 */
public class BankcardManageActivity extends BaseActivity implements
		View.OnClickListener, BankCardListAdapter.onDeleteCardListenner,
		BankCardListAdapter.OnDefaultListenner {
	/**
	 * Request code for the add-card screen; onActivityResult matches it to decide whether to
	 * reload the list.
	 */
	public static final int ADDBANK = 1;
	// 返回按钮
	private ImageView mIvBack;
	// 页面内容布局，提供加载错误布局
	private ContentLayout mLayoutContent;
	// 银行卡列表 显示控件
	private RefreshListView mLvDisplay;
	// 删除银行卡按钮
	private Button mBtnDelete;
	// 添加银行卡按钮
	private Button mBtnAdd;
	// 删除银行卡对话框
	private CustomDialog mDeleteDialog;
	// 删除的银行卡对象
	private BankCard deleteBankCard;
	// 是下拉刷新标识符
	private boolean mIsPullRefresh = false;
	// 银行卡对象列表
	private List<BankCard> bankCards = new ArrayList<BankCard>();
	// 银行卡适配器
	private BankCardListAdapter mAdapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_bankcardmanage;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.bankcardmanage_iv_back);
		mLayoutContent = (ContentLayout) findViewById(R.id.bankcardmanage_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.bankcardmanage_lv_display);
		mBtnDelete = (Button) findViewById(R.id.bankcardmanage_btn_delete);
		mBtnAdd = (Button) findViewById(R.id.bankcardmanage_btn_add);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
		mLvDisplay.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The add button stays hidden while a pull is pending, and onResult shows it again
				// when the refresh ends.
				mBtnAdd.setVisibility(View.GONE);
				// Must be set before getBankCard runs, so the fetch skips the full-screen loading
				// view and clears the old list before refilling it.
				mIsPullRefresh = true;
				getBankCard();
			}
		});
		mBtnAdd.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// The delete toggle stays hidden until a fetch returns a non-empty list.
		mBtnDelete.setVisibility(View.GONE);
		// 初始化适配器
		mAdapter = new BankCardListAdapter(this, bankCards);
		mAdapter.setOnDeleteListenner(this);
		mAdapter.setOnDefaultListenner(this);
		mLvDisplay.setAdapter(mAdapter);

		mDeleteDialog = new CustomDialog(this);
		mDeleteDialog.init("提示", "确定解绑此银行卡信息", "取消", "确定",
				new CustomDialog.OnCustomDialogClickListener() {
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						// LEFT only closes the dialog; RIGHT starts the request, and deleteCard's
						// callbacks close the dialog.
						switch (type) {
						case LEFT:
							mDeleteDialog.dismiss();
							break;
						case RIGHT:
							deleteCard(mDeleteDialog);
							break;
						}
					}
				});

		boolean isAddBank = SharedPreferenceUtil.getSharedBooleanData(this,
				"sp_withdraw_addbank");
		// The first load runs with mIsPullRefresh false, so the full loading view shows and the
		// list is appended to, not cleared.
		getBankCard();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bankcardmanage_iv_back:
			finish();
			break;
		case R.id.bankcardmanage_btn_delete:
			// Each tap flips the adapter between normal and delete mode, and the label names what
			// the next tap will do.
			if (mAdapter.isDeleteState()) {
				mAdapter.setDeleteState(false);
				mBtnDelete.setText("删除");
			} else {
				mAdapter.setDeleteState(true);
				mBtnDelete.setText("完成");
			}
			break;
		case R.id.bankcardmanage_btn_add:
			Intent intent = new Intent(this, AddBankCardActivity.class);
			startActivityForResult(intent, ADDBANK);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads only when the add-card screen returns RESULT_OK; a cancelled add leaves
		// the list as it is.
		if (requestCode == ADDBANK && resultCode == RESULT_OK) {
			mLvDisplay.onManualRefresh();
		}
	}

	// 获取银行卡列表信息
	private void getBankCard() {
		// A pull already shows progress in the list header, so the full-screen loading view is
		// used only for loads that were not pulled.
		if (!mIsPullRefresh) {
			mLayoutContent.showLoading();
		}
		RequestManager.getInstance(this).getBankCards(
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						// Only state 1 updates the list; any other state ends the pending load and
						// leaves the list as it was.
						switch (response.optInt("state")) {
						case 1:
							JSONArray cardArray = response.optJSONArray("items");
							// Only a pull clears the list before the new items are appended; other
							// loads append to whatever bankCards already holds.
							if (mIsPullRefresh) {
								bankCards.clear();
							}
							for (int i = 0; i < cardArray.length(); i++) {
								BankCard bankCard = new BankCard(
										cardArray.optJSONObject(i));
								bankCards.add(bankCard);
							}
							// Emptiness is checked after the merge, so a pull that returns no
							// items shows the EMPTY view and hides the delete toggle.
							if (EmptyUtil.isEmpty(bankCards)) {
								// 数据集为空
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
								mBtnDelete.setVisibility(View.GONE);
							} else {
								mLayoutContent.showContent();
								mBtnDelete.setVisibility(View.VISIBLE);
							}
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
								// 刷新完成后，还原状态，使添加按钮显示
								mBtnAdd.setVisibility(View.VISIBLE);
							}
							mAdapter.notifyDataSetChanged();
							break;
						default:
							// A failed state during a pull keeps the old list on screen and only
							// ends the pull; on other loads it shows the ERROR view.
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
								mBtnAdd.setVisibility(View.VISIBLE);
							} else {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.ERROR);
							}
							break;
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(BankcardManageActivity.this);
					}

					@Override
					public void onError() {
						// A network error shows the ERROR view even during a pull, unlike a failed
						// state in onResult.
						mLayoutContent
								.showLoadingError(ContentLayout.Type.ERROR);
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
					}
				});
	}

	// 删除一张银行卡
	private void deleteCard(final CustomDialog deleteDialog) {
		// deleteBankCard was set by onDeleteCard just before the dialog opened.
		int deleteId = deleteBankCard.getId();
		RequestManager.getInstance(this).removeBankCard(deleteId,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						// The dialog closes and the server's msg is shown whatever the state is.
						deleteDialog.dismiss();
						Toast.makeText(BankcardManageActivity.this,
								response.optString("msg"), Toast.LENGTH_SHORT)
								.show();
						switch (response.optInt("state")) {
						case 1:
							// The card is removed locally instead of being fetched again;
							// remove(Object) matches the object that onDeleteCard stored.
							bankCards.remove(deleteBankCard);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}

					@Override
					public void onReLogin() {
						deleteDialog.dismiss();
						ReLogin.reLogin(BankcardManageActivity.this);
					}

					@Override
					public void onError() {
						Toast.makeText(BankcardManageActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
						deleteDialog.dismiss();
					}
				});
	}

	// 设置默认银行卡
	private void defaultCard(BankCard bankCard) {
		RequestManager.getInstance(this).defaultBankCard(bankCard.getId(),
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						Toast.makeText(BankcardManageActivity.this,
								response.optString("msg"), Toast.LENGTH_SHORT)
								.show();
						switch (response.optInt("state")) {
						case 1:
							// After a successful change, the list reloads so that each card's
							// default flag comes from the server.
							mLvDisplay.onManualRefresh();
							break;
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(BankcardManageActivity.this);
					}

					@Override
					public void onError() {
						Toast.makeText(BankcardManageActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onDeleteCard(BankCard bankCard) {
		// Only stores the card and opens the dialog; the delete request starts when the user
		// confirms with RIGHT.
		deleteBankCard = bankCard;
		mDeleteDialog.show();
	}

	@Override
	public void onDefault(BankCard bankCard) {
		defaultCard(bankCard);
	}
}
