/*
 * Shows the result of a submitted appraisal from intent extras: points gained, points still needed
 * and the next level name. A continue area appears only when unappraised items remain. Continuing
 * opens AppraiseActivity on its NO tab and closes this screen.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevik.BaseActivity;

public class AppraiseSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView mIvBack;
	private TextView mTvFinish;
	private TextView mTvFraction;
	private TextView mTvDiff;
	private TextView mTvNextLevel;
	private LinearLayout mLayoutContinue;
	private Button mBtnContinue;
	/**
	 * %1$s is the colour and %2$s the value. For example, colour #FF6100 and fraction 5 give <font
	 * color=#FF6100>5</font>, which Html.fromHtml renders as a coloured 5.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";

	@Override
	protected int getContentView() {
		return R.layout.activity_appraise_success;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.appraisesuccess_iv_back);
		mTvFinish = (TextView) findViewById(R.id.appraisesuccess_tv_finish);
		mTvFraction = (TextView) findViewById(R.id.appraisesuccess_tv_fraction);
		mTvDiff = (TextView) findViewById(R.id.appraisesuccess_tv_diff);
		mTvNextLevel = (TextView) findViewById(R.id.appraisesuccess_tv_nextlevel);
		mLayoutContinue = (LinearLayout) findViewById(R.id.appraisesuccess_layout_continue);
		mBtnContinue = (Button) findViewById(R.id.appraisesuccess_btn_continue);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvFinish.setOnClickListener(this);
		mBtnContinue.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Missing integer extras default to 0, so the texts then show 0 points and the continue
		// area stays hidden.
		int fraction = getIntent().getIntExtra("fraction", 0);
		int diff = getIntent().getIntExtra("diff", 0);
		String nextLevel = getIntent().getStringExtra("nextLevel");
		int noAppraiseCount = getIntent().getIntExtra("noAppraiseCount", 0);
		// Shown only for a positive count; 0 or a negative value hides it.
		mLayoutContinue.setVisibility(noAppraiseCount > 0 ? View.VISIBLE
				: View.GONE);
		mTvFraction.setText(Html.fromHtml("恭喜您!此次评价您获得了"
				+ String.format(mFormat, "#FF6100", fraction) + "分"));
		mTvDiff.setText(Html.fromHtml("还差"
				+ String.format(mFormat, "#FF6100", diff) + "分就可以升级到"));
		mTvNextLevel.setText(nextLevel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appraisesuccess_iv_back:
			finish();
			break;
		case R.id.appraisesuccess_tv_finish:
			finish();
			break;
		case R.id.appraisesuccess_btn_continue:
			// The true noAppraise extra makes AppraiseActivity open its NO tab, and finish removes
			// this screen from the back stack.
			Intent intent = new Intent(this, AppraiseActivity.class);
			intent.putExtra("noAppraise", true);
			startActivity(intent);
			finish();
			break;
		}
	}
}
