/*
 * Shows a dashboard of enrollment counts, with one row for each of six worker states plus a
 * check-list row and a reprice row, and opens the matching screen when a row is tapped. Views are
 * looked up once into the fields, and each row's layout gets this fragment as its click listener.
 * The labels first show zero, then getEnrollManagerCount replaces them with server counts. That
 * request runs again on every onResume, so counts changed while another screen was open show up on
 * return. The six worker-state rows open EnrollManagerActivity with a type index, a title and a
 * state code. The other two rows open their own activities and carry no extras.
 */
package com.aldevik.fragment.people;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.CheckListActivity;
import com.aldevik.activity.EnrollManagerActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.RepriceActivity;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

/**
 * 报名
 */
public class EnrollManagerFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout mLayoutAll;
	private TextView mTvAll;

	private LinearLayout mLayoutEnroll;
	private TextView mTvEnroll;

	private LinearLayout mLayoutInterView;
	private TextView mTvInterView;

	private LinearLayout mLayoutEnter;
	private TextView mTvEnter;

	private LinearLayout mLayoutQuit;
	private TextView mTvQuit;

	private LinearLayout mLayoutNoSuccess;
	private TextView mTvNoSuccess;
	
	private LinearLayout mLayoutCheckList;
	private TextView mTvCheckList;
	
	private LinearLayout mLayoutReprice;
	private TextView mTvReprice;
	
	/**
	 * HTML template filled with a colour and then a value: String.format(mFormat, "#00ADEB", 12)
	 * yields <font color=#00ADEB>12</font>, which Html.fromHtml renders as a coloured 12 inside
	 * the surrounding text.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";

	@Override
	protected int getContentView() {
		return R.layout.fragment_enroll_manager;
	}
	
	@Override
	protected void initViews() {
		mLayoutAll = (LinearLayout) findViewById(R.id.enroll_manager_layout_all);
		mTvAll = (TextView) findViewById(R.id.enroll_manager_tv_all);
		
		mLayoutEnroll = (LinearLayout) findViewById(R.id.enroll_manager_layout_enroll);
		mTvEnroll = (TextView) findViewById(R.id.enroll_manager_tv_enroll);
		
		mLayoutInterView = (LinearLayout) findViewById(R.id.enroll_manager_layout_interview);
		mTvInterView = (TextView) findViewById(R.id.enroll_manager_tv_interview);
		
		mLayoutEnter = (LinearLayout) findViewById(R.id.enroll_manager_layout_enter);
		mTvEnter = (TextView) findViewById(R.id.enroll_manager_tv_enter);
		
		mLayoutQuit = (LinearLayout) findViewById(R.id.enroll_manager_layout_quit);
		mTvQuit = (TextView) findViewById(R.id.enroll_manager_tv_quit);
		
		mLayoutNoSuccess = (LinearLayout) findViewById(R.id.enroll_manager_layout_no_success);
		mTvNoSuccess = (TextView) findViewById(R.id.enroll_manager_tv_no_success);
		
		mLayoutCheckList = (LinearLayout) findViewById(R.id.enroll_manager_layout_check_list);
		mTvCheckList = (TextView) findViewById(R.id.enroll_manager_tv_check_list);
		
		mLayoutReprice = (LinearLayout) findViewById(R.id.enroll_manager_layout_reprice);
		mTvReprice = (TextView) findViewById(R.id.enroll_manager_tv_reprice);
	}

	@Override
	protected void setListener() {
		// Requires initViews to have run first, because any layout field still null here would
		// throw a NullPointerException.
		mLayoutAll.setOnClickListener(this);
		mLayoutEnroll.setOnClickListener(this);
		mLayoutInterView.setOnClickListener(this);
		mLayoutEnter.setOnClickListener(this);
		mLayoutQuit.setOnClickListener(this);
		mLayoutNoSuccess.setOnClickListener(this);
		mLayoutCheckList.setOnClickListener(this);
		mLayoutReprice.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Placeholder zero counts keep the rows from being blank before the reply arrives; the
		// check-list and reprice rows count items (条) rather than people (人).
		mTvAll.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvEnroll.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvInterView.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvEnter.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvQuit.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvNoSuccess.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvCheckList.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "条"));
		mTvReprice.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "条"));
		// Starts the asynchronous count request; the placeholders above stay until it succeeds.
		getEnrollManagerCount();
	}

	

	@Override
	public void onClick(View v) {
		// Defaults used as they stand by the all-workers row, which sends type 0 and an empty
		// state.
		int type = 0;
		String title = "";
		String state = "";
		switch (v.getId()) {
		case R.id.enroll_manager_layout_all:
			type = 0;
			title = "所有工友";
			break;
		case R.id.enroll_manager_layout_enroll:
			type = 1;
			title = "已报名";
			state = "2";
			break;
		case R.id.enroll_manager_layout_interview:
			type = 2;
			title = "已面试通过";
			state = "7";
			break;
		case R.id.enroll_manager_layout_enter:
			type = 3;
			title = "已入职";
			state = "4";
			break;
		case R.id.enroll_manager_layout_quit:
			type = 4;
			title = "已离职";
			state = "5";
			break;
		case R.id.enroll_manager_layout_no_success:
			type = 5;
			title = "未成功入职";
			state = "10";
			break;
		// These two rows start their own screens and return, so no type, title or state extras are
		// built for them.
		case R.id.enroll_manager_layout_check_list:
			startActivity(new Intent(mContext, CheckListActivity.class));
			return;
		case R.id.enroll_manager_layout_reprice:
			startActivity(new Intent(mContext, RepriceActivity.class));
			return;
		default:
			break;
		}
		// Type runs 0 to 5 in row order here, and the state code goes under the key peopleState,
		// not the key state that MyPeopleFragment uses for MyPeopleActivity.
		Intent intent = new Intent(mContext, EnrollManagerActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		//""=不限 2=已报名 7=已面试通过 4=已入职 5=已离职 10=未成功入职
		intent.putExtra("peopleState", state);
		mContext.startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Repeats the count request each time the fragment resumes, so the numbers are reloaded
		// rather than kept from the first load.
		getEnrollManagerCount();
	}
	
	
	/**
	 * 获取工友各个状态的人数
	 */
	private void getEnrollManagerCount() {
		// One request returns every count, and the callback rewrites every label, so a new row
		// needs both a placeholder in initContent and a line in onResult.
		RequestManager.getInstance(mContext).getEnrollManagerCount(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				// Only state 1 counts as success; any other value, or a missing data object,
				// leaves the labels as they were. optInt yields 0 for a missing or non-numeric
				// key, so an absent count shows as 0.
				if (response.optInt("state") == 1) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						// The all-workers row alone shows two numbers, today's count in #FA0000
						// and the total in #00ADEB: today 3 and total 40 give 今日更新3人,共40人.
						mTvAll.setText(Html.fromHtml("今日更新" + String.format(mFormat, "#FA0000",data.optInt("today"))
								+ "人,共" + String.format(mFormat, "#00ADEB",data.optInt("total")) + "人"));
						mTvEnroll.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("baoming")) + "人"));
						mTvInterView.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("interview")) + "人"));
						mTvEnter.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("entry")) + "人"));
						mTvQuit.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("quit")) + "人"));
						mTvNoSuccess.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("fail")) + "人"));
						mTvCheckList.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("list")) + "条"));
						mTvReprice.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB", data.optInt("reprice")) + "条"));
					}
				}
			}

			@Override
			public void onReLogin() {
				// The session needs renewing, so the request hands control to ReLogin with this
				// fragment's context.
				ReLogin.reLogin(mContext);
			}

			// Errors are ignored, so the previous counts stay visible.
			@Override
			public void onError() {
			}
		});
	}
}
