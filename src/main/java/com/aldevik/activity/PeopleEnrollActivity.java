/*
 * Shows a paged list of recruitment postings under two tabs, lets the user pick one posting, and
 * enrolls the people passed in through the intent into it. initContent reads the people lists from
 * the intent, builds the title and requests page 1 for the RETURNFEE tab. Refresh, tab changes and
 * retry reset the paging, and scrolling to the bottom loads the next page. enroll sends the chosen
 * posting with comma-joined ids. If some enrollments fail, a dialog either narrows the people list
 * to the failed ones or opens EnrollErrorActivity, whose result narrows it again in
 * onActivityResult. back() decides, from mIntentToEnroll and mLookError, whether to go on to a
 * follow-up screen.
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
import com.aldevik.adapter.RecruitAdapter;
import com.aldevik.bean.EnrollError;
import com.aldevik.bean.MyRecruitPeople;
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
 * 人员报名
 */
public class PeopleEnrollActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener
{

	private ImageView mIvBack;// 返回
	private TextView mTvTitle;// 标题

	private LinearLayout mLayoutReturnFee;// 有返费的布局
	private View mVReturnFee;// 有返费的指示下标
	private LinearLayout mLayoutNoReturnFee;// 无返费的布局
	private View mVNoReturnFee;// 无返费的指示下标

	private ContentLayout mLayoutContent;// 内容布局
	private RefreshListView mLvDisplay;// 显示列表
	private Button mBtnEnroll;// 报名按钮

	private View mFoot;// 列表底部的布局
	private ImageView mIvFootLoading;// 列表底部的加载进度图片

	private RecruitAdapter mAdapter;// 招聘信息适配器

	private Animation mFootAnimation;// 列表底部加载进度动画

	/**
	 * Takes a colour as %1$s and text as %2$s, producing an HTML font tag that Html.fromHtml
	 * renders as a coloured name in the title.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";// 字体格式化
	/**
	 * Starts as null, so the first changeTab call always applies. getRecruits maps RETURNFEE to 1,
	 * NO_RETURNFEE to 0 and null to -1.
	 */
	private Tab mTab;// tab的枚举
	/**
	 * Page requested next; 1 means the list is replaced instead of appended.
	 */
	private int mPage = 1;// 当前页数
	/**
	 * Page count reported by the server; onScrollToBottom loads further pages only while mPage is
	 * below it.
	 */
	private int mMaxPage = 1;// 最大页数
	/**
	 * Set while a pull refresh is running. It stops getRecruits from showing the full loading view
	 * and blocks scroll loads until the response arrives.
	 */
	private boolean mIsPullRefresh = false;// 是否下拉刷新
	/**
	 * Guards against a second getRecruits starting from onScrollToBottom while one is in flight.
	 */
	private boolean mIsGetting = false;// 是否正在获取列表信息
	/**
	 * Result of the last getRecruits. When false and mPage > 1, onScrollToBottom retries the same
	 * page instead of advancing.
	 */
	private boolean mIsSuccess = false;// 是否获取成功

	private LoadingDialog mLoadingDialog;// 加载动画

	/**
	 * Exactly one of these two lists is expected to be non-null; every branch below checks both.
	 * Each list is trimmed in place to the people whose enrollment failed.
	 */
	private List<People> mPeoples;// 传递过来的人员列表数据(推荐简历人员)
	private List<MyRecruitPeople> mMyRecruitPeoples;// 传递过来的人员列表数据(我的招聘人员)
	private List<Recruit> mRecruits = new ArrayList<Recruit>();// 招聘列表数据
	private ArrayList<EnrollError> mEnrollErrors = new ArrayList<EnrollError>();// 报名错误异常列表数据

	/**
	 * Becomes true once any enrollment reports successes, and back() then moves to a follow-up
	 * screen instead of simply finishing.
	 */
	private boolean mIntentToEnroll = false;// 是否有成功的报名
	/**
	 * Set when the user opens the failure list; while true, back() only finishes. enroll() resets
	 * it before each request.
	 */
	private boolean mLookError = false;// 是否是查看错误列表重新定位的

	/**
	 * Replaced in initContent by the "from" extra, which is null when absent. In that case back()
	 * falls through to a plain finish.
	 */
	private String mFrom = "people";// 从哪个activity跳转过来的

	private static enum Tab
	{
		RETURNFEE, NO_RETURNFEE
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			case 0:
				if (resultCode == RESULT_OK)
				{
					// Request code 0 is the EnrollErrorActivity started from the enroll dialog. It
					// returns the error entries under "error".
					List<EnrollError> enrollErrors = data.getParcelableArrayListExtra("error");
					if (!EmptyUtil.isEmpty(enrollErrors))
					{
						// Keeps only people whose id matches an error entry; MyRecruitPeople are
						// matched by getUserId, not getId. The order follows the error list, and a
						// person is added once per matching entry.
						if (mPeoples != null && mMyRecruitPeoples == null)// 如果简历人员列表不为空,我的招聘人员列表为空
						{
							List<People> peoples = new ArrayList<People>();// 重新封装的人员列表数据

							// 分析获取到的错误报名列表数据
							for (EnrollError enrollError : enrollErrors)
							{
								for (People people : mPeoples)
								{
									if (enrollError.getId() == people.getId())
									{
										peoples.add(people);
									}
								}
							}

							mPeoples.clear();
							mPeoples.addAll(peoples);

							StringBuffer buffer = new StringBuffer();
							buffer.append("给  ");
							// The title names at most five people. For 7 people it reads "给
							// A、B、C、D、E等7人报名", and for 2 people "给  A、B 报名".
							int size = (mPeoples.size() > 5) ? 5 : mPeoples.size();
							for (int i = 0; i < size; i++)
							{
								People people = mPeoples.get(i);
								buffer.append(String.format(mFormat, "#00ADEB", people.getName())).append("、");
							}
							// Drops the separator left after the last name. With an empty list
							// nothing was appended, so the check fails and the buffer is left
							// unchanged.
							if (buffer.lastIndexOf("、") == buffer.length() - 1)
							{
								buffer.deleteCharAt(buffer.length() - 1);
							}
							if (mPeoples.size() > 5)
								buffer.append("等" + mPeoples.size() + "人报名");
							else
								buffer.append(" 报名");

							mTvTitle.setText(Html.fromHtml(buffer.toString()));
						}
						else if (mMyRecruitPeoples != null && mPeoples == null)// 如果我的招聘人员列表不为空,简历人员列表为空
						{
							List<MyRecruitPeople> peoples = new ArrayList<MyRecruitPeople>();// 重新封装的人员列表数据

							// 分析获取到的错误报名列表数据
							for (EnrollError enrollError : enrollErrors)
							{
								for (MyRecruitPeople people : mMyRecruitPeoples)
								{
									if (enrollError.getId() == people.getUserId())
									{
										peoples.add(people);
									}
								}
							}

							mMyRecruitPeoples.clear();
							mMyRecruitPeoples.addAll(peoples);

							StringBuffer buffer = new StringBuffer();
							buffer.append("给  ");
							int size = (mMyRecruitPeoples.size() > 5) ? 5 : mMyRecruitPeoples.size();
							for (int i = 0; i < size; i++)
							{
								MyRecruitPeople people = mMyRecruitPeoples.get(i);
								buffer.append(String.format(mFormat, "#00ADEB", people.getName())).append("、");
							}
							if (buffer.lastIndexOf("、") == buffer.length() - 1)
							{
								buffer.deleteCharAt(buffer.length() - 1);
							}
							if (mMyRecruitPeoples.size() > 5)
								buffer.append("等" + mMyRecruitPeoples.size() + "人报名");
							else
								buffer.append(" 报名");

							mTvTitle.setText(Html.fromHtml(buffer.toString()));
						}

						// Clears the adapter's single selection so the user must pick a posting
						// again for the remaining people.
						mAdapter.removeSingleSelected();// 先把已选择的清空
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Routed through back() so the hardware key follows the same navigation rules as the title
		// bar button.
		back();
	}

	@Override
	protected int getContentView()
	{
		return R.layout.activity_people_enroll;
	}

	@Override
	protected void initViews()
	{
		mIvBack = (ImageView) this.findViewById(R.id.peopleenroll_iv_back);
		mTvTitle = (TextView) this.findViewById(R.id.peopleenroll_tv_title);

		mLayoutReturnFee = (LinearLayout) this.findViewById(R.id.peopleenroll_layout_returnfee);
		mVReturnFee = this.findViewById(R.id.peopleenroll_v_returnfee);
		mLayoutNoReturnFee = (LinearLayout) this.findViewById(R.id.peopleenroll_layout_no_returnfee);
		mVNoReturnFee = this.findViewById(R.id.peopleenroll_v_no_returnfee);

		mLayoutContent = (ContentLayout) this.findViewById(R.id.peopleenroll_layout_content);
		mLvDisplay = (RefreshListView) this.findViewById(R.id.peopleenroll_lv_display);
		mBtnEnroll = (Button) this.findViewById(R.id.peopleenroll_btn_enroll);

		// Inflated without a parent because getRecruits adds it to the list as a footer only once
		// page 1 has loaded.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener()
	{
		mIvBack.setOnClickListener(this);
		mLayoutReturnFee.setOnClickListener(this);
		mLayoutNoReturnFee.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnEnroll.setOnClickListener(this);
	}

	@Override
	protected void initContent()
	{
		mLoadingDialog = new LoadingDialog(this);

		// Only one of these extras is expected; the title and enroll branches treat the case where
		// both or neither are present as doing nothing.
		mPeoples = getIntent().getParcelableArrayListExtra("people");
		mMyRecruitPeoples = getIntent().getParcelableArrayListExtra("myRecruitPeople");
		mFrom = getIntent().getStringExtra("from");

		StringBuffer buffer = new StringBuffer();
		buffer.append("给  ");
		// Builds the same title as onActivityResult does, from the full list passed in. If neither
		// branch runs, the title is just "给  ".
		if (mPeoples != null && mMyRecruitPeoples == null)// 如果简历人员列表不为空,我的招聘人员列表为空
		{
			int size = (mPeoples.size() > 5) ? 5 : mPeoples.size();
			for (int i = 0; i < size; i++)
			{
				People people = mPeoples.get(i);
				buffer.append(String.format(mFormat, "#00ADEB", people.getName())).append("、");
			}
			if (buffer.lastIndexOf("、") == buffer.length() - 1)
			{
				buffer.deleteCharAt(buffer.length() - 1);
			}
			if (mPeoples.size() > 5)
				buffer.append("等" + mPeoples.size() + "人报名");
			else
				buffer.append(" 报名");
		}
		else if (mMyRecruitPeoples != null && mPeoples == null)// 如果我的招聘人员列表不为空,简历人员列表为空
		{
			int size = (mMyRecruitPeoples.size() > 5) ? 5 : mMyRecruitPeoples.size();
			for (int i = 0; i < size; i++)
			{
				MyRecruitPeople people = mMyRecruitPeoples.get(i);
				buffer.append(String.format(mFormat, "#00ADEB", people.getName())).append("、");
			}
			if (buffer.lastIndexOf("、") == buffer.length() - 1)
			{
				buffer.deleteCharAt(buffer.length() - 1);
			}
			if (mMyRecruitPeoples.size() > 5)
				buffer.append("等" + mMyRecruitPeoples.size() + "人报名");
			else
				buffer.append(" 报名");
		}
		mTvTitle.setText(Html.fromHtml(buffer.toString()));

		// Started once here and runs on the footer image while the footer is attached.
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		// 初始化招聘信息适配器
		mAdapter = new RecruitAdapter(this, mRecruits, true, true);
		mAdapter.setIsBrowse(true);
		mLvDisplay.setAdapter(mAdapter);

		// The tab must be set before the first request, because getRecruits reads mTab to choose
		// the filter.
		changeTab(Tab.RETURNFEE);
		getRecruits();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.peopleenroll_iv_back:
				back();
				break;
			case R.id.peopleenroll_layout_returnfee:
				// changeTab only updates the indicators. The new filter takes effect on the
				// request the list refresh triggers, since mTab is read at request time.
				changeTab(Tab.RETURNFEE);
				mLvDisplay.onManualRefresh();
				break;
			case R.id.peopleenroll_layout_no_returnfee:
				changeTab(Tab.NO_RETURNFEE);
				mLvDisplay.onManualRefresh();
				break;
			case R.id.peopleenroll_btn_enroll:
				enroll();
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		// Marking a pull refresh keeps getRecruits from covering the list with the loading view
		// and makes it call onRefreshComplete later.
		mIsPullRefresh = true;

		// 去除foot
		if (mLvDisplay.getFooterViewsCount() > 0)
		{
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	@Override
	public void onScrollToBottom()
	{
		// Loads a new page when more pages exist. When the last load failed past page 1, it
		// re-requests the same page, which stays unchanged because mIsSuccess is false. For
		// example, a failed page 2 of 4 is requested again at page 2.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1)))
		{
			if (mIsSuccess)
				mPage++;
			getRecruits();
		}
	}

	/**
	 * Retry from the error view. Unlike onRefresh, it leaves mIsPullRefresh false, so getRecruits
	 * shows the full loading view for page 1.
	 */
	@Override
	public void onTry()
	{
		// 去除foot
		if (mLvDisplay.getFooterViewsCount() > 0)
		{
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	private void back()
	{
		// Navigates on only after at least one enrollment succeeded and the user did not open the
		// failure list. The target depends on the "from" extra, and RESULT_OK tells the caller
		// something changed.
		if (mIntentToEnroll && !mLookError)
		{
			if ("people".equals(mFrom))
			{
				Intent intent = new Intent(this, MyPeopleActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("title", "已报名");
				intent.putExtra("isToday", false);
				intent.putExtra("state", "2");

				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			}
			else if ("enrollmanager".equals(mFrom))
			{
				Intent intent = new Intent(this, EnrollManagerActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("title", "已报名");
				intent.putExtra("peopleState", "2");

				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			}
			else
			{
				finish();
			}
		}
		else
		{
			finish();
		}
	}

	/**
	 * 切换tab
	 * 
	 * @param tab
	 *            有返费或无返费
	 */
	private void changeTab(Tab tab)
	{
		// Repeating the current tab changes nothing.
		if (mTab != tab)
		{
			mTab = tab;
			mLayoutReturnFee.setSelected(mTab == Tab.RETURNFEE);
			mVReturnFee.setVisibility(mTab == Tab.RETURNFEE ? View.VISIBLE : View.GONE);
			mLayoutNoReturnFee.setSelected(mTab == Tab.NO_RETURNFEE);
			mVNoReturnFee.setVisibility(mTab == Tab.NO_RETURNFEE ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 获取招聘信息列表
	 */
	private void getRecruits()
	{
		// The full loading view is shown only for a fresh first page; pull refreshes and later
		// pages keep the current list visible.
		if (!mIsPullRefresh && mPage == 1)
		{
			mLayoutContent.showLoading();
		}

		mIsGetting = true;
		// Only the tab filter and mPage vary; the other arguments are passed as empty strings or
		// 0.
		RequestManager.getInstance(PeopleEnrollActivity.this).getRecruits(mTab == Tab.RETURNFEE ? 1 : (mTab == Tab.NO_RETURNFEE ? 0 : -1), "", "", "", 0, "", mPage,
				new RequestCallBack<JSONObject>()
				{
					@Override
					public void onResult(JSONObject response)
					{
						if (response.optInt("state") == 1)
						{
							List<Recruit> recruits = new ArrayList<Recruit>();

							// 获取data数据
							JSONObject data = response.optJSONObject("data");
							if (data != null)
							{
								// 获取最大页数
								try
								{
									// A missing "page" object makes optJSONObject return null, so
									// the call throws; the catch then treats the result as a
									// single page.
									mMaxPage = data.optJSONObject("page").optInt("pagecount");
								}
								catch (Exception e)
								{
									mMaxPage = 1;
								}
								// 获取items数据，既招聘列表数据
								JSONArray array = data.optJSONArray("items");
								if (array != null)
								{
									for (int i = 0; i < array.length(); i++)
									{
										JSONObject o = array.optJSONObject(i);
										// Each item object is handed to the Recruit constructor. A
										// non-object entry gives a null o.
										Recruit recruit = new Recruit(o);
										recruits.add(recruit);
									}
								}
							}

							// 存入list集合
							if (mPage == 1)
							{
								mRecruits.clear();
							}
							mRecruits.addAll(recruits);

							if (mPage == 1)// 第一页
							{
								// 判断是否有列表底部
								if (mLvDisplay.getFooterViewsCount() > 0)
								{
									// 去除列表底部
									mLvDisplay.removeFooterView(mFoot);
								}
								// 添加列表底部
								mLvDisplay.addFooterView(mFoot);

								// 设置适配器
								mAdapter = new RecruitAdapter(PeopleEnrollActivity.this, mRecruits, true, true);
								mAdapter.setIsBrowse(true);
								mLvDisplay.setAdapter(mAdapter);
							}
							else
							{
								mAdapter.notifyDataSetChanged();
							}

							// 判断是否是最后一页
							if (mPage >= mMaxPage)
							{
								// 去除列表底部
								if (mLvDisplay.getFooterViewsCount() > 0)
								{
									mLvDisplay.removeFooterView(mFoot);
								}
							}

							// Both flags are cleared only after the list is updated, so a scroll
							// event cannot start the next page earlier.
							mIsSuccess = true;
							mIsGetting = false;
							// 下拉刷新
							if (mIsPullRefresh)
							{
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}

							// 判断list集合是否为空，若为空则显示为空的界面，否则显示内容
							if (EmptyUtil.isEmpty(mRecruits))
							{
								mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
							}
							else
							{
								mLayoutContent.showContent();
							}
						}
						// 其它错误代号
						else
						{
							// 显示错误信息
							Toast.makeText(PeopleEnrollActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);

							// mPage is not rolled back. With mIsSuccess false, onScrollToBottom
							// retries the same page when mPage > 1.
							mIsSuccess = false;
							mIsGetting = false;
							// 下拉刷新
							if (mIsPullRefresh)
							{
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
						}
					}

					@Override
					public void onReLogin()
					{
						ReLogin.reLogin(PeopleEnrollActivity.this);
					}

					@Override
					public void onError()
					{
						// A first-page failure replaces the list with the error view and its retry
						// button, which leads to onTry. A later page keeps the loaded rows and
						// only shows a toast.
						if (mPage == 1)// 第一页
						{
							// 显示加载错误
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
						}
						else// 非第一页
						{
							// 显示错误信息
							Toast.makeText(PeopleEnrollActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
						}

						mIsSuccess = false;
						mIsGetting = false;
						// 下拉刷新
						if (mIsPullRefresh)
						{
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
					}
				});
	}

	/**
	 * 报名
	 */
	private void enroll()
	{
		// An id of 0 from the adapter means no posting is selected.
		final Recruit recruit = mAdapter.getSingleSelectedRecruit();

		if (recruit.getId() == 0)
		{
			Toast.makeText(PeopleEnrollActivity.this, "小主,您还没有选择岗位", Toast.LENGTH_SHORT).show();
			return;
		}

		String id = null;
		String enrollId = null;
		// Ids are joined with commas, so people with ids 3 and 8 give "3,8". For MyRecruitPeople
		// the user ids go in id and their own ids in enrollId, in the same order. With people from
		// the resume list, enrollId stays null.
		if (mPeoples != null && mMyRecruitPeoples == null)// 如果简历人员列表不为空,我的招聘人员列表为空
		{
			StringBuffer sb = new StringBuffer();
			for (People people : mPeoples)
			{
				sb.append(people.getId()).append(",");
			}
			if (sb.lastIndexOf(",") == sb.length() - 1)
			{
				sb.deleteCharAt(sb.length() - 1);
			}
			id = sb.toString();
		}
		else if (mMyRecruitPeoples != null && mPeoples == null)// 如果我的招聘人员列表不为空,简历人员列表为空
		{
			StringBuffer sb = new StringBuffer();
			StringBuffer enrollsb = new StringBuffer();
			for (MyRecruitPeople people : mMyRecruitPeoples)
			{
				sb.append(people.getUserId()).append(",");
				enrollsb.append(people.getId()).append(",");
			}
			if (sb.lastIndexOf(",") == sb.length() - 1)
			{
				sb.deleteCharAt(sb.length() - 1);
			}
			if (enrollsb.lastIndexOf(",") == enrollsb.length() - 1)
			{
				enrollsb.deleteCharAt(enrollsb.length() - 1);
			}
			id = sb.toString();
			enrollId = enrollsb.toString();
		}

		// Reset before each attempt so that back() after this request depends only on this
		// attempt's choice in the dialog.
		mLookError = false;
		mLoadingDialog.show();
		RequestManager.getInstance(PeopleEnrollActivity.this).enroll(id, recruit.getId(), enrollId, new RequestCallBack<JSONObject>()
		{
			@Override
			public void onResult(JSONObject response)
			{
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1)
				{
					final JSONObject data = response.optJSONObject("data");
					if (data != null)
					{
						// Any success is remembered across attempts; a later all-failed retry does
						// not clear it.
						final int successCount = data.optInt("suc");
						if (!mIntentToEnroll && successCount > 0)
						{
							mIntentToEnroll = true;
						}
						final int errorCount = data.optInt("fail");
						// With no failures, mIntentToEnroll is forced true, so back() moves on to
						// the follow-up screen for the caller set in mFrom.
						if (errorCount == 0)
						{
							Toast.makeText(PeopleEnrollActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
							mIntentToEnroll = true;
							back();
						}
						else
						{
							// 获取报名错误的人员列表数据
							mEnrollErrors.clear();
							JSONArray array = data.optJSONArray("items");
							if (array != null)
							{
								for (int i = 0; i < array.length(); i++)
								{
									JSONObject o = array.optJSONObject(i);
									EnrollError enrollError = new EnrollError(o);
									mEnrollErrors.add(enrollError);
								}
							}

							// 创建一个提示对话框
							CustomDialog dialog = new CustomDialog(PeopleEnrollActivity.this);
							// For example, suc 3 and fail 2 produce "3人成功" and "2人失败" on two
							// lines.
							String content = new StringBuilder().append(successCount).append("人成功\n").append(errorCount).append("人失败").toString();
							dialog.init("提示", content, "取消", "查看失败原因", new CustomDialog.OnCustomDialogClickListener()
							{
								@Override
								public void onClick(CustomDialog dialog, CustomDialog.Type type)
								{
									switch (type)
									{
										case LEFT:// 取消
											dialog.dismiss();
											// When every enrollment failed, the people list and
											// title stay as they were, so the same people can be
											// sent to another posting.
											if (successCount != 0)// 如果报名全都失败,则给受聘人人不进行修改
											{
												if (mPeoples != null && mMyRecruitPeoples == null)// 如果简历人员列表不为空,我的招聘人员列表为空
												{
													List<People> peoples = new ArrayList<People>();// 重新封装的人员列表数据

													// 分析获取到的错误报名列表数据
													for (EnrollError enrollError : mEnrollErrors)
													{
														for (People people : mPeoples)
														{
															if (enrollError.getId() == people.getId())
															{
																peoples.add(people);
															}
														}
													}

													mPeoples.clear();
													mPeoples.addAll(peoples);

													StringBuffer buffer = new StringBuffer();
													buffer.append("给  ");
													int size = (mPeoples.size() > 5) ? 5 : mPeoples.size();
													for (int i = 0; i < size; i++)
													{
														People people = mPeoples.get(i);
														buffer.append(String.format(mFormat, "#00ADEB", people.getName())).append("、");
													}
													if (buffer.lastIndexOf("、") == buffer.length() - 1)
													{
														buffer.deleteCharAt(buffer.length() - 1);
													}
													if (mPeoples.size() > 5)
														buffer.append("等" + mPeoples.size() + "人报名");
													else
														buffer.append(" 报名");

													mTvTitle.setText(Html.fromHtml(buffer.toString()));
												}
												else if (mMyRecruitPeoples != null && mPeoples == null)// 如果我的招聘人员列表不为空,简历人员列表为空
												{
													List<MyRecruitPeople> peoples = new ArrayList<MyRecruitPeople>();// 重新封装的人员列表数据

													// 分析获取到的错误报名列表数据
													for (EnrollError enrollError : mEnrollErrors)
													{
														for (MyRecruitPeople people : mMyRecruitPeoples)
														{
															if (enrollError.getId() == people.getUserId())
															{
																peoples.add(people);
															}
														}
													}

													mMyRecruitPeoples.clear();
													mMyRecruitPeoples.addAll(peoples);

													StringBuffer buffer = new StringBuffer();
													buffer.append("给  ");
													int size = (mMyRecruitPeoples.size() > 5) ? 5 : mMyRecruitPeoples.size();
													for (int i = 0; i < size; i++)
													{
														MyRecruitPeople people = mMyRecruitPeoples.get(i);
														buffer.append(String.format(mFormat, "#00ADEB", people.getName())).append("、");
													}
													if (buffer.lastIndexOf("、") == buffer.length() - 1)
													{
														buffer.deleteCharAt(buffer.length() - 1);
													}
													if (mMyRecruitPeoples.size() > 5)
														buffer.append("等" + mMyRecruitPeoples.size() + "人报名");
													else
														buffer.append(" 报名");

													mTvTitle.setText(Html.fromHtml(buffer.toString()));
												}

												mAdapter.removeSingleSelected();// 先把已选择的清空
											}
											break;
										case RIGHT:// 查看失败原因
											// While set, back() only finishes; its result comes
											// back through onActivityResult with request code 0.
											mLookError = true;
											dialog.dismiss();
											Intent intent = new Intent(PeopleEnrollActivity.this, EnrollErrorActivity.class);
											intent.putParcelableArrayListExtra("error", mEnrollErrors);
											// The error list is handed over as parcelables;
											// onActivityResult reads the returned "error" list and
											// narrows the people list.
											intent.putExtra("isShowSelected", true);
											startActivityForResult(intent, 0);
											break;
									}
								}
							}).show();
						}
					}
				}
				// 其它错误代号
				else
				{
					// 显示错误信息
					Toast.makeText(PeopleEnrollActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError()
			{
				mLoadingDialog.dismiss();

				// The people list, title and selection are left as they were, so enroll can be
				// tapped again.
				Toast.makeText(PeopleEnrollActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin()
			{
				// The dialog is dismissed before handing off to ReLogin, so the login flow does
				// not leave it on screen.
				mLoadingDialog.dismiss();
				ReLogin.reLogin(PeopleEnrollActivity.this);
			}
		});
	}

}
