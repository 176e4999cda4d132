/*
 * Lists recruits page by page for one of two fee tabs and lets the user enroll someone named in
 * the intent into the single selected recruit. getRecruits requests the page in mPage for the type
 * chosen by mTab. Its callback replaces the list on page 1 or appends on later pages, and it adds
 * or removes a loading footer based on pagecount. Pull refresh, retry and tab clicks reset paging
 * to page 1. Scrolling to the bottom advances a page, or repeats a failed one. Enrolling calls
 * grabEnroll with the intent's "id" and "enrollId"; on success it returns RESULT_OK and finishes.
 */
package com.aldevik.activity;

import android.app.Activity;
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
import com.aldevik.adapter.RecruitAdapter;
import com.aldevik.bean.Recruit;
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

public class GrabOtherRecruitActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener{
	private enum Tab{
		RETURNFEE, NO_RETURNFEE;
	}
	
	private ImageView mIvBack;
	private TextView mTvTitle;
	
	private LinearLayout mLayoutReturnFee;
	private View mVReturnFee;
	private LinearLayout mLayoutNoReturnFee;
	private View mVNoReturnFee;
	
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	
	private Button mBtnEnroll;
	
	private Tab mTab;
	
	private View mFoot;
	private ImageView mIvFootLoading;
	
	/**
	 * One-based page of the next or last request; reset to 1 by refresh and retry.
	 */
	private int mPage = 1;
	/**
	 * Page count reported by the server; it stays 1 when the response carries no usable "page"
	 * object.
	 */
	private int mMaxPage = 1;
	/**
	 * Set while a pull refresh runs: the full-screen loading view is skipped and onRefreshComplete
	 * is called once the request ends.
	 */
	private boolean mIsPullRefresh = false;
	/**
	 * Blocks scroll-to-bottom from starting a second request while one is in flight.
	 */
	private boolean mIsGetting = false;
	/**
	 * Whether the last request succeeded; after a failure, scrolling re-requests the same page
	 * instead of the next one.
	 */
	private boolean mIsSuccess = false;
	
	private RecruitAdapter mAdapter;
	private List<Recruit> mRecruits = new ArrayList<Recruit>();
	
	private Animation mFootAnimation;
	/**
	 * Both default to -1 when the intent lacks the extra, and both are sent to grabEnroll.
	 */
	private int mId;
	private int mEnrollId;
	
	private LoadingDialog mLoadingDialog;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_grab_other_recruit;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.grabotherrecruit_iv_back);
		mTvTitle = (TextView) findViewById(R.id.grabotherrecruit_tv_title);
		mLayoutReturnFee = (LinearLayout) findViewById(R.id.grabotherrecruit_layout_returnfee);
		mVReturnFee = findViewById(R.id.grabotherrecruit_v_returnfee);
		mLayoutNoReturnFee = (LinearLayout) findViewById(R.id.grabotherrecruit_layout_no_returnfee);
		mVNoReturnFee = findViewById(R.id.grabotherrecruit_v_no_returnfee);
		mLayoutContent = (ContentLayout) findViewById(R.id.grabotherrecruit_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.grabotherrecruit_lv_display);
		mBtnEnroll = (Button) findViewById(R.id.grabotherrecruit_btn_enroll);
		
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutReturnFee.setOnClickListener(this);
		mLayoutNoReturnFee.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnEnroll.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		String name = getIntent().getStringExtra("name");
		StringBuffer buffer = new StringBuffer();
		buffer.append("给  ");
		// The name is shown in a colored font tag through Html.fromHtml; a missing name is
		// formatted as the text "null".
		buffer.append(String.format("<font color=%1$s>%2$s</font>", "#00ADEB", name));
		buffer.append(" 报名");
		mTvTitle.setText(Html.fromHtml(buffer.toString()));
		mId = getIntent().getIntExtra("id", -1);
		mEnrollId = getIntent().getIntExtra("enrollId", -1);
		
		mLoadingDialog = new LoadingDialog(this);
		
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		
		mAdapter = new RecruitAdapter(this, mRecruits, true, true);
		mAdapter.setIsBrowse(true);
		mLvDisplay.setAdapter(mAdapter);
		
		// Must run before getRecruits, which switches on mTab; a switch on a null enum throws
		// NullPointerException.
		changeTab(Tab.RETURNFEE);
		getRecruits();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.grabotherrecruit_iv_back:
			finish();
			break;
		case R.id.grabotherrecruit_layout_returnfee:
			changeTab(Tab.RETURNFEE);
			// changeTab only updates mTab and the tab views, so the list has to be reloaded for
			// the new type to take effect.
			mLvDisplay.onManualRefresh();
			break;
		case R.id.grabotherrecruit_layout_no_returnfee:
			changeTab(Tab.NO_RETURNFEE);
			mLvDisplay.onManualRefresh();
			break;
		case R.id.grabotherrecruit_btn_enroll:
			Recruit recruit = mAdapter.getSingleSelectedRecruit();
			// An id of 0 is treated as nothing selected.
			if (recruit.getId() == 0) {
				Toast.makeText(this, "小主,您还没有选择岗位", Toast.LENGTH_SHORT).show();
			} else {
				enroll(recruit.getId());
			}
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		// The footer is taken off so that page 1's result decides again whether more pages exist.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}
	
	@Override
	public void onScrollToBottom() {
		// Example: page 2 of 5 after a success moves on to page 3. If page 3 then fails,
		// mIsSuccess is false and mPage is 3 > 1, so page 3 is requested again without
		// incrementing.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			if (mIsSuccess) {
				mPage ++ ;
			}
			getRecruits();
		}
	}
	
	@Override
	public void onTry() {
		// Same reset as onRefresh without the pull flag, so page 1 shows the full-screen loading
		// view.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}
	
	private void changeTab(Tab tab) {
		if (mTab != tab) {
			mTab = tab;
			mLayoutReturnFee.setSelected(mTab == Tab.RETURNFEE);
			mVReturnFee.setVisibility(mTab == Tab.RETURNFEE ? View.VISIBLE : View.GONE);
			mLayoutNoReturnFee.setSelected(mTab == Tab.NO_RETURNFEE);
			mVNoReturnFee.setVisibility(mTab == Tab.NO_RETURNFEE ? View.VISIBLE : View.GONE);
		}
	}
	
	private void getRecruits() {
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		
		mIsGetting = true;
		int type = -1;
		// RETURNFEE sends type 1 and NO_RETURNFEE sends 0.
		switch (mTab) {
		case RETURNFEE:
			type = 1;
			break;
		case NO_RETURNFEE:
			type = 0;
			break;
		}
		RequestManager.getInstance(this).getRecruits(type, "", "", "", 0, "", mPage, new RequestCallBack<JSONObject>() {

			@Override
			public void onReLogin() {
				ReLogin.reLogin(GrabOtherRecruitActivity.this);
			}

			@Override
			public void onError() {
				// A first-page failure replaces the whole content with the error view; a later
				// page keeps the loaded list and only shows a toast.
				if (mPage == 1) {
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(GrabOtherRecruitActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}
				mIsSuccess = false;
				mIsGetting = false;
				if (mIsPullRefresh) {
					mIsPullRefresh = false;
					mLvDisplay.onRefreshComplete();
				}
			}

			@Override
			public void onResult(JSONObject response) {
				if (response.optInt("state") == 1) {
					List<Recruit> recruits = new ArrayList<Recruit>();
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						try {
							mMaxPage = data.optJSONObject("page").optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}
						JSONArray array = data.optJSONArray("items");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject o = array.optJSONObject(i);
								Recruit recruit = new Recruit(o);
								recruits.add(recruit);
							}
						}
					}
					
					// Page 1 replaces the list; later pages append to it, and the adapter just
					// refreshes.
					if (mPage == 1) {
						mRecruits.clear();
					}
					mRecruits.addAll(recruits);
					
					if (mPage == 1) {
						// Removing first keeps the footer from being added twice when page 1 is
						// reloaded.
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						mLvDisplay.addFooterView(mFoot);
						// A new adapter over the same mRecruits list replaces the current one on
						// each page-1 load.
						mAdapter = new RecruitAdapter(GrabOtherRecruitActivity.this, mRecruits, true, true);
						mAdapter.setIsBrowse(true);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}

					// Example: with pagecount 3, loading page 3 removes the footer, and
					// onScrollToBottom stops paging because mPage < mMaxPage no longer holds.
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
					
					// An empty result after a successful page 1 shows the empty view instead of a
					// blank list.
					if (EmptyUtil.isEmpty(mRecruits)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
					
				} else {
					Toast.makeText(GrabOtherRecruitActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					// Unlike onError, a non-1 state shows the error view even when earlier pages
					// are already listed.
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
					mIsSuccess = false;
					mIsGetting = false;
					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
				}
			}
		});
	}
	
	private void enroll(int id) {
		mLoadingDialog.show();
		RequestManager.getInstance(this).grabEnroll(mId + "", id , mEnrollId, new RequestCallBack<JSONObject>() {

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(GrabOtherRecruitActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(GrabOtherRecruitActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1) {
					Toast.makeText(GrabOtherRecruitActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
					// GrabActivity.onActivityResult looks for RESULT_OK, together with request
					// code 0, before refreshing its GRABED fragment.
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					Toast.makeText(GrabOtherRecruitActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
