/*
 * Shows a paged list of enrollment records that match search filters read from the launching
 * Intent, and lets the user act on the rows they select. initContent calls init, which reads the
 * filters and the type extra, sets up the buttons and adapter, and requests page 1.
 * getEnrollManagers fills the shared mEnrollManagers list. The fields mPage, mMaxPage, mIsGetting,
 * mIsSuccess and mIsPullRefresh coordinate pull refresh, scroll-to-bottom paging and retry. Types
 * 1 and 2 cancel selected enrollments with a cause, and types 4 and 5 re-enroll through
 * PeopleEnrollActivity or delete. After a cancel or delete, closing the result dialog reloads the
 * list.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SearchEnrollManagerActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener {

	// 控件
	private ImageView mIvBack;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private LinearLayout mLayoutBtn;
	private Button mBtn1, mBtn2;
	// 页头
	private View mHeader;
	// 页头控件
	private LinearLayout mLayoutHeaderAll;
	private TextView mTvHeaderCount;
	// 页脚
	private View mFoot;
	// 页尾控件
	private ImageView mIvFootLoading;
	// 数据
	private EnrollManagerAdapter mAdapter;
	/**
	 * Selects both the button set and the header label. Values 0 to 5 are handled, and a missing
	 * extra gives 0.
	 */
	private int mType = 0;// 从哪启动
	/**
	 * These six filters are passed unchanged to every page request. getStringExtra yields null for
	 * an absent extra, so a filter may be null rather than "".
	 */
	private String mTime = "";// 搜索条件
	private String mCompany = "";// 搜索条件
	private String mRecruit = "";// 搜索条件
	private String mPeopleState = "";// 搜索条件
	private String mMoneyState = "";// 搜索条件
	private String mKey = "";// 搜索条件
	/**
	 * The page last requested. onRefresh and onTry reset it to 1, and onScrollToBottom advances it
	 * only after a successful load.
	 */
	private int mPage = 1;// 页码
	/**
	 * Replaced by data.page.pagecount on every successful response, or by 1 when that object is
	 * missing.
	 */
	private int mMaxPage = 1;// 最大页码
	private int mTotalCount;// 总条数
	/**
	 * While true, getEnrollManagers skips the full-screen loader and onScrollToBottom refuses to
	 * page.
	 */
	private boolean mIsPullRefresh = false;// 是否是下拉刷新
	private boolean mIsGetting = false;// 标志是否在加载中
	/**
	 * When false, the next scroll re-requests the same page instead of advancing.
	 */
	private boolean mIsSuccess = false;// 标志上次加载是否成功
	/**
	 * The first argument is a color and the second the value to wrap. It is used only for the
	 * count in the header.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	/**
	 * The same instance is handed to every adapter created here. Page 1 clears it and later pages
	 * append to it, so the adapters always see the current rows.
	 */
	private List<EnrollManager> mEnrollManagers = new ArrayList<EnrollManager>();
	// 动画旋转
	private Animation mFootAnimation;
	// 弹框
	private LoadingDialog mLoadingDialog;

	/**
	 * Request code 0 is the PeopleEnrollActivity launch from button 1. On RESULT_OK this screen
	 * passes RESULT_OK on to its own caller and closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
				break;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_search_enroll_manager;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.searchenrollmanager_iv_back);
		mLayoutContent = (ContentLayout) findViewById(R.id.searchenrollmanager_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.searchenrollmanager_lv_display);
		mLayoutBtn = (LinearLayout) findViewById(R.id.searchenrollmanager_layout_btn);
		mBtn1 = (Button) findViewById(R.id.searchenrollmanager_btn_1);
		mBtn2 = (Button) findViewById(R.id.searchenrollmanager_btn_2);
		mHeader = findViewById(R.id.header_check_layout_root);
		mLayoutHeaderAll = (LinearLayout) findViewById(R.id.header_check_layout_all);
		mTvHeaderCount = (TextView) findViewById(R.id.header_check_tv_count);
		// The footer is inflated without a parent because it is attached to the list only later,
		// through addFooterView.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtn1.setOnClickListener(this);
		mBtn2.setOnClickListener(this);
		mLayoutHeaderAll.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Created before any cancel or delete request can run, since both methods show it.
		mLoadingDialog = new LoadingDialog(this);
		// 加载动画
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		// 开启动画
		mIvFootLoading.startAnimation(mFootAnimation);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searchenrollmanager_iv_back:
				finish();
				break;
			case R.id.searchenrollmanager_btn_1:
				switch (mType) {
					case 1:
					case 2:
						// An empty selection shows a toast and breaks out of the inner switch
						// only. The outer break then ends the click handling.
						if (EmptyUtil.isEmpty(mAdapter.getSelectedEnrollManagers())) {
							Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
							break;
						}
						CancelEnrollDialog cancelEnrollDialog = new CancelEnrollDialog(this);
						cancelEnrollDialog.setOnCancelEnrollClickListener(new CancelEnrollDialog.OnCancelEnrollClickListener() {

							@Override
							public void onClick(int cause) {
								cancelEnroll(cause);
							}
						});
						cancelEnrollDialog.show();
						break;
					case 4:
					case 5:
						if (EmptyUtil.isEmpty(mAdapter.getSelectedEnrollManagers())) {
							Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
							break;
						}
						// Each selected record becomes a People carrying its userId and name, for
						// the enroll screen.
						ArrayList<People> peoples = new ArrayList<People>();
						for (EnrollManager enrollManager : mAdapter.getSelectedEnrollManagers().values()) {
							People people = new People();
							people.setId(enrollManager.getUserId());
							people.setName(enrollManager.getName());
							peoples.add(people);
						}
						Intent intent = new Intent(this, PeopleEnrollActivity.class);
						intent.putParcelableArrayListExtra("people", peoples);
						intent.putExtra("from", "enrollmanager");
						// Request code 0 is what onActivityResult checks before finishing this
						// screen.
						startActivityForResult(intent, 0);
					// Cases 4 and 5 fall through to here, and this branch only breaks.
					default:
						break;
				}
				break;
			case R.id.searchenrollmanager_btn_2:
				// The selection is checked before the type. With nothing selected, the toast
				// appears for any type, but only types 4 and 5 make this button visible.
				if (EmptyUtil.isEmpty(mAdapter.getSelectedEnrollManagers())) {
					Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
					break;
				}
				switch (mType) {
					case 4:
					case 5:
						CustomDialog dialog = new CustomDialog(this);
						dialog.init("提示", "确定要删除吗?", "取消", "删除", new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog, CustomDialog.Type type) {
								dialog.dismiss();
								switch (type) {
									// Only the right-hand "删除" button triggers removal. The left
									// button just dismisses.
									case RIGHT:
										// 删除报名
										removeEnroll();
										break;
									default:
										break;
								}
							}
						}).show();
						break;
					default:
						break;
				}
				break;
			case R.id.header_check_layout_all:
				// The header's selected state is mirrored in the adapter's selection. Each page-1
				// load resets it to unselected.
				if (mLayoutHeaderAll.isSelected()) {
					mLayoutHeaderAll.setSelected(false);
					mAdapter.removeSelectedAll();
				} else {
					mLayoutHeaderAll.setSelected(true);
					mAdapter.addSelectedAll();
				}
				break;
		}
	}

	@Override
	public void onRefresh() {
		// The footer is removed here and re-added once page 1 arrives.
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
		// No paging during a pull refresh, during a load, or once the last page has loaded.
		// Example: with mPage 2 and mMaxPage 2 loaded successfully, nothing loads.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			// Paging after a failure does not advance mPage. For example, if page 3 fails, the
			// next scroll requests page 3 again, even when 3 equals mMaxPage.
			if (mIsSuccess) {
				mPage++;
			}
			getEnrollManagers();
		}
	}

	@Override
	public void onTry() {
		// Resets paging the same way as onRefresh, but without the pull flag, so the full-screen
		// loader is shown.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getEnrollManagers();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// A missing type yields 0, which behaves like type 0: no button bar and no select-all.
		mType = getIntent().getIntExtra("type", 0);
		mTime = getIntent().getStringExtra("time");
		mCompany = getIntent().getStringExtra("company");
		mRecruit = getIntent().getStringExtra("recruit");
		mPeopleState = getIntent().getStringExtra("peopleState");
		mMoneyState = getIntent().getStringExtra("moneyState");
		mKey = getIntent().getStringExtra("key");
		switch (mType) {
			case 0:
				mLayoutBtn.setVisibility(View.GONE);
				break;
			case 1:
				mLayoutBtn.setVisibility(View.VISIBLE);
				mBtn1.setVisibility(View.VISIBLE);
				mBtn1.setText("取消\n报名");
				mBtn2.setVisibility(View.GONE);
				mBtn2.setText(null);
				break;
			case 2:
				mLayoutBtn.setVisibility(View.VISIBLE);
				mBtn1.setVisibility(View.VISIBLE);
				mBtn1.setText("取消\n报名");
				mBtn2.setVisibility(View.GONE);
				mBtn2.setText(null);
				break;
			case 3:
				mLayoutBtn.setVisibility(View.GONE);
				break;
			case 4:
				mLayoutBtn.setVisibility(View.VISIBLE);
				mBtn1.setVisibility(View.VISIBLE);
				mBtn1.setText("报名");
				mBtn2.setVisibility(View.VISIBLE);
				mBtn2.setText("删除");
				break;
			case 5:
				mLayoutBtn.setVisibility(View.VISIBLE);
				mBtn1.setVisibility(View.VISIBLE);
				mBtn1.setText("报名");
				mBtn2.setVisibility(View.VISIBLE);
				mBtn2.setText("删除");
				break;
		}
		// The boolean is false only for types 0 and 3, the same types that hide the buttons and
		// the select-all header.
		mAdapter = new EnrollManagerAdapter(this, mEnrollManagers, mType == 0 || mType == 3 ? false : true);
		mLvDisplay.setAdapter(mAdapter);
		getEnrollManagers();
	}

	/**
	 * 获取工友数据
	 */
	private void getEnrollManagers() {
		// The full-screen loader is shown only for a first-page load that was not started by pull
		// refresh. Later pages rely on the footer spinner instead.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(this).getEnrollManagers(mTime, mCompany, mRecruit, mPeopleState, mMoneyState, mKey, mPage, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {

				// Any state other than 1 shows the server's msg and switches to the error view,
				// whatever page was requested.
				if (response.optInt("state") == 1) {
					List<EnrollManager> enrollManagers = new ArrayList<EnrollManager>();
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						mTotalCount = data.optInt("total");
						try {
							// When "page" is absent, optJSONObject returns null and the chained
							// call throws. The catch then falls back to a single page.
							mMaxPage = data.optJSONObject("page").optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}
						JSONArray array = data.optJSONArray("items");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject o = array.optJSONObject(i);
								EnrollManager enrollManager = new EnrollManager(o);
								enrollManagers.add(enrollManager);
							}
						}
					}
					// Page 1 replaces the list and later pages append to it. For example, 10 rows
					// on page 1 plus 10 rows on page 2 gives 20 rows.
					if (mPage == 1) {
						mEnrollManagers.clear();
					}
					mEnrollManagers.addAll(enrollManagers);
					// The header, footer and adapter are rebuilt only for page 1. Later pages just
					// notify the existing adapter.
					if (mPage == 1) {
						mHeader.setVisibility(View.VISIBLE);
						mLayoutHeaderAll.setVisibility(mType == 0 || mType == 3 ? View.GONE : View.VISIBLE);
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
						}
						// With a total of 25 and type 1, this renders "共25条报名信息" with 25 in
						// #FF6600.
						mTvHeaderCount.setText(Html.fromHtml("共" + String.format(mFormat, "#FF6600", mTotalCount) + "条" + type));
						// 添加页脚
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						// On platform versions before API 19, addFooterView must come before
						// setAdapter. Setting a fresh adapter right after adding the footer meets
						// that requirement.
						mLvDisplay.addFooterView(mFoot);
						mAdapter = new EnrollManagerAdapter(SearchEnrollManagerActivity.this, mEnrollManagers, mType == 0 || mType == 3 ? false : true);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
					// 已到最后一页时移除页脚
					if (mPage >= mMaxPage && mLvDisplay.getFooterViewsCount() > 0) {
						mLvDisplay.removeFooterView(mFoot);
					}
					mIsSuccess = true;
					mIsGetting = false;
					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
					// 是否显示空内容页面
					if (EmptyUtil.isEmpty(mEnrollManagers)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
				} else {
					Toast.makeText(SearchEnrollManagerActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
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
				ReLogin.reLogin(SearchEnrollManagerActivity.this);
			}

			@Override
			public void onError() {
				// On page 1 the content is replaced by the error view. On later pages the rows
				// stay and only a toast appears, and because mIsSuccess is false the next scroll
				// retries that page.
				if (mPage == 1) {
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(SearchEnrollManagerActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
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
	 * 取消报名
	 * 
	 * @param cause
	 */
	private void cancelEnroll(int cause) {
		// Selected ids are joined with commas, so keys 3 and 7 give "3,7" in the map's keySet
		// order.
		StringBuffer buffer = new StringBuffer();
		for (int id : mAdapter.getSelectedEnrollManagers().keySet()) {
			buffer.append(id).append(",");
		}
		// Trims the trailing comma. With an empty selection no comma exists, lastIndexOf returns
		// -1, and the string stays empty.
		if (buffer.lastIndexOf(",") != -1 && buffer.lastIndexOf(",") == (buffer.length() - 1)) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		RequestManager.getInstance(SearchEnrollManagerActivity.this).cancelEnroll(buffer.toString(), cause, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// The server reports how many records succeeded and failed, and both counts are
				// shown in one dialog.
				if (response.optInt("state") == 1) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						int suc = data.optInt("suc");
						int fail = data.optInt("fail");
						CustomDialog dialog = new CustomDialog(SearchEnrollManagerActivity.this);
						dialog.init("提示", suc + "条取消报名成功\n" + fail + "条取消报名失败", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog, CustomDialog.Type type) {
								dialog.dismiss();
								// Either dialog button reloads. An empty list goes through onTry
								// and its full-screen loader, and otherwise the list's
								// onManualRefresh is used.
								if (EmptyUtil.isEmpty(mEnrollManagers)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						}).show();
					}
				} else {
					Toast.makeText(SearchEnrollManagerActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(SearchEnrollManagerActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(SearchEnrollManagerActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 删除报名
	 */
	private void removeEnroll() {
		// Builds the id string in the same way as cancelEnroll, but the request carries no cause.
		StringBuffer buffer = new StringBuffer();
		for (int id : mAdapter.getSelectedEnrollManagers().keySet()) {
			buffer.append(id).append(",");
		}
		if (buffer.lastIndexOf(",") != -1 && buffer.lastIndexOf(",") == (buffer.length() - 1)) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		RequestManager.getInstance(SearchEnrollManagerActivity.this).removeEnroll(buffer.toString(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						int suc = data.optInt("suc");
						int fail = data.optInt("fail");
						CustomDialog dialog = new CustomDialog(SearchEnrollManagerActivity.this);
						dialog.init("提示", suc + "条删除成功\n" + fail + "条删除失败", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog, CustomDialog.Type type) {
								dialog.dismiss();
								// As after a cancel, either button reloads the list, choosing
								// onTry when no rows remain.
								if (EmptyUtil.isEmpty(mEnrollManagers)) {
									onTry();
								} else {
									mLvDisplay.onManualRefresh();
								}
							}
						}).show();
					}
				} else {
					Toast.makeText(SearchEnrollManagerActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(SearchEnrollManagerActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(SearchEnrollManagerActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
