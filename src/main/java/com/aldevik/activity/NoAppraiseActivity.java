/*
 * Collects three star ratings for a finished placement and submits them. initContent fills the
 * header from intent extras. Each StarLayout reports taps to onChange, which stores a score from 1
 * upward in its mFraction field. The OK button submits only when all three are non-zero. appraise
 * then sends the id and the three scores; on success it forwards the server's figures to
 * AppraiseSuccessActivity and closes this screen.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.aldevik.view.StarLayout.OnStarChangeListener;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

public class NoAppraiseActivity extends BaseActivity implements OnClickListener, OnStarChangeListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private TextView mTvCompany;
	private TextView mTvRecruit;
	private StarLayout mLayoutStar1;
	private TextView mTvStar1;
	private StarLayout mLayoutStar2;
	private TextView mTvStar2;
	private StarLayout mLayoutStar3;
	private TextView mTvStar3;
	private Button mBtnOk;

	/**
	 * Zero means that row has not been rated yet, which blocks submission; onChange only ever
	 * stores position + 1.
	 */
	private int mFraction1 = 0;
	private int mFraction2 = 0;
	private int mFraction3 = 0;

	private LoadingDialog mLoadingDialog;
	/**
	 * Falls back to -1 when the extra is missing, and that value is sent to the server unchanged.
	 */
	private int mId;
	private int mPeopleCount;
	private int mMoney;
	private String mCompany;
	private String mRecruit;
	/**
	 * %1$s takes the colour and %2$s the text. With money 150 it gives <font
	 * color=#FF6100>150</font>, which Html.fromHtml renders as orange text.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";

	@Override
	protected int getContentView() {
		return R.layout.activity_no_appraise;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.noappraise_iv_back);
		mTvTitle = (TextView) findViewById(R.id.noappraise_tv_title);
		mTvCompany = (TextView) findViewById(R.id.noappraise_tv_company);
		mTvRecruit = (TextView) findViewById(R.id.noappraise_tv_recruit);
		mLayoutStar1 = (StarLayout) findViewById(R.id.noappraise_layout_star1);
		mTvStar1 = (TextView) findViewById(R.id.noappraise_tv_star1);
		mLayoutStar2 = (StarLayout) findViewById(R.id.noappraise_layout_star2);
		mTvStar2 = (TextView) findViewById(R.id.noappraise_tv_star2);
		mLayoutStar3 = (StarLayout) findViewById(R.id.noappraise_layout_star3);
		mTvStar3 = (TextView) findViewById(R.id.noappraise_tv_star3);
		mBtnOk = (Button) findViewById(R.id.noappraise_btn_ok);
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
		mPeopleCount = getIntent().getIntExtra("peopleCount", 0);
		mMoney = getIntent().getIntExtra("money", 0);
		mCompany = getIntent().getStringExtra("company");
		mRecruit = getIntent().getStringExtra("recruit");

		mTvTitle.setText(Html.fromHtml("工友" + mPeopleCount + "人    已返金额"
				+ String.format(mFormat, "#FF6100", mMoney) + "元"));
		mTvCompany.setText(mCompany);
		mTvRecruit.setText(mRecruit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noappraise_iv_back:
			finish();
			break;

		case R.id.noappraise_btn_ok:
			// The rows are checked in order, so one press reports only the first unrated row.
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
		// position is zero-based: tapping the third star gives position 2, a score of 3 and the
		// label "3分".
		int fraction = position + 1;

		switch (id) {
		case R.id.noappraise_layout_star1:
			mFraction1 = fraction;
			mTvStar1.setText(fraction + "分");
			break;

		case R.id.noappraise_layout_star2:
			mFraction2 = fraction;
			mTvStar2.setText(fraction + "分");
			break;

		case R.id.noappraise_layout_star3:
			mFraction3 = fraction;
			mTvStar3.setText(fraction + "分");
			break;
		}
	}

	private void appraise() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).appraise(mId, mFraction1, mFraction2, mFraction3, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// On success the point, diff, nextlevel and left_comment_num fields are passed on
				// to the success screen. optInt and optString give 0 and "" for any missing field.
				// The success screen is started before finish, so the user lands on it rather than
				// on the caller.
				if (response.optInt("state") == 1) {
					int fraction = response.optInt("point");
					int diff = response.optInt("diff");
					String nextLevel = response.optString("nextlevel");
					int noAppraiseCount = response.optInt("left_comment_num");
					Intent intent = new Intent(NoAppraiseActivity.this, AppraiseSuccessActivity.class);
					intent.putExtra("fraction", fraction);
					intent.putExtra("diff", diff);
					intent.putExtra("nextLevel", nextLevel);
					intent.putExtra("noAppraiseCount", noAppraiseCount);
					startActivity(intent);

					Toast.makeText(NoAppraiseActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// On failure the server's msg is shown and the chosen scores stay, so the user
					// can submit again.
					Toast.makeText(NoAppraiseActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(NoAppraiseActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(NoAppraiseActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
