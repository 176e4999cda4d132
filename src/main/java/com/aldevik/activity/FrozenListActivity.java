/*
 * Shows the account's frozen-amount records as a paged list that can be pulled to refresh, with a
 * header showing the server's total. getFrozenList fetches mPage and appends its items. Scrolling
 * to the bottom moves on to the next page, while pull-to-refresh and the try-again action restart
 * from page 1. The flags isGetting, isPullToRefresh and isSuccess, together with mPage and
 * mMaxPage, decide whether another request may start, whether the list is cleared, and when the
 * loading footer is shown.
 */
package com.aldevik.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.FronzenListAdapter;
import com.aldevik.bean.FrozenList;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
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

public class FrozenListActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener {

	private ImageView mIvBack;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private DealRecordHeadView mHeadView;
	private FronzenListAdapter mAdapter;
	private View mFoot;

	private List<FrozenList> mFrozenLists = new ArrayList<FrozenList>();
	/**
	 * Pages start at 1; mMaxPage comes from the last successful reply's page count.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	private boolean isPullToRefresh;
	/**
	 * isGetting blocks overlapping loads; isSuccess records whether the last request returned
	 * state 1, which decides whether a scroll advances the page or retries it.
	 */
	private boolean isGetting;
	protected int total;
	private boolean isSuccess;

	@Override
	protected int getContentView() {
		return R.layout.activity_frozenlist;
	}

	@Override
	protected void initViews() {

		mIvBack = (ImageView) findViewById(R.id.frozenlist_iv_back);
		mLayoutContent = (ContentLayout) findViewById(R.id.frozenlist_layout_content);
		mHeadView = new DealRecordHeadView(this);
		mLvDisplay = (RefreshListView) findViewById(R.id.frozenlist_lv_display);
		// The loading footer is added after each successful page and removed once the last page is
		// reached.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
		mLvDisplay.addHeaderView(mHeadView);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		mHeadView.setStyle(DealRecordHeadView.TypeHeadView.FROZON);
		mAdapter = new FronzenListAdapter(this, mFrozenLists);
		mLvDisplay.setAdapter(mAdapter);
		getFrozenList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frozenlist_iv_back:
			finish();
			break;
		}
	}

	@Override
	public void onScrollToBottom() {
		// Loads only when no refresh or request is running, and either more pages remain or the
		// last request failed past page 1. The page advances only after a success, so a failure
		// retries the same page: with mPage 3 and mMaxPage 3, a failed load passes through
		// !isSuccess and asks for page 3 again.
		if (!isPullToRefresh && !isGetting && (mPage < mMaxPage || (!isSuccess && mPage > 1))) {
			if (isSuccess) {
				mPage++;
			}
			getFrozenList();
		}
	}

	@Override
	public void onRefresh() {
		// The old rows stay on screen; onResult clears them only when the refresh reply arrives.
		isPullToRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getFrozenList();
	}

	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		// Unlike onRefresh, the list is emptied at once, so the full-screen loading view takes
		// over.
		mFrozenLists.clear();
		mAdapter.notifyDataSetChanged();
		getFrozenList();
	}

	/**
	 * 获取冻结列表
	 */
	private void getFrozenList() {
		// The full-screen loading view is used only for a first page that is not a
		// pull-to-refresh; later pages show the footer instead.
		if (!isPullToRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		isGetting = true;
		RequestManager.getInstance(this).getFrozenList(mPage, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				switch (response.optInt("state")) {
				case 1:
					isSuccess = true;
					isGetting = false;
					if (isPullToRefresh) {
						// A refresh replaces the list; other loads append to it.
						mFrozenLists.clear();
					}
					JSONArray array = null;
					JSONObject object = response.optJSONObject("data");
					if (object != null) {
						total = object.optInt("total");
						try {
							// A missing "page" object makes optJSONObject return null and this
							// call throw, so the list falls back to a single page.
							mMaxPage = object.optJSONObject("page").optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}
						array = object.optJSONArray("items");
						for (int i = 0; i < array.length(); i++) {
							FrozenList frozenList = new FrozenList(array.optJSONObject(i));
							mFrozenLists.add(frozenList);
						}
					}
					// Removing the footer first means it is attached only once before being added
					// back at the end.
					if (mLvDisplay.getFooterViewsCount() > 0) {
						mLvDisplay.removeFooterView(mFoot);
					}
					mLvDisplay.addFooterView(mFoot);
					mAdapter.notifyDataSetChanged();
					if (isPullToRefresh) {
						isPullToRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
					if (mPage == 1) {
						mHeadView.getmTvHeadViewTotal().setText(total + "");
					}
					// On the last page the footer is taken off, so no loading spinner stays below
					// the rows.
					if (mPage >= mMaxPage && mLvDisplay.getFooterViewsCount() > 0) {
						mLvDisplay.removeFooterView(mFoot);
					}
					// An empty result on success shows the empty state rather than a blank list.
					if (EmptyUtil.isEmpty(mFrozenLists)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
					break;
				default:
					mLayoutContent.showContent();
					Toast.makeText(FrozenListActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					isSuccess = false;
					isGetting = false;
					if (isPullToRefresh) {
						isPullToRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
					break;
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(FrozenListActivity.this);
			}

			@Override
			public void onError() {
				// A failure on the first page replaces the content with the error view, whose
				// try-again action calls onTry. Later pages keep the loaded rows and only show a
				// toast.
				if (mPage == 1) {
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(FrozenListActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}
				isSuccess = false;
				isGetting = false;
				if (isPullToRefresh) {
					isPullToRefresh = false;
					mLvDisplay.onRefreshComplete();
				}
			}
		});
	}

}
