/*
 * Shows a list built from the salary string-array resource through SalaryAdapter, and passes along
 * the id the caller put in the launching Intent. The back image finishes the activity.
 */
package com.aldevik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.SalaryAdapter;

public class SalaryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    
    private ListView mLvDisplay;
    
    @Override
    protected int getContentView() {
        return R.layout.activity_salary;
    }

    @Override
    protected void initViews() {
        mIvBack = (ImageView) findViewById(R.id.salary_iv_back);
        
        mLvDisplay = (ListView) findViewById(R.id.salary_lv_display);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        // The "id" extra defaults to -1 when the caller sent none. That value goes to the adapter
        // unchanged as its selected id.
        int selectedId = getIntent().getIntExtra("id", -1);
        mLvDisplay.setAdapter(new SalaryAdapter(this, getResources().getStringArray(R.array.salary), selectedId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.salary_iv_back:
            finish();
            break;

        default:
            break;
        }
    }

}
