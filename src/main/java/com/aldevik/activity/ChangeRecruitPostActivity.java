/*
 * Loads an existing recruitment post by id, fills an edit form with it, and sends the edited
 * values back. initContent reads the "recruit" extra and calls getRecruitInfo, whose callback
 * fills the inputs and replays the sex choice with performClick. Highlights are picked on a
 * separate screen and return through onActivityResult with request code 0. The change button runs
 * check, which copies every input into the member fields and validates them; change then sends
 * those fields, so it must only run after check returns true.
 */
package com.aldevik.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.bean.MyRecruit;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class ChangeRecruitPostActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
	private DeleteEditText mEtTitle;
	private EditText mEtMoney1;
	private EditText mEtMoney2;
	private DeleteEditText mEtMoney3;
    private LinearLayout mLayoutHighlights;
    private TextView mTvHighlights;
    private DeleteEditText mEtRecruitCount;
	private LinearLayout mLayoutMan;
	private LinearLayout mLayoutWomen;
	private LinearLayout mLayoutUnlimited;
	private LinearLayout mLayoutAge2;
	private TextView mTvAge1;
	private TextView mTvAge2;
	private EditText mEtAge1;
	private EditText mEtAge2;
	private EditText mEtAge3;
	private EditText mEtAge4;
	private DeleteEditText mEtRequire;
	private Button mBtnChange;
	
	private Context mContext;
	private LoadingDialog mLoadingDialog;
	
	/**
	 * Post passed in under the "recruit" extra; only its id is used, both to load the details and
	 * to save them.
	 */
	private MyRecruit mRecruit;
	
	/**
	 * Snapshot of the form, written by check() and read by change(); until check runs these hold
	 * defaults or values set while loading.
	 */
	private String mTitle;
	private int mMoney1;
	private int mMoney2;
	private int mMoney3;
	/**
	 * Current highlight selection, seeded by splitting the server "tags" string on commas,
	 * replaced by the picker result, and passed back to the picker as "data" so it can show the
	 * current choice.
	 */
	private ArrayList<String> mHighLights = new ArrayList<>();
	private String mHighLight;
	private int mRecruitCount;
	private String mSex;
	private int mAge1;
	private int mAge2;
	private int mAge3;
	private int mAge4;
	private String mRequire;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the highlights picker started in onClick; other codes are ignored.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				mHighLights.clear();
				mHighLights.addAll(data.getStringArrayListExtra("data"));
				// Joins the returned strings with commas for display, e.g. ["a","b"] becomes "a,b"
				// once the trailing comma is removed.
				StringBuffer buffer = new StringBuffer();
				for (String s : mHighLights) {
					buffer.append(s).append(",");
				}
				// Guard so an empty selection leaves an empty label instead of deleting at index
				// -1.
				if (buffer.length() > 0) {
					buffer.deleteCharAt(buffer.length() - 1);
				}
				mTvHighlights.setText(buffer.toString());
			}
			break;
		}
	}

	@Override
    protected int getContentView() {
        return R.layout.activity_change_recruit_post;
    }

    @Override
    protected void initViews() {
    	mIvBack = (ImageView) findViewById(R.id.change_recruit_post_iv_back);
		mEtTitle = (DeleteEditText) findViewById(R.id.change_recruit_post_et_title);
		mEtMoney1 = (EditText) findViewById(R.id.change_recruit_post_et_money1);
		mEtMoney2 = (EditText) findViewById(R.id.change_recruit_post_et_money2);
		mEtMoney3 = (DeleteEditText) findViewById(R.id.change_recruit_post_et_money3);
		mLayoutHighlights = (LinearLayout) findViewById(R.id.change_recruit_post_layout_highlights);
		mTvHighlights = (TextView) findViewById(R.id.change_recruit_post_tv_highlights);
		mEtRecruitCount = (DeleteEditText) findViewById(R.id.change_recruit_post_et_recruit_count);
		mLayoutMan = (LinearLayout) findViewById(R.id.change_recruit_post_layout_man);
		mLayoutWomen = (LinearLayout) findViewById(R.id.change_recruit_post_layout_women);
		mLayoutUnlimited = (LinearLayout) findViewById(R.id.change_recruit_post_layout_unlimited);
		mTvAge1 = (TextView) findViewById(R.id.change_recruit_post_tv_age1);
		mEtAge1 = (EditText) findViewById(R.id.change_recruit_post_et_age1);
		mEtAge2 = (EditText) findViewById(R.id.change_recruit_post_et_age2);
		mLayoutAge2 = (LinearLayout) findViewById(R.id.change_recruit_post_layout_age2);
		mTvAge2 = (TextView) findViewById(R.id.change_recruit_post_tv_age2);
		mEtAge3 = (EditText) findViewById(R.id.change_recruit_post_et_age3);
		mEtAge4 = (EditText) findViewById(R.id.change_recruit_post_et_age4);
		mEtRequire = (DeleteEditText) findViewById(R.id.change_recruit_post_et_require);
		mBtnChange = (Button) findViewById(R.id.change_recruit_post_btn_change);
    }

    @Override
    protected void setListener() {
    	mIvBack.setOnClickListener(this);
		mLayoutHighlights.setOnClickListener(this);
		mLayoutMan.setOnClickListener(this);
		mLayoutWomen.setOnClickListener(this);
		mLayoutUnlimited.setOnClickListener(this);
		mBtnChange.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
    	// Context and dialog must exist before getRecruitInfo shows the dialog, and mRecruit must
    	// be read before its id is used.
    	mContext = this;
    	mLoadingDialog = new LoadingDialog(mContext);
    	mRecruit = getIntent().getParcelableExtra("recruit");
    	getRecruitInfo();
    }

    @Override
	public void onClick(View v) {
    	// Exactly one sex layout is left selected by each sex case, and check() reads that
    	// selected state to decide which age ranges it needs.
    	switch (v.getId()) {
		case R.id.change_recruit_post_iv_back:
			finish();
			break;
		case R.id.change_recruit_post_layout_highlights://职位亮点
			Intent intent = new Intent(mContext, ReleaseRecruitHighLightsActivity.class);
			intent.putExtra("data", mHighLights);
			startActivityForResult(intent, 0);
			break;
		// Single-sex mode: row one is labelled with the chosen sex, row two is hidden, and all
		// four age inputs are cleared so numbers from an earlier mode do not carry over.
		case R.id.change_recruit_post_layout_man://男
			mLayoutMan.setSelected(true);
			mLayoutWomen.setSelected(false);
			mLayoutUnlimited.setSelected(false);
			mTvAge1.setText("男");
			mTvAge2.setText("女");
			mLayoutAge2.setVisibility(View.GONE);
			mEtAge1.setText(null);
			mEtAge2.setText(null);
			mEtAge3.setText(null);
			mEtAge4.setText(null);
			break;
		case R.id.change_recruit_post_layout_women://女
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
		// Both rows shown: row one holds the men's range (mEtAge1/2), row two the women's range
		// (mEtAge3/4).
		case R.id.change_recruit_post_layout_unlimited://不限
			mLayoutMan.setSelected(false);
			mLayoutWomen.setSelected(false);
			mLayoutUnlimited.setSelected(true);
			mTvAge1.setText("男");
			mTvAge2.setText("女");
			mLayoutAge2.setVisibility(View.VISIBLE);
			mEtAge1.setText(null);
			mEtAge2.setText(null);
			mEtAge3.setText(null);
			mEtAge4.setText(null);
			break;
		case R.id.change_recruit_post_btn_change:
			// change() reads the fields check() just wrote, so it is reached only through a
			// successful check.
			if (check()) {
				change();
			}
			break;
		}
    }
    
    /**
     * Reads every input into the member fields first, then validates in a fixed order: title,
     * salary range, headcount, age ranges for the chosen sex, requirement; the first failure shows
     * a toast and returns false. Empty numeric inputs become 0, so 0 means missing. Example:
     * money1 "5000" and money2 "3000" pass the zero test but fail 5000 > 3000.
     */
    private boolean check() {
    	boolean result = false;
    	mTitle = mEtTitle.getText().toString().trim();
    	mMoney1 = EmptyUtil.isEmpty(mEtMoney1.getText().toString().trim()) ? 0 : Integer.parseInt(mEtMoney1.getText().toString().trim());
    	mMoney2 = EmptyUtil.isEmpty(mEtMoney2.getText().toString().trim()) ? 0 : Integer.parseInt(mEtMoney2.getText().toString().trim());
    	// The third salary value is read but not validated, so an empty input is sent as 0.
    	mMoney3 = EmptyUtil.isEmpty(mEtMoney3.getText().toString().trim()) ? 0 : Integer.parseInt(mEtMoney3.getText().toString().trim());
    	mHighLight = mTvHighlights.getText().toString().trim();
    	mRecruitCount = EmptyUtil.isEmpty(mEtRecruitCount.getText().toString().trim()) ? 0 : Integer.parseInt(mEtRecruitCount.getText().toString().trim());
    	mAge1 = EmptyUtil.isEmpty(mEtAge1.getText().toString().trim()) ? 0 : Integer.parseInt(mEtAge1.getText().toString().trim());
    	mAge2 = EmptyUtil.isEmpty(mEtAge2.getText().toString().trim()) ? 0 : Integer.parseInt(mEtAge2.getText().toString().trim());
    	mAge3 = EmptyUtil.isEmpty(mEtAge3.getText().toString().trim()) ? 0 : Integer.parseInt(mEtAge3.getText().toString().trim());
    	mAge4 = EmptyUtil.isEmpty(mEtAge4.getText().toString().trim()) ? 0 : Integer.parseInt(mEtAge4.getText().toString().trim());
    	mRequire = mEtRequire.getText().toString().trim();
    	if (EmptyUtil.isEmpty(mTitle)) {
    		Toast.makeText(mContext, "请填写标题", Toast.LENGTH_SHORT).show();
    	}else if (mMoney1 == 0 || mMoney2 == 0) {
    		Toast.makeText(mContext, "请填写综合工资", Toast.LENGTH_SHORT).show();
    	}else if (mMoney1 > mMoney2) { 
    		Toast.makeText(mContext, "综合工资最低值不能高于最高值", Toast.LENGTH_SHORT).show();
    		
		}else if(mRecruitCount == 0) {
    		Toast.makeText(mContext, "请填写招聘人数", Toast.LENGTH_SHORT).show();
    	}else {
    		// With neither man nor women selected the value falls through to "不限".
    		mSex = mLayoutMan.isSelected() ? "男" : mLayoutWomen.isSelected() ? "女" : "不限";
    		if (mLayoutMan.isSelected()) {//男
    			if (mAge1 == 0 || mAge2 == 0) {
    				Toast.makeText(mContext, "请填写年龄要求", Toast.LENGTH_SHORT).show();
    				return result;
				}else if (mAge1 > mAge2) {
					Toast.makeText(mContext, "年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
					return result;
				}else {
					// In single-sex mode the hidden second range is zeroed so it contributes
					// nothing to the request.
					mAge3 = 0;
					mAge4 = 0;
				}
			}
			if (mLayoutWomen.isSelected()) {//女
				if (mAge1 == 0 || mAge2 == 0) {
					Toast.makeText(mContext, "请填写年龄要求", Toast.LENGTH_SHORT).show();
					return result;
				}else if (mAge1 > mAge2) {
					Toast.makeText(mContext, "年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
					return result;
				}else {
					mAge3 = 0;
					mAge4 = 0;
				}
			}
			if (mLayoutUnlimited.isSelected()) {//不限
				// Unlimited mode needs both ranges: men in mAge1/mAge2, then women in mAge3/mAge4,
				// each non-zero with minimum not above maximum.
				if (mAge1 == 0 || mAge2 == 0) {
    				Toast.makeText(mContext, "请填写男年龄要求", Toast.LENGTH_SHORT).show();
    				return result;
				}else if (mAge1 > mAge2) {
					Toast.makeText(mContext, "男年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
					return result;
				}else if (mAge3 == 0 || mAge4 == 0) {
    				Toast.makeText(mContext, "请填写女年龄要求", Toast.LENGTH_SHORT).show();
    				return result;
				}else if (mAge3 > mAge4) {
					Toast.makeText(mContext, "女年龄最低值不能高于最高值", Toast.LENGTH_SHORT).show();
					return result;
				}
			}
			if(EmptyUtil.isEmpty(mRequire)) {
        		Toast.makeText(mContext, "请填写入职要求", Toast.LENGTH_SHORT).show();
        	}else {
        		result = true;
        	}
    	}
    	return result;
    }
    
    /**
     * Shows the loading dialog and dismisses it in each of the three callbacks. On state 1 the
     * "data" object fills the form: gongzi1/gongzi2 and gongzi for salaries, tags for highlights,
     * renshu for headcount, sex with age1/age2 and age1_woman/age2_woman for ages, content2 for
     * requirements. Numbers come through optInt, so a missing key shows as "0".
     */
    private void getRecruitInfo() {
    	mLoadingDialog.show();
    	RequestManager.getInstance(mContext).getMyRecruitInfo(mRecruit.getId(), new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						mEtTitle.setText(data.optString("title"));
						mEtMoney1.setText(data.optInt("gongzi1") + "");
						mEtMoney2.setText(data.optInt("gongzi2") + "");
						mEtMoney3.setText(data.optInt("gongzi") + "");
						mHighLight = data.optString("tags");
						if (!EmptyUtil.isEmpty(mHighLight)) {
							String[] highlights = mHighLight.split(",");
							// Appended without clearing; the list starts empty, so this is its
							// first content.
							mHighLights.addAll(Arrays.asList(highlights));
						}
						mTvHighlights.setText(mHighLight);
						mRecruitCount = data.optInt("renshu");
						mEtRecruitCount.setText(mRecruitCount + "");
						String sex = data.optString("sex");
						if ("男".equals(sex)) {
							// The click comes before the ages are set because the click handler
							// clears every age input; reversed, the loaded ages would be wiped.
							mLayoutMan.performClick();
							mEtAge1.setText(data.optInt("age1") + "");
							mEtAge2.setText(data.optInt("age2") + "");
						}else if ("女".equals(sex)) {
							// In women mode row one is labelled for women, so the woman-specific
							// range is loaded into mEtAge1/mEtAge2.
							mLayoutWomen.performClick();
							mEtAge1.setText(data.optInt("age1_woman") + "");
							mEtAge2.setText(data.optInt("age2_woman") + "");
						}else {
							// Any other sex value, including an empty one, is shown as unlimited
							// with both ranges.
							mLayoutUnlimited.performClick();
							mEtAge1.setText(data.optInt("age1") + "");
							mEtAge2.setText(data.optInt("age2") + "");
							mEtAge3.setText(data.optInt("age1_woman") + "");
							mEtAge4.setText(data.optInt("age2_woman") + "");
						}
						mEtRequire.setText(data.optString("content2"));
					}
				}else {
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onReLogin() {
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

    /**
     * Sends the snapshot taken by check(). The age arguments mirror the loading mapping: the first
     * pair gets the values loaded from age1/age2, the second pair those from
     * age1_woman/age2_woman. Women mode keeps its range in row one, so the pairs swap; women 20–30
     * becomes 0, 0, 20, 30, while men 25–35 stays 25, 35, 0, 0, because check zeroed mAge3/mAge4.
     */
    private void change() {
    	mLoadingDialog.show();
    	RequestManager.getInstance(mContext).changeMyRecruitInfo(
			mRecruit.getId(),
			mTitle, 
			mMoney1, 
			mMoney2, 
			mMoney3, 
			mHighLight, 
			mRecruitCount == 0 ? "" : mRecruitCount + "", 
			mSex, 
			mSex.equals("女") ? mAge3 : mAge1, 
			mSex.equals("女") ? mAge4 : mAge2, 
			mSex.equals("女") ? mAge1 : mAge3, 
			mSex.equals("女") ? mAge2 : mAge4, 
			mRequire, 
			new RequestCallBack<JSONObject>() {
					
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1) {
					Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
					// RESULT_OK is set before finish so the starting screen learns the post was
					// saved.
					setResult(RESULT_OK);
					finish();
				}else {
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
}
