/*
 * Lets the user build a list of selected job highlights and hand it back to the caller. The
 * caller's current picks arrive in the "data" extra and fill mChecks, which the grid shows along
 * with a count. The list shows candidates in mHighLights: server suggestions, earlier picks the
 * server did not suggest, and entries typed into the add dialog. Both adapters hold mChecks, and
 * the list adapter also holds mHighLights, so each change to either list is followed by
 * notifyDataSetChanged on both. OK returns mChecks in "data" with RESULT_OK, and back finishes
 * without setting a result.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.ReleaseRecruitHighlightsAdapter;
import com.aldevik.adapter.ReleaseRecruitHighlightsGridAdapter;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.FixedGridView;
import com.aldevik.view.FixedListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业招聘描述亮点
 * 
 */
public class ReleaseRecruitHighLightsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvCount;
	private FixedGridView mGvDisplay;
	private FixedListView mLvDisplay;
	private Button mBtnAdd;
	private Button mBtnOk;

	/**
	 * Selected highlights, shared by reference with both adapters; onItemClick inserts new picks
	 * at the front.
	 */
	private ArrayList<String> mChecks = new ArrayList<String>();
	/**
	 * Candidate highlights shown in the list; the server response replaces them and the add dialog
	 * appends to them.
	 */
	private ArrayList<String> mHighLights = new ArrayList<String>();

	private Context mContext;
	private LoadingDialog mLoadingDialog;

	private ReleaseRecruitHighlightsGridAdapter mHighlightsGridAdapter;
	private ReleaseRecruitHighlightsAdapter mAdapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_release_recruit_highlights;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.release_recruit_highlights_iv_back);
		mTvCount = (TextView) findViewById(R.id.release_recruit_highlights_tv_count);
		mGvDisplay = (FixedGridView) findViewById(R.id.release_recruit_highlights_gv_display);
		mLvDisplay = (FixedListView) findViewById(R.id.release_recruit_highlights_lv_display);
		mBtnAdd = (Button) findViewById(R.id.release_recruit_highlights_btn_add);
		mBtnOk = (Button) findViewById(R.id.release_recruit_highlights_btn_ok);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mContext = this;
		mLoadingDialog = new LoadingDialog(mContext);
		ArrayList<String> datas = getIntent().getStringArrayListExtra("data");
		// Copies the caller's picks only when the extra holds something, so a first visit starts
		// with no selection.
		if (!EmptyUtil.isEmpty(datas)) {
			mChecks.addAll(datas);
		}
		mTvCount.setText(mChecks.size() + "个");
		mHighlightsGridAdapter = new ReleaseRecruitHighlightsGridAdapter(mContext, mChecks);
		mGvDisplay.setAdapter(mHighlightsGridAdapter);
		mAdapter = new ReleaseRecruitHighlightsAdapter(mContext, mChecks, mHighLights);
		mLvDisplay.setAdapter(mAdapter);
		// Runs after both adapters are attached, so the response only has to notify them to
		// refresh the views.
		getHighlights();
	}

	/**
	 * 列表中选择和删除操作
	 * 
	 * @param string
	 */
	public void onItemClick(String string) {
		// Toggles the pick. With mChecks [A], tapping B gives [B, A], and tapping A after that
		// gives [B].
		if (mChecks.contains(string)) {
			mChecks.remove(string);
		} else {
			mChecks.add(0, string);
		}
		// The grid is hidden while nothing is selected and shown again on the first pick.
		mGvDisplay.setVisibility(EmptyUtil.isEmpty(mChecks) ? View.GONE
				: View.VISIBLE);
		mTvCount.setText(mChecks.size() + "个");
		mHighlightsGridAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_recruit_highlights_iv_back:
			finish();
			break;
		case R.id.release_recruit_highlights_btn_add:
			CustomDialog dialog = new CustomDialog(mContext, CustomDialog.ContentType.EDITTEXT);
			EditText et = (EditText) dialog.getContentView();
			et.setInputType(InputType.TYPE_CLASS_TEXT);
			dialog.init("添加岗位亮点", "请输入岗位亮点", "取消", "添加", new CustomDialog.OnCustomDialogClickListener() {
				
				@Override
				public void onClick(CustomDialog dialog, CustomDialog.Type type) {
					dialog.dismiss();
					// Adds only when the right ("添加") button was pressed, the text is non-empty
					// and not already a candidate; the new entry joins the candidates but is not
					// selected.
					if (type == CustomDialog.Type.RIGHT && !EmptyUtil.isEmpty(dialog.getEtContent())
							&& !mHighLights.contains(dialog.getEtContent())) {
						mHighLights.add(dialog.getEtContent());
						mHighlightsGridAdapter.notifyDataSetChanged();
						mAdapter.notifyDataSetChanged();
					}
				}
			}).show();
			break;
		case R.id.release_recruit_highlights_btn_ok:
			Intent intent = new Intent();
			// The caller reads this list back with getStringArrayListExtra("data").
			intent.putExtra("data", mChecks);
			setResult(RESULT_OK, intent);
			finish();
			break;
		
		}
	}

	/**
	 * 获取岗位亮点描述的推荐数据
	 */
	private void getHighlights() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getHighlights(new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				// Cleared before the state check, so a failed response also leaves the candidate
				// list empty.
				mHighLights.clear();
				if (result.optInt("state") == 1) {
					JSONArray array = result.optJSONObject("data").optJSONArray("items");
					List<String> hots = new ArrayList<String>();
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							String string = array.optString(i);
							hots.add(string);
						}
					}
					// Puts server items first, then picks the server did not suggest, so every
					// preselected highlight can still be unticked. With hots [A, B] and mChecks
					// [C, A], the list becomes [A, B, C].
					if (!EmptyUtil.isEmpty(mChecks)) {
						List<String> recommend = new ArrayList<String>();
						for(String s : mChecks) {
							if (!hots.contains(s)) {
								recommend.add(s);
							}
						}
						mHighLights.addAll(hots);
						mHighLights.addAll(recommend);
					} else {
						mHighLights.addAll(hots);
					}
					mGvDisplay.setVisibility(EmptyUtil.isEmpty(mChecks) ? View.GONE
							: View.VISIBLE);
					mHighlightsGridAdapter.notifyDataSetChanged();
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onReLogin() {
				// Closes the spinner before handing off to the re-login flow.
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
