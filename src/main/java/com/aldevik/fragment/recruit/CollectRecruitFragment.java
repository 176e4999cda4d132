/*
 * Lists the user's saved recruit entries page by page, with pull refresh, load-more on scroll,
 * retry after errors and batch deletion. Every load goes through getRecruits, which reads and
 * updates the shared mPage, mMaxPage and status flags. A page-1 load replaces the list and
 * rebuilds the adapter, and each later page is appended. The mIsGetting and mIsPullRefresh flags
 * stop scroll-to-bottom and re-showing from starting a second request. delete switches edit mode
 * using a title TextView supplied by the caller, and remove sends the selected ids and refreshes
 * the list on success.
 */
package com.aldevik.fragment.recruit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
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

public class CollectRecruitFragment extends BaseFragment implements View.OnClickListener, RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener, ContentLayout.OnTryAgainClickListener {

	/** 控件 */
	// 内容布局
	private ContentLayout mLayoutContent;
	// 招聘列表
	private RefreshListView mLvDisplay;
	// 适配器
	private RecruitAdapter mAdapter;
	// 脚
	private View mFoot;
	// 加载中动画
	private Animation mFootAnimation;
	// 加载中试图
	private ImageView mIvFootLoading;
	// 底部布局
	private LinearLayout mLayoutBottom;
	// 删除按钮
	private Button mBtnDelete;
	// 顶部标题
	private TextView mTvTitle;

	// 当前页数
	private int mPage = 1;
	// 最大页数
	private int mMaxPage = 1;
	// 是否刷新
	private boolean mIsPullRefresh = false;
	// 是否正在获取
	private boolean mIsGetting = false;
	// 是否获取成功
	private boolean mIsSuccess = false;

	// 收藏的招聘信息列表
	private List<Recruit> mRecruits = new ArrayList<Recruit>();
	// 加载中对话框
	private LoadingDialog mLoadingDialog;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs only when the fragment becomes visible and no load is running. An empty list gets a
		// full reload with the loading view, and a filled list asks the list view for a manual
		// refresh.
		if (!hidden && !mIsPullRefresh && !mIsGetting) {
			if (EmptyUtil.isEmpty(mRecruits)) {
				onTry();
			} else {
				mLvDisplay.onManualRefresh();
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_collect_recruit;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.collectrecruit_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.collectrecruit_lv_display);
		mLayoutBottom = (LinearLayout) findViewById(R.id.collectrecruit_layout_bottom);
		mBtnDelete = (Button) findViewById(R.id.collectrecruit_btn_delete);

		// Inflated once and reused. It is attached after page 1 succeeds and detached once the
		// last page is reached.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);

		mFootAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		mAdapter = new RecruitAdapter(mContext, mRecruits, false, false);
		mLvDisplay.setAdapter(mAdapter);

		getRecruits();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collectrecruit_btn_delete:

			// The selection is a map whose Integer keys are the ids sent by remove. With nothing
			// selected, the user only sees a toast.
			if (EmptyUtil.isEmpty(mAdapter.getSelectedRecruit())) {
				Toast.makeText(mContext, "小主,您还没有勾选招聘信息", Toast.LENGTH_SHORT).show();
			} else {
				CustomDialog dialog = new CustomDialog(mContext);
				dialog.init("提示", "是否要删除?", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						switch (type) {
						case LEFT:
							dialog.dismiss();
							break;

						case RIGHT:
							dialog.dismiss();
							CollectRecruitFragment.this.remove();
							break;
						}
					}
				}).show();
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;

		// The load-more footer is dropped during a refresh and added back when page 1 loads
		// successfully.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;

		getRecruits();
	}

	@Override
	public void onScrollToBottom() {
		// Returns when a request or pull refresh is running, or when the last page loaded
		// successfully. For example, if mPage is 3, mMaxPage is 3 and mIsSuccess is true, it
		// returns; if page 3 had failed, mIsSuccess is false, so page 3 is requested again without
		// incrementing.
		if (mIsPullRefresh || mIsGetting || (mPage >= mMaxPage && mIsSuccess)) {
			return;
		}

		// 上次失败时重新请求同一页
		if (mIsSuccess) {
			mPage++;
		}

		getRecruits();
	}

	@Override
	public void onTry() {

		// Works like onRefresh, but mIsPullRefresh stays false, so getRecruits shows the full
		// loading view instead of the pull header.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}

		mPage = 1;
		mMaxPage = 1;

		getRecruits();
	}

	public void delete(TextView textView) {
		// The TextView is kept so that remove and page-1 reloads can reset its label. A label
		// other than the two expected ones changes nothing.
		mTvTitle = textView;
		String title = textView.getText().toString().trim();

		if ("删除".equals(title)) {
			textView.setText("完成");
			mAdapter.setShowSelected(true);
			mAdapter.removeSelected();

			mLayoutBottom.setVisibility(View.VISIBLE);
		} else if ("完成".equals(title)) {
			textView.setText("删除");
			mAdapter.setShowSelected(false);
			mAdapter.removeSelected();

			mLayoutBottom.setVisibility(View.GONE);
		}
	}

	// 删除收藏的招聘信息
	private void remove() {

		// Joins the selected ids with commas and trims the trailing comma, so keys 5 and 9 give
		// "5,9".
		StringBuffer buffer = new StringBuffer();
		for (Integer i : mAdapter.getSelectedRecruit().keySet()) {
			buffer.append(i).append(",");
		}
		if (buffer.lastIndexOf(",") == buffer.length() - 1) {
			buffer.deleteCharAt(buffer.length() - 1);
		}

		mLoadingDialog.show();

		RequestManager.getInstance(mContext).removeRecruitCollect(buffer.toString(), new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();

				// A state of 1 counts as success. The fragment then leaves edit mode and triggers
				// a refresh so the deleted entries disappear.
				if (response.optInt("state") == 1) {
					mTvTitle.setText("删除");
					mAdapter.setShowSelected(false);
					mAdapter.removeSelected();

					mLayoutBottom.setVisibility(View.GONE);

					mLvDisplay.onManualRefresh();
				} else {
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
		});
	}

	// 获取收藏的招聘信息
	private void getRecruits() {

		// The full-screen loading view is shown only for a first page that is not a pull refresh.
		// Pull refresh has its own header, and later pages use the footer.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}

		mIsGetting = true;

		RequestManager.getInstance(mContext).getRecruitCollects("", mPage, new RequestCallBack<JSONObject>() {

			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}

			@Override
			public void onError() {
				// A failure on page 1 replaces the content with the error view, whose retry goes
				// to onTry. A failure on a later page keeps the list and shows a toast.
				if (mPage == 1) {
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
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
							// If "page" is absent, optJSONObject returns null and optInt throws a
							// NullPointerException, which is caught here so the maximum falls back
							// to 1.
							mMaxPage = data.optJSONObject("page").optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}

						JSONArray items = data.optJSONArray("items");

						if (items != null) {
							for (int i = 0; i < items.length(); i++) {

								JSONObject temp = items.optJSONObject(i);
								Recruit recruit = new Recruit(temp);
								recruits.add(recruit);
							}
						}
					}

					if (mPage == 1) {
						mRecruits.clear();
					}
					mRecruits.addAll(recruits);

					// The footer is removed before it is added so that only one copy exists. The
					// new adapter and the reset below also clear any selection and edit mode.
					if (mPage == 1) {

						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						mLvDisplay.addFooterView(mFoot);

						mAdapter = new RecruitAdapter(mContext, mRecruits, false, false);
						mLvDisplay.setAdapter(mAdapter);

						if (mTvTitle != null) {
							mTvTitle.setText("删除");
						}
						mAdapter.setShowSelected(false);
						mAdapter.removeSelected();

						mLayoutBottom.setVisibility(View.GONE);
					} else {
						mAdapter.notifyDataSetChanged();
					}

					// With a pagecount of 1, for example, the footer added just above is removed
					// again at once.
					if (mPage >= mMaxPage && mLvDisplay.getFooterViewsCount() > 0) {
						mLvDisplay.removeFooterView(mFoot);
					}

					mIsSuccess = true;
					mIsGetting = false;

					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}

					if (EmptyUtil.isEmpty(mRecruits)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
				} else {
					// A non-success state shows the error view even when the list already holds
					// earlier pages.
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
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
}
