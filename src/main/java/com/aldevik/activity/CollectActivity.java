/*
 * Shows the user's saved recruitment posts as a paged list with pull-to-refresh, load-more on
 * scroll and a multi-select delete mode. getRecruits drives all loading: page 1 replaces the list
 * and rebuilds the adapter, while later pages append to it. The footer spinner stays attached only
 * while more pages remain. mPage, mMaxPage and three flags coordinate refresh, scrolling and retry
 * so that only one page request runs at a time. In delete mode the selected ids go out in one
 * request, and the list then reloads from page 1.
 */
package com.aldevik.activity;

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

public class CollectActivity extends BaseActivity implements View.OnClickListener,
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {

	private ImageView mIvBack;
	private TextView mTvDelete;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private LinearLayout mLayoutBottom;
	private Button mBtnDelete;

	private RecruitAdapter mAdapter;

	private LoadingDialog mLoadingDialog;

	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	/**
	 * Page last requested, starting at 1; mMaxPage holds the server's page count and is reset to 1
	 * before every reload from the top.
	 */
	private int mPage = 1;
	private int mMaxPage = 1;
	/**
	 * True while a pull-to-refresh is running; it suppresses the full-screen loading view and
	 * blocks load-more until the response arrives.
	 */
	private boolean mIsPullRefresh = false;
	/**
	 * Set when a page request starts and cleared when it completes, so scrolling cannot start a
	 * second request meanwhile.
	 */
	private boolean mIsGetting = false;
	/**
	 * Whether the last page request succeeded; load-more uses it to choose between advancing to
	 * the next page and retrying the same one.
	 */
	private boolean mIsSuccess = false;

	private List<Recruit> mRecruits = new ArrayList<Recruit>();

	@Override
	protected int getContentView() {
		return R.layout.activity_collect;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.collect_iv_back);
		mTvDelete = (TextView) findViewById(R.id.collect_tv_delete);
		mLayoutContent = (ContentLayout) findViewById(R.id.collect_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.collect_lv_display);
		mLayoutBottom = (LinearLayout) findViewById(R.id.collect_layout_bottom);
		mBtnDelete = (Button) findViewById(R.id.collect_btn_delete);
		// The footer is inflated once, then attached or removed as the paging state changes.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvDelete.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		// Initial adapter; getRecruits replaces it when page 1 arrives.
		mAdapter = new RecruitAdapter(this, mRecruits, false, false);
		mLvDisplay.setAdapter(mAdapter);
		getRecruits();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.collect_iv_back:
			finish();
			break;
		case R.id.collect_tv_delete:
			// The label text doubles as the edit-mode state, switching between the delete and done
			// labels.
			String text = mTvDelete.getText().toString().trim();
			if ("删除".equals(text)) {
				mTvDelete.setText("完成");
				mAdapter.setShowSelected(true);
				// Selections are cleared both on entering and on leaving edit mode, so old ticks
				// do not carry over.
				mAdapter.removeSelected();
				mLayoutBottom.setVisibility(View.VISIBLE);
			} else if ("完成".equals(text)) {
				mTvDelete.setText("删除");
				mAdapter.setShowSelected(false);
				mAdapter.removeSelected();
				mLayoutBottom.setVisibility(View.GONE);
			}
			break;
		case R.id.collect_btn_delete:
			if (EmptyUtil.isEmpty(mAdapter.getSelectedRecruit())) {
				Toast.makeText(this, "小主,您还没有勾选招聘信息", Toast.LENGTH_SHORT)
						.show();
			} else {
				CustomDialog dialog = new CustomDialog(this);
				dialog.init("提示", "是否要删除?", "取消", "确定",
						new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog, CustomDialog.Type type) {
								switch (type) {
								case LEFT:
									dialog.dismiss();
									break;
								case RIGHT:
									dialog.dismiss();
									remove();
									break;
								}
							}
						});
				dialog.show();
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		// The footer is removed so it does not show while page 1 reloads; getRecruits adds it
		// again.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	@Override
	public void onScrollToBottom() {
		// Loads only when no refresh or request is running and either pages remain or a page after
		// the first failed. For example, with page 2 of 3 loaded, mPage becomes 3 and that page is
		// fetched. If page 3 then fails, mIsSuccess is false, and the next scroll fetches page 3
		// again without incrementing. A failed first page is not retried here; onTry handles it.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			if (mIsSuccess) {
				mPage++;
			}
			getRecruits();
		}
	}

	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getRecruits();
	}

	private void remove() {
		// Joins the selected keys with commas and drops the trailing comma, so keys 3 and 7 give
		// "3,7". This is only reached after onClick has confirmed the selection is non-empty.
		StringBuffer buffer = new StringBuffer();
		for (int s : mAdapter.getSelectedRecruit().keySet()) {
			buffer.append(s).append(",");
		}
		if (buffer.lastIndexOf(",") == buffer.length() - 1) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		mLoadingDialog.show();
		RequestManager.getInstance(this).removeRecruitCollect(
				buffer.toString(), new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						if (response.optInt("state") == 1) {
							mTvDelete.setText("删除");
							mAdapter.setShowSelected(false);
							mAdapter.removeSelected();
							mLayoutBottom.setVisibility(View.GONE);
							// On success, edit mode is left and the list reloads from page 1
							// through the refresh path.
							mLvDisplay.onManualRefresh();
						} else {
							Toast.makeText(CollectActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(CollectActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(CollectActivity.this);
					}
				});
	}

	private void getRecruits() {
		// Full-screen loading appears only for a first page not started by pull-to-refresh;
		// refresh has its own header indicator, and later pages use the footer.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		mIsGetting = true;
		RequestManager.getInstance(CollectActivity.this).getRecruitCollects("",
				mPage, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							List<Recruit> recruits = new ArrayList<Recruit>();
							JSONObject data = response.optJSONObject("data");
							if (data != null) {
								// A missing "page" object makes optJSONObject return null, and the
								// exception that follows falls back to a single page.
								try {
									mMaxPage = data.optJSONObject("page")
											.optInt("pagecount");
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
							// Page 1 replaces the cached list; later pages append to it.
							if (mPage == 1) {
								mRecruits.clear();
							}
							mRecruits.addAll(recruits);

							if (mPage == 1) {
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								// Removing before adding keeps exactly one footer instance
								// attached.
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new RecruitAdapter(
										CollectActivity.this, mRecruits, false,
										false);
								mLvDisplay.setAdapter(mAdapter);
								mTvDelete.setText("删除");
								mAdapter.setShowSelected(false);
								mAdapter.removeSelected();
								mLayoutBottom.setVisibility(View.GONE);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// 如果是最后一页
							if (mPage >= mMaxPage) {
								// Runs after the page-1 branch has added the footer again, so a
								// single-page result (pagecount 1, mPage 1) ends with no footer.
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
							// An empty list after a successful load shows the empty state instead
							// of a blank list.
							if (EmptyUtil.isEmpty(mRecruits)) {
								mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}
						} else {
							Toast.makeText(CollectActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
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
						ReLogin.reLogin(CollectActivity.this);
					}

					@Override
					public void onError() {
						// Only a first-page failure replaces the content with the error view; for
						// later pages the loaded items stay visible and a toast appears.
						if (mPage == 1) {
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
						} else {
							Toast.makeText(CollectActivity.this, "网络错误",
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

}
