/*
 * Shows the workers who can be enrolled for one recruit, loads them page by page from the server,
 * and sends the selected ones back as an enrollment. initContent builds an empty adapter and asks
 * for page 1. Search, pull-to-refresh and the retry view all reset to page 1, and scrolling to the
 * bottom asks for the next page. Each response either replaces the list and rebuilds the adapter
 * (page 1) or adds to it (later pages). The page counters and the three request flags are shared
 * between the listeners and the request callbacks, and they decide whether a new request may
 * start. enroll joins the selected ids and shows either success or a summary of the failures.
 */
package com.aldevik.fragment.recruitenroll;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.EnrollErrorActivity;
import com.aldevik.activity.R;
import com.aldevik.adapter.RecruitEnrollPeopleAdapter;
import com.aldevik.bean.EnrollError;
import com.aldevik.bean.People;
import com.aldevik.bean.Recruit;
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

/**
 * 招工报名我的推荐
 */
public class RecruitEnrollPeopleFragment extends BaseFragment implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {
	/**
	 * Supplies the filter ids, gender and age range for every page request, and the recruit id for
	 * enroll. getPeoples reads it without a null check, so it must be set before initContent runs.
	 */
	private Recruit mRecruit;

	private EditText mEtSearch;
	private LinearLayout mLayoutSearch;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private View mHeader, mFoot;
	private LinearLayout mLayoutHeaderAll;
	private TextView mTvHeaderCount;
	private ImageView mIvFootLoading;

	private RecruitEnrollPeopleAdapter mAdapter;

	private Animation mFootAnimation;
	private LoadingDialog mLoadingDialog;

	/**
	 * Page numbers start at 1. mMaxPage comes from the server's page.pagecount, and both are set
	 * back to 1 by onRefresh and onTry.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;

	/**
	 * Both counts come from the latest successful response. mRecommendCount is only handed to the
	 * adapter when the adapter is constructed.
	 */
	private int mTotalCount;
	private int mRecommendCount;
	/**
	 * Stays null until the search button is first pressed, then holds the trimmed text or "". It
	 * is sent with every later page request.
	 */
	private String mSearch;

	/**
	 * mIsPullRefresh tells getPeoples to skip the full loading view and keeps onScrollToBottom
	 * from paging during a refresh.
	 */
	private boolean mIsPullRefresh = false;
	/**
	 * mIsGetting is set before each request and cleared in onResult and onError, so scroll events
	 * cannot start a second request at the same time.
	 */
	private boolean mIsGetting = false;
	/**
	 * mIsSuccess records whether the last request succeeded, so the next scroll either moves on a
	 * page or repeats the current one.
	 */
	private boolean mIsSuccess = false;

	/**
	 * %1$s is the color and %2$s is the text. For example, a total of 25 gives <font
	 * color=#FF6600>25</font>.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	private List<People> mPeoples = new ArrayList<People>();
	private ArrayList<EnrollError> mEnrollErrors = new ArrayList<EnrollError>();

	/**
	 * Used only when the system recreates the fragment. The activity then replaces the copy with a
	 * new one that holds the recruit.
	 */
	public RecruitEnrollPeopleFragment() {
		super();
	}

	public RecruitEnrollPeopleFragment(Recruit recruit) {
		super();
		mRecruit = recruit;
	}

	protected int getContentView() {
		return R.layout.fragment_recruit_enroll_people;
	}

	protected void initViews() {
		mEtSearch = (EditText) findViewById(R.id.recruitenrollpeople_et_search);
		mLayoutSearch = (LinearLayout) findViewById(R.id.recruitenrollpeople_layout_search);
		mLayoutContent = (ContentLayout) findViewById(R.id.recruitenrollpeople_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.recruitenrollpeople_lv_display);
		mHeader = findViewById(R.id.header_check_layout_root);
		mLayoutHeaderAll = (LinearLayout) findViewById(R.id.header_check_layout_all);
		mTvHeaderCount = (TextView) findViewById(R.id.header_check_tv_count);
		// Inflated here but not attached to the list; the list only gets this footer after page 1
		// loads successfully.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	protected void setListener() {
		mLayoutHeaderAll.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mLayoutSearch.setOnClickListener(this);
	}

	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		// Started once; the spinner keeps running for as long as the footer is shown.
		mIvFootLoading.startAnimation(mFootAnimation);

		// 获取工友
		mAdapter = new RecruitEnrollPeopleAdapter(mContext, mPeoples,
				mRecommendCount);
		// The first adapter has an empty list and a recommend count of 0, because no response has
		// arrived yet. A successful page 1 replaces it.
		mLvDisplay.setAdapter(mAdapter);
		getPeoples();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 搜索
		case R.id.recruitenrollpeople_layout_search:
			mSearch = mEtSearch.getText().toString().trim();
			// Turns blank input into "", so a search with an empty box clears an earlier filter.
			mSearch = EmptyUtil.isEmpty(mSearch) ? "" : mSearch;
			// With no rows loaded, the retry path shows the full loading view. Otherwise the
			// list's own manual refresh is used.
			if (EmptyUtil.isEmpty(mPeoples)) {
				onTry();
			} else {
				mLvDisplay.onManualRefresh();
			}
			break;
		// 全选
		case R.id.header_check_layout_all:
			// Every page-1 load sets this header back to unselected, so select-all only applies to
			// rows that are already loaded.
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

	public void onRefresh() {
		// The footer is taken off during a refresh and put back only if page 1 succeeds.
		mIsPullRefresh = true;
		// 清除mFoot
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		// 重置相关参数
		mPage = 1;
		mMaxPage = 1;
		// 获取工友
		getPeoples();
	}

	public void onScrollToBottom() {
		// 非下拉刷新并且未处于下载过程并且还有下一页
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			// 上一次请求成功才翻页,否则重新请求当前页
			if (mIsSuccess) {
				mPage++;
			}
			// 获取工友
			getPeoples();
		}
	}

	public void onTry() {
		// 清除mFoot
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		// 重置相关参数
		mPage = 1;
		mMaxPage = 1;
		// 获取工友
		getPeoples();
	}

	/** 获取工友 */
	private void getPeoples() {
		// Later pages and pull refreshes keep the current rows on screen, and the footer or
		// refresh header shows progress instead.
		if (!mIsPullRefresh && mPage == 1) {
			// LoadingView
			mLayoutContent.showLoading();
		}

		mIsGetting = true;
		RequestManager
				.getInstance(mContext)
				.getEnrollPeoples(mRecruit.getId(), mRecruit.getSecondId(),
						mRecruit.getThirdId(), mRecruit.getPostParentId(),
						mRecruit.getGender(), mRecruit.getStartAge(),
						mRecruit.getEndAge(), mSearch, mPage,
						new RequestCallBack<JSONObject>() {
							public void onResult(JSONObject response) {
								if (response.optInt("state") == 1) {// 1.请求成功且返回数据正确
									// 新获得的数据
									List<People> peoples = new ArrayList<People>();
									JSONObject data = response
											.optJSONObject("data");
									if (data != null) {
										mTotalCount = data.optInt("total");
										mRecommendCount = data
												.optInt("tuijiantotal");
										// A response without a "page" object makes optJSONObject
										// return null, the call on it throws, and the page count
										// falls back to 1.
										try {
											mMaxPage = data.optJSONObject(
													"page").optInt("pagecount");
										} catch (Exception e) {
											mMaxPage = 1;
										}
										JSONArray array = data
												.optJSONArray("items");
										if (array != null) {
											JSONObject itemObject = null;
											People people = null;
											for (int i = 0; i < array.length(); i++) {
												itemObject = array
														.optJSONObject(i);
												people = new People(itemObject);
												peoples.add(people);
											}
										}
									}
									// 是第一页的话先清空集合
									if (mPage == 1) {
										mPeoples.clear();
									}
									// 添加到集合中
									mPeoples.addAll(peoples);
									// 是第一页的话重新new Adapter
									if (mPage == 1) {
										// 头部
										mHeader.setVisibility(View.VISIBLE);
										// The header shows the total from the server, not the
										// number of rows loaded so far.
										mLayoutHeaderAll.setSelected(false);
										mTvHeaderCount
												.setText(Html.fromHtml("共"
														+ String
																.format(mFormat,
																		"#FF6600",
																		mTotalCount)
														+ "条工友信息"));
										// 清除mFoot
										if (mLvDisplay.getFooterViewsCount() > 0) {
											mLvDisplay.removeFooterView(mFoot);
										}
										// 添加mFoot
										mLvDisplay.addFooterView(mFoot);
										// A new adapter is built so it picks up the recommend
										// count from this response.
										mAdapter = new RecruitEnrollPeopleAdapter(
												mContext, mPeoples,
												mRecommendCount);
										mLvDisplay.setAdapter(mAdapter);
									} else {
										// 刷新数据
										mAdapter.notifyDataSetChanged();
									}
									// 当前页>=最大页数,移除Foot。
									if (mPage >= mMaxPage
											&& mLvDisplay
													.getFooterViewsCount() > 0) {
										mLvDisplay.removeFooterView(mFoot);
									}
									mIsSuccess = true;
									mIsGetting = false;
									// 是下拉刷新的话结束刷新状态
									if (mIsPullRefresh) {
										mIsPullRefresh = false;
										mLvDisplay.onRefreshComplete();
									}
									// Success with no rows shows the EMPTY state rather than an
									// empty list.
									if (EmptyUtil.isEmpty(mPeoples)) {
										mLayoutContent
												.showLoadingError(ContentLayout.Type.EMPTY);
									} else {
										mLayoutContent.showContent();
									}
								} else {// 2.请求成功但返回数据错误
									// A state other than 1 shows the server's message and the full
									// error view on any page, covering rows that were already
									// loaded.
									Toast.makeText(mContext,
											response.optString("msg"),
											Toast.LENGTH_SHORT).show();
									mLayoutContent
											.showLoadingError(ContentLayout.Type.ERROR);
									mIsSuccess = false;
									mIsGetting = false;
									if (mIsPullRefresh) {
										mIsPullRefresh = false;
										mLvDisplay.onRefreshComplete();
									}
								}
							}

							public void onReLogin() {
								ReLogin.reLogin(mContext);
							}

							public void onError() {
								// On a network error, a later page only shows a toast and keeps
								// the loaded rows; page 1 shows the error view instead.
								if (mPage == 1) {
									mLayoutContent
											.showLoadingError(ContentLayout.Type.ERROR);
								} else {
									Toast.makeText(mContext, "网络错误",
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

	/** 推荐工友 */
	public void enroll() {
		// Sends only the rows selected in the adapter; with none selected, only the toast below is
		// shown.
		if (!EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
			StringBuffer buffer = new StringBuffer();
			for (People people : mAdapter.getSelectedPeoples().values()) {
				buffer.append(people.getId()).append(",");
			}
			// Removes the trailing comma. For example, ids 5 and 8 become "5,8," and then "5,8".
			if (buffer.lastIndexOf(",") == buffer.length() - 1) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			mLoadingDialog.show();
			RequestManager.getInstance(mContext).enroll(buffer.toString(),
					mRecruit.getId(), null, new RequestCallBack<JSONObject>() {
						public void onResult(JSONObject response) {
							mLoadingDialog.dismiss();
							if (response.optInt("state") == 1) {// 1.请求成功且返回数据正确
								JSONObject data = response
										.optJSONObject("data");
								if (data != null) {
									int successCount = data.optInt("suc");
									int errorCount = data.optInt("fail");
									// The activity is closed only when no enrollment failed. If
									// data is missing, the dialog just closes and nothing else
									// happens.
									if (errorCount == 0) {// 报名成功
										Toast.makeText(mContext, "报名成功",
												Toast.LENGTH_SHORT).show();
										mActivity.finish();
									} else {// 报名失败
										// Cleared so that errors from an earlier attempt are not
										// shown with this one.
										mEnrollErrors.clear();
										JSONArray array = data
												.optJSONArray("items");
										if (array != null) {
											JSONObject itemObject = null;
											EnrollError enrollError = null;
											for (int i = 0; i < array.length(); i++) {
												itemObject = array
														.optJSONObject(i);
												enrollError = new EnrollError(
														itemObject);
												mEnrollErrors.add(enrollError);
											}
										}
										CustomDialog dialog = new CustomDialog(
												mContext);
										// For example, suc 3 and fail 2 produce "3人成功\n2人失败".
										String content = new StringBuilder()
												.append(successCount)
												.append("人成功\n")
												.append(errorCount)
												.append("人失败").toString();
										dialog.init(
												"提示",
												content,
												"取消",
												"查看失败原因",
												new CustomDialog.OnCustomDialogClickListener() {
													public void onClick(
															CustomDialog dialog,
															CustomDialog.Type type) {
														switch (type) {
														case LEFT:// 左边按钮点击事件
															dialog.dismiss();
															break;
														case RIGHT:// 右边按钮点击事件
															dialog.dismiss();
															Intent intent = new Intent(
																	mContext,
																	EnrollErrorActivity.class);
															// The failure list is passed under "error", with
															// selection turned off in the receiving screen;
															// request code 0.
															intent.putParcelableArrayListExtra(
																	"error",
																	mEnrollErrors);
															intent.putExtra(
																	"isShowSelected",
																	false);
															startActivityForResult(
																	intent, 0);
															break;
														default:
															break;
														}
													}
												}).show();
									}
								}
							} else {// 2.请求成功但返回数据错误
								Toast.makeText(mContext,
										response.optString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						}

						public void onError() {
							mLoadingDialog.dismiss();
							Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
									.show();
						}

						public void onReLogin() {
							mLoadingDialog.dismiss();
							ReLogin.reLogin(mContext);
						}
					});
		} else {
			Toast.makeText(mContext, "小主,您还没有工友呢", Toast.LENGTH_SHORT).show();
		}
	}
}
