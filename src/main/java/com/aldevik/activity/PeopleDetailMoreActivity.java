/*
 * Shows one full list handed over by the person detail screen. The "type" extra chooses the title
 * and adapter: 0 for work experience, 1 for dynamics and 2 for records. The "list" extra supplies
 * the items.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.PeopleDetailDynamicAdapter;
import com.aldevik.adapter.PeopleDetailRecordAdapter;
import com.aldevik.adapter.PeopleDetailWorkAdapter;
import com.aldevik.bean.PeopleInfo;

import java.util.List;

/**
 * 人员详情-更多
 */
public class PeopleDetailMoreActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView mIvBack;
	private TextView mTvTitle;
	private ListView mLvDisplay;

	@Override
	protected int getContentView() {
		return R.layout.activity_people_detail_more;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.peopledetailmore_iv_back);
		mTvTitle = (TextView) findViewById(R.id.peopledetailmore_tv_title);
		mLvDisplay = (ListView) findViewById(R.id.peopledetailmore_lv_display);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Must match the type values PeopleDetailActivity sends; with no extra it falls back to 0.
		// Any other value leaves both the title and the list unset.
		int type = getIntent().getIntExtra("type", 0);
		switch (type){
			case 0:
				mTvTitle.setText("工作经历");
				// The parcelable list's element type has to match the branch, since each adapter
				// expects its own item class.
				List<PeopleInfo.Experience> experiences = getIntent().getParcelableArrayListExtra("list");
				mLvDisplay.setAdapter(new PeopleDetailWorkAdapter(this, experiences));
				break;
			case 1:
				mTvTitle.setText("动态轨迹");
				List<PeopleInfo.Dynamic> dynamics = getIntent().getParcelableArrayListExtra("list");
				mLvDisplay.setAdapter(new PeopleDetailDynamicAdapter(this, dynamics));
				break;
			case 2:
				mTvTitle.setText("备注记录");
				List<PeopleInfo.Record> records = getIntent().getParcelableArrayListExtra("list");
				mLvDisplay.setAdapter(new PeopleDetailRecordAdapter(this, records));
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.peopledetailmore_iv_back:
				finish();
				break;
		}
	}
}
