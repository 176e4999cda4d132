/*
 * Shows the recruits passed in the "recruit" extra through a RecruitAdapter in a FixedListView,
 * and offers three ways out. Two buttons open HomeActivity with an "action" extra of 0 or 1. The
 * third reopens AddPeopleActivity. The back arrow and all three buttons finish this screen, so it
 * never stays under the screen it opens.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.RecruitAdapter;
import com.aldevik.bean.Area;
import com.aldevik.bean.Recruit;
import com.aldevik.view.FixedListView;

import java.util.List;

public class AddPeopleSuccessActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private Button mBtnPeople, mBtnMore, mBtnContinue;

	private FixedListView mLvDisplay;

	private Area mArea;
	private List<Recruit> mRecruits;
	
	@Override
	protected int getContentView() {
		return R.layout.activity_add_people_success;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.addpeoplesuccess_iv_back);
		mLvDisplay = (FixedListView) findViewById(R.id.addpeoplesuccess_lv_display);
		mBtnPeople = (Button) findViewById(R.id.addpeoplesuccess_btn_people);
		mBtnMore = (Button) findViewById(R.id.addpeoplesuccess_btn_more);
		mBtnContinue = (Button) findViewById(R.id.addpeoplesuccess_btn_continue);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnPeople.setOnClickListener(this);
		mBtnMore.setOnClickListener(this);
		mBtnContinue.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mArea = getIntent().getParcelableExtra("area");
		mRecruits = getIntent().getParcelableArrayListExtra("recruit");
		// The list comes straight from the intent. If the "recruit" extra is absent, the adapter
		// gets null.
		mLvDisplay.setAdapter(new RecruitAdapter(this, mRecruits, false, true));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addpeoplesuccess_iv_back:
			finish();
			break;
		case R.id.addpeoplesuccess_btn_people:
			// The people and more buttons differ only in the action value sent to HomeActivity.
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("action", 0);
			startActivity(intent);
			finish();
			break;
		case R.id.addpeoplesuccess_btn_more:
			Intent intent1 = new Intent(this, HomeActivity.class);
			intent1.putExtra("action", 1);
			startActivity(intent1);
			finish();
			break;
		case R.id.addpeoplesuccess_btn_continue:
			// Finishing here means backing out of the new AddPeopleActivity skips this success
			// screen.
			startActivity(new Intent(this, AddPeopleActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
