/*
 * Shows a paged, filterable list of check-list records loaded from RequestManager, with a
 * drop-down filter panel for time, company, recruiter and state. Each filter panel is a fragment
 * placed in a shared container by show() and removed by dismiss(); choosing a value stores it in a
 * field and starts a reload from page 1. Pull-to-refresh, scroll-to-bottom paging and the retry
 * button all go through getCheckLists(), which reads and updates the shared paging fields mPage,
 * mMaxPage, mIsGetting, mIsPullRefresh and mIsSuccess. initContent() uses views found in
 * initViews(), so initViews() must run first.
 */
package com.aldevik.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.CheckListAdapter;
import com.aldevik.bean.CheckList;
import com.aldevik.fragment.tab.CheckListStateFragment;
import com.aldevik.fragment.tab.InputFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.fragment.tab.TimeFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckListActivity extends BaseActivity implements View.OnClickListener,
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener, OnEmptyClickListener {
	private RelativeLayout mLayoutTitle;
	private ImageView mIvBack;
	private LinearLayout mLayoutTime;
	private TextView mTvTime;
	private ImageView mIvTime;
	private View mVTime;
	private LinearLayout mLayoutCompany;
	private TextView mTvCompany;
	private ImageView mIvCompany;
	private View mVCompany;
	private LinearLayout mLayoutRecruit;
	private TextView mTvRecruit;
	private ImageView mIvRecruit;
	private View mVRecruit;
	private LinearLayout mLayoutState;
	private TextView mTvState;
	private ImageView mIvState;
	private View mVState;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private LinearLayout mLayoutContainer;
	private View mHeader;
	private TextView mTvHeaderCount;
	private View mFoot;
	private ImageView mIvFootLoading;
	/**
	 * Time filter as two dash-separated dates joined by a comma, in the form "Y-M-D,Y-M-D" that
	 * show() parses; an empty string means no time filter.
	 */
	private String mTime = "";
	private String mCompany = "";
	private String mRecruit = "";
	/**
	 * State filter: -1 means all states, and 0, 1 and 2 are the three states labelled in the state
	 * panel's callback.
	 */
	private int mState = -1;
	/**
	 * Page to request next. It resets to 1 on retry and refresh, and rises only after a successful
	 * load.
	 */
	private int mPage = 1;
	/**
	 * Page count reported by the server; the footer is dropped and paging stops once mPage reaches
	 * it.
	 */
	private int mMaxPage = 1;
	/**
	 * Set while a pull-to-refresh load runs, so that getCheckLists() skips the full-screen loading
	 * view and onScrollToBottom() starts no load.
	 */
	private boolean mIsPullRefresh = false;
	/**
	 * Guards against a second page request while one is still pending.
	 */
	private boolean mIsGetting = false;
	/**
	 * Result of the last load. After a failure, scrolling to the bottom asks for the same page
	 * again instead of the next one.
	 */
	private boolean mIsSuccess = false;
	/**
	 * HTML template for the header count: argument 1 is the colour and argument 2 the value, so
	 * ("#FF6600", 25) gives <font color=#FF6600>25</font>.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	private Animation mFootAnimation;
	private int mTotalCount;
	private List<CheckList> mCheckLists = new ArrayList<CheckList>();
	private CheckListAdapter mAdapter;
	/**
	 * Filter tab whose panel was last opened. It stays null until the first show() call.
	 */
	private Tab mTab;
	private TimeFragment mTimeFragment;
	private InputFragment mCompanyFragment;
	private InputFragment mRecruitFragment;
	private CheckListStateFragment mStateFragment;

	@Override
	public void onBackPressed() {
		// isShowTab() already closes an open panel, so the dismiss() after it finds the container
		// GONE and does nothing.
		if (isShowTab()) {
			dismiss();
		} else {
			finish();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_check_list;
	}

	@Override
	protected void initViews() {
		mLayoutTitle = (RelativeLayout) findViewById(R.id.checklist_layout_title);
		mIvBack = (ImageView) findViewById(R.id.checklist_iv_back);
		mLayoutTime = (LinearLayout) findViewById(R.id.checklist_layout_time);
		mTvTime = (TextView) findViewById(R.id.checklist_tv_time);
		mIvTime = (ImageView) findViewById(R.id.checklist_iv_time);
		mVTime = findViewById(R.id.checklist_v_time);
		mLayoutCompany = (LinearLayout) findViewById(R.id.checklist_layout_company);
		mTvCompany = (TextView) findViewById(R.id.checklist_tv_company);
		mIvCompany = (ImageView) findViewById(R.id.checklist_iv_company);
		mVCompany = findViewById(R.id.checklist_v_company);
		mLayoutRecruit = (LinearLayout) findViewById(R.id.checklist_layout_recruit);
		mTvRecruit = (TextView) findViewById(R.id.checklist_tv_recruit);
		mIvRecruit = (ImageView) findViewById(R.id.checklist_iv_recruit);
		mVRecruit = findViewById(R.id.checklist_v_recruit);
		mLayoutState = (LinearLayout) findViewById(R.id.checklist_layout_state);
		mTvState = (TextView) findViewById(R.id.checklist_tv_state);
		mIvState = (ImageView) findViewById(R.id.checklist_iv_state);
		mVState = findViewById(R.id.checklist_v_state);
		mLayoutContent = (ContentLayout) findViewById(R.id.checklist_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.checklist_lv_display);
		mLayoutContainer = (LinearLayout) findViewById(R.id.checklist_layout_container);
		mHeader = findViewById(R.id.header_layout_root);
		mTvHeaderCount = (TextView) findViewById(R.id.header_tv_count);
		// The loading footer is inflated rather than found, because it is added to and removed
		// from the list as paging proceeds.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLayoutTitle.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mLayoutTime.setOnClickListener(this);
		mLayoutCompany.setOnClickListener(this);
		mLayoutRecruit.setOnClickListener(this);
		mLayoutState.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		mAdapter = new CheckListAdapter(this, mCheckLists);
		mLvDisplay.setAdapter(mAdapter);
		// First load of page 1; the adapter is replaced again when that page arrives.
		getCheckLists();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checklist_iv_back:
			// The back arrow behaves the same as the system back key: it closes an open panel
			// first and only finishes otherwise.
			if (isShowTab()) {
				dismiss();
			} else {
				finish();
			}
			break;
		case R.id.checklist_layout_title:
			dismiss();
			break;
		case R.id.checklist_layout_time:
			show(Tab.TIME);
			break;
		case R.id.checklist_layout_company:
			show(Tab.COMPANY);
			break;
		case R.id.checklist_layout_recruit:
			show(Tab.RECRUIT);
			break;
		case R.id.checklist_layout_state:
			show(Tab.STATE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTry() {
		// Removes the footer so the page-1 result adds it back exactly once.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getCheckLists();
	}

	@Override
	public void onRefresh() {
		// Set before the request so getCheckLists() keeps the list visible instead of showing the
		// full-screen loader.
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getCheckLists();
	}

	@Override
	public void onScrollToBottom() {
		// Loads more only when no refresh or request is running and either more pages exist or a
		// later page just failed. For example, after page 2 of 5 succeeds, mPage becomes 3; if
		// page 3 fails, the next scroll requests page 3 again. A failed page 1 is not retried here
		// but through onTry().
		if (!mIsPullRefresh && !mIsGetting
				&& (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			// after a failed load the same page is requested again
			if (mIsSuccess) {
				mPage++;
			}
			getCheckLists();
		}
	}

	@Override
	public void onClick() {
		dismiss();
	}

	/**
	 * Toggles the panel: tapping the open tab closes it, and any other tab switches the arrows,
	 * underline and fragment to that tab. A new fragment is built on every open and preloaded with
	 * the current filter value.
	 */
	private void show(Tab tab) {
		if (mTab == tab && mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
		} else {
			mTab = tab;
			mIvTime.setImageResource(mTab == Tab.TIME ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_arrow_down_blue);
			mIvCompany.setImageResource(mTab == Tab.COMPANY ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_arrow_down_blue);
			mIvRecruit.setImageResource(mTab == Tab.RECRUIT ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_arrow_down_blue);
			mIvState.setImageResource(mTab == Tab.STATE ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_arrow_down_blue);
			mVTime.setVisibility(mTab == Tab.TIME ? View.VISIBLE
					: View.INVISIBLE);
			mVCompany.setVisibility(mTab == Tab.COMPANY ? View.VISIBLE
					: View.INVISIBLE);
			mVRecruit.setVisibility(mTab == Tab.RECRUIT ? View.VISIBLE
					: View.INVISIBLE);
			mVState.setVisibility(mTab == Tab.STATE ? View.VISIBLE
					: View.INVISIBLE);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			switch (mTab) {
			case TIME:
				mTimeFragment = new TimeFragment();
				mTimeFragment.setOnEmptyClickListener(this);
				mTimeFragment
						.setOnTimeClickListener(new TimeFragment.OnTimeClickListener() {

							@Override
							public void onClick(String time) {
								mTime = time;
								if (EmptyUtil.isEmpty(mTime)) {
									mTvTime.setText("时间");
								} else {
									mTvTime.setText("自定义时间");
								}
								dismiss();
								// With no rows loaded, onTry() shows the full loading view for
								// page 1; otherwise the list's own refresh is triggered so the
								// rows stay visible.
								if (EmptyUtil.isEmpty(mCheckLists)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				// Splits, for example, "Y1-M1-D1,Y2-M2-D2" into start and end parts for the
				// picker. Any malformed value is swallowed and the picker is left uninitialised.
				if (!EmptyUtil.isEmpty(mTime)) {
					try {
						String[] dates = mTime.split(",");
						String[] start = dates[0].split("-");
						String[] end = dates[1].split("-");
						mTimeFragment.init(Integer.parseInt(start[0]),
								Integer.parseInt(start[1]),
								Integer.parseInt(start[2]),
								Integer.parseInt(end[0]),
								Integer.parseInt(end[1]),
								Integer.parseInt(end[2]));
					} catch (Exception e) {
					}
				}
				transaction.replace(R.id.checklist_layout_container,
						mTimeFragment);
				break;
			case COMPANY:
				mCompanyFragment = new InputFragment();
				mCompanyFragment.setOnEmptyClickListener(this);
				mCompanyFragment
						.setOnInputClickListener(new InputFragment.OnInputClickListener() {

							@Override
							public void onClick(String content) {
								mCompany = content;
								if (EmptyUtil.isEmpty(mCompany)) {
									mTvCompany.setText("企业");
								} else {
									mTvCompany.setText(mCompany);
								}
								dismiss();
								if (EmptyUtil.isEmpty(mCheckLists)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				mCompanyFragment.init(mCompany);
				transaction.replace(R.id.checklist_layout_container,
						mCompanyFragment);
				break;
			case RECRUIT:
				mRecruitFragment = new InputFragment();
				mRecruitFragment.setOnEmptyClickListener(this);
				mRecruitFragment
						.setOnInputClickListener(new InputFragment.OnInputClickListener() {

							@Override
							public void onClick(String content) {
								mRecruit = content;
								if (EmptyUtil.isEmpty(mRecruit)) {
									mTvRecruit.setText("招聘方");
								} else {
									mTvRecruit.setText(mRecruit);
								}
								dismiss();
								if (EmptyUtil.isEmpty(mCheckLists)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				mRecruitFragment.init(mRecruit);
				transaction.replace(R.id.checklist_layout_container,
						mRecruitFragment);
				break;
			case STATE:
				mStateFragment = new CheckListStateFragment();
				mStateFragment.setOnEmptyClickListener(this);
				mStateFragment
						.setOnStateClickListener(new CheckListStateFragment.OnStateClickListener() {

							@Override
							public void onClick(int state) {
								mState = state;
								// Only -1 to 2 change the label; any other value keeps the
								// previous text but is still used as the filter.
								switch (mState) {
								case -1:
									mTvState.setText("状态");
									break;
								case 0:
									mTvState.setText("待确认");
									break;
								case 1:
									mTvState.setText("返费中");
									break;
								case 2:
									mTvState.setText("已返费");
									break;
								default:
									break;
								}
								dismiss();
								if (EmptyUtil.isEmpty(mCheckLists)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				mStateFragment.init(mState);
				transaction.replace(R.id.checklist_layout_container,
						mStateFragment);
				break;
			default:
				break;
			}
			transaction.commit();
			mLayoutContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs only while the container is shown. It resets all four arrows and removes the fragment
	 * of the current tab. A missing fragment is replaced by a new instance so remove() gets a
	 * non-null argument.
	 */
	private void dismiss() {
		if (mLayoutContainer.getVisibility() != View.GONE) {
			mLayoutContainer.setVisibility(View.GONE);
			mIvTime.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvCompany.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvRecruit.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvState.setImageResource(R.drawable.ic_arrow_down_blue);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			switch (mTab) {
			case TIME:
				if (mTimeFragment == null) {
					mTimeFragment = new TimeFragment();
				}
				transaction.remove(mTimeFragment);
				break;
			case COMPANY:
				if (mCompanyFragment == null) {
					mCompanyFragment = new InputFragment();
				}
				transaction.remove(mCompanyFragment);
				break;
			case RECRUIT:
				if (mRecruitFragment == null) {
					mRecruitFragment = new InputFragment();
				}
				transaction.remove(mRecruitFragment);
				break;
			case STATE:
				if (mStateFragment == null) {
					mStateFragment = new CheckListStateFragment();
				}
				transaction.remove(mStateFragment);
				break;
			default:
				break;
			}
			transaction.commit();
		}
	}

	/**
	 * Reports whether a panel was open and also closes it, so callers need no separate dismiss().
	 */
	private boolean isShowTab() {
		boolean result = false;
		if (mLayoutContainer.getVisibility() == View.VISIBLE) {
			result = true;
			dismiss();
		}
		return result;
	}

	private void getCheckLists() {
		// The full-screen loader is used only for a first page that is not a pull refresh; later
		// pages show the list footer instead.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(this).getCheckLists(mTime, mCompany,
				mRecruit, mState, mPage, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						// A state of 1 marks success; any other value is shown as a server
						// message.
						if (response.optInt("state") == 1) {
							List<CheckList> checkLists = new ArrayList<CheckList>();
							JSONObject data = response.optJSONObject("data");
							if (data != null) {
								mTotalCount = data.optInt("total");
								// A missing "page" object makes optJSONObject return null, and the
								// NullPointerException is caught so paging treats the result as a
								// single page.
								try {
									mMaxPage = data.optJSONObject("page")
											.optInt("pagecount");
								} catch (Exception e) {
									mMaxPage = 1;
								}
								JSONArray array = data.optJSONArray("items");
								if (array != null) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject o = array.optJSONObject(i);
										CheckList checkList = new CheckList(o);
										checkLists.add(checkList);
									}
								}
							}
							// Page 1 replaces the rows and later pages append to them; both steps
							// read mPage as it was requested.
							if (mPage == 1) {
								mCheckLists.clear();
							}
							mCheckLists.addAll(checkLists);
							if (mPage == 1) {
								mHeader.setVisibility(View.VISIBLE);
								mTvHeaderCount
										.setText(Html
												.fromHtml("共"
														+ String.format(
																mFormat,
																"#FF6600",
																mTotalCount)
														+ "条名单信息"));
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								// The footer is removed first and then added again, so repeated
								// page-1 loads never stack footers. A new adapter is set so the
								// list takes up the new footer.
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new CheckListAdapter(
										CheckListActivity.this, mCheckLists);
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// Once the last page is reached the footer goes away. For example,
							// with a pagecount of 3, loading page 3 removes it and
							// onScrollToBottom() stops asking.
							if (mPage >= mMaxPage) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
							}
							// Every path clears mIsGetting and ends any pull refresh, so paging
							// can resume after both success and failure.
							mIsSuccess = true;
							mIsGetting = false;
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							// An empty result after a successful load shows the EMPTY state rather
							// than an empty list.
							if (EmptyUtil.isEmpty(mCheckLists)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							Toast.makeText(CheckListActivity.this,
									response.optString("msg"), Toast.LENGTH_SHORT)
									.show();
							// A rejected response shows the error view even when earlier pages are
							// already listed.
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
					public void onError() {
						// A network failure on page 1 shows the error view with retry; on later
						// pages only a toast appears, so the rows already loaded stay visible.
						if (mPage == 1) {
							mLayoutContent
									.showLoadingError(ContentLayout.Type.ERROR);
						} else {
							Toast.makeText(CheckListActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
						mIsSuccess = false;
						mIsGetting = false;
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(CheckListActivity.this);
					}
				});
	}

	/**
	 * Identifies which filter panel is open; show() and dismiss() switch on it to pick the
	 * fragment.
	 */
	private enum Tab {
		NONE, TIME, COMPANY, RECRUIT, STATE;
	}
}
