/*
 * Shows the user's messages in a paged pull-to-refresh list and lets the user select and delete
 * them. The initial load, pull-to-refresh, the retry button and scrolling to the bottom all go
 * through getMessages. getMessages shares mPage, mMaxPage and three flags with these listeners to
 * decide which page to request and whether a request may start. A successful page 1 replaces
 * mMessages and rebuilds the adapter, while later pages are appended. The header label toggles
 * selection mode and the bottom bar, and confirming the dialog sends the selected ids to the
 * server before refreshing the list.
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
import com.aldevik.adapter.MessageAdapter;
import com.aldevik.bean.Message;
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
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息
 * 
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener,
		RefreshListView.OnRefreshListener,
		HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {
	/**
	 * 消息适配器
	 */
	private MessageAdapter mAdapter;
	/**
	 * 头
	 */
	private ImageView mIvBack;
	/**
	 * Header label that switches between delete and done; onClick reads its current text to know
	 * which mode is active.
	 */
	private TextView mTvDelete;
	private ContentLayout mLayoutContent;

	/**
	 * 列表
	 */
	private RefreshListView mLvDisplay;
	/**
	 * Footer with a spinning image, shown at the end of the list while later pages remain; it is
	 * removed once the last page loads or before any reload from page 1.
	 */
	private View mFoot;
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;
	/**
	 * 底部
	 */
	private LinearLayout mLayoutBottom;
	private Button mBtnDelete;
	/**
	 * 加载对话框
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * 当前页,最大页.
	 */
	private int mPage = 1, mMaxPage = 1;
	/**
	 * 是否是下拉刷新,是否正在请求数据,是否请求成功.
	 */
	private boolean mIsPullRefresh = false, mIsGetting = false,
			mIsSuccess = false;
	/**
	 * 消息集合
	 */
	private List<Message> mMessages = new ArrayList<Message>();

	@Override
	protected int getContentView() {
		return R.layout.activity_message;
	}

	@Override
	protected void initViews() {
		/**
		 * 头
		 */
		mIvBack = (ImageView) findViewById(R.id.message_iv_back);
		mTvDelete = (TextView) findViewById(R.id.message_tv_delete);
		/**
		 * 内容
		 */
		mLayoutContent = (ContentLayout) findViewById(R.id.message_layout_content);
		/**
		 * 列表.
		 */
		mLvDisplay = (RefreshListView) findViewById(R.id.message_lv_display);
		// Inflated without a parent because addFooterView attaches it later.
		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
		/**
		 * 底部
		 */
		mLayoutBottom = (LinearLayout) findViewById(R.id.message_layout_bottom);
		mBtnDelete = (Button) findViewById(R.id.message_btn_delete);
	}

	@Override
	protected void setListener() {
		/**
		 * 头
		 */
		mIvBack.setOnClickListener(this);
		mTvDelete.setOnClickListener(this);
		/**
		 * 内容
		 */
		mLayoutContent.setOnTryAgainClickListener(this);
		/**
		 * 列表.
		 */
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		/**
		 * 底部
		 */
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);
		getMessages();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_iv_back:
			finish();
			break;
		case R.id.message_tv_delete:
			// The mode comes from the label itself: the delete label enters selection mode and
			// shows the bottom bar, and the done label leaves it. Any other text does nothing.
			// Before the first successful load mAdapter is null, so the tap is ignored.
			String s = mTvDelete.getText().toString().trim();
			if (mAdapter == null) {
				break;
			}
			if ("删除".equals(s)) {
				mTvDelete.setText("完成");
				mAdapter.setIsShowSelected(true);
				mLayoutBottom.setVisibility(View.VISIBLE);
			} else if ("完成".equals(s)) {
				mTvDelete.setText("删除");
				mAdapter.setIsShowSelected(false);
				mLayoutBottom.setVisibility(View.GONE);
			}
			break;
		case R.id.message_btn_delete:
			// The confirm dialog opens only when something is ticked; its right button runs
			// remove() and then dismisses the dialog.
			if (EmptyUtil.isEmpty(mAdapter.getSelectedMessages())) {
				Toast.makeText(this, "小主,您还没有勾选消息", Toast.LENGTH_SHORT)
						.show();
			} else {
				CustomDialog dialog = new CustomDialog(this);
				dialog.init("提示", "是否要删除?", "取消", "确定",
						new CustomDialog.OnCustomDialogClickListener() {

							@Override
							public void onClick(CustomDialog dialog,
									CustomDialog.Type type) {
								switch (type) {
								case LEFT:
									dialog.dismiss();
									break;
								case RIGHT:
									remove();
									dialog.dismiss();
									break;
								default:
									break;
								}
							}
						}).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Set before loading so getMessages skips the full-screen loader and onScrollToBottom
		// refuses to page until the callback clears it and calls onRefreshComplete.
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getMessages();
	}

	@Override
	public void onScrollToBottom() {
		// Loads more only when no refresh or request is running and either more pages remain or
		// the last later-page request failed. Example: with mPage 2, mMaxPage 4 and a successful
		// last load, page 3 is requested. If page 3 fails, mIsSuccess is false and the next scroll
		// asks for page 3 again without incrementing.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			if (mIsSuccess) {
				mPage++;
			}
			getMessages();
		}
	}

	@Override
	public void onTry() {
		// Retry restarts from page 1 like a pull refresh, but without the pull flag, so the
		// full-screen loader is shown.
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getMessages();
	}

	/**
	 * 请求消息
	 */
	private void getMessages() {
		// Only a first-page load that is not a pull refresh shows the full-screen loader; later
		// pages rely on the footer spinner.
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}
		// Stays true until onResult or onError finishes, so scrolling cannot start a second
		// request in the meantime.
		mIsGetting = true;
		RequestManager.getInstance(MessageActivity.this).getMessages(mPage,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {// 成功.
							List<Message> messages = new ArrayList<Message>();
							JSONObject jObjData = response.optJSONObject("data");
							if (jObjData != null) {
								try {
									// When data has no page object, optJSONObject gives null and
									// the chained call throws, so the catch falls back to a single
									// page.
									mMaxPage = jObjData.optJSONObject("page")
											.optInt("pagecount");
								} catch (Exception e) {
									mMaxPage = 1;
								}
								JSONArray jArray = jObjData
										.optJSONArray("items");
								if (jArray != null) {
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject o = jArray.optJSONObject(i);
										Message message = new Message(o);
										messages.add(message);
									}
								}
							}
							// Page 1 replaces the list; later pages append to it.
							if (mPage == 1) {
								mMessages.clear();
							}
							mMessages.addAll(messages);
							if (mPage == 1) {// 第一次.
								// The footer is removed and added again so exactly one copy
								// exists, and it goes on before setAdapter as older ListView
								// versions require. The new adapter also starts with selection
								// mode off and the bottom bar hidden.
								if (mLvDisplay.getFooterViewsCount() > 0) {
									mLvDisplay.removeFooterView(mFoot);
								}
								mLvDisplay.addFooterView(mFoot);
								mAdapter = new MessageAdapter(
										MessageActivity.this, mMessages);
								mLvDisplay.setAdapter(mAdapter);
								mTvDelete.setText("删除");
								mAdapter.setIsShowSelected(false);
								mLayoutBottom.setVisibility(View.GONE);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							// Example: with pagecount 3, the footer is removed once page 3
							// arrives, and onScrollToBottom stops because mPage is no longer below
							// mMaxPage.
							if (mPage >= mMaxPage
									&& mLvDisplay.getFooterViewsCount() > 0) {
								mLvDisplay.removeFooterView(mFoot);
							}
							mIsSuccess = true;
							mIsGetting = false;
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
							/**
							 * 判断是否为空
							 */
							if (EmptyUtil.isEmpty(mMessages)) {
								mLayoutContent
										.showLoadingError(ContentLayout.Type.EMPTY);
							} else {
								mLayoutContent.showContent();
							}

						} else {// 失败
							// A server-reported failure shows its message and the error screen,
							// even when earlier pages are already displayed.
							Toast.makeText(MessageActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
							mLayoutContent
									.showLoadingError(ContentLayout.Type.ERROR);
							mIsSuccess = false;
							mIsGetting = false;
							if (mIsPullRefresh) {
								mIsPullRefresh = false;
								mLvDisplay.onRefreshComplete();
							}
						}
					}

					@Override
					public void onError() {
						/**
						 * 判断是否是第一次加载.
						 */
						if (mPage == 1) {
							mLayoutContent
									.showLoadingError(ContentLayout.Type.ERROR);
						} else {
							Toast.makeText(MessageActivity.this, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
						mIsSuccess = false;
						mIsGetting = false;
						/**
						 * 判断是否是下拉刷新.
						 */
						if (mIsPullRefresh) {
							mIsPullRefresh = false;
							mLvDisplay.onRefreshComplete();
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(MessageActivity.this);
					}
				});
	}

	/**
	 * 删除消息
	 */
	private void remove() {
		// Builds a comma-separated id list from the selected keys. For example, keys 3 and 7 give
		// "3,7," and the trailing comma is then dropped to leave "3,7".
		StringBuffer ids = new StringBuffer();
		Set<Integer> set = mAdapter.getSelectedMessages().keySet();
		for (int i : set) {
			ids.append(i).append(",");
		}
		if (ids.lastIndexOf(",") == ids.length() - 1) {
			ids.deleteCharAt(ids.length() - 1);
		}

		mLoadingDialog.show();
		RequestManager.getInstance(MessageActivity.this).removeMessages(
				ids.toString(), new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						// On success, selection mode is closed and the list view's manual refresh
						// is called; mMessages itself is not edited here.
						if (response.optInt("state") == 1) {
							mTvDelete.setText("删除");
							mAdapter.setIsShowSelected(false);
							mLayoutBottom.setVisibility(View.GONE);
							mLvDisplay.onManualRefresh();
						} else {
							Toast.makeText(MessageActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(MessageActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onReLogin() {

					}
				});
	}

}
