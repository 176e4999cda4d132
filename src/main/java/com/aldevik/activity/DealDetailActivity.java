/*
 * Shows the detail of one revenue, revenue-cancel or frozen record passed in through the launching
 * intent, with a paged list of its deal items below a header of record fields. initContent reads
 * the "type" and "revennuelist" extras, fills the header through setData, then loads page one
 * through getRevenueDetail. Pull-to-refresh, scrolling to the bottom and the try-again button all
 * reset or advance mPage and call getRevenueDetail again. The request callback appends items to
 * details, which the adapter shares, and updates the paging flags that decide whether later
 * scrolls may load more.
 */
package com.aldevik.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.DealDetailAdapter;
import com.aldevik.bean.DealDetail;
import com.aldevik.bean.RevenueList;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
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

public class DealDetailActivity extends BaseActivity implements
		View.OnClickListener, RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {

	private ImageView mIvBack;
	private ImageView mIvFootLoading;
	private RefreshListView mLvDisplay;
	private ImageView mIvState;
	private TextView mTvTitle, mTvState, mTvStateTiShi, mTvMoney, mTvTime,
			mTvNumber, mTvCompany, mTvRecuiter, mTvMobile, mTvJointer,
			mTvTotal;

	private ImageView mIvMobile,mIvMendian;

	private ContentLayout mLayoutContent;

	private View mHeadView;
	private View mFoot;

	private Animation mFootAnimation;

	/**
	 * mPage is the page last requested; mMaxpage is the page count reported by the server, so more
	 * pages exist while mPage < mMaxpage.
	 */
	private int mPage = 1;// 当前页
	private int mMaxpage = 1;// 最大页

	private int total;// 总计

	private String type;

	private boolean isPullToRefresh;// 是否在刷新
	// 是否正在加载还没有返回结果
	private boolean isGetting;
	/**
	 * Records whether the most recent response had state 1; onScrollToBottom uses it to choose
	 * between the next page and a retry of the same page.
	 */
	private boolean isSuccess;// 是否有网络访问并有结果

	private DealDetailAdapter mAdapter;

	/**
	 * The same list instance is handed to DealDetailAdapter, so it is mutated in place and
	 * followed by notifyDataSetChanged rather than replaced.
	 */
	private List<DealDetail> details = new ArrayList<DealDetail>();
	private RevenueList revenueList;

	@Override
	protected int getContentView() {
		return R.layout.activity_dealdetail;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.dealdetail__iv_back);
		mTvTitle = (TextView) findViewById(R.id.dealdetail_tv_title);

		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.headview_dealdetail, null);
		mIvState = (ImageView) mHeadView.findViewById(R.id.dealdetail_iv_state);
		mTvState = (TextView) mHeadView.findViewById(R.id.dealdetail_tv_state);
		mTvStateTiShi = (TextView) mHeadView
				.findViewById(R.id.dealdetail_tv_state_tishi);
		mTvMoney = (TextView) mHeadView.findViewById(R.id.dealdetail_tv_money);
		mTvTime = (TextView) mHeadView.findViewById(R.id.dealdetail_tv_time);
		mTvNumber = (TextView) mHeadView
				.findViewById(R.id.dealdetail_tv_number);
		mTvCompany = (TextView) mHeadView
				.findViewById(R.id.dealdetail_tv_company);
		mTvRecuiter = (TextView) mHeadView
				.findViewById(R.id.dealdetail_tv_recuiter);
		mTvMobile = (TextView) mHeadView.findViewById(R.id.dealdetail_tv_mobile);
		mIvMobile = (ImageView) mHeadView.findViewById(R.id.dealdetail_iv_mobile);
		mIvMendian = (ImageView) mHeadView.findViewById(R.id.dealdetail_iv_mendian);
		mTvJointer = (TextView) mHeadView
				.findViewById(R.id.dealdetail_tv_connectname);
		mTvTotal = (TextView) mHeadView.findViewById(R.id.dealdetail_tv_total);

		mLayoutContent = (ContentLayout) findViewById(R.id.dealdetail_layout_content);

		// The footer holds the loading animation and is attached only while further pages remain.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);

		mLvDisplay = (RefreshListView) findViewById(R.id.dealdetail_lv_display);
		// The header scrolls with the list, so every header field lives inside mHeadView rather
		// than the activity layout.
		mLvDisplay.addHeaderView(mHeadView);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvMobile.setOnClickListener(this);
		mIvMobile.setOnClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);

		mAdapter = new DealDetailAdapter(this, details);
		mLvDisplay.setAdapter(mAdapter);
	}

	@Override
	protected void initContent() {

		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		// Both extras are required: type is compared with equals below and revenueList is read for
		// the header and every request, so a missing extra throws.
		type = getIntent().getStringExtra("type");
		revenueList = (RevenueList) getIntent().getSerializableExtra(
				"revennuelist");

		if (type.equals(getResources().getString(R.string.revenue))) {
			mTvTitle.setText("返费详情");
		}

		if (type.equals(getResources().getString(R.string.revenuecancle))) {
			mTvTitle.setText("撤销返费详情");
		}
		if (type.equals(getResources().getString(R.string.frozon))) {
			mTvTitle.setText("冻结详情");
		}
		// setData runs after the title branches, so for the frozen type its "冻结中" replaces the
		// "冻结详情" set just above.
		setData();
		getRevenueDetail();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dealdetail__iv_back:
			finish();
			break;
		case R.id.dealdetail_tv_mobile:
		case R.id.dealdetail_iv_mobile:	
			// Dialling is skipped when the record has no mobile number.
			if (!EmptyUtil.isEmpty(revenueList.getMobile())) {
				IntentUtil.intentToDIAL(this, revenueList.getMobile());
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxpage = 1;
		details.clear();
		mAdapter.notifyDataSetChanged();
		getRevenueDetail();
	}

	@Override
	public void onScrollToBottom() {
		// Loads only when no refresh or request is in flight, and either more pages remain or the
		// last request failed beyond page 1. Example: mPage 2 of 3 succeeded, so mPage becomes 3;
		// if page 3 then fails, isSuccess is false and the next scroll requests page 3 again
		// without incrementing.
		if (!isPullToRefresh && !isGetting && (mPage < mMaxpage || (!isSuccess && mPage > 1))) {
			if (isSuccess) {
				mPage++;
			}
			getRevenueDetail();
		}

	}

	@Override
	public void onRefresh() {
		isPullToRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		// The old rows stay visible here; onResult clears details only when the refreshed response
		// arrives.
		mPage = 1;
		mMaxpage = 1;
		getRevenueDetail();
	}

	private void getRevenueDetail() {
		// The full-screen loading view is shown only for a first-page load that is not a
		// pull-to-refresh, so paging and refreshing keep the current list visible.
		if (!isPullToRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		// isGetting blocks overlapping scroll-triggered requests until one of the callbacks clears
		// it.
		isGetting = true;
		RequestManager.getInstance(this).getDealDetail(revenueList.getPaytype(),revenueList.getId(),
				revenueList.getBiaohao(), mPage, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						switch (response.optInt("state")) {
						case 1:
							isSuccess = true;
							isGetting = false;

							// A refresh replaces the list, while page loads append to it.
							if (isPullToRefresh) {
								details.clear();
							}
							JSONObject data = response
									.optJSONObject("data");
							if (data != null) {
								total = data.optInt("total");

								// optJSONObject returns null when "page" is absent, and the
								// resulting exception falls back to a single page. A missing
								// "pagecount" yields 0, which the mPage >= mMaxpage check below
								// also treats as the last page.
								try {
									mMaxpage = data.optJSONObject(
											"page").optInt(
											"pagecount");
								} catch (Exception e) {
									mMaxpage = 1;
								}


								JSONArray items = data
										.optJSONArray("items");
								if (items != null) {
									for (int i = 0; i < items.length(); i++) {
										DealDetail dealDetail =new DealDetail(items.optJSONObject(i));
										details.add(dealDetail);
									}
								}

							}

							// The footer is removed before it is added, so the list never holds
							// two copies of it.
							if (mLvDisplay.getFooterViewsCount() > 0) {
								mLvDisplay.removeFooterView(mFoot);
							}
							mLvDisplay.addFooterView(mFoot);
							mAdapter.notifyDataSetChanged();
							// The total label comes from the first page only, so later pages
							// cannot overwrite it.
							if (mPage == 1) {
								mTvTotal.setText(total + "");
							}
							if (isPullToRefresh) {
								isPullToRefresh = false;
								mLvDisplay.onRefreshComplete();
							}

							// Once the last page has arrived, the footer is removed again, so no
							// loading indicator suggests more data.
							if (mPage >= mMaxpage
									&& mLvDisplay.getFooterViewsCount() > 0) {
								mLvDisplay.removeFooterView(mFoot);
							}
							if (EmptyUtil.isEmpty(details)) {
								mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
							break;

						// Any state other than 1 keeps the rows already loaded, shows the server's
						// "msg" text and marks the load failed, so a later scroll may retry it.
						default:
							isSuccess = false;
							isGetting = false;
							if (isPullToRefresh) {
								isPullToRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							mLayoutContent.showContent();
							Toast.makeText(DealDetailActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

					@Override
					public void onError() {
						// A first-page failure shows the error layout whose try-again button calls
						// onTry; later pages keep their rows and only show a toast.
						if (mPage == 1) {
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
						} else {
							Toast.makeText(DealDetailActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
						isSuccess = false;
						isGetting = false;
						if (isPullToRefresh) {
							isPullToRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(DealDetailActivity.this);
					}
				});
	}

	private void setData() {
		if (type.equals(getResources().getString(R.string.revenue))) {
			// State 1 is paid, 0 is pending, and any other value is failed; the hint line appears
			// only for paid revenue.
			mTvState.setText(revenueList.getState() == 1 ? "对方已支付"
					: (revenueList.getState() == 0 ? "待支付" : "支付失败"));
			mTvStateTiShi
					.setVisibility(revenueList.getState() == 1 ? View.VISIBLE
							: View.GONE);
		}

		if (type.equals(getResources().getString(R.string.revenuecancle))) {
			mTvState.setText(revenueList.getState() == 1 ? "撤销返费成功"
					: (revenueList.getState() == 0 ? "撤销返费中" : "撤销返费失败"));
		}

		// The state icon uses the same 1 / 0 / other mapping for every record type.
		mIvState
				.setImageResource(revenueList.getState() == 1 ? R.drawable.ic_state_pass_big
						: (revenueList.getState() == 0 ? R.drawable.ic_state_wait_big
								: R.drawable.ic_state_refuse_big));

		if (type.equals(getResources().getString(R.string.frozon))) {
			mTvTitle.setText("冻结中");
		}

		mTvMoney.setText(Util.getMoneyFormat(revenueList.getPay()));

		// Keeps the first ten characters of the update time, which requires the string to be at
		// least that long.
		mTvTime.setText(revenueList.getUpdatetime()
				.substring(0, 10));

		mTvNumber.setText(revenueList.getBiaohao());
		mTvCompany.setText(revenueList.getDescrip());
		mTvRecuiter.setText(revenueList.getMendianName());
		mTvJointer.setText(revenueList.getContact());
		mTvMobile.setText(revenueList.getMobile());
		
		
		mIvMendian.setVisibility(View.VISIBLE);
		// Tag 1, 2 and 3 select the store, broker and company icons; any other value hides the
		// icon.
		if (revenueList.getHasTag() == 1) {
			mIvMendian.setImageResource(R.drawable.ic_mendian);
		} else if (revenueList.getHasTag() == 2) {
			// 中间商
			mIvMendian.setImageResource(R.drawable.ic_broker);
		} else if (revenueList.getHasTag() == 3) {
			// 公司
			mIvMendian.setImageResource(R.drawable.ic_company);
		}else {
			mIvMendian.setVisibility(View.GONE);
		}
	}

}
