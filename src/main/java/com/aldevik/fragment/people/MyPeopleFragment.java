/*
 * Shows how many workers the user has in each state, plus a received-recruitment row and an add
 * button, and opens the matching screen on a tap. Layouts are found once in initViews and given
 * this fragment as listener in setListener. initContent primes them with zero, and getPeopleCount
 * then fills them, running again on each onResume. The seven state rows open MyPeopleActivity with
 * a type index, a title and a state code. The received row and the add button open their own
 * activities without extras.
 */
package com.aldevik.fragment.people;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.AddPeopleActivity;
import com.aldevik.activity.MyPeopleActivity;
import com.aldevik.activity.MyRecruitPeopleActivity;
import com.aldevik.activity.R;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;

import org.json.JSONObject;

/**
 * 工友管理
 */
public class MyPeopleFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout mLayoutAll;
	private TextView mTvAll;

	private LinearLayout mLayoutCheckIn;
	private TextView mTvCheckIn;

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
	
	private LinearLayout mLayoutMyRecruitEnroll;
	private TextView mTvMyRecruitEnroll;
	
	/**
	 * Same template as in the enrollment dashboard: the first argument is the colour, the second
	 * is the value shown.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	
	/**
	 * Button for adding a worker; unlike the rows, it has no count label.
	 */
	private Button mBtnAdd;

	@Override
	protected int getContentView() {
		return R.layout.fragment_my_people;
	}

	@Override
	protected void initViews() {
		// Every id looked up here must exist in fragment_my_people; otherwise the field stays null
		// and setListener throws a NullPointerException.
		mLayoutMyRecruitEnroll = (LinearLayout) findViewById(R.id.my_people_layout_my_recruit_enroll);
		mTvMyRecruitEnroll = (TextView) findViewById(R.id.my_people_tv_my_recruit_enroll);
		
		mLayoutAll = (LinearLayout) findViewById(R.id.my_people_layout_all);
		mTvAll = (TextView) findViewById(R.id.my_people_tv_all);

		mLayoutCheckIn = (LinearLayout) findViewById(R.id.my_people_layout_checkin);
		mTvCheckIn = (TextView) findViewById(R.id.my_people_tv_checkin);

		mLayoutEnroll = (LinearLayout) findViewById(R.id.my_people_layout_enroll);
		mTvEnroll = (TextView) findViewById(R.id.my_people_tv_enroll);

		mLayoutInterView = (LinearLayout) findViewById(R.id.my_people_layout_interview);
		mTvInterView = (TextView) findViewById(R.id.my_people_tv_interview);

		mLayoutEnter = (LinearLayout) findViewById(R.id.my_people_layout_enter);
		mTvEnter = (TextView) findViewById(R.id.my_people_tv_enter);

		mLayoutQuit = (LinearLayout) findViewById(R.id.my_people_layout_quit);
		mTvQuit = (TextView) findViewById(R.id.my_people_tv_quit);

		mLayoutNoSuccess = (LinearLayout) findViewById(R.id.my_people_layout_no_success);
		mTvNoSuccess = (TextView) findViewById(R.id.my_people_tv_no_success);
		
		mBtnAdd = (Button) findViewById(R.id.my_people_btn_add);
	}

	@Override
	protected void setListener() {
		mLayoutMyRecruitEnroll.setOnClickListener(this);
		mLayoutAll.setOnClickListener(this);
		mLayoutCheckIn.setOnClickListener(this);
		mLayoutEnroll.setOnClickListener(this);
		mLayoutInterView.setOnClickListener(this);
		mLayoutEnter.setOnClickListener(this);
		mLayoutQuit.setOnClickListener(this);
		mLayoutNoSuccess.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// The received row alone uses #FA0000 and 收到 instead of 共, matching how getPeopleCount
		// redraws it.
		mTvMyRecruitEnroll.setText(Html.fromHtml("收到" + String.format(mFormat, "#FA0000", "0") + "人"));
		mTvAll.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvCheckIn.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvEnroll.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvInterView.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvEnter.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvQuit.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		mTvNoSuccess.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB","0") + "人"));
		getPeopleCount();
	}

	@Override
	public void onClick(View v) {
		// Defaults for the all-workers row, which sends type 0 and an empty state.
		int type = 0;
		String title = "";
		String state = "";
		switch (v.getId()) {
		case R.id.my_people_layout_my_recruit_enroll:
			// Opens its own activity and returns before the shared MyPeopleActivity intent is
			// built.
			startActivity(new Intent(mContext, MyRecruitPeopleActivity.class));
			return;
		case R.id.my_people_layout_all:
			type = 0;
			title = "所有工友";
			break;
		case R.id.my_people_layout_checkin:
			// Type indices run 0 to 6 because the registered row takes 1, so a state carries a
			// type one higher than in EnrollManagerFragment: 已报名 is type 2 here and type 1 there.
			type = 1;
			title = "已登记";
			state = "1";
			break;
		case R.id.my_people_layout_enroll:
			type = 2;
			title = "已报名";
			state = "2";
			break;
		case R.id.my_people_layout_interview:
			type = 3;
			title = "已面试通过";
			state = "7";
			break;
		case R.id.my_people_layout_enter:
			type = 4;
			title = "已入职";
			state = "4";
			break;
		case R.id.my_people_layout_quit:
			type = 5;
			title = "已离职";
			state = "5";
			break;
		case R.id.my_people_layout_no_success:
			type = 6;
			title = "未成功入职";
			state = "10";
			break;
		case R.id.my_people_btn_add:
			startActivity(new Intent(mContext, AddPeopleActivity.class));
			return;
		default:
			break;
		}
		// The state code goes under the key state, whereas the enrollment dashboard uses
		// peopleState.
		Intent intent = new Intent(mContext, MyPeopleActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		// ""=不限 1=已登记 2=已报名 7=已面试通过 4=已入职 5=已离职 10=未成功入职
		intent.putExtra("state", state);
		mContext.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests fresh counts every time the fragment resumes, not only on first display.
		getPeopleCount();
	}

	/**
	 * 获取工友各个状态的人数
	 */
	private void getPeopleCount() {
		// One request returns every count; each JSON key feeds one label below, for example
		// registed feeds the registered row and receive feeds the received row.
		RequestManager.getInstance(mContext).getPeopleCount(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				// Success needs state 1 and a non-null data object; otherwise the labels keep
				// their current text. Missing count keys read as 0 through optInt.
				if (response.optInt("state") == 1) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						mTvMyRecruitEnroll.setText(Html.fromHtml("收到" + String.format(mFormat, "#FA0000", data.optInt("receive")) + "人"));
						// Today's new workers are shown in #FA0000, then the total in #00ADEB:
						// today 2 and total 15 give 今日新增2人,共15人.
						mTvAll.setText(Html.fromHtml("今日新增" + String.format(mFormat, "#FA0000",data.optInt("today"))
								+ "人,共" + String.format(mFormat, "#00ADEB",data.optInt("total")) + "人"));
						mTvCheckIn.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("registed")) + "人"));
						mTvEnroll.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("baoming")) + "人"));
						mTvInterView.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("interview")) + "人"));
						mTvEnter.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("entry")) + "人"));
						mTvQuit.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("quit")) + "人"));
						mTvNoSuccess.setText(Html.fromHtml("共" + String.format(mFormat, "#00ADEB",data.optInt("fail")) + "人"));
					}
				}
			}

			@Override
			public void onReLogin() {
				// The server asked for a new login, which ReLogin handles with this fragment's
				// context.
				ReLogin.reLogin(mContext);
			}

			// Failures change nothing on screen.
			@Override
			public void onError() {
			}
		});
	}
}
