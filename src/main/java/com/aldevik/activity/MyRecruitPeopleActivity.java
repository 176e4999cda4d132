/*
 * Shows a paged list of the user's recruited enrollees, fetched from
 * RequestManager.getMyRecruitEnroll and filtered by company text or id and by state, with batch
 * actions on the rows chosen in the adapter. getPeoples shares the paging fields mPage, mMaxPage,
 * mIsGetting, mIsSuccess and mIsPullRefresh with the pull-refresh, scroll-to-bottom and try-again
 * callbacks, which reset or advance them before each request. Two overlays sit above the list: a
 * dropdown container holding either the company input or the state fragment, and a search panel
 * that starts SearchMyRecruitPeopleActivity. Back presses and title-bar clicks close whichever
 * overlay is open before they leave the screen.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.MyRecruitPeopleAdapter;
import com.aldevik.bean.MyRecruitPeople;
import com.aldevik.dialog.AddCPepopleDialog;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.MyRecruitPeopleRecordDialog;
import com.aldevik.fragment.people.SearchMyRecruitPeopleFragment;
import com.aldevik.fragment.tab.InputFragment;
import com.aldevik.fragment.tab.MyRecruitPeopleStateFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own listener for view clicks, pull refresh, scroll to bottom, the content layout's
 * try-again button and taps on the empty area of the dropdown fragments.
 */
public class MyRecruitPeopleActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener, OnEmptyClickListener {
	private RelativeLayout mLayoutTitle;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private ImageView mIvSearch;
	private DeleteEditText mEtSearch;
	private TextView mTvSearch;
	private LinearLayout mLayoutCompany;
	private TextView mTvCompany;
	private ImageView mIvCompany;
	private View mVCompany;
	private LinearLayout mLayoutState;
	private TextView mTvState;
	private ImageView mIvState;
	private View mVState;
	private LinearLayout mLayoutCount;
	private ImageView mIvCompanyImage;
	private TextView mTvCompanyCount;
	private TextView mTvTotalCount;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private Button mBtnEnroll;
	private Button mBtnHandle;
	private Button mBtnDelete;
	private LinearLayout mLayoutContainer;
	private LinearLayout mLayoutSearchContainer;

	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	private LoadingDialog mLoadingDialog;

	private MyRecruitPeopleAdapter mAdapter;
	/**
	 * The adapter holds this same list: page 1 clears it and later pages append to it, so it keeps
	 * every page loaded since the last reset.
	 */
	private List<MyRecruitPeople> mPeoples = new ArrayList<MyRecruitPeople>();
	private Tab mTab;
	private InputFragment mCompanyFragment;
	private MyRecruitPeopleStateFragment mStateFragment;
	private SearchMyRecruitPeopleFragment mSearchMyRecruitPeopleFragment;
	/**
	 * 1-based page to request next, and the page count from the last successful response;
	 * onRefresh and onTry set both back to 1.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	/**
	 * Comes from the "id" extra, 0 when absent; a non-zero id makes the header show mCompanyName
	 * with a count, and typing a company filter sets it back to 0.
	 */
	private int mCompanyId;
	private String mCompanyName;
	/**
	 * Free-text company filter sent with each request; "" means no text filter.
	 */
	private String mCompany = "";
	private String mKey = "";
	/**
	 * State filter: -1 is all states, 0 and 1 are the two states the dropdown labels.
	 */
	private int mState = -1;
	/**
	 * Set by onRefresh and cleared when a response arrives; while set, getPeoples skips the full
	 * loading view and scroll paging is blocked.
	 */
	private boolean mIsPullRefresh = false;
	private boolean mIsGetting = false;
	/**
	 * False only after a network error, which lets onScrollToBottom retry the same page instead of
	 * moving on.
	 */
	private boolean mIsSuccess = false;
	/**
	 * HTML wrapper for colored text, with the color as argument 1 and the text as argument 2;
	 * String.format(mFormat, "#FF6600", 25) gives <font color=#FF6600>25</font>.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	private int mTotalCount;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the search activity, started from both the Enter key and the search
		// button; if it returns RESULT_OK, this screen closes as well.
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					finish();
				}

				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// isShowTab closes an open dropdown as a side effect, so one back press closes one overlay
		// at a time: the dropdown, then the search panel, then the screen.
		if (isShowTab()) {
			dismiss();
		} else if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
			dismissSearch();
		} else {
			finish();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_my_recruit_people;
	}

	@Override
	protected void initViews() {
		mLayoutTitle = (RelativeLayout) findViewById(R.id.my_recruit_people_layout_title);
		mIvBack = (ImageView) findViewById(R.id.my_recruit_people_iv_back);
		mTvTitle = (TextView) findViewById(R.id.my_recruit_people_tv_title);
		mIvSearch = (ImageView) findViewById(R.id.my_recruit_people_iv_search);
		mEtSearch = (DeleteEditText) findViewById(R.id.my_recruit_people_et_search);
		mTvSearch = (TextView) findViewById(R.id.my_recruit_people_tv_search);
		mLayoutCompany = (LinearLayout) findViewById(R.id.my_recruit_people_layout_company);
		mTvCompany = (TextView) findViewById(R.id.my_recruit_people_tv_company);
		mIvCompany = (ImageView) findViewById(R.id.my_recruit_people_iv_company);
		mVCompany = findViewById(R.id.my_recruit_people_v_company);
		mLayoutState = (LinearLayout) findViewById(R.id.my_recruit_people_layout_state);
		mTvState = (TextView) findViewById(R.id.my_recruit_people_tv_state);
		mIvState = (ImageView) findViewById(R.id.my_recruit_people_iv_state);
		mVState = findViewById(R.id.my_recruit_people_v_state);
		mLayoutCount = (LinearLayout) findViewById(R.id.my_recruit_people_layout_count);
		mIvCompanyImage = (ImageView) findViewById(R.id.my_recruit_people_iv_company_image);
		mTvCompanyCount = (TextView) findViewById(R.id.my_recruit_people_tv_company_count);
		mTvTotalCount = (TextView) findViewById(R.id.my_recruit_people_tv_total_count);
		mLayoutContent = (ContentLayout) findViewById(R.id.my_recruit_people_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.my_recruit_people_lv_display);
		mBtnEnroll = (Button) findViewById(R.id.my_recruit_people_btn_enroll);
		mBtnHandle = (Button) findViewById(R.id.my_recruit_people_btn_handle);
		mBtnDelete = (Button) findViewById(R.id.my_recruit_people_btn_delete);
		mLayoutContainer = (LinearLayout) findViewById(R.id.my_recruit_people_layout_container);
		mLayoutSearchContainer = (LinearLayout) findViewById(R.id.my_recruit_people_layout_search_container);

		// The footer is inflated once and the same view is added and removed as paging changes, so
		// its spinner animation only has to be started once.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLayoutTitle.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		mLayoutCompany.setOnClickListener(this);
		mLayoutState.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnEnroll.setOnClickListener(this);
		mBtnHandle.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
		// Only Enter on key-down submits a search and consumes the event; every other key returns
		// false so normal typing goes through.
		mEtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					String key = mEtSearch.getText().toString().trim();

					if (EmptyUtil.isEmpty(key)) {
						Toast.makeText(MyRecruitPeopleActivity.this, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
					} else {
						// The fragment is passed the key only while it exists, that is, after
						// showSearch has created it.
						if (mSearchMyRecruitPeopleFragment != null) {
							mSearchMyRecruitPeopleFragment.add(key);
						}

						Intent intent = new Intent(MyRecruitPeopleActivity.this, SearchMyRecruitPeopleActivity.class);
						intent.putExtra("key", key);
						startActivityForResult(intent, 0);
					}
				} else {
					return false;
				}

				return true;
			}
		});
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		mLoadingDialog = new LoadingDialog(this);
		// Missing extras give id 0 and a null name, so the header shows the total count rather
		// than a company line.
		mCompanyId = getIntent().getIntExtra("id", 0);
		mCompanyName = getIntent().getStringExtra("name");
		mAdapter = new MyRecruitPeopleAdapter(this, mPeoples);
		mLvDisplay.setAdapter(mAdapter);
		// First load: mPage is 1 and no pull refresh is running, so the full loading view is
		// shown.
		getPeoples();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_recruit_people_layout_title:
				dismiss();

				break;
			case R.id.my_recruit_people_iv_back:
				// The back icon closes the search panel first and only then the dropdown, the
				// reverse of the order onBackPressed uses.
				if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
					dismissSearch();
				} else {
					if (isShowTab()) {
						dismiss();
					} else {
						finish();
					}
				}

				break;
			// The text button has two jobs: while the search panel is hidden it opens the panel,
			// and while the panel is shown it submits the typed key the same way the Enter key
			// does.
			case R.id.my_recruit_people_tv_search:
				if (isShowTab()) {
					dismiss();
				} else {
					if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
						String key = mEtSearch.getText().toString().trim();

						if (EmptyUtil.isEmpty(key)) {
							Toast.makeText(this, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
						} else {
							if (mSearchMyRecruitPeopleFragment != null) {
								mSearchMyRecruitPeopleFragment.add(key);
							}

							Intent intent = new Intent(this, SearchMyRecruitPeopleActivity.class);
							intent.putExtra("key", key);
							startActivityForResult(intent, 0);
						}
					} else {
						showSearch();
					}
				}

				break;
			case R.id.my_recruit_people_iv_search:
				if (isShowTab()) {
					dismiss();
				} else {
					showSearch();
				}

				break;
			case R.id.my_recruit_people_layout_company:
				show(Tab.COMPANY);
				break;
			case R.id.my_recruit_people_layout_state:
				show(Tab.STATE);
				break;
			case R.id.my_recruit_people_btn_enroll:
				// getSelectedPeoples is a map keyed by person id; when it is empty, each batch
				// button shows a toast and sends nothing.
				if (EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
					Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				} else {
					addPeople();
				}

				break;
			case R.id.my_recruit_people_btn_handle:
				if (EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
					Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				} else {
					// Recording treatment sends state 1 together with the text entered in the
					// dialog.
					final MyRecruitPeopleRecordDialog dialog = new MyRecruitPeopleRecordDialog(this);
					dialog.setOnMyRecruitPeopleRecordClickListener(new MyRecruitPeopleRecordDialog.OnMyRecruitPeopleRecordClickListener() {
						@Override
						public void onClick(String content) {
							dialog.dismiss();
							handle(1, content);
						}
					});
					dialog.show();
				}

				break;
			case R.id.my_recruit_people_btn_delete:
				if (EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
					Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				} else {
					CustomDialog customDialog = new CustomDialog(this);
					// Only the right button ("删除") goes on to delete with state 2; the left button
					// just closes the dialog.
					customDialog.init("提示", "确定要删除吗?", "取消", "删除", new CustomDialog.OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, CustomDialog.Type type) {
							dialog.dismiss();

							if (type == CustomDialog.Type.RIGHT) {
								handle(2, null);
							}
						}
					}).show();
				}

				break;
		}
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and removes the footer; the flag keeps the loading view hidden, because
		// the list's own pull header is already showing progress.
		mIsPullRefresh = true;

		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		getPeoples();
	}

	@Override
	public void onScrollToBottom() {
		// Loads more only when no refresh or request is running and either pages remain or a
		// later-page request failed. For example, with mPage 2, mMaxPage 3 and success, page 3 is
		// requested. If that request fails, mPage stays 3 and the next scroll retries page 3
		// without incrementing.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			if (mIsSuccess) {
				mPage++;
			}

			getPeoples();
		}
	}

	@Override
	public void onTry() {
		// Same reset as onRefresh, but without the pull flag, so page 1 loads behind the full
		// loading view; it also serves as the reload path when the list is empty.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		getPeoples();
	}

	@Override
	public void onClick() {
		dismiss();
	}

	private void show(Tab tab) {
		// Tapping the tab that is already open closes it, so each tab works as a toggle.
		if (mTab == tab && mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
		} else {
			mTab = tab;
			// The arrow of the chosen tab points up and its underline shows, while the other tab
			// is reset.
			mIvCompany.setImageResource(mTab == Tab.COMPANY ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
			mIvState.setImageResource(mTab == Tab.STATE ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
			mVCompany.setVisibility(mTab == Tab.COMPANY ? View.VISIBLE : View.INVISIBLE);
			mVState.setVisibility(mTab == Tab.STATE ? View.VISIBLE : View.INVISIBLE);

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			switch (mTab) {
				case COMPANY:
					// A new fragment is made on each open and given the current filter, so it
					// shows what is already applied.
					mCompanyFragment = new InputFragment();
					mCompanyFragment.setOnEmptyClickListener(this);
					mCompanyFragment.setOnInputClickListener(new InputFragment.OnInputClickListener() {
						@Override
						public void onClick(String content) {
							// A typed company replaces the company passed in by id, which switches
							// the request to the text filter and the header to the total count.
							mCompanyId = 0;
							mCompanyName = null;
							mCompany = content;

							if (EmptyUtil.isEmpty(mCompany)) {
								mTvCompany.setText("企业");
							} else {
								mTvCompany.setText(mCompany);
							}

							dismiss();

							// An empty list means the content layout is showing its empty or error
							// view, so reload through onTry; otherwise use the list's manual
							// refresh so its pull header shows progress.
							if (EmptyUtil.isEmpty(mPeoples)) {
								onTry();
							} else {
								mLvDisplay.onManualRefresh();
							}
						}
					});
					mCompanyFragment.init(mCompany);
					transaction.replace(R.id.my_recruit_people_layout_container, mCompanyFragment);
					break;
				case STATE:
					mStateFragment = new MyRecruitPeopleStateFragment();
					mStateFragment.setOnEmptyClickListener(this);
					mStateFragment.setOnStateClickListener(new MyRecruitPeopleStateFragment.OnStateClickListener() {
						@Override
						public void onClick(int state) {
							mState = state;

							// A state outside -1, 0 and 1 still filters the list but leaves the
							// label unchanged.
							switch (mState) {
								case -1:
									mTvState.setText("工友状态");
									break;
								case 0:
									mTvState.setText("未处理");
									break;
								case 1:
									mTvState.setText("已服务");
									break;
							}

							dismiss();

							if (EmptyUtil.isEmpty(mPeoples)) {
								onTry();
							} else {
								mLvDisplay.onManualRefresh();
							}
						}
					});
					mStateFragment.init(mState);
					transaction.replace(R.id.my_recruit_people_layout_container, mStateFragment);
					break;
			}

			transaction.commit();
			mLayoutContainer.setVisibility(View.VISIBLE);
		}
	}

	private void dismiss() {
		// Does nothing when the container is already gone; otherwise it hides the container,
		// resets both arrows and removes the fragment of the last opened tab.
		if (mLayoutContainer.getVisibility() != View.GONE) {
			mLayoutContainer.setVisibility(View.GONE);
			mIvCompany.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvState.setImageResource(R.drawable.ic_arrow_down_blue);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			switch (mTab) {
				case COMPANY:
					// remove needs a fragment object, so one is created if none was ever shown.
					if (mCompanyFragment == null) {
						mCompanyFragment = new InputFragment();
					}
					transaction.remove(mCompanyFragment);
					break;
				case STATE:
					if (mStateFragment == null) {
						mStateFragment = new MyRecruitPeopleStateFragment();
					}
					transaction.remove(mStateFragment);
					break;
			}

			transaction.commit();
		}
	}

	public void dismissSearch() {
		// Public so the search fragment's empty-area listener can call it; it restores the title,
		// clears the typed text and hides the keyboard.
		if (mLayoutSearchContainer.getVisibility() != View.GONE) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(mSearchMyRecruitPeopleFragment);
			transaction.commit();
			mIvBack.setVisibility(View.VISIBLE);
			mTvTitle.setVisibility(View.VISIBLE);
			mIvSearch.setVisibility(View.GONE);
			mEtSearch.setVisibility(View.GONE);
			mTvSearch.setVisibility(View.VISIBLE);
			mLayoutSearchContainer.setVisibility(View.GONE);
			mEtSearch.setText(null);
			hideKeyBoard();
		}
	}

	private void showSearch() {
		// Builds a new search fragment on each open; tapping its empty area closes the search
		// panel again.
		if (mLayoutSearchContainer.getVisibility() != View.VISIBLE) {
			mSearchMyRecruitPeopleFragment = new SearchMyRecruitPeopleFragment();
			mSearchMyRecruitPeopleFragment.setOnEmptyClickListener(new OnEmptyClickListener() {
				@Override
				public void onClick() {
					dismissSearch();
				}
			});
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.my_recruit_people_layout_search_container, mSearchMyRecruitPeopleFragment);
			transaction.commit();
			mIvBack.setVisibility(View.VISIBLE);
			mTvTitle.setVisibility(View.GONE);
			mIvSearch.setVisibility(View.GONE);
			mEtSearch.setVisibility(View.VISIBLE);
			mTvSearch.setVisibility(View.VISIBLE);
			mLayoutSearchContainer.setVisibility(View.VISIBLE);
			mEtSearch.setText(null);
			showKeyBoard();
		}
	}

	private void showKeyBoard() {
		// Focus has to move to the field before showSoftInput, or the keyboard may not appear.
		mEtSearch.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(mEtSearch, 0);
	}

	private void hideKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Has a side effect: when the dropdown is open it closes it and returns true, and callers take
	 * that as the click already being handled.
	 */
	private boolean isShowTab() {
		if (mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
			return true;
		}

		return false;
	}

	private void getPeoples() {
		// The full loading view covers only a first-page load that is not a pull refresh; later
		// pages rely on the footer spinner.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}

		// Cleared in every result branch and in onError, so onScrollToBottom cannot start a second
		// request while one is pending.
		mIsGetting = true;
		RequestManager.getInstance(this).getMyRecruitEnroll(mKey, mPage, mCompanyId, mCompany, mState, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				// Any state other than 1 counts as a server-side failure, and its "msg" is shown
				// to the user.
				if (response.optInt("state") == 1) {
					List<MyRecruitPeople> peoples = new ArrayList<MyRecruitPeople>();
					JSONObject data = response.optJSONObject("data");

					if (data != null) {
						// For example, recordcount 25 and pagecount 3 give a header count of 25
						// and allow scroll paging up to page 3; a missing pagecount reads as 0, so
						// the footer is removed at once.
						mTotalCount = data.optInt("recordcount");

						try {
							mMaxPage = data.optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}

						JSONArray array = data.optJSONArray("items");

						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.optJSONObject(i);
								MyRecruitPeople people = new MyRecruitPeople(object);
								peoples.add(people);
							}
						}
					}

					// Page 1 replaces the list (a refresh or a new filter), while later pages
					// append to it.
					if (mPage == 1) {
						mPeoples.clear();
					}

					mPeoples.addAll(peoples);

					if (mPage == 1) {
						mLayoutCount.setVisibility(View.VISIBLE);

						// With no company id the header reads "共25条信息" with the count in orange;
						// with an id it shows the company name followed by "25人" in blue.
						if (mCompanyId == 0) {
							mIvCompanyImage.setVisibility(View.GONE);
							mTvCompanyCount.setVisibility(View.GONE);
							mTvTotalCount.setVisibility(View.VISIBLE);
							mTvTotalCount.setText(Html.fromHtml("共" + String.format(mFormat, "#FF6600", mTotalCount) + "条信息"));
						} else {
							mIvCompanyImage.setVisibility(View.VISIBLE);
							mTvCompanyCount.setVisibility(View.VISIBLE);
							mTvTotalCount.setVisibility(View.GONE);
							mTvCompanyCount.setText(Html.fromHtml(mCompanyName + String.format(mFormat, "#00ADEB", mTotalCount + "人")));
						}

						// The footer is removed before it is added back so it never appears twice;
						// it is added before setAdapter, the order that older ListView versions
						// need for footers to show.
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}

						mLvDisplay.addFooterView(mFoot);
						mAdapter = new MyRecruitPeopleAdapter(MyRecruitPeopleActivity.this, mPeoples);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}

					// On the last page, for example mPage 3 with mMaxPage 3, the footer spinner is
					// removed because there is nothing more to load.
					if (mPage >= mMaxPage && mLvDisplay.getFooterViewsCount() > 0) {
						mLvDisplay.removeFooterView(mFoot);
					}

					mIsSuccess = true;
					mIsGetting = false;

					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}

					// An empty result shows the empty view, whose area is what onTry reloads from.
					if (EmptyUtil.isEmpty(mPeoples)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
				} else {
					Toast.makeText(MyRecruitPeopleActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					// A server failure switches to the error view even for later pages, unlike
					// onError, and it leaves mIsSuccess unchanged.
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
					mIsGetting = false;

					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(MyRecruitPeopleActivity.this);
			}

			@Override
			public void onError() {
				// A network failure on page 1 shows the error view with try-again; on later pages
				// it only shows a toast and keeps the rows already loaded.
				if (mPage == 1) {
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(MyRecruitPeopleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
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

	private void handle(int state, String remark) {
		// Joins the selected ids with commas and strips the trailing comma; ids 12 and 40 give
		// "12,40", in keySet order.
		StringBuffer buffer = new StringBuffer();

		for (Integer id : mAdapter.getSelectedPeoples().keySet()) {
			buffer.append(id).append(",");
		}

		if (buffer.lastIndexOf(",") != -1 && buffer.lastIndexOf(",") == buffer.length() - 1) {
			buffer.deleteCharAt(buffer.length() - 1);
		}

		mLoadingDialog.show();
		// State 1 comes from the record dialog with its remark, and state 2 from the delete
		// confirmation with a null remark.
		RequestManager.getInstance(MyRecruitPeopleActivity.this).handleMyRecruitEnroll(buffer.toString(), state, remark, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();

				if (response.optInt("state") == 1) {
					Toast.makeText(MyRecruitPeopleActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
					// Reloads from page 1 so the list shows the rows after the change.
					mLvDisplay.onManualRefresh();
				} else {
					Toast.makeText(MyRecruitPeopleActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(MyRecruitPeopleActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(MyRecruitPeopleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void addPeople() {
		// Builds the same comma-joined id string as handle.
		StringBuffer buffer = new StringBuffer();

		for (Integer id : mAdapter.getSelectedPeoples().keySet()) {
			buffer.append(id).append(",");
		}

		if (buffer.lastIndexOf(",") != -1 && buffer.lastIndexOf(",") == buffer.length() - 1) {
			buffer.deleteCharAt(buffer.length() - 1);
		}

		mLoadingDialog.show();
		RequestManager.getInstance(MyRecruitPeopleActivity.this).addCPeople(buffer.toString(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();

				if (response.optInt("state") == 1) {
					final AddCPepopleDialog dialog = new AddCPepopleDialog(MyRecruitPeopleActivity.this);
					dialog.setOnAddCPeopleClickListener(new AddCPepopleDialog.OnAddCPeopleClickListener() {
						@Override
						public void onClick(AddCPepopleDialog.Type type) {
							dialog.dismiss();

							// OK reloads this list; LOOK opens MyPeopleActivity with fixed extras
							// for the registered list and closes this screen.
							switch (type) {
								case OK:
									mLvDisplay.onManualRefresh();
									break;
								case LOOK:
									Intent intent = new Intent(MyRecruitPeopleActivity.this, MyPeopleActivity.class);
									intent.putExtra("type", 1);
									intent.putExtra("title", "已登记");
									intent.putExtra("state", "1");
									intent.putExtra("from", "6");
									startActivity(intent);
									finish();
									break;
							}
						}
					});
					dialog.show();
				} else {
					Toast.makeText(MyRecruitPeopleActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(MyRecruitPeopleActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(MyRecruitPeopleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Records which dropdown was opened last, so show can toggle it and dismiss knows which
	 * fragment to remove.
	 */
	private enum Tab {
		NONE, COMPANY, STATE
	}
}
