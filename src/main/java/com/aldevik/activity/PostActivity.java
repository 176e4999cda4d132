/*
 * Shows a selectable list of positions built from the R.array.post strings through PostAdapter,
 * marking the entry given by the "id" extra; the back icon closes the screen.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.PostAdapter;

/**
 * 选择职务
 *
 */
public class PostActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mIvBack;
	private ListView mLvDisplay;
	@Override
	protected int getContentView() {
		return R.layout.activity_post;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.post_iv_back);
		mLvDisplay = (ListView) findViewById(R.id.post_lv_display);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Falls back to -1 when the caller passes no "id".
		int selectedId = getIntent().getIntExtra("id", -1);
		mLvDisplay.setAdapter(new PostAdapter(PostActivity.this, getResources().getStringArray(R.array.post), selectedId));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_iv_back:
			finish();
			break;
		}
	}

}
