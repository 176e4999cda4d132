/*
 * Shows a paged list of enrollment records fetched from the server, narrowed by five filters:
 * time, company, recruiter, worker state and rebate state. Each filter tab opens a fragment in a
 * shared container. Picking a value stores it in a field, closes the container and reloads from
 * page 1. getEnrollManagers is the single fetch path: it reads those filter fields and mPage, and
 * its callback updates mMaxPage, mIsSuccess, mIsGetting and mIsPullRefresh, which gate further
 * paging. The search overlay and the bottom buttons hand the current filters or selected rows to
 * other screens or to batch cancel and delete requests.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.aldevik.R;
import com.aldevik.adapter.EnrollManagerAdapter;
import com.aldevik.bean.EnrollManager;
import com.aldevik.bean.People;
import com.aldevik.dialog.CancelEnrollDialog;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.fragment.people.SearchEnrollManagerFragment;
import com.aldevik.fragment.tab.EnrollManagerMoneyStateFragment;
import com.aldevik.fragment.tab.EnrollManagerPeopleStateFragment;
import com.aldevik.fragment.tab.InputFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.fragment.tab.TimeFragment;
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
 * Every listener interface is implemented by this activity itself, so clicks, pull refresh,
 * scroll-to-bottom, retry and empty-area taps all arrive here and are routed by view id or by
 * callback.
 */
public class EnrollManagerActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener, OnEmptyClickListener {
	// 工友类型
	private int mType = 0;

	/******************************变量******************************/
	// 时间
	private String mTime = "";

	// 企业
	private String mCompany = "";

	// 招聘方
	private String mRecruit = "";

	// 工友状态
	private String mPeopleState = "";

	// 返费状态
	private String mMoneyState = "";

	// 页码
	private int mPage = 1;

	// 最大页码
	private int mMaxPage = 1;

	// 是否是下拉刷新
	private boolean mIsPullRefresh = false;

	// 是否正在获取
	private boolean mIsGetting = false;

	// 本次是否获取成功
	private boolean mIsSuccess = false;

	// 总条数
	private int mTotalCount;

	// 总条数显示格式器
	private String mFormat = "<font color=%1$s>%2$s</font>";

	// 当前Tab
	private Tab mTab;

	/******************************控件******************************/
	// 标题栏布局
	private RelativeLayout mLayoutTitle;

	// 返回键
	private ImageView mIvBack;

	// 标题
	private TextView mTvTitle;

	// 搜索键
	private ImageView mIvSearch;

	// 搜索输入框
	private DeleteEditText mEtSearch;

	// 搜索键
	private TextView mTvSearch;

	// 时间布局
	private LinearLayout mLayoutTime;

	// 时间文本
	private TextView mTvTime;

	// 时间箭头
	private ImageView mIvTime;

	// 时间选中下划线
	private View mVTime;

	// 企业布局
	private LinearLayout mLayoutCompany;

	// 企业文本
	private TextView mTvCompany;

	// 企业箭头
	private ImageView mIvCompany;

	// 企业选中下划线
	private View mVCompany;

	// 招聘方布局
	private LinearLayout mLayoutRecruit;

	// 招聘方文本
	private TextView mTvRecruit;

	// 招聘方箭头
	private ImageView mIvRecruit;

	// 招聘方选中下划线
	private View mVRecruit;

	// 工友状态布局
	private LinearLayout mLayoutPeopleState;

	// 工友状态文本
	private TextView mTvPeopleState;

	// 工友状态箭头
	private ImageView mIvPeopleState;

	// 工友状态选中下划线
	private View mVPeopleState;

	// 返费状态布局
	private LinearLayout mLayoutMoneyState;

	// 返费状态文本
	private TextView mTvMoneyState;

	// 返费状态箭头
	private ImageView mIvMoneyState;

	// 返费状态选中下划线
	private View mVMoneyState;

	// ContentLayout
	private ContentLayout mLayoutContent;

	// 进度对话框
	private LoadingDialog mLoadingDialog;

	// ListView
	private RefreshListView mLvDisplay;

	// Foot View
	private View mFoot;

	// Foot View Loading XML
	private ImageView mIvFootLoading;

	// 动画
	private Animation mFootAnimation;

	// 底部按钮
	private LinearLayout mLayoutBtn;

	// 按钮1
	private Button mBtn1;

	// 按钮2
	private Button mBtn2;

	// 时间、企业、招聘方、工友状态、返费状态容器
	private LinearLayout mLayoutContainer;

	// 搜索容器
	private LinearLayout mLayoutSearchContainer;

	// 时间Fragment
	private TimeFragment mTimeFragment;

	// 企业Fragment
	private InputFragment mCompanyFragment;

	// 招聘方Fragment
	private InputFragment mRecruitFragment;

	// 工友状态Fragment
	private EnrollManagerPeopleStateFragment mPeopleStateFragment;

	// 返费状态Fragment
	private EnrollManagerMoneyStateFragment mMoneyStateFragment;

	// 搜索Fragment
	private SearchEnrollManagerFragment mSearchEnrollManagerFragment;

	// Header
	private View mHeader;

	// 全选Layout
	private LinearLayout mLayoutHeaderAll;

	// 总条数
	private TextView mTvHeaderCount;

	/******************************实例******************************/
	// List
	private List<EnrollManager> mEnrollManagers = new ArrayList<EnrollManager>();

	// Adapter
	private EnrollManagerAdapter mAdapter;

	// 点击按钮返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is used both by the search launch and by PeopleEnrollActivity, so
		// RESULT_OK from either one closes this screen too.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;

		default:
			break;
		}
	}

	// 按下返回
	@Override
	public void onBackPressed() {
		// Order of precedence: an open filter tab closes first, then an open search overlay, and
		// only then does the screen finish; isShowTab already dismisses, so the dismiss call that
		// follows is stopped by its visibility guard.
		if (isShowTab()) {
			dismiss();
		} else {
			if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
				dismissSearch();
			} else {
				finish();
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_enroll_manager;
	}

	@Override
	protected void initViews() {
		mLayoutTitle = (RelativeLayout) findViewById(R.id.enrollmanager_layout_title);
		mIvBack = (ImageView) findViewById(R.id.enrollmanager_iv_back);
		mTvTitle = (TextView) findViewById(R.id.enrollmanager_tv_title);
		mIvSearch = (ImageView) findViewById(R.id.enrollmanager_iv_search);
		mEtSearch = (DeleteEditText) findViewById(R.id.enrollmanager_et_search);
		mTvSearch = (TextView) findViewById(R.id.enrollmanager_tv_search);
		mLayoutTime = (LinearLayout) findViewById(R.id.enrollmanager_layout_time);
		mTvTime = (TextView) findViewById(R.id.enrollmanager_tv_time);
		mIvTime = (ImageView) findViewById(R.id.enrollmanager_iv_time);
		mVTime = findViewById(R.id.enrollmanager_v_time);
		mLayoutCompany = (LinearLayout) findViewById(R.id.enrollmanager_layout_company);
		mTvCompany = (TextView) findViewById(R.id.enrollmanager_tv_company);
		mIvCompany = (ImageView) findViewById(R.id.enrollmanager_iv_company);
		mVCompany = findViewById(R.id.enrollmanager_v_company);
		mLayoutRecruit = (LinearLayout) findViewById(R.id.enrollmanager_layout_recruit);
		mTvRecruit = (TextView) findViewById(R.id.enrollmanager_tv_recruit);
		mIvRecruit = (ImageView) findViewById(R.id.enrollmanager_iv_recruit);
		mVRecruit = findViewById(R.id.enrollmanager_v_recruit);
		mLayoutPeopleState = (LinearLayout) findViewById(R.id.enrollmanager_layout_people_state);
		mTvPeopleState = (TextView) findViewById(R.id.enrollmanager_tv_people_state);
		mIvPeopleState = (ImageView) findViewById(R.id.enrollmanager_iv_people_state);
		mVPeopleState = findViewById(R.id.enrollmanager_v_people_state);
		mLayoutMoneyState = (LinearLayout) findViewById(R.id.enrollmanager_layout_money_state);
		mTvMoneyState = (TextView) findViewById(R.id.enrollmanager_tv_money_state);
		mIvMoneyState = (ImageView) findViewById(R.id.enrollmanager_iv_money_state);
		mVMoneyState = findViewById(R.id.enrollmanager_v_money_state);
		mLayoutContent = (ContentLayout) findViewById(R.id.enrollmanager_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.enrollmanager_lv_display);
		mLayoutBtn = (LinearLayout) findViewById(R.id.enrollmanager_layout_btn);
		mBtn1 = (Button) findViewById(R.id.enrollmanager_btn_1);
		mBtn2 = (Button) findViewById(R.id.enrollmanager_btn_2);
		mLayoutContainer = (LinearLayout) findViewById(R.id.enrollmanager_layout_container);
		mLayoutSearchContainer = (LinearLayout) findViewById(R.id.enrollmanager_layout_search_container);
		mHeader = findViewById(R.id.header_check_layout_root);
		mLayoutHeaderAll = (LinearLayout) findViewById(R.id.header_check_layout_all);
		mTvHeaderCount = (TextView) findViewById(R.id.header_check_tv_count);
		// Inflated with no parent and not attached here; getEnrollManagers adds it to the list
		// after page 1 and removes it on the last page.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLayoutTitle.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		mLayoutTime.setOnClickListener(this);
		mLayoutCompany.setOnClickListener(this);
		mLayoutRecruit.setOnClickListener(this);
		mLayoutPeopleState.setOnClickListener(this);
		mLayoutMoneyState.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtn1.setOnClickListener(this);
		mBtn2.setOnClickListener(this);
		mLayoutHeaderAll.setOnClickListener(this);
		// Enter on the search box submits the search; only ACTION_DOWN is acted on, so one key
		// press does not launch twice for its down and up events.
		mEtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandle = false;

				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					String key = mEtSearch.getText().toString().trim();

					// Whitespace-only input is trimmed to empty and rejected with a toast instead
					// of launching a search.
					if (EmptyUtil.isEmpty(key)) {
						Toast.makeText(EnrollManagerActivity.this, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
					} else {
						// The search fragment exists only after showSearch has run at least once,
						// hence the null check before passing it the key.
						if (null != mSearchEnrollManagerFragment) {
							mSearchEnrollManagerFragment.add(key);
						}

						// Passes every current filter plus the key, so the search screen sees the
						// same filtering as this list; request code 0 ties its result back to
						// onActivityResult.
						Intent intent = new Intent(EnrollManagerActivity.this, SearchEnrollManagerActivity.class);
						intent.putExtra("type", mType);
						intent.putExtra("time", mTime);
						intent.putExtra("company", mCompany);
						intent.putExtra("recruit", mRecruit);
						intent.putExtra("peopleState", mPeopleState);
						intent.putExtra("moneyState", mMoneyState);
						intent.putExtra("key", key);
						startActivityForResult(intent, 0);
					}

					// The Enter event is consumed whether or not the key was empty; any other key
					// returns false and falls through to normal handling.
					isHandle = true;
				}

				return isHandle;
			}
		});
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		// The footer spinner animation is started once here and keeps running, whether or not the
		// footer is attached.
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		// init reads views assigned in initViews and starts the first fetch, so those views must
		// be set before this point.
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title bar closes any open filter tab; it does nothing when none is open.
		case R.id.enrollmanager_layout_title:
			dismiss();
			break;
		// Unlike the system back key, the back icon closes the search overlay before it checks for
		// an open filter tab.
		case R.id.enrollmanager_iv_back:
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
		case R.id.enrollmanager_iv_search: {
			if (isShowTab()) {
				dismiss();
			} else {
				showSearch();
			}
		}
			break;
		// The text button both opens the overlay and submits: when the overlay is hidden it opens
		// it; when it is visible it submits the trimmed key exactly as the Enter key path does.
		case R.id.enrollmanager_tv_search: {
			if (isShowTab()) {
				dismiss();
			} else {
				if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
					String key = mEtSearch.getText().toString().trim();

					if (EmptyUtil.isEmpty(key)) {
						Toast.makeText(EnrollManagerActivity.this, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
					} else {
						if (null != mSearchEnrollManagerFragment) {
							mSearchEnrollManagerFragment.add(key);
						}

						Intent intent = new Intent(this, SearchEnrollManagerActivity.class);
						intent.putExtra("type", mType);
						intent.putExtra("time", mTime);
						intent.putExtra("company", mCompany);
						intent.putExtra("recruit", mRecruit);
						intent.putExtra("peopleState", mPeopleState);
						intent.putExtra("moneyState", mMoneyState);
						intent.putExtra("key", key);
						startActivityForResult(intent, 0);
					}
				} else {
					showSearch();
				}
			}
		}
			break;
		case R.id.enrollmanager_layout_time:
			show(Tab.TIME);
			break;
		case R.id.enrollmanager_layout_company:
			show(Tab.COMPANY);
			break;
		case R.id.enrollmanager_layout_recruit:
			show(Tab.RECRUIT);
			break;
		case R.id.enrollmanager_layout_people_state:
			show(Tab.PEOPLE_STATE);
			break;
		case R.id.enrollmanager_layout_money_state:
			show(Tab.MONEY_STATE);
			break;
		case R.id.enrollmanager_btn_1: {
			// The meaning of button 1 depends on mType: types 1 and 2 ask for a cancel cause and
			// cancel the selected rows, types 4 and 5 send the selected workers on to
			// PeopleEnrollActivity, and other types do nothing.
			switch (mType) {
			case 1:
			case 2: {
				if (EmptyUtil.isEmpty(mAdapter.getSelectedEnrollManagers())) {
					Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				} else {
					CancelEnrollDialog dialog = new CancelEnrollDialog(EnrollManagerActivity.this);
					dialog.setOnCancelEnrollClickListener(new CancelEnrollDialog.OnCancelEnrollClickListener() {
						@Override
						public void onClick(int cause) {
							// The cause picked in the dialog is passed straight to cancelEnroll,
							// which sends it with the selected ids.
							cancelEnroll(cause);
						}
					});
					dialog.show();
				}
			}
				break;
			case 4:
			case 5: {
				if (EmptyUtil.isEmpty(mAdapter.getSelectedEnrollManagers())) {
					Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				} else {
					// Each selected record becomes a People carrying only its user id and name, in
					// the iteration order of the adapter's selection map.
					ArrayList<People> peoples = new ArrayList<People>();

					for (EnrollManager enrollManager : mAdapter.getSelectedEnrollManagers().values()) {
						People people = new People();
						people.setId(enrollManager.getUserId());
						people.setName(enrollManager.getName());

						peoples.add(people);
					}

					Intent intent = new Intent(EnrollManagerActivity.this, PeopleEnrollActivity.class);
					intent.putParcelableArrayListExtra("people", peoples);
					intent.putExtra("from", "enrollmanager");
					startActivityForResult(intent, 0);
				}

				break;
			}
			default:
				break;
			}
		}
			break;
		// Button 2 acts only for types 4 and 5, and only after a confirmation whose right-hand
		// button triggers the delete.
		case R.id.enrollmanager_btn_2:
			if (EmptyUtil.isEmpty(mAdapter.getSelectedEnrollManagers())) {
				Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
			} else {
				switch (mType) {
				case 4:
				case 5: {
					CustomDialog dialog = new CustomDialog(this);
					dialog.init("提示", "确定要删除吗?", "取消", "删除", new CustomDialog.OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, CustomDialog.Type t) {
							// The dialog closes on either button; only the RIGHT side goes on to
							// delete.
							dialog.dismiss();

							if (t == CustomDialog.Type.RIGHT) {
								removeEnroll();
							}
						}
					}).show();

					break;
				}
				default:
					break;
				}
			}
			break;
		case R.id.header_check_layout_all:
			// The header's selected state records whether everything is selected; toggling it
			// selects or clears all rows in the adapter.
			if (mLayoutHeaderAll.isSelected()) {
				mLayoutHeaderAll.setSelected(false);
				mAdapter.removeSelectedAll();
			} else {
				mLayoutHeaderAll.setSelected(true);
				mAdapter.addSelectedAll();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The flag is set before fetching so getEnrollManagers skips the full-screen loading view;
		// the footer is removed so that the page-1 branch can re-add it once.
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getEnrollManagers();
	}

	@Override
	public void onScrollToBottom() {
		// Paging rule: with mPage 2, mMaxPage 3 and a successful last load, page 3 is fetched; if
		// that fetch fails, mIsSuccess is false and mPage 3 is above 1, so the next scroll retries
		// page 3 without incrementing; a failed page 1 is retried through onTry instead.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			if (mIsSuccess) {
				++mPage;
			}
			getEnrollManagers();
		}
	}

	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getEnrollManagers();
	}

	@Override
	public void onClick() {
		dismiss();
	}

	private void init() {
		// Type, title and a preset worker-state filter come from the launching intent; the other
		// filters start empty.
		mType = getIntent().getIntExtra("type", 0);
		String title = getIntent().getStringExtra("title");
		mPeopleState = getIntent().getStringExtra("peopleState");

		mTvTitle.setText(title);

		// Per-type layout. For example, type 4 hides the worker-state tab, shows the time
		// underline, keeps button 1 INVISIBLE so it still holds its space, and shows button 2
		// labelled for deletion.
		switch (mType) {
		case 0:
			mLayoutTime.setVisibility(View.GONE);
			mLayoutBtn.setVisibility(View.GONE);
			mVCompany.setVisibility(View.VISIBLE);
			break;
		case 1:
			mLayoutPeopleState.setVisibility(View.GONE);
			mLayoutBtn.setVisibility(View.VISIBLE);
			mVTime.setVisibility(View.VISIBLE);
			mBtn1.setVisibility(View.VISIBLE);
			mBtn1.setText("取消\n报名");
			mBtn2.setVisibility(View.GONE);
			mBtn2.setText(null);
			break;
		case 2:
			mLayoutPeopleState.setVisibility(View.GONE);
			mLayoutBtn.setVisibility(View.VISIBLE);
			mVTime.setVisibility(View.VISIBLE);
			mBtn1.setVisibility(View.VISIBLE);
			mBtn1.setText("取消\n报名");
			mBtn2.setVisibility(View.GONE);
			mBtn2.setText(null);
			break;
		case 3:
			mLayoutPeopleState.setVisibility(View.GONE);
			mLayoutBtn.setVisibility(View.GONE);
			mVTime.setVisibility(View.VISIBLE);
			break;
		case 4:
			mLayoutPeopleState.setVisibility(View.GONE);
			mLayoutBtn.setVisibility(View.VISIBLE);
			mVTime.setVisibility(View.VISIBLE);
			mBtn1.setVisibility(View.INVISIBLE);
			mBtn1.setText("报名");
			mBtn2.setVisibility(View.VISIBLE);
			mBtn2.setText("删除");
			break;
		case 5:
			mLayoutPeopleState.setVisibility(View.GONE);
			mLayoutMoneyState.setVisibility(View.GONE);
			mLayoutBtn.setVisibility(View.VISIBLE);
			mVTime.setVisibility(View.VISIBLE);
			mBtn1.setVisibility(View.INVISIBLE);
			mBtn1.setText("报名");
			mBtn2.setVisibility(View.VISIBLE);
			mBtn2.setText("删除");
			break;
		default:
			break;
		}

		// The third argument enables row selection for every type except 0 and 3, matching the
		// header select-all, which is hidden for those types.
		mAdapter = new EnrollManagerAdapter(this, mEnrollManagers, !(mType == 0 || mType == 3));
		mLvDisplay.setAdapter(mAdapter);
		getEnrollManagers();
	}

	// 改变是否全选
	public void changeSelectedAll(boolean isSelectedAll) {
		mLayoutHeaderAll.setSelected(isSelectedAll);
	}

	// 显示
	private void show(Tab tab) {
		// Tapping the tab that is already open closes it instead of rebuilding it.
		if (mTab == tab && mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
		} else {
			mTab = tab;
			// Only the active tab gets an up arrow and a visible underline; the other four revert
			// to down arrows and invisible underlines.
			mIvTime.setImageResource(mTab == Tab.TIME ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
			mIvCompany.setImageResource(mTab == Tab.COMPANY ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
			mIvRecruit.setImageResource(mTab == Tab.RECRUIT ? R.drawable.ic_arrow_up_blue : R.drawable.ic_arrow_down_blue);
			mIvPeopleState.setImageResource(mTab == Tab.PEOPLE_STATE ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_arrow_down_blue);
			mIvMoneyState.setImageResource(mTab == Tab.MONEY_STATE ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_arrow_down_blue);
			mVTime.setVisibility(mTab == Tab.TIME ? View.VISIBLE : View.INVISIBLE);
			mVCompany.setVisibility(mTab == Tab.COMPANY ? View.VISIBLE : View.INVISIBLE);
			mVRecruit.setVisibility(mTab == Tab.RECRUIT ? View.VISIBLE : View.INVISIBLE);
			mVPeopleState.setVisibility(mTab == Tab.PEOPLE_STATE ? View.VISIBLE : View.INVISIBLE);
			mVMoneyState.setVisibility(mTab == Tab.MONEY_STATE ? View.VISIBLE : View.INVISIBLE);

			// Each show builds a new fragment and replaces whatever the container held, so the
			// fragment state is rebuilt from the stored filter fields every time.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			switch (mTab) {
			case TIME: {
				mTimeFragment = new TimeFragment();
				mTimeFragment.setOnEmptyClickListener(this);
				mTimeFragment.setOnTimeClickListener(new TimeFragment.OnTimeClickListener() {
					@Override
					public void onClick(String time) {
						// The stored value drives the next request; the label only shows whether a
						// custom range is set, not the range itself.
						mTime = time;
						if (EmptyUtil.isEmpty(mTime)) {
							mTvTime.setText("时间");
						} else {
							mTvTime.setText("自定义时间");
						}

						dismiss();

						// With an empty list, onTry reloads behind the full-screen loading view;
						// otherwise the list runs its own manual refresh.
						if (EmptyUtil.isEmpty(mEnrollManagers)) {
							onTry();
						} else {
							mLvDisplay.onManualRefresh();
						}
					}
				});
				// The stored range is split on the comma into start and end and each part on "-"
				// into year, month and day integers; a malformed string raises an exception that
				// is swallowed, leaving the fragment without preset values.
				if (!EmptyUtil.isEmpty(mTime)) {
					try {
						String[] dates = mTime.split(",");
						String[] start = dates[0].split("-");
						String[] end = dates[1].split("-");
						mTimeFragment.init(Integer.parseInt(start[0]), Integer.parseInt(start[1]),
								Integer.parseInt(start[2]), Integer.parseInt(end[0]), Integer.parseInt(end[1]),
								Integer.parseInt(end[2]));
					} catch (Exception e) {
					}
				}
				transaction.replace(R.id.enrollmanager_layout_container, mTimeFragment);
			}
				break;
			case COMPANY: {
				mCompanyFragment = new InputFragment();
				mCompanyFragment.setOnEmptyClickListener(this);
				mCompanyFragment.setOnInputClickListener(new InputFragment.OnInputClickListener() {
					@Override
					public void onClick(String content) {
						mCompany = content;
						if (EmptyUtil.isEmpty(mCompany)) {
							mTvCompany.setText("企业");
						} else {
							mTvCompany.setText(mCompany);
						}

						dismiss();

						if (EmptyUtil.isEmpty(mEnrollManagers)) {
							onTry();
						} else {
							mLvDisplay.onManualRefresh();
						}
					}
				});
				// The fragment is prefilled with the current company filter, which may be empty.
				mCompanyFragment.init(mCompany);
				transaction.replace(R.id.enrollmanager_layout_container, mCompanyFragment);
			}
				break;
			case RECRUIT: {
				mRecruitFragment = new InputFragment();
				mRecruitFragment.setOnEmptyClickListener(this);
				mRecruitFragment.setOnInputClickListener(new InputFragment.OnInputClickListener() {
					@Override
					public void onClick(String content) {
						mRecruit = content;
						if (EmptyUtil.isEmpty(mRecruit)) {
							mTvRecruit.setText("招聘方");
						} else {
							mTvRecruit.setText(mRecruit);
						}

						dismiss();

						if (EmptyUtil.isEmpty(mEnrollManagers)) {
							onTry();
						} else {
							mLvDisplay.onManualRefresh();
						}
					}
				});
				mRecruitFragment.init(mRecruit);
				transaction.replace(R.id.enrollmanager_layout_container, mRecruitFragment);
			}
				break;
			case PEOPLE_STATE: {
				mPeopleStateFragment = new EnrollManagerPeopleStateFragment();
				mPeopleStateFragment.setOnEmptyClickListener(this);
				mPeopleStateFragment
						.setOnStateClickListener(new EnrollManagerPeopleStateFragment.OnStateClickListener() {
							@Override
							public void onClick(String state) {
								// A single code maps to a fixed label, any comma-separated list of
								// two or more shows "多选状态", and a single code not listed here
								// leaves the previous label text unchanged.
								mPeopleState = state;
								if (EmptyUtil.isEmpty(mPeopleState)) {
									mTvPeopleState.setText("工友状态");
								} else {
									String[] states = mPeopleState.split(",");

									if (states.length == 1) {
										if ("2".equals(states[0]))
											mTvPeopleState.setText("已报名");
										if ("7".equals(states[0]))
											mTvPeopleState.setText("已面试通过");
										if ("4".equals(states[0]))
											mTvPeopleState.setText("已入职");
										if ("5".equals(states[0]))
											mTvPeopleState.setText("已离职");
										if ("10".equals(states[0]))
											mTvPeopleState.setText("未成功入职");
									} else {
										mTvPeopleState.setText("多选状态");
									}
								}

								dismiss();

								if (EmptyUtil.isEmpty(mEnrollManagers)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				mPeopleStateFragment.init(mPeopleState);
				transaction.replace(R.id.enrollmanager_layout_container, mPeopleStateFragment);
			}
				break;
			case MONEY_STATE: {
				mMoneyStateFragment = new EnrollManagerMoneyStateFragment();
				Bundle args = new Bundle();
				// The fragment receives type 1 for mType 1, 2 and 5, and 0 for mType 0, 3 and 4.
				args.putInt("type", !(mType == 0 || mType == 3 || mType == 4) ? 1 : 0);
				mMoneyStateFragment.setArguments(args);
				mMoneyStateFragment.setOnEmptyClickListener(this);
				mMoneyStateFragment
						.setOnStateClickListener(new EnrollManagerMoneyStateFragment.OnStateClickListener() {
							@Override
							public void onClick(String state) {
								mMoneyState = state;
								if (EmptyUtil.isEmpty(mMoneyState)) {
									mTvMoneyState.setText("返费状态");
								} else {
									// Same mapping rule as worker state: one known code gets its
									// label, several codes show the multi-select label, and an
									// unlisted single code keeps the old text.
									String[] states = mMoneyState.split(",");

									if (states.length == 1) {
										if ("-2".equals(states[0]))
											mTvMoneyState.setText("未达到返费");
										if ("-1".equals(states[0]))
											mTvMoneyState.setText("已满足返费");
										if ("3".equals(states[0]))
											mTvMoneyState.setText("待确认返费");
										if ("4".equals(states[0]))
											mTvMoneyState.setText("返费中");
										if ("1".equals(states[0]))
											mTvMoneyState.setText("已返费");
										if ("2".equals(states[0]))
											mTvMoneyState.setText("返费失败");
									} else {
										mTvMoneyState.setText("多选状态");
									}
								}

								dismiss();

								if (EmptyUtil.isEmpty(mEnrollManagers)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				mMoneyStateFragment.init(mMoneyState);
				transaction.replace(R.id.enrollmanager_layout_container, mMoneyStateFragment);
			}
				break;
			default:
				break;
			}

			// The container is made visible only after the replace is committed, which is what
			// isShowTab and the toggle check in show test later.
			transaction.commit();
			mLayoutContainer.setVisibility(View.VISIBLE);
		}
	}

	// 隐藏
	private void dismiss() {
		// The visibility guard makes repeated calls harmless, which matters because isShowTab and
		// its callers can both call dismiss in turn.
		if (mLayoutContainer.getVisibility() != View.GONE) {
			mLayoutContainer.setVisibility(View.GONE);
			mIvTime.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvCompany.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvRecruit.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvPeopleState.setImageResource(R.drawable.ic_arrow_down_blue);
			mIvMoneyState.setImageResource(R.drawable.ic_arrow_down_blue);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			// Removes the fragment of the current tab; a null field is filled with a new instance
			// so remove always gets an object.
			switch (mTab) {
			case TIME:
				if (null == mTimeFragment) {
					mTimeFragment = new TimeFragment();
				}
				transaction.remove(mTimeFragment);
				break;
			case COMPANY:
				if (null == mCompanyFragment) {
					mCompanyFragment = new InputFragment();
				}
				transaction.remove(mCompanyFragment);
				break;
			case RECRUIT:
				if (null == mRecruitFragment) {
					mRecruitFragment = new InputFragment();
				}
				transaction.remove(mRecruitFragment);
				break;
			case PEOPLE_STATE:
				if (null == mPeopleStateFragment) {
					mPeopleStateFragment = new EnrollManagerPeopleStateFragment();
				}
				transaction.remove(mPeopleStateFragment);
				break;
			case MONEY_STATE:
				if (null == mMoneyStateFragment) {
					mMoneyStateFragment = new EnrollManagerMoneyStateFragment();
				}
				transaction.remove(mMoneyStateFragment);
				break;
			default:
				break;
			}
			transaction.commit();
		}
	}

	// 隐藏搜索界面
	private void dismissSearch() {
		// Restores the normal title bar: back icon and title shown, input hidden, text search
		// button left visible; the search icon stays GONE in both states.
		if (mLayoutSearchContainer.getVisibility() != View.GONE) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.remove(mSearchEnrollManagerFragment);
			transaction.commit();

			mIvBack.setVisibility(View.VISIBLE);
			mTvTitle.setVisibility(View.VISIBLE);
			mIvSearch.setVisibility(View.GONE);
			mEtSearch.setVisibility(View.GONE);
			mTvSearch.setVisibility(View.VISIBLE);
			mLayoutSearchContainer.setVisibility(View.GONE);
			// Clears the typed key and drops the keyboard, so reopening the overlay starts empty.
			mEtSearch.setText(null);
			hideKeyBoard();
		}
	}

	// 显示搜索界面
	private void showSearch() {
		if (mLayoutSearchContainer.getVisibility() != View.VISIBLE) {
			// A new fragment per opening, initialised with the type and all five current filters.
			mSearchEnrollManagerFragment = new SearchEnrollManagerFragment();
			mSearchEnrollManagerFragment.init(mType, mTime, mCompany, mRecruit, mPeopleState, mMoneyState);
			mSearchEnrollManagerFragment.setOnEmptyClickListener(new OnEmptyClickListener() {
				@Override
				public void onClick() {
					dismissSearch();
				}
			});
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.enrollmanager_layout_search_container, mSearchEnrollManagerFragment);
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

	// 显示键盘
	private void showKeyBoard() {
		// The edit text must hold focus before showSoftInput, or the keyboard may not appear.
		mEtSearch.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEtSearch, 0);
	}

	// 隐藏键盘
	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 是否显示Tab
	private boolean isShowTab() {
		// The check has a side effect: when the container is open it also closes it, so the
		// returned true means a tab was just dismissed.
		if (mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
			return true;
		}
		return false;
	}

	// 获取报名管家
	private void getEnrollManagers() {
		// The full-screen loading view appears only for a page-1 load that is not a pull refresh;
		// later pages load under the footer spinner.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		// Set before the request so onScrollToBottom cannot start a second overlapping fetch; each
		// callback branch except onReLogin clears it.
		mIsGetting = true;

		RequestManager.getInstance(this).getEnrollManagers(mTime, mCompany, mRecruit, mPeopleState, mMoneyState, "",
				mPage, new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject result) {
						if (result.optInt("state") == 1) {
							List<EnrollManager> enrollManagers = new ArrayList<EnrollManager>();
							JSONObject data = result.optJSONObject("data");
							if (null != data) {
								mTotalCount = data.optInt("total");

								try {
									// When "page" is missing, optJSONObject returns null and the
									// chained call throws, which falls back to a single page.
									mMaxPage = data.optJSONObject("page").optInt("pagecount");
								} catch (Exception e) {
									mMaxPage = 1;
								}

								JSONArray items = data.optJSONArray("items");
								if (null != items) {
									for (int i = 0; i < items.length(); ++i) {
										JSONObject opt = items.optJSONObject(i);
										EnrollManager enrollManager = new EnrollManager(opt);
										enrollManagers.add(enrollManager);
									}
								}
							}

							// Page 1 replaces the list contents; any later page appends to them.
							if (mPage == 1) {
								mEnrollManagers.clear();
							}
							mEnrollManagers.addAll(enrollManagers);
							
							// Page-1 only: shows the header, resets select-all, re-adds the footer
							// once (removed first to avoid a duplicate) and installs a new
							// adapter, which starts with no rows selected.
							if (mPage == 1) {
								mHeader.setVisibility(View.VISIBLE);
								mLayoutHeaderAll.setVisibility(!(mType == 0 || mType == 3) ? View.VISIBLE : View.GONE);
								mLayoutHeaderAll.setSelected(false);
								String type = "";
								switch (mType) {
								case 0:
									type = "工友信息";
									break;
								case 1:
									type = "报名信息";
									break;
								case 2:
									type = "面试通过信息";
									break;
								case 3:
									type = "入职信息";
									break;
								case 4:
									type = "离职信息";
									break;
								case 5:
									type = "未成功入职信息";
									break;
								default:
									break;
								}
								// With mTotalCount 25 and type 1 the header reads 共, then 25 in
								// orange, then 条报名信息.
								mTvHeaderCount.setText(Html.fromHtml("共"
										+ String.format(mFormat, "#FF6600", mTotalCount) + "条" + type));
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new EnrollManagerAdapter(EnrollManagerActivity.this, mEnrollManagers,
										!(mType == 0 || mType == 3));
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

							// On the last page the footer is removed; with pagecount 1 it is added
							// and then removed again within the same callback.
							if (mPage >= mMaxPage) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
							}

							// Success flags reopen paging: mIsSuccess lets the next scroll
							// increment mPage.
							mIsSuccess = true;
							mIsGetting = false;
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}

							// After a successful load an empty list shows the EMPTY state rather
							// than an empty list view.
							if (EmptyUtil.isEmpty(mEnrollManagers)) {
								mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							// A non-success state shows the server message and the error layout,
							// whichever page was requested.
							Toast.makeText(EnrollManagerActivity.this, result.optString("msg"), Toast.LENGTH_SHORT)
									.show();
							ContentLayout.Type type = ContentLayout.Type.ERROR;
							mLayoutContent.showLoadingError(type);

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
						ReLogin.reLogin(EnrollManagerActivity.this);
					}

					@Override
					public void onError() {
						// A network failure on page 1 replaces the content with the error view; on
						// later pages only a toast appears and the loaded rows stay visible.
						if (mPage == 1) {
							ContentLayout.Type type = ContentLayout.Type.ERROR;
							mLayoutContent.showLoadingError(type);
						} else {
							Toast.makeText(EnrollManagerActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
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

	// 取消报名
	private void cancelEnroll(int cause) {
		// Builds the id list from the selection map's keys, for example keys 12 and 7 give "12,7";
		// the trailing comma is trimmed only when one exists, so an empty selection yields an
		// empty string.
		StringBuffer sb = new StringBuffer();
		for (int id : mAdapter.getSelectedEnrollManagers().keySet()) {
			sb.append(id).append(",");
		}

		if (sb.lastIndexOf(",") != -1 && sb.lastIndexOf(",") == sb.length() - 1) {
			sb.deleteCharAt(sb.length() - 1);
		}

		// The loading dialog is shown before the request, and each callback path dismisses it.
		mLoadingDialog.show();
		RequestManager.getInstance(this).cancelEnroll(sb.toString(), cause, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state") == 1) {
					JSONObject data = result.optJSONObject("data");
					if (null != data) {
						int success = data.optInt("suc");
						int fail = data.optInt("fail");
						CustomDialog dialog = new CustomDialog(EnrollManagerActivity.this);
						// The dialog reports the success and failure counts from the response;
						// either button closes it and reloads the list.
						dialog.init("提示", success + "条取消报名成功\n" + fail + "条取消报名失败", "取消", "确定",
								new CustomDialog.OnCustomDialogClickListener() {
									@Override
									public void onClick(CustomDialog dialog, CustomDialog.Type type) {
										dialog.dismiss();
										if (EmptyUtil.isEmpty(mEnrollManagers)) {
											onTry();
										} else {
											mLvDisplay.onManualRefresh();
										}
									}
								}).show();
					}
				} else {
					// A non-success state only shows the server message; the list and selection
					// stay as they were.
					Toast.makeText(EnrollManagerActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(EnrollManagerActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(EnrollManagerActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 删除报名
	private void removeEnroll() {
		// Same id-list rule as cancelEnroll: selection keys joined by commas, with the trailing
		// comma removed.
		StringBuffer sb = new StringBuffer();
		for (int id : mAdapter.getSelectedEnrollManagers().keySet()) {
			sb.append(id).append(",");
		}

		if (sb.lastIndexOf(",") != -1 && sb.lastIndexOf(",") == sb.length() - 1) {
			sb.deleteCharAt(sb.length() - 1);
		}

		mLoadingDialog.show();
		RequestManager.getInstance(this).removeEnroll(sb.toString(), new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if (result.optInt("state") == 1) {
					JSONObject data = result.optJSONObject("data");
					if (null != data) {
						int success = data.optInt("suc");
						int fail = data.optInt("fail");
						CustomDialog dialog = new CustomDialog(EnrollManagerActivity.this);
						// Reports the delete counts; either button reloads, through onTry when the
						// list is empty or through the list's manual refresh otherwise.
						dialog.init("提示", success + "条删除成功\n" + fail + "条删除失败", "取消", "确定",
								new CustomDialog.OnCustomDialogClickListener() {
									@Override
									public void onClick(CustomDialog dialog, CustomDialog.Type type) {
										dialog.dismiss();
										if (EmptyUtil.isEmpty(mEnrollManagers)) {
											onTry();
										} else {
											mLvDisplay.onManualRefresh();
										}
									}
								}).show();
					}
				} else {
					Toast.makeText(EnrollManagerActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(EnrollManagerActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(EnrollManagerActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// Tab枚举
	private enum Tab {
		/**
		 * mTab starts null; show assigns one of the five filter values, and dismiss switches on it
		 * to know which fragment to remove.
		 */
		NONE, TIME, COMPANY, RECRUIT, PEOPLE_STATE, MONEY_STATE;
	}
}
