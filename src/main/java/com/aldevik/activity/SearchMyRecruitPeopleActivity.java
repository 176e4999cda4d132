/*
 * Shows a paged, keyword-filtered list of people who responded to the user's recruitment posts,
 * with a header that shows the total record count, and runs batch actions on the rows selected in
 * the adapter. Loading follows the same page and flag scheme as the plain recruit search: page 1
 * on start, refresh or try-again, and the next page on bottom scroll. The adapter holds the
 * selection as a map keyed by integer id. Enroll passes the selected values to
 * PeopleEnrollActivity under request code 0, and a RESULT_OK from it is passed on as this
 * activity's result before it closes. Handle (state 1, with a remark from a dialog) and delete
 * (state 2, after confirmation) post the selected ids, then refresh the list on success.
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
import com.aldevik.R;
import com.aldevik.adapter.MyRecruitPeopleAdapter;
import com.aldevik.bean.MyRecruitPeople;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.MyRecruitPeopleRecordDialog;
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

public class SearchMyRecruitPeopleActivity extends BaseActivity implements View.OnClickListener,
		RefreshListView.OnRefreshListener, HandyListView.OnScrollToBottomListener,
		ContentLayout.OnTryAgainClickListener {
	private ImageView mIvBack;
	private LinearLayout mLayoutCount;
	private ImageView mIvCompanyImage;
	private TextView mTvCompanyCount, mTvTotalCount;
	private ContentLayout mLayoutContent;
	private RefreshListView mLvDisplay;
	private Button mBtnEnroll, mBtnHandle, mBtnDelete;

	/**
	 * Filled from "recordcount" on each successful response and shown in the header only when page
	 * 1 arrives.
	 */
	private int mTotalCount;// 词条总数
	private List<MyRecruitPeople> mPeoples = new ArrayList<MyRecruitPeople>();// 数据集
	private MyRecruitPeopleAdapter mAdapter;// 数据

	private int mPage = 1;// 页码
	private int mMaxPage = 1;// 最大页数

	private View mFoot;// 底部视图
	private ImageView mIvFootLoading;
	private Animation mFootAnimation;

	private String mKey = "";// 搜索关键字

	private boolean mIsPullRefresh = false;// 是否为刷新
	private boolean mIsGetting = false;// 是否正在请求
	private boolean mIsSuccess = false;// 是否成功

	/**
	 * The first argument is the color and the second the value: "#FF6600" and 25 give <font
	 * color=#FF6600>25</font>, which Html.fromHtml renders as colored text.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";// 字体显示格式（颜色/数字）

	private LoadingDialog mLoadingDialog;// 加载框

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 0, used by the enroll button, is handled; RESULT_OK from it closes
		// this screen and reports RESULT_OK to the caller.
		switch (requestCode) {
		case 0:
			switch (resultCode) {
			case RESULT_OK:
				setResult(RESULT_OK);
				finish();
				break;
			}
			break;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_search_my_recruit_people;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.search_my_recruit_people_iv_back);
		mLayoutCount = (LinearLayout) findViewById(R.id.search_my_recruit_people_layout_count);
		mIvCompanyImage = (ImageView) findViewById(R.id.search_my_recruit_people_iv_company_image);
		mTvCompanyCount = (TextView) findViewById(R.id.search_my_recruit_people_tv_company_count);
		mTvTotalCount = (TextView) findViewById(R.id.search_my_recruit_people_tv_total_count);
		mLayoutContent = (ContentLayout) findViewById(R.id.search_my_recruit_people_layout_content);
		mLvDisplay = (RefreshListView) findViewById(R.id.search_my_recruit_people_lv_display);
		mBtnEnroll = (Button) findViewById(R.id.search_my_recruit_people_btn_enroll);
		mBtnHandle = (Button) findViewById(R.id.search_my_recruit_people_btn_handle);
		mBtnDelete = (Button) findViewById(R.id.search_my_recruit_people_btn_delete);

		mFoot = mInflater.inflate(R.layout.include_foot, null);
		mIvFootLoading = (ImageView) mFoot.findViewById(R.id.foot_iv_loading);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutContent.setOnTryAgainClickListener(this);
		mLvDisplay.setOnRefreshListener(this);
		mLvDisplay.setOnScrollToBottomListener(this);
		mBtnEnroll.setOnClickListener(this);
		mBtnHandle.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mFootAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		mIvFootLoading.startAnimation(mFootAnimation);

		mLoadingDialog = new LoadingDialog(this);

		mKey = this.getIntent().getStringExtra("key");

		mAdapter = new MyRecruitPeopleAdapter(this, mPeoples);
		mLvDisplay.setAdapter(mAdapter);

		getPeoples();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_my_recruit_people_iv_back:
			finish();
			break;
		case R.id.search_my_recruit_people_btn_enroll:
			// Each action button first checks the adapter's selection, and an empty one ends with
			// a toast before any request is made.
			if (EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
				Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				break;
			}

			// The selected values are copied into an ArrayList because putParcelableArrayListExtra
			// takes only that type.
			ArrayList<MyRecruitPeople> peoples = new ArrayList<MyRecruitPeople>();
			peoples.addAll(mAdapter.getSelectedPeoples().values());

			Intent intent = new Intent(this, PeopleEnrollActivity.class);
			intent.putParcelableArrayListExtra("myRecruitPeople", peoples);
			intent.putExtra("from", "people");
			startActivityForResult(intent, 0);
			break;
		case R.id.search_my_recruit_people_btn_handle:
			if (EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
				Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				break;
			}

			final MyRecruitPeopleRecordDialog dialog = new MyRecruitPeopleRecordDialog(this);
			dialog.setOnMyRecruitPeopleRecordClickListener(new MyRecruitPeopleRecordDialog.OnMyRecruitPeopleRecordClickListener() {

				@Override
				public void onClick(String content) {
					dialog.dismiss();
					// The dialog is dismissed first, and its text is sent as the remark for state
					// 1.
					handle(1, content);
				}
			});
			dialog.show();
			break;
		case R.id.search_my_recruit_people_btn_delete:
			if (EmptyUtil.isEmpty(mAdapter.getSelectedPeoples())) {
				Toast.makeText(this, "小主,您还没有选择工友呢", Toast.LENGTH_SHORT).show();
				break;
			}

			CustomDialog customDialog = new CustomDialog(this);
			customDialog.init("提示", "确定要删除吗?", "取消", "删除", new CustomDialog.OnCustomDialogClickListener() {

				@Override
				public void onClick(CustomDialog dialog, CustomDialog.Type type) {
					dialog.dismiss();
					switch (type) {
					// Only the RIGHT choice sends the delete, as state 2 with no remark; any other
					// choice just closes the dialog.
					case RIGHT:
						handle(2, null);
						break;
					}
				}
			}).show();
			break;
		}

	}

	@Override
	public void onRefresh() {
		mIsPullRefresh = true;
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getPeoples();
	}

	@Override
	public void onScrollToBottom() {
		// Same paging rule as in the recruit search: advance only after a success, and retry the
		// same later page after a failure.
		if (!mIsPullRefresh && !mIsGetting && (mPage < mMaxPage || (!mIsSuccess && mPage > 1))) {
			// 判断成功,再开始翻页
			if (mIsSuccess) {
				mPage++;
			}
			getPeoples();
		}
	}

	@Override
	public void onTry() {
		if (mLvDisplay.getFooterViewsCount() > 0) {
			mLvDisplay.removeFooterView(mFoot);
		}
		mPage = 1;
		mMaxPage = 1;
		getPeoples();
	}

	/** 获取简历列表 **/
	private void getPeoples() {
		// 首次加载
		if (!mIsPullRefresh && mPage == 1) {
			mLayoutContent.showLoading();
		}

		mIsGetting = true;
		// Only the keyword and page vary between calls; the other three arguments are fixed here.
		RequestManager.getInstance(this).getMyRecruitEnroll(mKey, mPage, 0, "", -1, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				if (response.optInt("state") == 1) {// 请求成功
					// 获取数据
					List<MyRecruitPeople> peoples = new ArrayList<MyRecruitPeople>();
					JSONObject data = response.optJSONObject("data");

					if (data != null) {
						// This count covers every matching record, not just the items on this
						// page.
						mTotalCount = data.optInt("recordcount");

						// 获取最大页数
						try {
							mMaxPage = data.optInt("pagecount");
						} catch (Exception e) {
							mMaxPage = 1;
						}

						JSONArray array = data.optJSONArray("items");
						if (array != null) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject o = array.optJSONObject(i);
								MyRecruitPeople people = new MyRecruitPeople(o);
								peoples.add(people);
							}
						}
					}

					// 添加数据
					if (mPage == 1) {
						mPeoples.clear();
					}
					mPeoples.addAll(peoples);

					// 装饰适配器操作
					if (mPage == 1) {
						// The header is rebuilt only for page 1: the company image and company
						// count are hidden and only the total is shown.
						mLayoutCount.setVisibility(View.VISIBLE);
						mIvCompanyImage.setVisibility(View.GONE);
						mTvCompanyCount.setVisibility(View.GONE);
						mTvTotalCount.setVisibility(View.VISIBLE);
						mTvTotalCount.setText(Html.fromHtml("共" + String.format(mFormat, "#FF6600", mTotalCount) + "条信息"));

						if (mLvDisplay.getFooterViewsCount() > 0) {
							mLvDisplay.removeFooterView(mFoot);
						}
						mLvDisplay.addFooterView(mFoot);

						// A fresh adapter is set after the footer is added, so that older ListView
						// versions accept the footer; any selection held by the old adapter is
						// dropped.
						mAdapter = new MyRecruitPeopleAdapter(SearchMyRecruitPeopleActivity.this, mPeoples);
						mLvDisplay.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}

					// 已经到达最后一页需要移除底部视图
					if (mPage >= mMaxPage && mLvDisplay.getFooterViewsCount() > 0) {
						// Once the current page reaches pagecount, the footer is removed so the
						// loading row disappears at the end of the list.
						mLvDisplay.removeFooterView(mFoot);
					}

					// 成功
					mIsSuccess = true;
					// 标志
					mIsGetting = false;
					// 停止刷新
					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}

					// An empty result on page 1 shows the empty state instead of a blank list.
					if (EmptyUtil.isEmpty(mPeoples)) {
						mLayoutContent.showLoadingError(ContentLayout.Type.EMPTY);
					} else {
						mLayoutContent.showContent();
					}
				} else {
					Toast.makeText(SearchMyRecruitPeopleActivity.this, response.optString("msg"), Toast.LENGTH_SHORT)
							.show();
					// A server-reported failure shows the full error layout whichever page was
					// being requested.
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
					// 标志
					mIsGetting = false;
					// 停止刷新
					if (mIsPullRefresh) {
						mIsPullRefresh = false;
						mLvDisplay.onRefreshComplete();
					}
				}
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(SearchMyRecruitPeopleActivity.this);
			}

			@Override
			public void onError() {
				// 错误提示
				if (mPage == 1) {
					// On later pages the rows already loaded stay visible and only a toast reports
					// the failure.
					mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
				} else {
					Toast.makeText(SearchMyRecruitPeopleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				}

				// 数据加载标志
				mIsSuccess = false;
				// 标志
				mIsGetting = false;
				// 停止刷新
				if (mIsPullRefresh) {
					mIsPullRefresh = false;
					mLvDisplay.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * 处理用户投递简历
	 * 
	 * @param state
	 *            简历状态：（1：记录下来，2：删除）
	 * */
	private void handle(int state, String remark) {
		// Builds a comma-separated id list from the selection keys; ids 3 and 7 give "3,7," and
		// then "3,7" once the trailing comma is removed. Order follows the map's iteration order.
		StringBuffer buffer = new StringBuffer();
		for (int id : mAdapter.getSelectedPeoples().keySet()) {
			buffer.append(id).append(",");
		}
		// 判断是否以逗号结尾,若是就去掉最后一个逗号
		if (buffer.lastIndexOf(",") != -1 && buffer.lastIndexOf(",") == buffer.length() - 1) {
			buffer.deleteCharAt(buffer.length() - 1);
		}

		// 显示加载框
		mLoadingDialog.show();

		RequestManager.getInstance(this).handleMyRecruitEnroll(buffer.toString(), state, remark,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						// 取消显示加载框
						mLoadingDialog.dismiss();

						if (response.optInt("state") == 1) {// 操作成功
							Toast.makeText(SearchMyRecruitPeopleActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
							// Reloads from page 1, so that handled or deleted entries reflect the
							// server's state and the adapter is rebuilt with a fresh selection.
							mLvDisplay.onManualRefresh();
						} else {
							Toast.makeText(SearchMyRecruitPeopleActivity.this, response.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						// 取消显示加载框
						mLoadingDialog.dismiss();

						// A re-login request from the server is passed to ReLogin after the
						// loading dialog has been dismissed.
						ReLogin.reLogin(SearchMyRecruitPeopleActivity.this);
					}

					@Override
					public void onError() {
						// 取消显示加载框
						mLoadingDialog.dismiss();

						Toast.makeText(SearchMyRecruitPeopleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
