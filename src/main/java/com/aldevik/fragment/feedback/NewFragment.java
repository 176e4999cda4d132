/*
 * Loads a paged feedback list from the server into a pull-to-refresh list, and fetches later pages
 * when the list is scrolled to the bottom. initContent reads the "type" argument, binds the
 * adapter to the shared feedBackInfos list and requests page 1. Refresh, retry and
 * scroll-to-bottom all go through getNewFeedList, whose callback updates the list and the paging
 * flags. mPage, mMaxpage, isGetting, isSuccess and isPullToRefresh together decide whether another
 * request may start and whether results replace or extend the list. A footer with a spinning image
 * stays attached while more pages remain.
 */
package com.aldevik.fragment.feedback;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.adapter.SuggestAdapter;
import com.aldevik.bean.FeedBackInfo;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.HandyListView;
import com.aldevik.view.RefreshListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewFragment extends BaseFragment implements View.OnClickListener,RefreshListView.OnRefreshListener,HandyListView.OnScrollToBottomListener,ContentLayout.OnTryAgainClickListener{
	
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	private int type;
	
	/**
	 * 1-based page to request; mMaxpage is taken from "pagecount" in the last successful response.
	 */
	private int mPage = 1;
	private int mMaxpage = 1;
	private boolean isPullToRefresh;
	/**
	 * isGetting blocks overlapping scroll requests, and isSuccess records whether the last request
	 * worked, so a failed page is fetched again instead of being skipped.
	 */
	private boolean isGetting;
	private boolean isSuccess;
	
	/**
	 * Shared by reference with the adapter and filled in place, so notifyDataSetChanged sees every
	 * change.
	 */
	private List<FeedBackInfo> feedBackInfos = new ArrayList<FeedBackInfo>();
	private SuggestAdapter mAdaptersug;
	
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_new;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.new_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.new_lv_display);
		
		// Inflated once and reused; it is added and removed as the paging state changes.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		
		// The arguments must hold "type": 0 sends an empty filter and any other value sends "1".
		type = getArguments().getInt("type");
		
		mAdaptersug = new SuggestAdapter(mContext,feedBackInfos);
		mLvDisplay.setAdapter(mAdaptersug);
		getNewFeedList();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onTry() {
		// Retry starts again from page 1; because this is not a pull, getNewFeedList shows the
		// full-screen loading view.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxpage = 1;
		getNewFeedList();
	}

	@Override
	public void onScrollToBottom() {
		if (isPullToRefresh || isGetting) {
			return;
		}
		// With mPage=3, mMaxpage=3 and a successful last load, this stops. With mPage=2,
		// mMaxpage=5 and a failed last load, page 2 is fetched again without incrementing. A
		// failed first page is left to the retry button.
		if (mPage >= mMaxpage && (isSuccess || mPage <= 1)) {
			return;
		}
		if (isSuccess) {
			mPage ++;
		}
		getNewFeedList();
	}

	@Override
	public void onRefresh() {
		// Set before the request so no full-screen loading is shown and the result replaces the
		// list.
		isPullToRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxpage = 1;
		getNewFeedList();
	}
	
	public void getNewFeedList(){
		// The list's own refresh header covers pulls, so full-screen loading is used only for a
		// first page that was not pulled.
		if (!isPullToRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		isGetting = true;
		RequestManager.getInstance(mContext).getNewFeedList(type==0?"":"1",mPage, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				switch (response.optInt("state")) {
				case 1:
					isSuccess = true;
					isGetting = false;
					// A refresh or page 1 replaces the items, and later pages are appended by
					// getFeedInfos.
					if (isPullToRefresh || mPage == 1) {
						feedBackInfos.clear();
					}
					if (response != null) {
						try {
							// optInt gives 0 when "pagecount" is missing, which makes mPage >=
							// mMaxpage and hides the footer.
							mMaxpage = response.optInt("pagecount");
						}
						catch (Exception e) {
							mMaxpage = 1;
						}
						new FeedBackInfo().getFeedInfos(feedBackInfos, response);
					}
					
					// Removing before adding keeps exactly one footer at the end of the list.
					if (mLvDisplay.getFooterViewsCount() > 0) {
						mLvDisplay.removeFooterView(mFoot);
					}
					mLvDisplay.addFooterView(mFoot);
					
					mAdaptersug.notifyDataSetChanged();
					
					if (isPullToRefresh) {
						isPullToRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
					// On the last page the footer just added is removed again, so no loader
					// appears at the bottom.
					if (mPage >= mMaxpage) {
						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
					}
					
					if (EmptyUtil.isEmpty(feedBackInfos)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					}
					else {
						mLayoutContent.showContent();
					}
					break;

				// Any state other than 1 keeps the current items and shows the server's "msg" in a
				// toast.
				default:
					isSuccess = false;
					isGetting = false;
					if (isPullToRefresh) {
						isPullToRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
					mLayoutContent.showContent();
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError() {
				// A failure on page 1 shows the error view, whose try-again calls onTry; later
				// pages only toast and keep the loaded items.
				if (mPage == 1) {
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				}
				else {
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				}
				isSuccess = false;
				isGetting = false;
				// The refresh header is closed in every outcome so the next pull can start.
				if (isPullToRefresh) {
					isPullToRefresh = false;
					mLvDisplay.onRefreshComplete();
				}
			}
		});
	}

}
