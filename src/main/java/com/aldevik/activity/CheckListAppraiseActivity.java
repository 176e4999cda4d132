/*
 * Collects three star ratings for the item named by the launching intent's "id" extra and submits
 * them in one request. Each StarLayout reports a selection through onChange, which stores a score
 * in one of three fields and shows it beside the stars. The submit button sends nothing until all
 * three scores are non-zero, and it checks them in order. A successful response opens
 * AppraiseSuccessActivity with the server's point, diff, next level and remaining-comment count,
 * then closes this screen.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.StarLayout;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class CheckListAppraiseActivity extends BaseActivity implements
		View.OnClickListener, StarLayout.OnStarChangeListener {

	private ImageView mIvBack;
	private TextView mTvContent;
	private TextView mTvState;
	private StarLayout mLayoutStar1;
	private TextView mTvStar1;
	private StarLayout mLayoutStar2;
	private TextView mTvStar2;
	private StarLayout mLayoutStar3;
	private TextView mTvStar3;
	private Button mBtnOk;
	private LoadingDialog mLoadingDialog;
	/**
	 * Item id sent with the rating; it is -1 when the intent carries no "id" extra.
	 */
	private int mId;
	/**
	 * Chooses the header label pair in initContent: 0 (including a missing extra) picks the first
	 * pair, and any other value picks the second.
	 */
	private int mIsCredit;
	/**
	 * Each score stays 0 until its row is tapped, and the submit check reads 0 as "not rated yet";
	 * after a tap it is 1 or more.
	 */
	private int mFraction1 = 0;
	private int mFraction2 = 0;
	private int mFraction3 = 0;

	@Override
	protected int getContentView() {
		return R.layout.activity_check_list_appraise;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.checklistappraise_iv_back);
		mTvContent = (TextView) findViewById(R.id.checklistappraise_tv_content);
		mTvState = (TextView) findViewById(R.id.checklistappraise_tv_middle_state);
		mLayoutStar1 = (StarLayout) findViewById(R.id.checklistappraise_layout_star1);
		mTvStar1 = (TextView) findViewById(R.id.checklistappraise_tv_star1);
		mLayoutStar2 = (StarLayout) findViewById(R.id.checklistappraise_layout_star2);
		mTvStar2 = (TextView) findViewById(R.id.checklistappraise_tv_star2);
		mLayoutStar3 = (StarLayout) findViewById(R.id.checklistappraise_layout_star3);
		mTvStar3 = (TextView) findViewById(R.id.checklistappraise_tv_star3);
		mBtnOk = (Button) findViewById(R.id.checklistappraise_btn_ok);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutStar1.setOnStarChangeListener(this);
		mLayoutStar2.setOnStarChangeListener(this);
		mLayoutStar3.setOnStarChangeListener(this);
		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		mId = getIntent().getIntExtra("id", -1);
		mIsCredit = getIntent().getIntExtra("isCredit", 0);
		if (mIsCredit == 0) {
			mTvContent.setText("钱已到账");
			mTvState.setText("钱已到账");
		} else {
			mTvContent.setText("名单确认");
			mTvState.setText("名单确认");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.checklistappraise_iv_back:
			finish();
			break;
		case R.id.checklistappraise_btn_ok:
			// Checks run first to third, so only the earliest unrated row is reported; with scores
			// 4, 0, 0 the toast asks for the second rating.
			if (mFraction1 == 0) {
				Toast.makeText(this, "小主,请评价安置满意度", Toast.LENGTH_SHORT).show();
			} else if (mFraction2 == 0) {
				Toast.makeText(this, "小主,请评价返费速度", Toast.LENGTH_SHORT).show();
			} else if (mFraction3 == 0) {
				Toast.makeText(this, "小主,请评价服务态度", Toast.LENGTH_SHORT).show();
			} else {
				appraise();
			}
			break;
		}
	}

	@Override
	public void onChange(int id, View v, int position) {
		// The listener position is treated as zero-based: tapping position 2 stores 3 and shows
		// "3" followed by a suffix.
		int fraction = position + 1;
		// The id argument, not the View, decides which score is updated; an id matching none of
		// the three layouts is ignored.
		switch (id) {
		case R.id.checklistappraise_layout_star1:
			mFraction1 = fraction;
			mTvStar1.setText(new StringBuilder(String.valueOf(fraction)).append(
					"分").toString());
			break;
		case R.id.checklistappraise_layout_star2:
			mFraction2 = fraction;
			mTvStar2.setText(new StringBuilder(String.valueOf(fraction)).append(
					"分").toString());
			break;
		case R.id.checklistappraise_layout_star3:
			mFraction3 = fraction;
			mTvStar3.setText(new StringBuilder(String.valueOf(fraction)).append(
					"分").toString());
			break;
		}
	}

	private void appraise() {
		// Every callback branch dismisses the dialog, so it covers the whole request.
		mLoadingDialog.show();
		RequestManager.getInstance(this).appraise(mId, mFraction1, mFraction2,
				mFraction3, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						// state 1 means the rating was accepted; any other value shows the
						// server's msg and leaves the screen open so the user can submit again.
						if (response.optInt("state") == 1) {
							int fraction = response.optInt("point");
							int diff = response.optInt("diff");
							String nextLevel = response.optString("nextlevel");
							int noAppraiseCount = response
									.optInt("left_comment_num");
							Intent intent = new Intent(CheckListAppraiseActivity.this,AppraiseSuccessActivity.class);
							intent.putExtra("fraction", fraction);
							intent.putExtra("diff", diff);
							intent.putExtra("nextLevel", nextLevel);
							intent.putExtra("noAppraiseCount", noAppraiseCount);
							startActivity(intent);
							
							Toast.makeText(CheckListAppraiseActivity.this,"评价成功",Toast.LENGTH_SHORT).show();
							// Finishing after startActivity keeps this screen off the back stack,
							// so pressing back on the success screen skips it.
							finish();
						} else {
							Toast.makeText(CheckListAppraiseActivity.this,
									response.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(CheckListAppraiseActivity.this);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(CheckListAppraiseActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}
