/*
 * Shows a paged list of People fetched from the server, with five filter panels (time, age,
 * gender, source, state) and a search mode. Each filter panel is a fragment placed in a drop-down
 * container. The intent extras "type", "title", "state" and "from" decide which controls are shown
 * and set the starting filters, and init then loads page 1 through getPeoples. The five filter
 * strings are sent with every request and passed on to search; changing any of them reloads from
 * the first page. The paging fields and the mIsGetting, mIsPullRefresh and mIsSuccess flags let
 * pull-to-refresh, scroll-to-bottom loading and retry work together, so a scroll load does not
 * start while a request or a pull-refresh is pending.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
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
import com.aldevik.adapter.PeopleAdapter;
import com.aldevik.bean.People;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.CustomDialog.OnCustomDialogClickListener;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.fragment.people.SearchPeopleFragment;
import com.aldevik.fragment.tab.AgeFragment;
import com.aldevik.fragment.tab.FromFragment;
import com.aldevik.fragment.tab.GenderFragment;
import com.aldevik.fragment.tab.OnEmptyClickListener;
import com.aldevik.fragment.tab.PeopleStateFragment;
import com.aldevik.fragment.tab.TimeFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.ContentLayout.OnTryAgainClickListener;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.HandyListView.OnScrollToBottomListener;
import com.aldevik.view.RefreshListView;
import com.aldevik.view.RefreshListView.OnRefreshListener;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPeopleActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener, OnScrollToBottomListener,
		OnTryAgainClickListener, OnEmptyClickListener {
	private RelativeLayout mLayoutTitle;
	private ImageView mIvBack, mIvSearch, mIvTime, mIvAge, mIvGender, mIvFrom,
			mIvState, mIvFootLoading;
	private TextView mTvTitle, mTvSearch, mTvTime, mTvAge, mTvGender, mTvFrom,
			mTvState, mTvHeaderCount;
	private LinearLayout mLayoutTime, mLayoutAge, mLayoutGender, mLayoutFrom,
			mLayoutState, mLayoutContainer, mLayoutSearchContainer,
			mLayoutHeaderAll;
	private View mHeader, mFoot, mVTime, mVAge, mVGender, mVFrom, mVState;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private Button mBtnEnroll, mBtnDelete;
	private DeleteEditText mEtSearch;

	/**
	 * Identifies which filter panel is open. show() and dismiss() use it to pick the fragment to
	 * add or remove. NONE is never assigned here; mTab stays null until the first show().
	 */
	private enum Tab {
		NONE, TIME, AGE, GENDER, FROM, STATE
	};

	/**
	 * List type taken from the intent. 0 hides the time filter and shows the state filter; any
	 * other value does the reverse. 1, 5 and 6 turn on multi-select, enroll and delete. In
	 * getPeoples the values 0 to 6 choose the header label.
	 */
	private int mType = 0;
	private Tab mTab;
	private TimeFragment mTimeFragment;
	private AgeFragment mAgeFragment;
	private GenderFragment mGenderFragment;
	private FromFragment mFromFragment;
	private PeopleStateFragment mStateFragment;
	private SearchPeopleFragment mSearchPeopleFragment;
	private Animation mFootAnimation;

	/**
	 * Current filter values. Each is sent as-is to the list request and to search. Empty means no
	 * filter. mTime holds two dash-separated triples joined by a comma, and mAge holds "min-max".
	 */
	private String mTime = "", mAge = "", mGender = "", mFrom = "", mState = "";

	private List<People> mPeoples = new ArrayList<People>();
	private PeopleAdapter mAdapter;
	/**
	 * mPage is the page being requested, and mMaxPage is the server's "pagecount" from the last
	 * successful response. mTotalCount is the "total" shown in the header.
	 */
	private int mPage = 1, mMaxPage = 1, mTotalCount;
	/**
	 * mIsGetting is true while a list request is pending. mIsPullRefresh marks a refresh started
	 * from the list. mIsSuccess records whether the last request succeeded, which tells
	 * onScrollToBottom whether to move to the next page or retry the same one.
	 */
	private boolean mIsPullRefresh = false, mIsGetting = false,
			mIsSuccess = false;

	/**
	 * HTML template that colours one value. Argument 1 is the colour and argument 2 is the text;
	 * getPeoples uses it to colour the total count.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is shared by the search screen and the enroll screen. When either returns
		// RESULT_OK, this screen closes as well.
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
		// isShowTab() already calls dismiss() when the filter panel is open, so the second
		// dismiss() finds the container GONE and does nothing. One back press closes the panel
		// first, then the search mode, and only then the activity.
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
		return R.layout.activity_my_people;
	}

	@Override
	protected void initViews() {
		mLayoutTitle = (RelativeLayout) findViewById(R.id.my_people_layout_title);
		mIvBack = (ImageView) findViewById(R.id.my_people_iv_back);
		mTvTitle = (TextView) findViewById(R.id.my_people_tv_title);
		mIvSearch = (ImageView) findViewById(R.id.my_people_iv_search);
		mEtSearch = (DeleteEditText) findViewById(R.id.my_people_et_search);
		mTvSearch = (TextView) findViewById(R.id.my_people_tv_search);
		mLayoutTime = (LinearLayout) findViewById(R.id.my_people_layout_time);
		mTvTime = (TextView) findViewById(R.id.my_people_tv_time);
		mIvTime = (ImageView) findViewById(R.id.my_people_iv_time);
		mVTime = findViewById(R.id.my_people_v_time);
		mLayoutAge = (LinearLayout) findViewById(R.id.my_people_layout_age);
		mTvAge = (TextView) findViewById(R.id.my_people_tv_age);
		mIvAge = (ImageView) findViewById(R.id.my_people_iv_age);
		mVAge = findViewById(R.id.my_people_v_age);
		mLayoutGender = (LinearLayout) findViewById(R.id.my_people_layout_gender);
		mTvGender = (TextView) findViewById(R.id.my_people_tv_gender);
		mIvGender = (ImageView) findViewById(R.id.my_people_iv_gender);
		mVGender = findViewById(R.id.my_people_v_gender);
		mLayoutFrom = (LinearLayout) findViewById(R.id.my_people_layout_from);
		mTvFrom = (TextView) findViewById(R.id.my_people_tv_from);
		mIvFrom = (ImageView) findViewById(R.id.my_people_iv_from);
		mVFrom = findViewById(R.id.my_people_v_from);
		mLayoutState = (LinearLayout) findViewById(R.id.my_people_layout_state);
		mTvState = (TextView) findViewById(R.id.my_people_tv_state);
		mIvState = (ImageView) findViewById(R.id.my_people_iv_state);
		mVState = findViewById(R.id.my_people_v_state);
		mLayoutContent = (ContentLayout) findViewById(R.id.my_people_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.my_people_lv_display);
		mBtnEnroll = (Button) findViewById(R.id.my_people_btn_enroll);
		mBtnDelete = (Button) findViewById(R.id.my_people_btn_delete);
		mLayoutContainer = (LinearLayout) findViewById(R.id.my_people_layout_container);
		mLayoutSearchContainer = (LinearLayout) findViewById(R.id.my_people_layout_search_container);

		mHeader = findViewById(R.id.header_check_layout_root);
		mLayoutHeaderAll = (LinearLayout) findViewById(R.id.header_check_layout_all);
		mTvHeaderCount = (TextView) findViewById(R.id.header_check_tv_count);
		// The footer is inflated without a parent and is not attached here. getPeoples adds it to
		// the list after each successful first page and removes it once the last page is reached.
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
		mLayoutAge.setOnClickListener(this);
		mLayoutGender.setOnClickListener(this);
		mLayoutFrom.setOnClickListener(this);
		mLayoutState.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnEnroll.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
		mLayoutHeaderAll.setOnClickListener(this);

		// Pressing Enter in the search box does the same as tapping the search text button while
		// search is open. The event is consumed only on the ACTION_DOWN of Enter, so the matching
		// key-up and all other keys go on to the edit text.
		mEtSearch.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					String key = mEtSearch.getText().toString().trim();
					if (EmptyUtil.isEmpty(key)) {
						Toast.makeText(MyPeopleActivity.this,
								"小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
					} else {
						// The search fragment exists only after showSearch(), so the null check
						// covers a key event arriving before search mode was ever opened.
						if (mSearchPeopleFragment != null) {
							mSearchPeopleFragment.add(key);
						}
						// Every current filter goes to the search screen along with the key, so
						// search results are narrowed in the same way as this list.
						Intent intent = new Intent(MyPeopleActivity.this,
								SearchPeopleActivity.class);
						intent.putExtra("type", mType);
						intent.putExtra("time", mTime);
						intent.putExtra("age", mAge);
						intent.putExtra("gender", mGender);
						intent.putExtra("from", mFrom);
						intent.putExtra("state", mState);
						intent.putExtra("key", key);
						startActivityForResult(intent, 0);
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initContent() {
		// The footer's loading animation starts once here and keeps running while the footer is
		// removed and re-added. The loading dialog is created before init() so removePeople can
		// rely on it.
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		mLoadingDialog = new LoadingDialog(this);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_people_layout_title:
			// Tapping the title bar only closes an open filter panel; it never leaves the screen.
			dismiss();
			break;
		case R.id.my_people_iv_back:
			// The back icon checks search mode before the filter panel, which is the reverse of
			// onBackPressed. The result is the same because the two are not normally open
			// together.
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
		case R.id.my_people_tv_search:
			// The search text button does three things. It closes an open panel, submits the key
			// if search is open, and otherwise opens search mode.
			if (isShowTab()) {
				dismiss();
			} else if (mLayoutSearchContainer.getVisibility() == View.VISIBLE) {
				String key = mEtSearch.getText().toString().trim();
				if (EmptyUtil.isEmpty(key)) {
					Toast.makeText(this, "小主,请输入搜索内容", Toast.LENGTH_SHORT).show();
				} else {
					if (mSearchPeopleFragment != null) {
						mSearchPeopleFragment.add(key);
					}
					Intent intent = new Intent(MyPeopleActivity.this,
							SearchPeopleActivity.class);
					intent.putExtra("type", mType);
					intent.putExtra("time", mTime);
					intent.putExtra("age", mAge);
					intent.putExtra("gender", mGender);
					intent.putExtra("from", mFrom);
					intent.putExtra("state", mState);
					intent.putExtra("key", key);
					startActivityForResult(intent, 0);
				}
			} else {
				showSearch();
			}
			break;
		case R.id.my_people_iv_search:
			if (isShowTab()) {
				dismiss();
			} else {
				showSearch();
			}
			break;
		case R.id.my_people_layout_time:
			show(Tab.TIME);
			break;
		case R.id.my_people_layout_age:
			show(Tab.AGE);
			break;
		case R.id.my_people_layout_gender:
			show(Tab.GENDER);
			break;
		case R.id.my_people_layout_from:
			show(Tab.FROM);
			break;
		case R.id.my_people_layout_state:
			show(Tab.STATE);
			break;
		case R.id.my_people_btn_enroll:
			// Enroll and delete act only on the adapter's selection map. Its values are copied
			// into an ArrayList because the Intent extra needs a parcelable list.
			if (EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
				Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				return;
			}
			ArrayList<People> peoples = new ArrayList<People>();
			peoples.addAll(mAdapter.getSelectedPeoples().values());
			Intent enrollIntent = new Intent(this, PeopleEnrollActivity.class);
			enrollIntent.putParcelableArrayListExtra("people", peoples);
			enrollIntent.putExtra("from", "people");
			startActivityForResult(enrollIntent, 0);
			break;
		case R.id.my_people_btn_delete:
			if (EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
				Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				return;
			}
			// ids is final because the confirm dialog's anonymous listener reads it later. For
			// selected ids 12 and 34 the loop builds "12,34,", and the trailing comma is then
			// removed to give "12,34".
			final StringBuffer ids = new StringBuffer();
			StringBuffer names = new StringBuffer();
			for (People p : mAdapter.getSelectedPeoples().values()) {
				ids.append(p.getId()).append(",");
				names.append(p.getName()).append(",");
			}
			if (ids.length() > 0 && ids.lastIndexOf(",") == ids.length() - 1) {
				ids.deleteCharAt(ids.length() - 1);
			}
			if (names.length() > 0
					&& names.lastIndexOf(",") == names.length() - 1) {
				names.deleteCharAt(names.length() - 1);
			}
			CustomDialog dialog = new CustomDialog(this);
			dialog.init("提示", "您正在对以下工友进行删除操作:" + names, "取消", "确定",
					new OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, CustomDialog.Type type) {
							dialog.dismiss();
							// Only the right-hand (confirm) button sends the delete request; the
							// other button just closes the dialog.
							if (type == CustomDialog.Type.RIGHT) {
								removePeople(ids.toString());
							}
						}
					}).show();
			break;
		case R.id.header_check_layout_all:
			// The select-all header toggles its own selected state and selects or clears every row
			// in the adapter to match.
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
		// A pull-refresh restarts paging from page 1. The footer is removed so it is not shown
		// while reloading, and getPeoples adds it back after page 1 arrives.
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
		// A scroll load is skipped while a pull-refresh or another request is pending, or when the
		// last page is reached. For example, with page 2 of 5 loaded successfully, mPage becomes
		// 3. If page 3 then fails, mIsSuccess is false and the next scroll fetches page 3 again.
		// If page 5 of 5 failed, the check still lets a retry through; a failed first page with
		// mMaxPage 1 is not retried here and is left to onTry.
		if (mIsPullRefresh || mIsGetting || (mPage >= mMaxPage && (mIsSuccess || mPage <= 1))) {
		} else {
			if (mIsSuccess) {
				mPage++;
			}
			getPeoples();
		}
	}

	@Override
	public void onTry() {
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

	private void init() {
		this.mType = getIntent().getIntExtra("type", 0);
		String title = getIntent().getStringExtra("title");

		this.mState = getIntent().getStringExtra("state");
		this.mFrom = getIntent().getStringExtra("from");
		// A missing "from" extra is stored as "" so it can be sent with requests. When a value is
		// present, the source tab label is set to match one of the codes 1, 2, 3, 5 or 6.
		this.mFrom = EmptyUtil.isEmpty(mFrom) ? "" : this.mFrom;
		if (!EmptyUtil.isEmpty(this.mFrom)) {
			if ("1".equals(this.mFrom)) {
				this.mTvFrom.setText("我登记的");
			}
			if ("2".equals(this.mFrom)) {
				this.mTvFrom.setText("抢工友来的");
			}
			if ("3".equals(this.mFrom)) {
				this.mTvFrom.setText("推广来的");
			}
			if ("5".equals(this.mFrom)) {
				this.mTvFrom.setText("我接单的");
			}
			if ("6".equals(this.mFrom)) {
				this.mTvFrom.setText("我发布的");
			}
		}

		this.mTvTitle.setText(title);

		switch (this.mType) {
		case 0:
			this.mLayoutTime.setVisibility(View.GONE);
			this.mLayoutState.setVisibility(View.VISIBLE);
			this.mVAge.setVisibility(View.VISIBLE);
			break;
		default:
			this.mLayoutTime.setVisibility(View.VISIBLE);
			this.mVTime.setVisibility(View.VISIBLE);
			this.mLayoutState.setVisibility(View.GONE);
			break;
		}

		// Types 1, 5 and 6 are the multi-select lists. The adapter's third argument turns on
		// selection to match the visible enroll and delete buttons.
		this.mBtnEnroll.setVisibility((this.mType == 1 || this.mType == 5 || this.mType == 6) ? View.VISIBLE
				: View.GONE);
		this.mBtnDelete.setVisibility((this.mType == 1 || this.mType == 5 || this.mType == 6) ? View.VISIBLE
				: View.GONE);
		this.mAdapter = new PeopleAdapter(this, this.mPeoples,
				(this.mType == 1 || this.mType == 5 || this.mType == 6));
		this.mLvDisplay.setAdapter(this.mAdapter);

		getPeoples();
	}

	/**
	 * Sets only the select-all header's state; the adapter's selection is left unchanged.
	 */
	public void changeSelectedAll(boolean isSelectedAll) {
		mLayoutHeaderAll.setSelected(isSelectedAll);
	}

	private void show(Tab tab) {
		// Tapping the tab that is already open closes it. Any other tap switches to that tab,
		// flips its arrow up, shows its underline and builds a new fragment.
		if (this.mTab == tab && this.mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
		} else {
			this.mTab = tab;
			this.mIvTime
					.setImageResource((this.mTab == Tab.TIME ? R.drawable.ic_arrow_up_blue
							: R.drawable.ic_arrow_down_blue));
			this.mIvAge.setImageResource((this.mTab == Tab.AGE ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_arrow_down_blue));
			this.mIvGender
					.setImageResource((this.mTab == Tab.GENDER ? R.drawable.ic_arrow_up_blue
							: R.drawable.ic_arrow_down_blue));
			this.mIvFrom.setImageResource((this.mTab == Tab.FROM ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_arrow_down_blue));
			this.mIvState
					.setImageResource((this.mTab == Tab.STATE ? R.drawable.ic_arrow_up_blue
							: R.drawable.ic_arrow_down_blue));

			this.mVTime
					.setVisibility((this.mTab == Tab.TIME ? View.VISIBLE : View.INVISIBLE));
			this.mVAge.setVisibility((this.mTab == Tab.AGE ? View.VISIBLE : View.INVISIBLE));
			this.mVGender
					.setVisibility((this.mTab == Tab.GENDER ? View.VISIBLE : View.INVISIBLE));
			this.mVFrom.setVisibility((this.mTab == Tab.FROM ? View.VISIBLE : View.INVISIBLE));
			this.mVState
					.setVisibility((this.mTab == Tab.STATE ? View.VISIBLE : View.INVISIBLE));

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			switch (this.mTab) {
			case TIME:
				// A new fragment is made on each open and given the current filter value. That
				// lets it restore its own controls, while its listener writes the chosen value
				// back.
				this.mTimeFragment = new TimeFragment();
				this.mTimeFragment.setOnEmptyClickListener(this);
				this.mTimeFragment
						.setOnTimeClickListener(new TimeFragment.OnTimeClickListener() {
							@Override
							public void onClick(String time) {
								MyPeopleActivity.this.mTime = time;
								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mTime)) {
									MyPeopleActivity.this.mTvTime.setText("时间");
								} else {
									MyPeopleActivity.this.mTvTime.setText("自定义时间");
								}
								dismiss();

								// When the list is empty there is nothing to pull-refresh, so the
								// filter change reloads through onTry with the full loading view.
								// Otherwise the list view's own refresh runs.
								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mPeoples)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				if (!EmptyUtil.isEmpty(this.mTime)) {
					try {
						// mTime is split on "," into start and end, and each half on "-" into
						// three numbers for init(). Any parse error, such as a missing part, is
						// swallowed, and the fragment opens without preset values.
						String[] dates = this.mTime.split(",");
						String[] start = dates[0].split("-");
						String[] end = dates[1].split("-");
						this.mTimeFragment.init(Integer.parseInt(start[0]),
								Integer.parseInt(start[1]),
								Integer.parseInt(start[2]),
								Integer.parseInt(end[0]),
								Integer.parseInt(end[1]),
								Integer.parseInt(end[2]));
					} catch (Exception e) {
					}
				}
				transaction.replace(R.id.my_people_layout_container,
						this.mTimeFragment);
				break;
			case AGE:
				this.mAgeFragment = new AgeFragment();
				this.mAgeFragment.setOnEmptyClickListener(this);
				this.mAgeFragment
						.setOnAgeClickListener(new AgeFragment.OnAgeClickListener() {
							@Override
							public void onClick(String age) {
								MyPeopleActivity.this.mAge = age;
								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mAge)) {
									MyPeopleActivity.this.mTvAge.setText("年龄");
								} else {
									MyPeopleActivity.this.mTvAge.setText(MyPeopleActivity.this.mAge);
								}
								dismiss();

								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mPeoples)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				if (!EmptyUtil.isEmpty(this.mAge)) {
					try {
						// For "20-30" this calls init(20, 30). A value that does not split into
						// two numbers leaves the fragment at its defaults.
						String[] ages = this.mAge.split("-");
						this.mAgeFragment.init(Integer.parseInt(ages[0]),
								Integer.parseInt(ages[1]));
					} catch (Exception e) {
					}
				}
				transaction.replace(R.id.my_people_layout_container,
						this.mAgeFragment);
				break;
			case GENDER:
				this.mGenderFragment = new GenderFragment();
				this.mGenderFragment.setOnEmptyClickListener(this);
				this.mGenderFragment
						.setOnGenderClickListener(new GenderFragment.OnGenderClickListener() {
							@Override
							public void onClick(String gender) {
								MyPeopleActivity.this.mGender = gender;
								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mGender)) {
									MyPeopleActivity.this.mTvGender.setText("性别");
								} else {
									MyPeopleActivity.this.mTvGender.setText(MyPeopleActivity.this.mGender);
								}
								dismiss();

								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mPeoples)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				this.mGenderFragment.init(this.mGender);
				transaction.replace(R.id.my_people_layout_container,
						this.mGenderFragment);
				break;
			case FROM:
				this.mFromFragment = new FromFragment();
				this.mFromFragment.setOnEmptyClickListener(this);
				this.mFromFragment
						.setOnFromClickListener(new FromFragment.OnFromClickListener() {
							@Override
							public void onClick(String from) {
								MyPeopleActivity.this.mFrom = from;
								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mFrom)) {
									MyPeopleActivity.this.mTvFrom.setText("工友来源");
								} else {
									// A single source code is shown by its label; more than one
									// comma-separated code shows a combined label. A single code
									// with no matching branch leaves the previous label in place.
									String[] froms = MyPeopleActivity.this.mFrom.split(",");
									if (froms.length == 1) {
										if ("1".equals(froms[0])) {
											MyPeopleActivity.this.mTvFrom.setText("我登记的");
										}
										if ("6".equals(froms[0])) {
											MyPeopleActivity.this.mTvFrom.setText("我发布的");
										}
										if ("3".equals(froms[0])) {
											MyPeopleActivity.this.mTvFrom.setText("推广来的");
										}
										if ("5".equals(froms[0])) {
											MyPeopleActivity.this.mTvFrom.setText("我接单的");
										}
									} else {
										MyPeopleActivity.this.mTvFrom.setText("多选来源");
									}
								}
								dismiss();

								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mPeoples)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				this.mFromFragment.init(this.mFrom);
				transaction.replace(R.id.my_people_layout_container,
						this.mFromFragment);
				break;
			case STATE:
				this.mStateFragment = new PeopleStateFragment();
				mStateFragment.setOnEmptyClickListener(this);
				this.mStateFragment
						.setOnStateClickListener(new PeopleStateFragment.OnStateClickListener() {
							@Override
							public void onClick(String state) {
								MyPeopleActivity.this.mState = state;
								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mState)) {
									MyPeopleActivity.this.mTvState.setText("工友状态");
								} else {
									// The state codes follow the same pattern as sources: one code
									// sets a matching label, several show a combined label, and an
									// unmatched single code leaves the text unchanged.
									String[] froms = MyPeopleActivity.this.mState.split(",");
									if (froms.length == 1) {
										if ("1".equals(froms[0])) {
											MyPeopleActivity.this.mTvState.setText("已登记");
										}
										if ("2".equals(froms[0])) {
											MyPeopleActivity.this.mTvState.setText("已报名");
										}
										if ("7".equals(froms[0])) {
											MyPeopleActivity.this.mTvState.setText("已面试通过");
										}
										if ("4".equals(froms[0])) {
											MyPeopleActivity.this.mTvState.setText("已入职");
										}
										if ("5".equals(froms[0])) {
											MyPeopleActivity.this.mTvState.setText("已离职");
										}
										if ("10".equals(froms[0])) {
											MyPeopleActivity.this.mTvState.setText("未成功入职");
										}
									} else {
										MyPeopleActivity.this.mTvState.setText("多选状态");
									}
								}
								dismiss();

								if (EmptyUtil.isEmpty(MyPeopleActivity.this.mPeoples)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						});
				this.mStateFragment.init(this.mState);
				transaction.replace(R.id.my_people_layout_container,
						this.mStateFragment);
			default:
				break;
			}

			// The container is made visible after the commit so the panel and its content show
			// together. dismiss() relies on this visibility to know a panel is open.
			transaction.commit();
			this.mLayoutContainer.setVisibility(View.VISIBLE);
		}
	}

	private void dismiss() {
		// The GONE check makes repeat calls harmless, such as the two calls made from
		// onBackPressed. mTab picks which fragment to remove. If that field is still null, a new
		// instance is made so remove() gets an object, although it was never added.
		if (mLayoutContainer.getVisibility() != View.GONE) {
			this.mLayoutContainer.setVisibility(View.GONE);
			this.mIvTime.setImageResource(R.drawable.ic_arrow_down_blue);
			this.mIvAge.setImageResource(R.drawable.ic_arrow_down_blue);
			this.mIvGender.setImageResource(R.drawable.ic_arrow_down_blue);
			this.mIvFrom.setImageResource(R.drawable.ic_arrow_down_blue);
			this.mIvState.setImageResource(R.drawable.ic_arrow_down_blue);

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			switch (this.mTab) {
			case TIME:
				if (this.mTimeFragment == null) {
					this.mTimeFragment = new TimeFragment();
				}
				transaction.remove(this.mTimeFragment);
				break;
			case AGE:
				if (this.mAgeFragment == null) {
					this.mAgeFragment = new AgeFragment();
				}
				transaction.remove(this.mAgeFragment);
				break;
			case GENDER:
				if (this.mGenderFragment == null) {
					this.mGenderFragment = new GenderFragment();
				}
				transaction.remove(this.mGenderFragment);
				break;
			case FROM:
				if (this.mFromFragment == null) {
					this.mFromFragment = new FromFragment();
				}
				transaction.remove(this.mFromFragment);
				break;
			case STATE:
				if (this.mStateFragment == null) {
					this.mStateFragment = new PeopleStateFragment();
				}
				transaction.remove(this.mStateFragment);
			default:
				break;
			}
			transaction.commit();
		}
	}

	private void dismissSearch() {
		if (mLayoutSearchContainer.getVisibility() != View.GONE) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// mSearchPeopleFragment is always set when the search container is visible, because
			// showSearch() creates it before making the container visible.
			transaction.remove(this.mSearchPeopleFragment);
			transaction.commit();

			this.mIvBack.setVisibility(View.VISIBLE);
			this.mTvTitle.setVisibility(View.VISIBLE);
			this.mIvSearch.setVisibility(View.GONE);
			this.mEtSearch.setVisibility(View.GONE);
			this.mTvSearch.setVisibility(View.VISIBLE);
			this.mLayoutSearchContainer.setVisibility(View.GONE);

			// The search text is cleared and the keyboard hidden so the next showSearch starts
			// empty.
			this.mEtSearch.setText(null);
			hideKeyBoard();
		}
	}

	private void showSearch() {
		if (mLayoutSearchContainer.getVisibility() != View.VISIBLE) {
			// A new search fragment is built each time with the current type and filters. Its
			// empty-area tap closes search mode, just as the back icon does.
			this.mSearchPeopleFragment = new SearchPeopleFragment();
			this.mSearchPeopleFragment.init(this.mType, this.mTime, this.mAge,
					this.mGender, this.mFrom, this.mState);
			this.mSearchPeopleFragment
					.setOnEmptyClickListener(new OnEmptyClickListener() {
						@Override
						public void onClick() {
							dismissSearch();
						}
					});
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.my_people_layout_search_container,
					this.mSearchPeopleFragment);
			transaction.commit();

			this.mIvBack.setVisibility(View.VISIBLE);
			this.mTvTitle.setVisibility(View.GONE);
			this.mIvSearch.setVisibility(View.GONE);
			this.mEtSearch.setVisibility(View.VISIBLE);
			this.mTvSearch.setVisibility(View.VISIBLE);
			this.mLayoutSearchContainer.setVisibility(View.VISIBLE);

			this.mEtSearch.setText(null);
			// The edit text becomes visible before showKeyBoard() asks it for focus; focus and the
			// soft keyboard need a visible view.
			showKeyBoard();
		}
	}

	private void showKeyBoard() {
		mEtSearch.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEtSearch, 0);
	}

	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * This both tests and acts: when the filter panel is visible, it closes the panel and returns
	 * true so the caller skips its own action.
	 */
	private boolean isShowTab() {
		if (mLayoutContainer.getVisibility() == View.VISIBLE) {
			dismiss();
			return true;
		}
		return false;
	}

	private void getPeoples() {
		// The full-screen loading view is used only for a first-page load that did not start from
		// pull-to-refresh. Later pages show the footer spinner, and a pull-refresh shows the
		// list's header.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;

		// The empty string is passed as the request's key argument, so this list is never narrowed
		// by a search term.
		RequestManager.getInstance(this).getPeoples(mTime, mAge, mGender, mFrom, mState, "", mPage,
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<People> peoples = new ArrayList<People>();
							JSONObject data = response.optJSONObject("data");
							if (data != null) {
								mTotalCount = data.optInt("total");
								try {
									// A missing "page" object makes optJSONObject return null. The
									// resulting exception is caught and mMaxPage set to 1, so
									// paging stops after this page.
									mMaxPage = data.optJSONObject("page")
											.optInt("pagecount");
								} catch (Exception e) {
									mMaxPage = 1;
								}
								JSONArray array = data.optJSONArray("items");
								if (array != null) {
									JSONObject o;
									People people;
									for (int i = 0; i < array.length(); i++) {
										o = array.optJSONObject(i);
										people = new People(o);
										peoples.add(people);
									}
								}
							}
							// Page 1 replaces the whole list and later pages append. A refresh
							// therefore drops rows from earlier pages before the new first page is
							// added.
							if (mPage == 1) {
								mPeoples.clear();
							}
							mPeoples.addAll(peoples);

							// Only on page 1: the header and select-all are reset, the footer is
							// re-added so there is at most one, and a new adapter is set. The new
							// adapter clears any earlier selection. Later pages just notify the
							// adapter.
							if (mPage == 1) {
								mHeader.setVisibility(View.VISIBLE);
								mLayoutHeaderAll
										.setVisibility((mType == 1 || mType == 5 || mType == 6) ? View.VISIBLE
												: View.GONE);
								mLayoutHeaderAll.setSelected(false);
								String type = "";
								switch (mType) {
								case 0:
									type = "工友信息";
									break;
								case 1:
									type = "登记信息";
									break;
								case 2:
									type = "报名信息";
									break;
								case 3:
									type = "面试通过信息";
									break;
								case 4:
									type = "入职信息";
									break;
								case 5:
									type = "离职信息";
									break;
								case 6:
									type = "未成功入职信息";
									break;
								default:
									break;
								}
								// For a total of 45 and type 1 the header reads the total in
								// orange followed by the type label, built from mFormat with
								// "#FF6600" and 45.
								mTvHeaderCount.setText(Html.fromHtml("共"
										+ String.format(mFormat, "#FF6600",
												mTotalCount) + "条" + type));

								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new PeopleAdapter(
										MyPeopleActivity.this, mPeoples,
										(mType == 1 || mType == 5 || mType == 6));
								mLvDisplay.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}

							// For pagecount 3, the footer is removed once page 3 has loaded; it is
							// also removed straight after page 1 when there is only one page.
							if (mPage >= mMaxPage
									&& mLvDisplay.getFooterViewsCount() > 0) {
								mLvDisplay.removeFooterView(mFoot);
							}

							mIsSuccess = true;
							mIsGetting = false;
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							// An empty result shows the EMPTY state rather than a bare list; its
							// retry button leads to onTry.
							if (EmptyUtil.isEmpty(mPeoples)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							// A response with a state other than 1 always shows the ERROR view, on
							// any page, and shows the server's "msg". mPage is not rolled back, so
							// the next scroll retries this page.
							Toast.makeText(MyPeopleActivity.this,response.optString("msg"), Toast.LENGTH_SHORT).show();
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
						ReLogin.reLogin(MyPeopleActivity.this);
					}

					@Override
					public void onError() {
						// A network error on page 1 replaces the content with the error view. On
						// later pages the loaded rows stay, and only a toast is shown.
						if (mPage == 1) {
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
						} else {
							Toast.makeText(MyPeopleActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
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

	private void removePeople(String ids) {
		// The loading dialog is dismissed in each of the three callbacks before anything else
		// runs, so it never stays open after a reply.
		mLoadingDialog.show();
		RequestManager.getInstance(this).removePeople(ids, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						// The server reports how many deletions succeeded ("suc") and failed
						// ("fail"). Either button on the result dialog reloads the list so removed
						// rows disappear.
						int success = data.optInt("suc");
						int fail = data.optInt("fail");
						CustomDialog dialog = new CustomDialog(MyPeopleActivity.this);
						dialog.init("提示", success + "条删除成功\n" + fail + "条删除失败",
								"取消", "确定", new OnCustomDialogClickListener() {
									@Override
									public void onClick(CustomDialog dialog,CustomDialog.Type type) {
										dialog.dismiss();

										if (EmptyUtil.isEmpty(MyPeopleActivity.this.mPeoples)) {
											onTry();
										} else {
											mLvDisplay.onManualRefresh();
										}
									}
								}).show();
					}
				} else {
					Toast.makeText(MyPeopleActivity.this,response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(MyPeopleActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(MyPeopleActivity.this, "网络错误",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
