/*
 * Collects the fields of one job post and publishes it together with the company data that arrives
 * as the "releaseRecruit" parcelable. Post type and highlights come from two child screens started
 * with request codes 1 and 0, and onActivityResult stores their results in fields. The sex choice
 * switches between one age range and two (one for men, one for women) and clears all age inputs.
 * The release button runs check(), which parses every input into a field and validates the fields
 * in a fixed order. Only when check() passes does release() send those fields. The success dialog
 * then finishes with RESULT_OK and an "isRelease" flag.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.bean.ReleaseRecruit;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发布招聘岗位
 * 
 */
public class ReleaseRecruitPostActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mIvBack;
	private DeleteEditText mEtTitle;
	private LinearLayout mLayoutType;
	private TextView mTvType;
	private EditText mEtMoney1;
	private EditText mEtMoney2;
	private DeleteEditText mEtMoney3;
	private LinearLayout mLayoutHighlights;
	private TextView mTvHighlights;
	private DeleteEditText mEtRecruitCount;
	private LinearLayout mLayoutMan;
	private LinearLayout mLayoutWomen;
	private LinearLayout mLayoutUnlimited;
	private TextView mTvAge1;
	private EditText mEtAge1;
	private EditText mEtAge2;
	private LinearLayout mLayoutAge2;
	private TextView mTvAge2;
	private EditText mEtAge3;
	private EditText mEtAge4;
	private DeleteEditText mEtRequire;
	private Button mBtnRelease;

	private Context mContext;
	private LoadingDialog mLoadingDialog;

	private ReleaseRecruit mReleaseRecruit;
	/**
	 * Last list returned by the highlights screen; it is sent back there so earlier picks open as
	 * selected.
	 */
	private ArrayList<String> mHighLights = new ArrayList<String>();
	private String mTitle;
	/**
	 * Parent and child post type ids stay 0 until the type screen returns a result; check() treats
	 * both being 0 as "not chosen".
	 */
	private int mPostParentId;
	private String mPostParentName;
	private int mPostSonId;
	private String mPostSonName;
	/**
	 * Salary bounds, filled by check(); a blank field becomes 0.
	 */
	private int mMoney1;
	private int mMoney2;
	private int mMoney3;
	/**
	 * Highlights as shown on screen, a comma-joined string.
	 */
	private String mHighLight;
	private int mRecruitCount;
	/**
	 * One of "男", "女" or "不限", set by check() from the selected layout.
	 */
	private String mSex;
	/**
	 * mAge1/mAge2 are the range in the first age row, labelled by mTvAge1; mAge3/mAge4 are the
	 * second row, which is visible only for "不限".
	 */
	private int mAge1;
	private int mAge2;
	private int mAge3;
	private int mAge4;
	private String mRequire;

	@Override
	protected int getContentView() {
		return R.layout.activity_release_recruit_post;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.release_recruit_post_iv_back);
		mEtTitle = (DeleteEditText) findViewById(R.id.release_recruit_post_et_title);
		mLayoutType = (LinearLayout) findViewById(R.id.release_recruit_post_layout_type);
		mTvType = (TextView) findViewById(R.id.release_recruit_post_tv_type);
		mEtMoney1 = (EditText) findViewById(R.id.release_recruit_post_et_money1);
		mEtMoney2 = (EditText) findViewById(R.id.release_recruit_post_et_money2);
		mEtMoney3 = (DeleteEditText) findViewById(R.id.release_recruit_post_et_money3);
		mLayoutHighlights = (LinearLayout) findViewById(R.id.release_recruit_post_layout_highlights);
		mTvHighlights = (TextView) findViewById(R.id.release_recruit_post_tv_highlights);
		mEtRecruitCount = (DeleteEditText) findViewById(R.id.release_recruit_post_et_recruit_count);
		mLayoutMan = (LinearLayout) findViewById(R.id.release_recruit_post_layout_man);
		mLayoutWomen = (LinearLayout) findViewById(R.id.release_recruit_post_layout_women);
		mLayoutUnlimited = (LinearLayout) findViewById(R.id.release_recruit_post_layout_unlimited);
		mTvAge1 = (TextView) findViewById(R.id.release_recruit_post_tv_age1);
		mEtAge1 = (EditText) findViewById(R.id.release_recruit_post_et_age1);
		mEtAge2 = (EditText) findViewById(R.id.release_recruit_post_et_age2);
		mLayoutAge2 = (LinearLayout) findViewById(R.id.release_recruit_post_layout_age2);
		mTvAge2 = (TextView) findViewById(R.id.release_recruit_post_tv_age2);
		mEtAge3 = (EditText) findViewById(R.id.release_recruit_post_et_age3);
		mEtAge4 = (EditText) findViewById(R.id.release_recruit_post_et_age4);
		mEtRequire = (DeleteEditText) findViewById(R.id.release_recruit_post_et_require);
		mBtnRelease = (Button) findViewById(R.id.release_recruit_post_btn_release);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutType.setOnClickListener(this);
		mLayoutHighlights.setOnClickListener(this);
		mLayoutMan.setOnClickListener(this);
		mLayoutWomen.setOnClickListener(this);
		mLayoutUnlimited.setOnClickListener(this);
		mBtnRelease.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mContext = this;
		mLoadingDialog = new LoadingDialog(mContext);
		mReleaseRecruit = getIntent().getParcelableExtra("releaseRecruit");
		// Runs the "男" branch of onClick, so the form opens with man selected, one age row and
		// empty age fields. This only reaches onClick if setListener has already attached the
		// listener.
		mLayoutMan.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_recruit_post_iv_back:
			finish();
			break;
		case R.id.release_recruit_post_layout_type:
			Intent intent1 = new Intent(mContext, ReleaseRecruitChoosePostActivity.class);
			intent1.putExtra("companyName", mReleaseRecruit.getName());
			// Request code 1 is handled by the type branch of onActivityResult.
			startActivityForResult(intent1, 1);
			break;
		case R.id.release_recruit_post_layout_highlights:
			Intent intent2 = new Intent(mContext, ReleaseRecruitHighLightsActivity.class);
			intent2.putExtra("data", mHighLights);
			// Request code 0 is handled by the highlights branch of onActivityResult.
			startActivityForResult(intent2, 0);
			break;
		case R.id.release_recruit_post_layout_man:
			mLayoutMan.setSelected(true);
			mLayoutWomen.setSelected(false);
			mLayoutUnlimited.setSelected(false);
			// The first row is labelled with the chosen sex; the hidden second row gets the other
			// one.
			mTvAge1.setText("男");
			mTvAge2.setText("女");
			mLayoutAge2.setVisibility(View.GONE);
			// Each sex switch clears all four age inputs, so a range typed for one sex never
			// carries over.
			mEtAge1.setText(null);
			mEtAge2.setText(null);
			mEtAge3.setText(null);
			mEtAge4.setText(null);
			break;
		case R.id.release_recruit_post_layout_women:
			mLayoutMan.setSelected(false);
			mLayoutWomen.setSelected(true);
			mLayoutUnlimited.setSelected(false);
			mTvAge1.setText("女");
			mTvAge2.setText("男");
			mLayoutAge2.setVisibility(View.GONE);
			mEtAge1.setText(null);
			mEtAge2.setText(null);
			mEtAge3.setText(null);
			mEtAge4.setText(null);
			break;
		case R.id.release_recruit_post_layout_unlimited:
			mLayoutMan.setSelected(false);
			mLayoutWomen.setSelected(false);
			mLayoutUnlimited.setSelected(true);
			mTvAge1.setText("男");
			mTvAge2.setText("女");
			// Only "不限" shows the second row; its first row is men and its second row is women.
			mLayoutAge2.setVisibility(View.VISIBLE);
			mEtAge1.setText(null);
			mEtAge2.setText(null);
			mEtAge3.setText(null);
			mEtAge4.setText(null);
			break;
		
		case R.id.release_recruit_post_btn_release:
			if (check()) {
				release();
			}
			break;
		}
	}
	
	/**
	 * 检查
	 * 
	 * @return 是否通过检查
	 */
	private boolean check() {
		// All inputs are parsed before any check, and blank numeric inputs become 0, which the
		// checks read as "not filled".
		mTitle = mEtTitle.getText().toString().trim();
		mMoney1 = EmptyUtil.isEmpty(mEtMoney1.getText().toString().trim()) ? 0 
				: Integer.parseInt(mEtMoney1.getText().toString().trim());
		mMoney2 = EmptyUtil.isEmpty(mEtMoney2.getText().toString().trim()) ? 0
				: Integer.parseInt(mEtMoney2.getText().toString().trim());
		mMoney3 = EmptyUtil.isEmpty(mEtMoney3.getText().toString().trim()) ? 0
				: Integer.parseInt(mEtMoney3.getText().toString().trim());
		// Reads the comma-joined text that onActivityResult wrote, not the list itself.
		mHighLight = mTvHighlights.getText().toString().trim();
		mRecruitCount = EmptyUtil.isEmpty(mEtRecruitCount.getText().toString().trim()) ? 0
				: Integer.parseInt(mEtRecruitCount.getText().toString().trim());
		mAge1 = EmptyUtil.isEmpty(mEtAge1.getText().toString().trim()) ? 0
				: Integer.parseInt(mEtAge1.getText().toString().trim());
		mAge2 = EmptyUtil.isEmpty(mEtAge2.getText().toString().trim()) ? 0
				: Integer.parseInt(mEtAge2.getText().toString().trim());
		mAge3 = EmptyUtil.isEmpty(mEtAge3.getText().toString().trim()) ? 0
				: Integer.parseInt(mEtAge3.getText().toString().trim());
		mAge4 = EmptyUtil.isEmpty(mEtAge4.getText().toString().trim()) ? 0
				: Integer.parseInt(mEtAge4.getText().toString().trim());
		mRequire = mEtRequire.getText().toString().trim();
		// Checks run in order, and the first failure shows its toast and returns false.
		if (EmptyUtil.isEmpty(mTitle)) {
			Toast.makeText(mContext, "请填写标题", Toast.LENGTH_SHORT).show();
		} else if (mPostParentId == 0 && mPostSonId == 0) {
			Toast.makeText(mContext, "请选择岗位类型", Toast.LENGTH_SHORT).show();
		} else if (mMoney1 == 0 || mMoney2 == 0) {
			Toast.makeText(mContext, "请填写综合工资", Toast.LENGTH_SHORT).show();
		} else if (mMoney1 > mMoney2) {
			Toast.makeText(mContext, "综合工资最低值不能高于最高值", Toast.LENGTH_SHORT).show();
		} else if (mRecruitCount == 0) {
			Toast.makeText(mContext, "请填写招聘人数", Toast.LENGTH_SHORT).show();
		} else {
			// Falls back to "不限" when neither man nor women is selected.
			mSex = mLayoutMan.isSelected() ? "男" : mLayoutWomen.isSelected() ? "女" : "不限";
			if (mLayoutMan.isSelected()) {
				if (mAge1 == 0 || mAge2 == 0) {
					Toast.makeText(mContext, "请填写年龄要求", Toast.LENGTH_SHORT).show();
					return false;
				}
				if (mAge1 > mAge2) {
					Toast.makeText(mContext, "年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
					return false;
				}
				// With a single-sex range, the second pair is forced to 0 so release() sends
				// nothing for the other sex.
				mAge3 = 0;
				mAge4 = 0;
			}
			if (mLayoutWomen.isSelected()) {
				if (mAge1 == 0 || mAge2 == 0) {
					Toast.makeText(mContext, "请填写年龄要求", Toast.LENGTH_SHORT).show();
					return false;
				}
				if (mAge1 > mAge2) {
					Toast.makeText(mContext, "年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
					return false;
				}
				mAge3 = 0;
				mAge4 = 0;
			}
			// "不限" requires both ranges, each with minimum ≤ maximum.
			if (mLayoutUnlimited.isSelected()) {
				if (mAge1 == 0 || mAge2 == 0) {
					Toast.makeText(mContext, "请填写男年龄要求", Toast.LENGTH_SHORT).show();
					return false;
				}
				if (mAge1 > mAge2) {
					Toast.makeText(mContext, "男年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
					return false;
				}
				if (mAge3 == 0 || mAge4 == 0) {
					Toast.makeText(mContext, "请填写女年龄要求", Toast.LENGTH_SHORT).show();
					return false;
				}
				if (mAge3 > mAge4) {
					Toast.makeText(mContext, "女年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// The entry requirements are checked last, only after the age ranges pass.
			if (EmptyUtil.isEmpty(mRequire)) {
				Toast.makeText(mContext, "请填写入职要求", Toast.LENGTH_SHORT).show();
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 发布
	 */
	private void release() {
		mLoadingDialog.show();
		// The first age pair sent is always the men's range and the second pair is the women's
		// range. Women 20–30 sends 0, 0, 20, 30; men 20–30 sends 20, 30, 0, 0; "不限" with men 18–40
		// and women 20–35 sends 18, 40, 20, 35. Of the two post type ids, only the child id is
		// sent, and the recruit count goes as a string.
		RequestManager.getInstance(mContext).releaseRecruit(
				mReleaseRecruit.getName(), mReleaseRecruit.getAreaId(),
				mReleaseRecruit.getAddress(), mReleaseRecruit.getProfile(),
				mReleaseRecruit.getImages(), mTitle, mPostSonId, mMoney1,
				mMoney2, mMoney3, mHighLight,
				mRecruitCount == 0 ? "" : mRecruitCount + "", mSex,
				mSex.equals("女") ? mAge3 : mAge1, mSex.equals("女") ? mAge4
						: mAge2, mSex.equals("女") ? mAge1 : mAge3, mSex
						.equals("女") ? mAge2 : mAge4, mRequire,
				new RequestCallBack<JSONObject>() {
					
					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						if (response.optInt("state") == 1) {
							CustomDialog cd = new CustomDialog(mContext);
							cd.getButton(CustomDialog.Type.LEFT).setTextColor(Color.parseColor("#00bfff"));
							cd.init("提示", "恭喜您,发布成功！", "继续发布", "确定", new CustomDialog.OnCustomDialogClickListener() {
								
								@Override
								public void onClick(CustomDialog dialog, CustomDialog.Type type) {
									dialog.dismiss();
									Intent intent = new Intent();
									// isRelease is true when "继续发布" (left) is pressed and false
									// for "确定"; both paths finish with RESULT_OK.
									intent.putExtra("isRelease", type == CustomDialog.Type.LEFT);
									setResult(RESULT_OK, intent);
									finish();
								}
							});
							cd.show();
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
				}
		);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				mHighLights.clear();
				// Replaces the stored picks and joins them with commas after dropping the trailing
				// one: [A, B, C] shows "A,B,C", and an empty list shows "".
				mHighLights.addAll(data.getStringArrayListExtra("data"));
				StringBuffer sb = new StringBuffer();
				for(String string : mHighLights) {
					sb.append(string).append(",");
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				mTvHighlights.setText(sb.toString());
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				// Missing extras default to 0, which check() treats as no type chosen.
				mPostParentId = data.getIntExtra("parentId", 0);
				mPostParentName = data.getStringExtra("parentName");
				mPostSonId = data.getIntExtra("sonId", 0);
				mPostSonName = data.getStringExtra("sonName");
				// Shown as "parent-child", e.g. "X-Y".
				mTvType.setText(mPostParentName + "-" +mPostSonName);
			}
			break;
		}
	}

}
