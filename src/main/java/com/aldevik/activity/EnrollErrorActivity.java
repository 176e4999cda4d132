/*
 * Lists the enrollment errors passed in the "error" extra and, when isShowSelected is true, lets
 * the user choose entries to return. The enroll button sends the adapter's selected entries back
 * as a RESULT_OK "error" extra and does nothing while none are chosen. click() switches the
 * button's look between an empty and a non-empty selection.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.EnrollErrorAdapter;
import com.aldevik.bean.EnrollError;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名重复弹出框
 *
 */
public class EnrollErrorActivity extends BaseActivity implements OnClickListener{
	private ImageView mIvBack;
	private ListView mLvDisplay;
	private Button mBtnEnroll;

	private EnrollErrorAdapter mAdapter;
	private List<EnrollError> mEnrollErrors;
	private boolean mIsShowSelected = true;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_enroll_error;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.enrollerror_iv_back);
		mLvDisplay = (ListView) findViewById(R.id.enrollerror_lv_display);
		mBtnEnroll = (Button) findViewById(R.id.enrollerror_btn_enroll);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnEnroll.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mEnrollErrors = getIntent().getParcelableArrayListExtra("error");
		// Defaults to true; false hides the enroll button and is also passed to the adapter.
		mIsShowSelected = getIntent().getBooleanExtra("isShowSelected", true);
		
		mBtnEnroll.setVisibility(mIsShowSelected ? View.VISIBLE : View.GONE);
		
		mAdapter = new EnrollErrorAdapter(this, mEnrollErrors, mIsShowSelected);
		mLvDisplay.setAdapter(mAdapter);		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enrollerror_iv_back:
			finish();
			break;
		case R.id.enrollerror_btn_enroll:
			// The selected values are copied into an ArrayList, since putParcelableArrayListExtra
			// takes an ArrayList.
			if(!EmptyUtil.isEmpty(mAdapter.getSelected())) {
				ArrayList<EnrollError> errors = new ArrayList<EnrollError>();
				errors.addAll(mAdapter.getSelected().values());
				
				Intent data = new Intent();
				data.putParcelableArrayListExtra("error", errors);
				setResult(RESULT_OK, data);
				
				finish();
			}
			break;
		}
	}
	
	/**
	 * Call after each change in selection: the button is white with blue text when nothing is
	 * selected, and blue with white text otherwise.
	 */
	public void click() {
		if(EmptyUtil.isEmpty(mAdapter.getSelected())) {
			mBtnEnroll.setBackgroundResource(R.drawable.bg_white_circle);
			mBtnEnroll.setTextColor(getResources().getColor(R.color.blue));
		} else {
			mBtnEnroll.setBackgroundResource(R.drawable.bg_blue_circle);
			mBtnEnroll.setTextColor(getResources().getColor(R.color.white));
		}
	}
}
