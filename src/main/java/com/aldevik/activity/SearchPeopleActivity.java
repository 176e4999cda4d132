/*
 * Shows a paged, pull-to-refresh list of people matching filters passed in the launching Intent,
 * and lets the user pick some of them for enrollment. initContent reads the filters and requests
 * page 1. onRefresh, onTry and onScrollToBottom all lead back to getPeoples, sharing mPage,
 * mMaxPage and the mIsPullRefresh, mIsGetting and mIsSuccess flags with it. A first-page result
 * rebuilds the header, footer and adapter, while later pages are appended and only notify the
 * adapter. For types 1, 5 and 6 rows are selectable, and the enroll button hands the selection to
 * PeopleEnrollActivity; an OK result from there closes this screen with OK too.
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
import com.aldevik.adapter.PeopleAdapter;
import com.aldevik.bean.People;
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

public class SearchPeopleActivity extends BaseActivity implements View.OnClickListener,
	RefreshListView.OnRefreshListener,HandyListView.OnScrollToBottomListener,ContentLayout.OnTryAgainClickListener{
	private ImageView mIvBack;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private LinearLayout mLayoutHeaderAll;
	private Button mBtnEnroll;
	private View mFoot;
	private View mHeader;
	private ImageView mIvFootLoading;
	private TextView mTvHeaderCount;
	
	/**
	 * Filter type from the Intent. Values 1, 5 and 6 turn on the select-all header, the enroll
	 * button and selectable rows; values 0 to 6 also choose the header label.
	 */
	private int mType = 0;
	/**
	 * Filter strings passed as-is to RequestManager.getPeoples; initContent overwrites them from
	 * the Intent, so a missing extra leaves null rather than "".
	 */
	private String mTime = "";
	private String mAge = "";
	private String mGender = "";
	private String mFrom = "";
	private String mState = "";
	private String mKey = "";
	
	/**
	 * One list instance shared with every adapter built here: page 1 clears it and later pages
	 * append to it.
	 */
	private List<People> mPeoples = new ArrayList<People>();
	private PeopleAdapter mAdapter;
	private Animation mFootAnimation;
	
	/**
	 * mPage is the page last requested, counting from 1; mMaxPage is the page count reported by
	 * the server.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	/**
	 * mIsPullRefresh skips the full-screen loading view and blocks scroll loading while a refresh
	 * runs. mIsGetting blocks overlapping scroll requests. mIsSuccess records whether the last
	 * request succeeded, so a failed page is asked for again instead of skipped.
	 */
	private boolean mIsPullRefresh = false;
	private boolean mIsGetting = false;
	private boolean mIsSuccess = false;
	
	private int mTotalCount;
	/**
	 * HTML template: the first argument is the color and the second the text, used to color the
	 * total in the header.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the enroll screen started from onClick; when it reports OK, this
		// screen passes OK on to its own caller and closes.
		switch(requestCode){
		case 0:
			if(resultCode==RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.activity_search_people;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView)findViewById(R.id.search_people_iv_back);
		mLayoutContent = (ContentLayout)findViewById(R.id.search_people_layout_content);
		mLvDisplay = (RefreshListView)findViewById(R.id.search_people_lv_display);
		mBtnEnroll = (Button)findViewById(R.id.search_people_btn_enroll);
		mHeader= findViewById(R.id.header_check_layout_root);
		mLayoutHeaderAll = (LinearLayout)findViewById(R.id.header_check_layout_all);
		mTvHeaderCount = (TextView)findViewById(R.id.header_check_tv_count);
		// Inflated without a parent because the footer is added to and removed from the list as
		// paging state changes.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView)mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnEnroll.setOnClickListener(this);
		mLayoutHeaderAll.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		mType = getIntent().getIntExtra("type", 0);
		mTime = getIntent().getStringExtra("time");
		mAge = getIntent().getStringExtra("age");
		mGender = getIntent().getStringExtra("gender");
		mFrom = getIntent().getStringExtra("from");
		mState = getIntent().getStringExtra("state");
		mKey = getIntent().getStringExtra("key");
		// Enroll is offered only for types 1, 5 and 6, the same types that get a selectable
		// adapter in getPeoples.
		mBtnEnroll.setVisibility(mType==1||mType==5||mType==6?View.VISIBLE:View.GONE);
		getPeoples();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.search_people_iv_back:
			finish();
			break;
		case R.id.search_people_btn_enroll:
			// mAdapter stays null until the first page arrives, so this check also covers a tap
			// before any data has loaded.
			if(mAdapter == null || EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())){
				Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
			}else{
				// The selected people are copied out of the adapter's map values, because
				// putParcelableArrayListExtra takes an ArrayList.
				ArrayList<People> peoples = new ArrayList<People>(); 
				peoples.addAll(mAdapter.getSelectedPeoples().values());
				Intent enroll = new Intent(this,PeopleEnrollActivity.class);
				enroll.putParcelableArrayListExtra("people", peoples);
				enroll.putExtra("from", "people");
				startActivityForResult(enroll, 0);
			}
			break;
		case R.id.header_check_layout_all:
			// Toggles the header's selected state and makes the adapter select or clear every row
			// to match.
			if(mLayoutHeaderAll.isSelected()){
				mLayoutHeaderAll.setSelected(false);
				mAdapter.removeSelectedAll();
			}else{
				mLayoutHeaderAll.setSelected(true);
				mAdapter.addSelectedAll();
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Set before getPeoples so the full-screen loading view is skipped and scroll loading
		// stays blocked until the response ends the refresh.
		mIsPullRefresh = true;
		if(mLvDisplay.getFooterViewsCount() > 0){
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getPeoples();
	}

	@Override
	public void onScrollToBottom() {
		// Loads more only when idle and not refreshing, and only if more pages exist or the last
		// request past page 1 failed. The page advances only after a success. Example: with mPage
		// 2 and mMaxPage 5, a failed request means the next scroll asks for page 2 again; after a
		// success it asks for page 3.
		if(!mIsPullRefresh && !mIsGetting && (mPage<mMaxPage || (!mIsSuccess && mPage>1))){
			if(mIsSuccess){
				mPage++;
			}
			getPeoples();
		}
	}

	@Override
	public void onTry() {
		// Restarts from page 1 like a refresh, but shows the full-screen loading view because
		// mIsPullRefresh stays false.
		if(mLvDisplay.getFooterViewsCount() > 0){
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getPeoples();
	}
	
	/**
	 * Sets only the header's selected look; the adapter's selection is left unchanged.
	 */
	public void changeSelectedAll(boolean selected){
		mLayoutHeaderAll.setSelected(selected);
	}

	private void getPeoples(){
		// The full-screen loading view is used only for a first page that is not a pull refresh. A
		// refresh uses the list's own indicator, and later pages use the footer spinner.
		if(!mIsPullRefresh && mPage == 1){
			mLayoutContent.showLoading();
		}
		// Cleared again in onResult and onError.
		mIsGetting = true;
		RequestManager.getInstance(this).getPeoples(mTime, mAge, mGender, 
				mFrom, mState,mKey, mPage, new RequestCallBack<JSONObject>(){

					@Override
					public void onResult(JSONObject response) {
						// A state of 1 means success; any other value shows the server's msg as a
						// toast and switches to the error view.
						if(response.optInt("state") == 1){
							List<People> peoples = new ArrayList<People>();
							JSONObject data = response.optJSONObject("data");
							if(data != null){
								// The server's overall count, shown in the header; it can differ
								// from the number of rows loaded so far.
								mTotalCount = data.optInt("total");
								try {
									// If "page" is missing, optJSONObject returns null and the
									// chained call throws, so the catch falls back to a single
									// page.
									mMaxPage = data.optJSONObject("page").optInt("pagecount");
								} catch (Exception e) {
									mMaxPage = 1;
								}
								JSONArray array = data.optJSONArray("items");
								if(array != null){
									for(int i=0;i<array.length();i++){
										JSONObject o = array.optJSONObject(i);
										People people = new People(o);
										peoples.add(people);
									}
								}
							}
							// Page 1 replaces the rows and later pages append. If "data" is
							// absent, page 1 ends empty and later pages are left unchanged.
							if(mPage == 1){
								mPeoples.clear();
							}
							mPeoples.addAll(peoples);
							if(mPage == 1){
								mHeader.setVisibility(View.VISIBLE);
								mLayoutHeaderAll.setVisibility(mType==1||mType==5||mType==6?View.VISIBLE:View.GONE);
								// Select-all is reset because the rows are replaced and a fresh
								// adapter with no selection is created below.
								mLayoutHeaderAll.setSelected(false);
								String type = "";
								switch(mType){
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
								}
								// Builds the total with the count in #FF6600 between the two fixed
								// words, followed by the type label; for example, a total of 23
								// appears as a colored 23.
								mTvHeaderCount.setText(Html.fromHtml("共"+String.format(mFormat, "#FF6600",mTotalCount)+"条"+type));
								// Any existing footer is removed first so that only one spinner
								// footer is attached.
								if(mLvDisplay.getFooterViewsCount()>0){
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								// The new adapter wraps the shared mPeoples list; its flag makes
								// rows selectable for types 1, 5 and 6.
								mAdapter = new PeopleAdapter(SearchPeopleActivity.this,
										mPeoples,mType==1||mType==5||mType==6);
								mLvDisplay.setAdapter(mAdapter);
							}else{
								mAdapter.notifyDataSetChanged();
							}
							// Drops the spinner once the last page is loaded; for example, mPage 3
							// with mMaxPage 3 removes it, and mMaxPage 0 does too.
							if(mPage >= mMaxPage && mLvDisplay.getFooterViewsCount()>0){
								mLvDisplay.removeFooterView(mFoot);
							}
							mIsSuccess = true;
							mIsGetting = false;
							if(mIsPullRefresh){
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							// A successful but empty result shows the empty view instead of the
							// list.
							if(EmptyUtil.isEmpty(mPeoples)){
								mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
							}else{
								mLayoutContent.showContent();
							}
						}else{
							// On failure the page is not advanced and mIsSuccess is cleared, so
							// onScrollToBottom retries the same page.
							Toast.makeText(SearchPeopleActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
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
						ReLogin.reLogin(SearchPeopleActivity.this);
					}

					@Override
					public void onError() {
						// Network failure: shows the error view at any page and clears the flags
						// so a retry is possible.
						mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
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
