/*
 * Lets the user pick one bank card from the list passed in the Intent and returns the chosen
 * position. initContent builds the adapter from the "bankcards" extra. onResume marks the row
 * given by the "pos" extra, or -1 when it is absent, and attaches the adapter. Confirm sends the
 * adapter's current selection back as "pos" with RESULT_OK.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.SelectcardAdapter;
import com.aldevik.bean.BankCard;
import com.aldevik.view.RefreshListView;

import java.util.List;

public class SelectCardActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mIvBack;
	private Button mBtnConfirm;
	private RefreshListView mLvDisplay;
	
	private SelectcardAdapter mAdapter;
	
	private List<BankCard> bankCards;
	/**
	 * A value of -1 means no card is marked.
	 */
	private int selectPos = -1;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_selectcard;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView)findViewById(R.id.selectcard__iv_back);
		mLvDisplay = (RefreshListView)findViewById(R.id.selectcard_lv_card);
		mBtnConfirm = (Button)findViewById(R.id.selectcard_btn_confirm);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		bankCards= getIntent().getParcelableArrayListExtra("bankcards");
		mAdapter = new SelectcardAdapter(this, bankCards);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so the mark goes back to the Intent's position and the
		// adapter is reattached each time the screen returns.
		selectPos= getIntent().getIntExtra("pos", -1);
		mAdapter.setSelected(selectPos);
		mLvDisplay.setAdapter(mAdapter);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Back closes without setting a result.
		case R.id.selectcard__iv_back:
			finish();
			break;
		case R.id.selectcard_btn_confirm:
			Intent intent=new Intent();
			// Returns the adapter's current selection, which may differ from the position passed
			// in.
			selectPos = mAdapter.getSelected();
			intent.putExtra("pos",selectPos);
			
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
