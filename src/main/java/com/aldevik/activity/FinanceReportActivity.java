/*
 * Shows a paged revenue report that can be filtered by time, company and recruiter condition tabs.
 * Tapping a tab header goes through onClick into chageTab, which opens that tab's condition
 * fragment in an overlay container or closes it again. A chosen condition arrives in
 * getDatasByCondition, which stores the filter string and starts a list refresh. getFinanceReport
 * sends the four filter strings and mPage through RequestManager; its callback appends rows to
 * reportLists, which the adapter displays, and updates the header totals. The flags
 * isPullToRefresh, isGetting and isSuccess, together with mPage and mMaxpage, coordinate
 * pull-to-refresh, load-more and retry.
 */
package com.aldevik.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.FinanceReportDetailAdapter;
import com.aldevik.bean.RevenueReportList;
import com.aldevik.fragment.finance.ConditionOppsiteFragment;
import com.aldevik.fragment.finance.ConditionTimeFragment;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.DealRecordHeadView;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getResources().getColor(int) is deprecated on newer API levels; this annotation silences those
 * warnings.
 */
@SuppressWarnings("deprecation")
public class FinanceReportActivity extends BaseActivity implements View.OnClickListener,
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,ContentLayout.OnTryAgainClickListener
{

	/**
	 * Company and recruiter each get their own instance, so each keeps its own selection passed in
	 * through setSelect.
	 */
	private ConditionOppsiteFragment mConditionRecruiterFragment;
	private ConditionOppsiteFragment mConditionCompanyFragment;
	private ConditionTimeFragment mConditionTimeFragment;
	/**
	 * Overlay that hosts the open condition fragment; tapping it closes the open tab.
	 */
	private LinearLayout mLayoutContainer;
	private LinearLayout mLayoutRecruiter;
	private LinearLayout mLayoutCompany;
	private LinearLayout mLayoutTime;
	private TextView mTvRecruiter;
	private TextView mTvCompany;
	private TextView mTvTime;
	private ImageView mIvRecruiter;
	private ImageView mIvCompany;
	private ImageView mIvTime;
	private View mVRecruiter;
	private View mVCompany;
	private View mVTime;
	private TextView mTvMoney;
	private ImageView mIvBack;
	private FragmentManager fm;
	private RefreshListView mLvDisplayDetail;
	private DealRecordHeadView mHeadView;
	/**
	 * Footer row shown while more pages may exist; it is removed once mPage reaches mMaxpage.
	 */
	private View mFoot;

	/**
	 * Shared by reference with the adapter and only mutated in place, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	private List<RevenueReportList> reportLists = new ArrayList<RevenueReportList>();
	private FinanceReportDetailAdapter mDetailAdapter;
	
	/**
	 * NONE means no tab has been opened yet; closeOldTab and openTab ignore it.
	 */
	enum TypeReport
	{
		TIME, COMPANY, RECRUITER, NONE
	}

	/**
	 * typeCur is the tab last tapped and typeLast the one before it; when they are equal, chageTab
	 * toggles that tab instead of switching.
	 */
	private TypeReport typeCur = TypeReport.NONE;
	private TypeReport typeLast = TypeReport.NONE;
	/**
	 * Initial time filter sent with the first request; it becomes empty when a custom range is
	 * chosen, and customtime then carries the range.
	 */
	private String time = "-1";
	private String customtime = "";
	/**
	 * An empty company or recruiter value matches the case where getDatasByCondition shows the
	 * default label.
	 */
	private String company = "";
	private String zhaopinname = "";
	private int total;
	private double payTotal;
	/**
	 * Page numbers start at 1; mMaxpage comes from page.pagecount in the last successful response.
	 */
	private int mPage = 1;
	private int mMaxpage = 1;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	private ContentLayout mLayoutContent;
	private boolean isPullToRefresh;
	/**
	 * Consumed by the first chageTab call, which resets the time divider colour once.
	 */
	private boolean isFirst = true;
	private boolean isSuccess;
	private boolean isGetting;

	@Override
	protected int getContentView()
	{

		return R.layout.activity_financereport;
	}

	@Override
	protected void initViews()
	{

		mIvBack = (ImageView) findViewById(R.id.finacereport_iv_back);
		mTvMoney = (TextView) findViewById(R.id.financereport_tv_money);
		mLayoutTime = (LinearLayout) findViewById(R.id.financereport_layout_condition_time);
		mTvTime = (TextView) findViewById(R.id.financereport_tv_condition_time);
		mIvTime = (ImageView) findViewById(R.id.financereport_iv_condition_time);
		mVTime = findViewById(R.id.financereport_v_condition_time);
		mLayoutCompany = (LinearLayout) findViewById(R.id.financereport_layout_condition_company);
		mTvCompany = (TextView) findViewById(R.id.financereport_tv_condition_company);
		mIvCompany = (ImageView) findViewById(R.id.financereport_iv_condition_company);
		mVCompany = findViewById(R.id.financereport_v_condition_company);
		mLayoutRecruiter = (LinearLayout) findViewById(R.id.financereport_layout_condition_recruiter);
		mTvRecruiter = (TextView) findViewById(R.id.financereport_tv_condition_recruiter);
		mIvRecruiter = (ImageView) findViewById(R.id.financereport_iv_condition_recruiter);
		mVRecruiter = findViewById(R.id.financereport_v_condition_recruiter);
		mLayoutContainer = (LinearLayout) findViewById(R.id.financereport_layout_container);
		mLayoutContent = (ContentLayout) findViewById(R.id.financereport_layout_content);
		// The header is added here, before initContent calls setAdapter, so it must keep that
		// order.
		mHeadView = new DealRecordHeadView(this);
		mLvDisplayDetail = (RefreshListView) findViewById(R.id.financereport_lv_display_statistic);
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
		mLvDisplayDetail.addHeaderView(mHeadView);
	}

	@Override
	protected void setListener()
	{

		mIvBack.setOnClickListener(this);
		mLayoutContainer.setOnClickListener(this);
		mLayoutTime.setOnClickListener(this);
		mLayoutCompany.setOnClickListener(this);
		mLayoutRecruiter.setOnClickListener(this);
		mLvDisplayDetail.setOnRefreshListener(this);
		mLvDisplayDetail.setOnScrollToBottomListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
	}

	@Override
	protected void initContent()
	{

		// The footer's loading image is animated once here and keeps animating whenever the footer
		// is attached.
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		mHeadView.setStyle(DealRecordHeadView.TypeHeadView.ALL);
		fm = this.getSupportFragmentManager();
		mConditionTimeFragment = new ConditionTimeFragment();
		mConditionCompanyFragment = new ConditionOppsiteFragment();
		mConditionRecruiterFragment = new ConditionOppsiteFragment();
		mDetailAdapter = new FinanceReportDetailAdapter(this, reportLists);
		mLvDisplayDetail.setAdapter(mDetailAdapter);
		// First request for page 1; since this is not a pull refresh, it shows the full-screen
		// loading state.
		getFinanceReport();
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.finacereport_iv_back:
			finish();
			break;
		case R.id.financereport_layout_condition_time:
			// The previous tab is saved before typeCur changes so that chageTab can tell a repeat
			// tap from a switch.
			typeLast = typeCur;
			typeCur = TypeReport.TIME;
			chageTab();
			break;
		case R.id.financereport_layout_condition_company:
			typeLast = typeCur;
			typeCur = TypeReport.COMPANY;
			chageTab();
			break;
		case R.id.financereport_layout_condition_recruiter:
			typeLast = typeCur;
			typeCur = TypeReport.RECRUITER;
			chageTab();
			break;
		case R.id.financereport_layout_container:
			// With typeLast set equal to typeCur and the open tab's tag at 1, chageTab calls
			// closeOldTab with false, which resets that tab's arrow and tag.
			mLayoutContainer.setVisibility(View.GONE);
			typeLast = typeCur;
			chageTab();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTry()
	{

		// Retry after a page-1 error: the list and paging are reset, and the footer is removed so
		// the success path can add it back once.
		if(mLvDisplayDetail.getFooterViewsCount()>0)
			mLvDisplayDetail.removeFooterView(mFoot);
		reportLists.clear();
		mDetailAdapter.notifyDataSetChanged();
		mPage = 1;
		mMaxpage = 1;
		getFinanceReport();
	}

	@Override
	public void onScrollToBottom()
	{

		// Starts a load only when neither a pull refresh nor another request is running, and
		// either more pages exist or the last load-more failed. Example: mMaxpage 3 and the page-3
		// request fails; 3<3 is false, but !isSuccess and 3>1 hold, so page 3 is requested again
		// without incrementing.
		if(!isPullToRefresh&&!isGetting&&(mPage<mMaxpage||(!isSuccess&&mPage>1)))
		{
			if(isSuccess)
				mPage++;
			getFinanceReport();
		}
	}

	@Override
	public void onRefresh()
	{

		// The list is not cleared here; the success path clears it when the response arrives, so
		// old rows stay visible, and the flag also suppresses the full-screen loading.
		isPullToRefresh = true;
		if(mLvDisplayDetail.getFooterViewsCount()>0)
			mLvDisplayDetail.removeFooterView(mFoot);
		mPage = 1;
		mMaxpage = 1;
		getFinanceReport();
	}

	/**
	 * 根据条件Fragment返回数据，调用相应的接口，获取初始。<br>
	 */
	public void getDatasByCondition(String type, String condition)
	{

		// Receives the selected condition for the tab in typeCur and stores it as the matching
		// filter.
		mLayoutContainer.setVisibility(View.GONE);
		switch (typeCur)
		{
		case TIME:
			// The time condition is "value:label". For ":X" the split gives ["", "X"], so time
			// becomes "" and customtime becomes "X"; for "A:B", time is "A" and "B" becomes the
			// label.
			String[] str = condition.split(":");
			if(EmptyUtil.isEmpty(str[0]))
			{
				time = "";
				customtime = str[1];
				mTvTime.setText("自定义时间");
			}else
			{
				time = str[0];
				mTvTime.setText(str[1]);
				customtime = "";
			}
			break;
		case COMPANY:
			company = condition;
			if(condition.equals(""))
				mTvCompany.setText("企业");
			else
				mTvCompany.setText(condition);
			break;
		case RECRUITER:
			zhaopinname = condition;
			if(condition.equals(""))
				mTvRecruiter.setText("招聘方");
			else
				mTvRecruiter.setText(condition);
			break;
		default:
			break;
		}
		// Setting typeLast equal to typeCur makes chageTab close the open tab; the list refresh
		// then fetches with the new filters.
		typeLast = typeCur;
		chageTab();
		mLvDisplayDetail.onManualRefresh();
	}

	/**
	 * 执行切换标签栏操作的逻辑实现，判断标签栏是否使用一个或两个点击切换
	 */
	private void chageTab()
	{

		if(isFirst)
		{
			mVTime.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			isFirst = false;
		}
		// Repeat tap on one tab: a tag of 1 means it is open, so it is closed and the container
		// hidden; any other tag reopens it, and a null tag leaves it unchanged.
		if(typeCur == typeLast)// 两次点击的为同一个标签页
		{
			switch (typeCur)
			{
			case TIME:
				if(mLayoutTime.getTag()!=null)
				{
					int i = (int) mLayoutTime.getTag();
					if(i==1)
						closeOldTab(TypeReport.TIME,false);
					else
						openTab(TypeReport.TIME);
				}
				break;
			case COMPANY:
				if(mLayoutCompany.getTag()!=null)
				{
					int i = (int) mLayoutCompany.getTag();
					if(i==1)
						closeOldTab(TypeReport.COMPANY,false);
					else
						openTab(TypeReport.COMPANY);
				}
				break;
			case RECRUITER:
				if(mLayoutRecruiter.getTag()!=null)
				{
					int i = (int) mLayoutRecruiter.getTag();
					if(i==1)
						closeOldTab(TypeReport.RECRUITER,false);
					else
						openTab(TypeReport.RECRUITER);
				}
				break;
			default:
				break;
			}
		}else
		{// 两次点击的不是一个标签页
			// Switching tabs: the old tab is reset with true so the container stays visible, then
			// the new tab's fragment replaces the old one in it.
			closeOldTab(typeLast,true);
			openTab(typeCur);
		}
	}

	/**
	 * 根据类型对上一标签页进行取消选中状态
	 * 
	 * @param type
	 *            标签页的类型
	 * @param total 为true时只恢复分隔线颜色，为false时关闭总布局
	 */
	private void closeOldTab(TypeReport type,boolean total)
	{

		// Tag 0 marks the tab closed, which chageTab reads on the next repeat tap; with total true
		// only the divider colour is restored.
		switch (type)
		{
		case TIME:
			mLayoutTime.setTag(0);
			mIvTime.setImageResource(R.drawable.ic_arrow_down_blue);
			if(total)
			{
				mVTime.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			}else
				mLayoutContainer.setVisibility(View.GONE);
			break;
		case COMPANY:
			mLayoutCompany.setTag(0);
			mIvCompany.setImageResource(R.drawable.ic_arrow_down_blue);
			if(total)
			{
				mVCompany.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			}else
				mLayoutContainer.setVisibility(View.GONE);
			break;
		case RECRUITER:
			mLayoutRecruiter.setTag(0);
			mIvRecruiter.setImageResource(R.drawable.ic_arrow_down_blue);
			if(total)
			{
				mVRecruiter.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
			}else
				mLayoutContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据类型进行标签选中的状态改变
	 * 
	 * @param type
	 *            标签页的类型
	 */
	private void openTab(TypeReport type)
	{

		/** 让条件Fragment显示出来 */
		mLayoutContainer.setVisibility(View.VISIBLE);
		// Each tab hands its current selection to its fragment before replace, so the fragment can
		// show it; replace swaps out whichever fragment was in the container.
		FragmentTransaction ft = fm.beginTransaction();
		switch (type)
		{
		case TIME:
			mLayoutTime.setTag(1);
			mIvTime.setImageResource(R.drawable.ic_arrow_up_blue);
			mVTime.setBackgroundColor(getResources().getColor(R.color.light_blue_finance));
			mConditionTimeFragment.setTime(time);
			ft.replace(R.id.financereport_layout_container, mConditionTimeFragment);
			break;
		case COMPANY:
			mLayoutCompany.setTag(1);
			mIvCompany.setImageResource(R.drawable.ic_arrow_up_blue);
			mVCompany.setBackgroundColor(getResources().getColor(R.color.light_blue_finance));
			mConditionCompanyFragment.setSelect(company);
			ft.replace(R.id.financereport_layout_container, mConditionCompanyFragment);
			break;
		case RECRUITER:
			mLayoutRecruiter.setTag(1);
			mIvRecruiter.setImageResource(R.drawable.ic_arrow_up_blue);
			mVRecruiter.setBackgroundColor(getResources().getColor(R.color.light_blue_finance));
			mConditionRecruiterFragment.setSelect(zhaopinname);
			ft.replace(R.id.financereport_layout_container, mConditionRecruiterFragment);
			break;
		default:
			break;
		}
		// commit schedules the transaction; the fragment swap runs later on the main thread.
		ft.commit();
	}

	/**
	 * 获取收益统计页数据
	 */
	public void getFinanceReport()
	{

		// Full-screen loading appears only for a first page outside pull-to-refresh; load-more
		// relies on the footer.
		if(!isPullToRefresh&&mPage==1)
			mLayoutContent.showLoading();
		isGetting = true;
		RequestManager.getInstance(this).getFinanceReport(time, customtime, company, zhaopinname,
				                                                                      mPage,
				new RequestCallBack<JSONObject>()
				{
		
					@Override
					public void onResult(JSONObject response)
					{
		
						// State 1 is the success path; any other state shows the server's msg
						// text.
						switch (response.optInt("state"))
						{
						case 1:
							isSuccess = true;
							isGetting = false;
							// Clearing happens only after a pull refresh succeeds, replacing the
							// old rows with the new page 1.
							if(isPullToRefresh)
								reportLists.clear();
							JSONObject data = response.optJSONObject("data");
							if(data != null)
							{
								total = data.optInt("total");
								payTotal = data.optDouble("paytotal");
								try
								{
									// optJSONObject returns null when "page" is absent, so optInt
									// throws and the catch falls back to a single page.
									mMaxpage = data.optJSONObject("page").optInt("pagecount");

								}catch (Exception e)
								{

									mMaxpage = 1;
								}
								JSONArray items = data.optJSONArray("items");
								if(items != null)
								{
									for (int i = 0; i < items.length(); i++)
									{
										RevenueReportList reportList = new RevenueReportList(
												                                       items.optJSONObject(i));
										reportLists.add(reportList);
									}
								}
							}
							// Removing before adding keeps exactly one footer at the end of the
							// list.
							if(mLvDisplayDetail.getFooterViewsCount()>0)
								mLvDisplayDetail.removeFooterView(mFoot);
							mLvDisplayDetail.addFooterView(mFoot);
							// Header count and money total are taken only from page-1 responses.
							if(mPage==1)
							{
								mHeadView.getmTvHeadViewTotal().setText(total+"");
								mTvMoney.setText(Util.getMoneyFormat(payTotal));
							}
							mDetailAdapter.notifyDataSetChanged();
							if(isPullToRefresh)
							{
								isPullToRefresh = false;
								mLvDisplayDetail.onRefreshComplete();
							}
							// On the last page the footer is removed so no further loading row
							// shows.
							if(mPage>=mMaxpage)
							{
								if(mLvDisplayDetail.getFooterViewsCount()>0)
									mLvDisplayDetail.removeFooterView(mFoot);
							}
							// An empty result shows the EMPTY state instead of an empty list.
							if(EmptyUtil.isEmpty(reportLists))
								mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
							else
								mLayoutContent.showContent();
							break;
						default:
							mLayoutContent.showContent();
							// A duration of 0 equals Toast.LENGTH_SHORT. isSuccess set to false
							// below lets onScrollToBottom retry the same page.
							Toast.makeText(FinanceReportActivity.this, response.optString("msg"),0).show();
							isSuccess = false;
							isGetting = false;
							if(isPullToRefresh)
							{
								isPullToRefresh = false;
								mLvDisplayDetail.onRefreshComplete();
							}
							break;
						}
					}
		
					@Override
					public void onReLogin()
					{

						// Handling is passed to ReLogin with this activity.
						ReLogin.reLogin(FinanceReportActivity.this);
					}
					
					@Override
					public void onError()
					{

						// A page-1 failure shows the error layout, whose try-again button calls
						// onTry; later pages only show a toast, keeping the rows already loaded.
						if(mPage==1)
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
						else
							Toast.makeText(FinanceReportActivity.this, "网络错误",0).show();
						isSuccess = false;
						isGetting = false;
						if(isPullToRefresh)
						{
							isPullToRefresh = false;
							mLvDisplayDetail.onRefreshComplete();
						}
					}
				});
	}
}
