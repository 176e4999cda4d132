/*
 * Shows a paged, pull-to-refresh list of recruitment entries filtered by type, area, age, gender,
 * sort order and keyword from the launching Intent. initContent attaches an adapter over the empty
 * list and requests page 1. Refresh, try-again and scroll-to-bottom all go through getRecruits,
 * sharing mPage, mMaxPage and the mIsPullRefresh, mIsGetting and mIsSuccess flags. Page 1 replaces
 * the rows and rebuilds the adapter, later pages append, and the footer spinner stays only while
 * more pages remain. A failure on a later page keeps the loaded rows visible; only a first-page
 * failure switches to the error view.
 */
package com.aldevik.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.RecruitAdapter;
import com.aldevik.bean.Recruit;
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

public class SearchRecruitActivity extends BaseActivity implements View.OnClickListener,
	RefreshListView.OnRefreshListener,HandyListView.OnScrollToBottomListener,ContentLayout.OnTryAgainClickListener{
	private ImageView mIvBack;
	private ImageView mIvFootLoading;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private View mFoot;

	/**
	 * mType and mSort default to 0 when the extra is missing; the string filters become null when
	 * absent and are passed on as-is.
	 */
	private int mType = 0;
	private String mArea= "";
	private String mAge= "";
	private String mGender= "";
	private int mSort = 0;
	private String mKey = "";

	/**
	 * One list instance shared with each adapter: page 1 clears it and later pages append to it.
	 */
	private List<Recruit> mRecruits = new ArrayList<Recruit>();
	private RecruitAdapter mAdapter;
	private Animation mFootAnimation;

	/**
	 * mPage is the page last requested, counting from 1; mMaxPage is the server's page count.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	/**
	 * These flags play the same roles as in the people search: they block overlapping loads, skip
	 * the full-screen loading view on refresh and mark the last request's outcome for retrying.
	 */
	private boolean mIsPullRefresh = false;
	private boolean mIsGetting = false;
	private boolean mIsSuccess = false;


	@Override
	protected int getContentView() {
		return R.layout.activity_search_recruit;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView)findViewById(R.id.search_recruit_iv_back);
		mLayoutContent = (ContentLayout)findViewById(R.id.search_recruit_layout_content);
		mLvDisplay = (RefreshListView)findViewById(R.id.search_recruit_lv_display);
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView)mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		mType = getIntent().getIntExtra("type", 0);
		mArea = getIntent().getStringExtra("area");
		mAge = getIntent().getStringExtra("age");
		mGender = getIntent().getStringExtra("gender");
		mSort = getIntent().getIntExtra("sort", 0);
		mKey = getIntent().getStringExtra("key");

		// Gives the list an adapter before the first response arrives; a successful page 1
		// replaces it with a new one.
		mAdapter = new RecruitAdapter(SearchRecruitActivity.this,mRecruits,false,true);
		mLvDisplay.setAdapter(mAdapter);
		getRecruits();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.search_recruit_iv_back:
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		if(mLvDisplay.getFooterViewsCount() > 0){
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	@Override
	public void onScrollToBottom() {
		// Loads the next page only after a success. After a failure past page 1, the same page is
		// requested again; for example, failing on page 3 retries page 3.
		if(!mIsPullRefresh && !mIsGetting && (mPage<mMaxPage || (!mIsSuccess && mPage>1))){
			if(mIsSuccess){
				mPage++;
			}
			getRecruits();
		}
	}

	@Override
	public void onTry() {
		if(mLvDisplay.getFooterViewsCount() > 0){
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	private void getRecruits(){
		// Only a first page that is not a pull refresh shows the full-screen loading view.
		if(!mIsPullRefresh && mPage == 1){
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(this).getRecruits(mType, mArea, mAge,mGender, 
				mSort,mKey, mPage, new RequestCallBack<JSONObject>(){

			@Override
			public void onResult(JSONObject response) {
				if(response.optInt("state") == 1){
					List<Recruit> recruits = new ArrayList<Recruit>();
					JSONObject data = response.optJSONObject("data");
					if(data != null){

						try {
							// A missing "page" object makes the chained call throw, and mMaxPage
							// falls back to 1.
							mMaxPage = data.optJSONObject("page").optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}
						JSONArray array = data.optJSONArray("items");
						if(array != null){
							for(int i=0;i<array.length();i++){
								JSONObject o = array.optJSONObject(i);
								Recruit recruit = new Recruit(o);
								recruits.add(recruit);
							}
						}
					}
					// Page 1 replaces the rows; later pages append whatever items arrived,
					// possibly none.
					if(mPage == 1){
						mRecruits.clear();
					}
					mRecruits.addAll(recruits);
					if(mPage == 1){
						// Any existing footer is removed first so only one spinner footer is
						// attached before the new adapter is set.
						if(mLvDisplay.getFooterViewsCount()>0){
							mLvDisplay.removeFooterView(mFoot);
						}
						mLvDisplay.addFooterView(mFoot);
						mAdapter = new RecruitAdapter(SearchRecruitActivity.this,
								mRecruits,false,true);
						mLvDisplay.setAdapter(mAdapter);
					}else{
						mAdapter.notifyDataSetChanged();
					}
					// Once the last page is loaded the spinner footer is dropped; for example,
					// mPage 2 with mMaxPage 2 removes it.
					if(mPage >= mMaxPage && mLvDisplay.getFooterViewsCount()>0){
						mLvDisplay.removeFooterView(mFoot);
					}
					mIsSuccess = true;
					mIsGetting = false;
					if(mIsPullRefresh){
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
					// An empty list after success shows the empty view instead of the list.
					if(EmptyUtil.isEmpty(mRecruits)){
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					}else{
						mLayoutContent.showContent();
					}
				}else{
					Toast.makeText(SearchRecruitActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					// Only a first-page failure replaces the screen with the error view; later
					// pages keep their rows and just show the toast.
					if(mPage == 1){
						mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
					}
					mIsSuccess = false;
					mIsGetting = false;
					if(mIsPullRefresh){
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(SearchRecruitActivity.this);
			}

			@Override
			public void onError() {
				// Same split for network errors: an error view on page 1, or a toast while the
				// loaded rows stay visible.
				if(mPage == 1){
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				}else{
					Toast.makeText(SearchRecruitActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}
				mIsSuccess = false;
				mIsGetting = false;
				if(mIsPullRefresh){
					mIsPullRefresh = false;
					mLvDisplay.onRefreshComplete();
				}
			}

		});
	}
}
