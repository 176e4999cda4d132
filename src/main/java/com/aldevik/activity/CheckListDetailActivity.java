/*
 * Shows one check list's summary and a paged, filterable list of its entries, and lets the user
 * confirm it, call customer service or go on to appraise it. initContent reads the CheckList
 * extra, fills the summary through init and starts the first fetch. getCheckListDetails then
 * drives paging, pull-to-refresh, retry and the two filter dropdowns, which all share mPage,
 * mMaxPage, mList, mState and the three request flags. show swaps one of two fragments into a
 * single overlay container and dismiss removes it; a choice made in a fragment reloads the list
 * with the new filter. A phone-state listener watches for an outgoing call that connected and then
 * reports it through call().
 */
package com.aldevik.activity;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.CheckListDetailAdapter;
import com.aldevik.bean.CheckList;
import com.aldevik.bean.CheckListDetail;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.fragment.tab.CheckListDetailListFragment;
import com.aldevik.fragment.tab.CheckListDetailStateFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click, refresh, scroll-to-bottom, retry and empty-click listener for its own views
 * and fragments, so each callback below works on the same paging and filter state.
 */
public class CheckListDetailActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener, OnEmptyClickListener {

	/**
	 * Records which dropdown show last put into the overlay container; dismiss switches on it to
	 * decide which fragment to remove.
	 */
	private enum Tab {
		NONE, LIST, STATE
	}

	private ImageView mIvBack;
	private RelativeLayout mLayoutTitle;
	private RelativeLayout mLayoutTop;
	private RelativeLayout mLayoutProgress;
	private LinearLayout mLayoutBg;
	private TextView mTvRecruit;
	private ImageView mIvMendian;
	private TextView mTvTime;
	private TextView mTvPerson;
	private View mVLine;
	private TextView mTvMoney;
	private TextView mTvCount;
	private LinearLayout mLayoutBottom;
	private LinearLayout mLayoutCall;
	private LinearLayout mLayoutOk;
	private LinearLayout mLayoutAgree;
	private TextView mTvAgree;
	private ImageView mIvStamp;
	private LinearLayout mLayoutList;
	private LinearLayout mLayoutState;
	private TextView mTvList;
	private ImageView mIvList;
	private View mVList;
	private TextView mTvState;
	private ImageView mIvState;
	private View mVState;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private LinearLayout mLayoutContainer;
	private LinearLayout mLayoutAppraise;
	private Button mBtnAppraise;
	/**
	 * The header row is found in the activity layout rather than inflated, and it is made visible
	 * with the total count when a first page loads successfully.
	 */
	private View mHeader;
	private TextView mTvHeaderCount;
	/**
	 * The loading footer is inflated once and reused. It is added on each successful first-page
	 * load and removed once the last page has been reached.
	 */
	private View mFoot;
	private ImageView mIvFootLoading;

	private Tab mTab;
	private CheckListDetailListFragment mCheckListDetailListFragment;
	private CheckListDetailStateFragment mCheckListDetailStateFragment;

	private CheckList mCheckList;

	private CheckListDetailAdapter mAdapter;

	/**
	 * These are the filter codes sent with each request. The list dropdown sets mList to 3, 4 or 5
	 * and the state dropdown sets mState to 0, 1 or 2, and the defaults match each dropdown's
	 * first label.
	 */
	private int mList = 3;
	private int mState = 0;

	/**
	 * mPage is the page last requested and mMaxPage is the page count from the last successful
	 * response; refresh and retry reset both to 1.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	private int mTotalCount;
	private int mMoneyCount;
	/**
	 * mIsGetting blocks overlapping scroll loads. mIsPullRefresh marks a request started by
	 * pull-to-refresh so its spinner can be ended. mIsSuccess records whether the last request
	 * succeeded, so a failed later page is fetched again instead of skipped.
	 */
	private boolean mIsPullRefresh = false;
	private boolean mIsGetting = false;
	private boolean mIsSuccess = false;

	/**
	 * String.format fills this HTML template with a colour and then a value, and Html.fromHtml
	 * renders it. For example ("#FF6100", 50) yields a font tag in that colour around 50.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";

	private List<CheckListDetail> mCheckListDetails = new ArrayList<CheckListDetail>();

	private LoadingDialog mLoadingDialog;
	private Animation mFootAnimation;

	/**
	 * mOldState holds the previous call state, so the listener can tell an idle state reached from
	 * off-hook (a call just ended) from any other idle state.
	 */
	private TelephonyManager mTelephonyManager;
	private PhoneStateListener mPhoneStateListener;
	private boolean mIsCall = false;
	private int mOldState;
	private int mCurState;

	/**
	 * When the overlay is open, isShowTab already hides it, so the dismiss that follows finds the
	 * container gone and does nothing. Back therefore closes an open dropdown first and leaves the
	 * activity only when none is open.
	 */
	@Override
	public void onBackPressed() {
		if (isShowTab()) {
			dismiss();
		} else {
			finish();
		}
	}

	/**
	 * Unregistering with LISTEN_NONE stops call-state callbacks. Without it they would keep
	 * running and keep this destroyed activity referenced.
	 */
	@Override
	protected void onDestroy() {
		if (mTelephonyManager != null && mPhoneStateListener != null) {
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_check_list_detail;
	}

	/**
	 * mFoot is inflated with a null parent, so it stays detached until addFooterView. Its loading
	 * image is therefore looked up inside the footer, not in the activity layout.
	 */
	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.checklistdetail_iv_back);
		mLayoutTitle = (RelativeLayout) findViewById(R.id.checklistdetail_layout_title);
		mLayoutTop = (RelativeLayout) findViewById(R.id.checklistdetail_layout_top);
		mLayoutProgress = (RelativeLayout) findViewById(R.id.checklistdetail_layout_progress);
		mLayoutBg = (LinearLayout) findViewById(R.id.checklistdetail_layout_bg);

		mTvRecruit = (TextView) findViewById(R.id.checklistdetail_tv_recruit);
		mIvMendian = (ImageView) findViewById(R.id.checklistdetail_iv_mendian);
		mTvTime = (TextView) findViewById(R.id.checklistdetail_tv_time);
		mTvPerson = (TextView) findViewById(R.id.checklistdetail_tv_person);
		mVLine = findViewById(R.id.checklistdetail_v_line);
		mTvMoney = (TextView) findViewById(R.id.checklistdetail_tv_money);
		mTvCount = (TextView) findViewById(R.id.checklistdetail_tv_count);
		mLayoutBottom = (LinearLayout) findViewById(R.id.checklistdetail_layout_bottom);
		mLayoutCall = (LinearLayout) findViewById(R.id.checklistdetail_layout_call);
		mLayoutOk = (LinearLayout) findViewById(R.id.checklistdetail_layout_ok);
		mLayoutAgree = (LinearLayout) findViewById(R.id.checklistdetail_layout_agree);
		mTvAgree = (TextView) findViewById(R.id.checklistdetail_tv_agree);
		mIvStamp = (ImageView) findViewById(R.id.checklistdetail_iv_stamp);
		mLayoutList = (LinearLayout) findViewById(R.id.checklistdetail_layout_list);
		mTvList = (TextView) findViewById(R.id.checklistdetail_tv_list);
		mIvList = (ImageView) findViewById(R.id.checklistdetail_iv_list);
		mVList = findViewById(R.id.checklistdetail_v_list);
		mLayoutState = (LinearLayout) findViewById(R.id.checklistdetail_layout_state);
		mTvState = (TextView) findViewById(R.id.checklistdetail_tv_state);
		mIvState = (ImageView) findViewById(R.id.checklistdetail_iv_state);
		mVState = findViewById(R.id.checklistdetail_v_state);
		mLayoutContent = (ContentLayout) findViewById(R.id.checklistdetail_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.checklistdetail_lv_display);
		mLayoutContainer = (LinearLayout) findViewById(R.id.checklistdetail_layout_container);
		mLayoutAppraise = (LinearLayout) findViewById(R.id.checklistdetail_layout_appraise);
		mBtnAppraise = (Button) findViewById(R.id.checklistdetail_btn_appraise);
		mHeader = findViewById(R.id.header_layout_root);
		mTvHeaderCount = (TextView) findViewById(R.id.header_tv_count);
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLayoutTitle.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mLayoutTop.setOnClickListener(this);
		mLayoutCall.setOnClickListener(this);
		mLayoutOk.setOnClickListener(this);
		mLayoutAgree.setOnClickListener(this);
		mTvAgree.setOnClickListener(this);
		mLayoutList.setOnClickListener(this);
		mLayoutState.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnAppraise.setOnClickListener(this);
	}

	/**
	 * The order of steps matters. mCheckList must be read before init and getCheckListDetails,
	 * which both dereference it, and mLoadingDialog must exist before the phone listener can reach
	 * call().
	 */
	@Override
	protected void initContent() {
		mCheckList = getIntent().getParcelableExtra("checklist");
		mTvAgree.setText(Html.fromHtml("<u>我已同意账户管理协议</u>"));
		mLoadingDialog = new LoadingDialog(this);
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		mTelephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		// The listener reads getCallState() instead of the state argument and acts only on the
		// move from off-hook to idle; ringing and off-hook merely record the state. For example
		// ringing, off-hook, idle gives one query, while ringing then idle gives none.
		mTelephonyManager.listen(mPhoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);
				switch (mTelephonyManager.getCallState()) {
				case TelephonyManager.CALL_STATE_IDLE:
					mCurState = TelephonyManager.CALL_STATE_IDLE;
					if (mOldState == TelephonyManager.CALL_STATE_OFFHOOK) {
						mIsCall = true;
					} else {
						mIsCall = false;
					}
					mOldState = mCurState;
					if (mIsCall) {
						query();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					mCurState = TelephonyManager.CALL_STATE_OFFHOOK;
					mIsCall = false;
					mOldState = mCurState;
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					mCurState = TelephonyManager.CALL_STATE_RINGING;
					mIsCall = false;
					mOldState = mCurState;
					break;

				default:
					break;
				}
			}

			private void query() {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Because the query sorts by date ascending, moveToLast lands on the most
						// recent call-log entry. The query runs one second after the idle event,
						// on a Handler created on the listener's thread.
						Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " ASC");
						if (null != cursor && cursor.getCount() > 0) {
							boolean end = cursor.moveToLast();
							if (end) {
								int type = 0;
								double duration = 0;
								// A missing column or an unparsable value is swallowed and leaves
								// type 0 and duration 0. The check below then fails and no report
								// is sent.
								try {
									type = Integer.parseInt(cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE)));
									duration = Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
								} catch (Exception e) {
								}
								// last call was an outgoing call that actually connected
								if (type == 2 && duration > 0) {
									call();
								}
							}
						}
						// The cursor is closed on every path that obtained one, including a query
						// that returned no rows.
						if (cursor != null) {
							cursor.close();
						}
					}
				}, 1000);
			}
		}, PhoneStateListener.LISTEN_CALL_STATE);

		init();
		getCheckListDetails();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Taps on the title or summary area only close an open dropdown. isShowTab already hides
		// it, so the dismiss after it has nothing left to do.
		case R.id.checklistdetail_layout_title:
		case R.id.checklistdetail_layout_top:
			if (isShowTab()) {
				dismiss();
			}
			break;
		case R.id.checklistdetail_iv_back:
			if (isShowTab()) {
				dismiss();
			} else {
				finish();
			}
			break;
		// The dialog appears only when a customer-service number is known, and its right-hand
		// button dials that number. The phone listener later picks up any outgoing call that
		// connects, from here or elsewhere, and reports it through call().
		case R.id.checklistdetail_layout_call:
			if (!EmptyUtil.isEmpty(DataManager.getInstance(this).mCustomerServicePhone)) {
				CustomDialog dialog = new CustomDialog(this);
				dialog.init("提示", "拨打电话 " + DataManager.getInstance(this).mCustomerServicePhone, "取消", "拨号", new CustomDialog.OnCustomDialogClickListener() {
					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							IntentUtil.intentToCall(CheckListDetailActivity.this, DataManager.getInstance(CheckListDetailActivity.this).mCustomerServicePhone);
						}
					}
				}).show();
			}
			break;
		case R.id.checklistdetail_layout_ok:
			// A status of 0 with money above zero either confirms, when the agreement row is
			// selected, or shows a toast asking for agreement. Any other status or money value
			// makes the tap do nothing.
			if (mCheckList.getStatus() == 0 && mCheckList.getMoney() > 0) {
				if (mLayoutAgree.isSelected()) {
					confirm();
				} else {
					Toast.makeText(this, "小主,您未同意返费收钱协议", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.checklistdetail_layout_agree:
			// The row's selected state is the agreement flag itself, and nothing else stores it.
			mLayoutAgree.setSelected(mLayoutAgree.isSelected() ? false : true);
			break;
		case R.id.checklistdetail_tv_agree:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "账户管理协议");
			intent.putExtra("url", RequestManager.getInstance(this).getAgreementUrl());
			startActivity(intent);
			break;
		case R.id.checklistdetail_layout_list:
			show(Tab.LIST);
			break;
		case R.id.checklistdetail_layout_state:
			show(Tab.STATE);
			break;
		case R.id.checklistdetail_btn_appraise:
			// This opens the appraisal screen with the same id and credit flag that confirm
			// passes, and finishes this activity so back does not return here.
			intent = new Intent(this, CheckListAppraiseActivity.class);
			intent.putExtra("id", mCheckList.getId());
			intent.putExtra("isCredit", mCheckList.getIsCredit());
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the footer and restarts from page 1. mIsPullRefresh suppresses the full-screen loading
	 * view, and each request callback clears it and calls onRefreshComplete.
	 */
	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getCheckListDetails();
	}

	/**
	 * Loads more only when idle and not pull-refreshing. The page advances only after a success,
	 * so a failed page is fetched again. Example: mMaxPage 5 and page 2 loaded gives page 3; if
	 * page 3 fails, the next scroll requests page 3 again.
	 */
	@Override
	public void onScrollToBottom() {
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			if (mIsSuccess) {
				mPage++;
			}
			getCheckListDetails();
		}
	}

	/**
	 * Performs the same reset as onRefresh but without the pull flag, so getCheckListDetails shows
	 * the full loading view for page 1.
	 */
	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getCheckListDetails();
	}

	/**
	 * Either dropdown fragment calls this through OnEmptyClickListener, and it only hides the
	 * overlay.
	 */
	@Override
	public void onClick() {
		dismiss();
	}

	/**
	 * Fills the summary from the parcelled CheckList and installs an adapter over the still-empty
	 * list. getCheckListDetails replaces this adapter on each successful first-page load.
	 */
	private void init() {
		mTvRecruit.setText(mCheckList.getRecruit());

		// Values 1, 2 and 3 each choose a different badge image; any other value hides the badge.
		if (mCheckList.getIsZhiying() == 1 || mCheckList.getIsZhiying() == 2 || mCheckList.getIsZhiying() == 3) {
			mIvMendian.setVisibility(View.VISIBLE);
			if (mCheckList.getIsZhiying() == 1) {
				mIvMendian.setImageResource(R.drawable.ic_mendian);
			}
			if (mCheckList.getIsZhiying() == 2) {
				mIvMendian.setImageResource(R.drawable.ic_broker);
			}
			if (mCheckList.getIsZhiying() == 3) {
				mIvMendian.setImageResource(R.drawable.ic_company);
			}
		} else {
			mIvMendian.setVisibility(View.GONE);
		}

		mTvTime.setText(mCheckList.getTime());
		mTvPerson.setText(mCheckList.getName() + " " + mCheckList.getMobile());
		mTvMoney.setText(Html.fromHtml(String.format(mFormat, "#FF6100", mCheckList.getMoney()) + "元"));
		mTvCount.setText(mCheckList.getPeopleCount() + "人");

		if (mCheckList.getStatus() == 0) {// 未处理
			mLayoutBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
			mVLine.setVisibility(View.VISIBLE);
			mLayoutBottom.setVisibility(View.VISIBLE);
			mIvStamp.setVisibility(View.GONE);
			mLayoutAppraise.setVisibility(View.GONE);
			// The confirm bar's two stacked TextViews are reached by child index, so the layout
			// must keep them as children 0 and 1 of mLayoutOk.
			TextView top = (TextView) mLayoutOk.getChildAt(0);
			TextView bottom = (TextView) mLayoutOk.getChildAt(1);

			// The bar is blue when money is above zero and grey otherwise, which matches onClick
			// ignoring confirm taps when money is not above zero.
			if (mCheckList.getMoney() > 0) {
				top.setBackgroundResource(R.drawable.bg_check_list_detail_blue_top);
				bottom.setBackgroundResource(R.drawable.bg_check_list_detail_blue_bottom);
				top.setTextColor(Color.parseColor("#00ADEA"));
			} else {
				top.setBackgroundResource(R.drawable.bg_check_list_detail_gray_top);
				bottom.setBackgroundResource(R.drawable.bg_check_list_detail_gray_bottom);
				top.setTextColor(Color.parseColor("#7F7F7F"));
			}

			// The credit flag picks which pair of captions the two lines show.
			if (mCheckList.getIsCredit() == 1) {
				top.setText("3个工作日内结算");
				bottom.setText("确认无误");
			} else {
				top.setText("确认无误");
				bottom.setText("点击收钱");
			}
		} else {
			// Non-zero statuses hide the confirm bar. Status 1 shows the progress view and status
			// 2 shows the stamp, while any other non-zero status leaves both as laid out. The
			// appraise row appears only when isAppraise is 1.
			mLayoutBg.setBackgroundColor(Color.parseColor("#F6FCFC"));
			mVLine.setVisibility(View.GONE);
			mLayoutBottom.setVisibility(View.GONE);
			if (mCheckList.getStatus() == 1) {
				mIvStamp.setVisibility(View.GONE);
				mLayoutProgress.setVisibility(View.VISIBLE);
			}
			if (mCheckList.getStatus() == 2) {
				mIvStamp.setVisibility(View.VISIBLE);
				mLayoutProgress.setVisibility(View.GONE);
			}
			mLayoutAppraise.setVisibility(mCheckList.getIsAppraise() == 1 ? View.VISIBLE : View.GONE);
		}

		mAdapter = new CheckListDetailAdapter(this, mCheckListDetails);
		mLvDisplay.setAdapter(mAdapter);
	}

	/**
	 * Tapping the dropdown that is already open closes it. Otherwise the arrows and underlines
	 * switch to the chosen tab and a new fragment replaces whatever the container held, so moving
	 * from one dropdown to the other needs no separate dismiss.
	 */
	private void show(Tab tab) {
		if (mTab == tab && mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
		} else {
			mTab = tab;
			mIvList.setImageResource(mTab == Tab.LIST ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
			mIvState.setImageResource(mTab == Tab.STATE ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
			mVList.setVisibility(mTab == Tab.LIST ? View.VISIBLE : View.INVISIBLE);
			mVState.setVisibility(mTab == Tab.STATE ? View.VISIBLE : View.INVISIBLE);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (mTab) {
			case LIST:
				mCheckListDetailListFragment = new CheckListDetailListFragment();
				mCheckListDetailListFragment.setOnEmptyClickListener(this);
				mCheckListDetailListFragment.setOnListClickListener(new CheckListDetailListFragment.OnListClickListener() {
					@Override
					public void onClick(int list) {
						// The value is stored even when it is not 3, 4 or 5, but then the label
						// stays unchanged. The overlay then closes and data reloads: with nothing
						// loaded, onTry shows the full loading view; otherwise the list's own
						// manual refresh runs.
						mList = list;
						switch (mList) {
						case 3:
							mTvList.setText("返费名单");
							break;
						case 4:
							mTvList.setText("未满足返费");
							break;
						case 5:
							mTvList.setText("已满足返费");
							break;

						default:
							break;
						}
						dismiss();
						if (EmptyUtil.isEmpty(mCheckListDetails)) {
							onTry();
						} else {
							mLvDisplay.onManualRefresh();
						}
					}
				});
				mCheckListDetailListFragment.init(mList);
				transaction.replace(R.id.checklistdetail_layout_container, mCheckListDetailListFragment);
				break;
			case STATE:
				mCheckListDetailStateFragment = new CheckListDetailStateFragment();
				mCheckListDetailStateFragment.setOnEmptyClickListener(this);
				mCheckListDetailStateFragment.setOnStateClickListener(new CheckListDetailStateFragment.OnStateClickListener() {
					@Override
					public void onClick(int state) {
						// This mirrors the list callback for states 0, 1 and 2. An unlisted value
						// is still stored and sent, but the label stays unchanged.
						mState = state;
						switch (mState) {
						case 0:
							mTvState.setText("工友状态");
							break;
						case 1:
							mTvState.setText("入职");
							break;
						case 2:
							mTvState.setText("离职");
							break;

						default:
							break;
						}
						dismiss();
						if (EmptyUtil.isEmpty(mCheckListDetails)) {
							onTry();
						} else {
							mLvDisplay.onManualRefresh();
						}
					}
				});
				mCheckListDetailStateFragment.init(mState);
				transaction.replace(R.id.checklistdetail_layout_container, mCheckListDetailStateFragment);
				break;

			default:
				break;
			}
			transaction.commit();
			mLayoutContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing when the container is already gone, so repeated calls are harmless. It removes
	 * the fragment for the tab last shown; if that reference is still null, a new instance is
	 * created only to be passed to remove.
	 */
	private void dismiss() {
		if (mLayoutContainer.getVisibility() != View.GONE) {
			mLayoutContainer.setVisibility(View.GONE);
			mIvList.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvState.setImageResource(R.drawable.ic_arrow_down_blue);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (mTab) {
			case LIST:
				if (mCheckListDetailListFragment == null) {
					mCheckListDetailListFragment = new CheckListDetailListFragment();
				}
				transaction.remove(mCheckListDetailListFragment);
				break;
			case STATE:
				if (mCheckListDetailStateFragment == null) {
					mCheckListDetailStateFragment = new CheckListDetailStateFragment();
				}
				transaction.remove(mCheckListDetailStateFragment);
				break;

			default:
				break;
			}
			transaction.commit();
		}
	}

	/**
	 * Besides reporting whether the overlay was open, it closes the overlay. Back and tap handling
	 * rely on this to close a dropdown before doing anything else.
	 */
	private boolean isShowTab() {
		boolean flag = false;
		if (mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
			flag = true;
		}
		return flag;
	}

	/**
	 * Requests page mPage for the current filters. Only a first page that is not a pull-refresh
	 * shows the full loading view; later pages and pull-to-refresh keep the list visible. Each
	 * callback clears mIsGetting and, after a pull, ends the refresh spinner.
	 */
	private void getCheckListDetails() {
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(this).getCheckListInfo(mCheckList.getId(), mList, mState, mPage, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				// A state of 1 means success. Any other value shows the server message and the
				// error view, even for a later page.
				if (response.optInt("state") == 1) {
					List<CheckListDetail> checkListDetails = new ArrayList<CheckListDetail>();
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						mTotalCount = data.optInt("total");
						mMoneyCount = data.optInt("yifan");
						mTvCount.setText(mCheckList.getPeopleCount() + "人  返费" + mMoneyCount + "人");

						try {
							// optJSONObject returns null when "page" is missing, so optInt throws
							// and the catch falls back to a single page.
							mMaxPage = data.optJSONObject("page").optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}
						JSONArray array = data.optJSONArray("items");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.optJSONObject(i);
								CheckListDetail checkListDetail = new CheckListDetail(item);
								checkListDetails.add(checkListDetail);
							}
						}
					}
					// Page 1 replaces the list and rebuilds the adapter and footer, while later
					// pages append rows and only notify. Example: with pagecount 3, page 1 adds
					// the footer, page 2 keeps it and page 3 removes it; with pagecount 1 the
					// footer is added and removed in the same pass.
					if (mPage == 1) {
						mCheckListDetails.clear();
					}
					mCheckListDetails.addAll(checkListDetails);
					if (mPage == 1) {
						mHeader.setVisibility(View.VISIBLE);
						mTvHeaderCount.setText(Html.fromHtml("共" + String.format(mFormat, "#FF6600", mTotalCount) + "条名单信息"));
						// Removing the footer first keeps addFooterView from attaching a second
						// copy of the same view.
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						mLvDisplay.addFooterView(mFoot);
						mAdapter = new CheckListDetailAdapter(CheckListDetailActivity.this, mCheckListDetails);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
					if (mPage >= mMaxPage) {
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
					}
					mIsSuccess = true;
					mIsGetting = false;
					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
					// Emptiness is judged on the whole accumulated list, so an empty later page
					// still shows the rows already loaded.
					if (EmptyUtil.isEmpty(mCheckListDetails)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
				} else {
					Toast.makeText(CheckListDetailActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
					mIsSuccess = false;
					mIsGetting = false;
					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(CheckListDetailActivity.this);
			}

			@Override
			public void onError() {
				// A network failure on page 1 replaces the screen with the error view, while on
				// later pages the loaded rows stay and a toast appears. Setting mIsSuccess to
				// false lets the next scroll retry the same page.
				if (mPage == 1) {
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(CheckListDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}
				mIsSuccess = false;
				mIsGetting = false;
				if (mIsPullRefresh) {
					mIsPullRefresh = false;
					mLvDisplay.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * Sends the confirmation for this check list behind the loading dialog. On success it opens
	 * the appraisal screen and finishes; on any failure it stays and shows a toast, so the user
	 * can try again.
	 */
	private void confirm() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).checkList(mCheckList.getId(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1) {
					Intent intent = new Intent(CheckListDetailActivity.this, CheckListAppraiseActivity.class);
					intent.putExtra("id", mCheckList.getId());
					intent.putExtra("isCredit", mCheckList.getIsCredit());
					startActivity(intent);
					Toast.makeText(CheckListDetailActivity.this, "确认成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(CheckListDetailActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(CheckListDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(CheckListDetailActivity.this);
			}
		});
	}

	/**
	 * Reports a connected outgoing call for this check list behind the loading dialog. A success
	 * shows nothing; only a state other than 1 or a network error shows a message.
	 */
	private void call() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).checkListCustomer(mCheckList.getId(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") != 1) {
					Toast.makeText(CheckListDetailActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(CheckListDetailActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(CheckListDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
