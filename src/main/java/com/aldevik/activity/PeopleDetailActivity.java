/*
 * Shows one person's details. initContent reads the person id and name from the launching Intent
 * and calls getPeopleInfo, whose callback builds mPeopleInfo from the response's "data" object and
 * hands it to init to fill the views and lists. mPeopleInfo is the state the click handlers read,
 * and it stays null until the first successful response. Editing (request code 1) and adding a
 * record both end by calling getPeopleInfo again to redraw the screen. A successful enroll
 * (request code 0) sends RESULT_OK back and closes this screen, and the "more" buttons pass full
 * lists to PeopleDetailMoreActivity.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.PeopleDetailDynamicAdapter;
import com.aldevik.adapter.PeopleDetailRecordAdapter;
import com.aldevik.adapter.PeopleDetailWorkAdapter;
import com.aldevik.bean.People;
import com.aldevik.bean.PeopleInfo;
import com.aldevik.bean.Recruit;
import com.aldevik.dialog.AddRecordDialog;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.CircularImageView;
import com.aldevik.view.FixedListView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 人员详情
 */
public class PeopleDetailActivity extends BaseActivity implements View.OnClickListener{

	private ImageView mIvBack;
	private TextView mTvChange;
	private LinearLayout mLayoutTop;
	private LinearLayout mLayoutTitle;
	private TextView mTvTitle;
	private TextView mTvCompany;
	private LinearLayout mLayoutRecruit;
	private TextView mTvRecruit;
	private ImageView mIvMendian;
	private LinearLayout mLayoutPerson;
	private TextView mTvPerson;
	private ImageView mIvCall;
	private View mVLine;
	private TextView mTvName;
	private TextView mTvGenderAge;
	private TextView mTvPhone;
	private ImageView mIvPhone;
	private TextView mTvCardID;
	private TextView mTvAddress;
	private TextView mTvCity;
	private TextView mTvJob;
	private TextView mTvMoney;
	private CircularImageView mIvHead;
	private TextView mTvState;
	private FixedListView mLvWork;
	private Button mBtnWorkMore;
	private FixedListView mLvDynamic;
	private Button mBtnDynamicMore;
	private FixedListView mLvRecord;
	private Button mBtnRecordMore;
	private LinearLayout mLayoutBottom;
	private Button mBtnAdd;
	private Button mBtnEnroll;

	/**
	 * Defaults to -1 when the launching Intent has no "id" extra; used for the fetch, for adding a
	 * record and for the People handed to enroll.
	 */
	private int mId; //人员id
	private String mName; //人员姓名
	/**
	 * Shared by both network calls; every callback branch dismisses it, and show is called again
	 * on each refetch.
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * Null until the first successful fetch, then replaced as a whole by each later fetch rather
	 * than edited in place.
	 */
	private PeopleInfo mPeopleInfo;

	/**
	 * Request code 0 comes from the enroll button and 1 from the edit link; any other code, or a
	 * result other than RESULT_OK, is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			//报名
			case 0:
				if(resultCode == RESULT_OK){
					// Passing RESULT_OK on lets the screen that opened this one know an enroll
					// happened before this one closes.
					setResult(RESULT_OK);
					finish();
				}
				break;
			//编辑人员
			case 1:
				if(resultCode == RESULT_OK){
					// Refetches instead of patching mPeopleInfo, so the screen shows what the
					// server now holds after the edit.
					getPeopleInfo();
				}
				break;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_people_detail;
	}

	/**
	 * setListener dereferences these fields, so these lookups have to happen before it.
	 */
	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.peopledetail_iv_back);
		mTvChange = (TextView) findViewById(R.id.peopledetail_tv_change);
		mLayoutTop = (LinearLayout) findViewById(R.id.peopledetail_layout_top);
		mLayoutTitle = (LinearLayout) findViewById(R.id.peopledetail_layout_title);
		mTvTitle = (TextView) findViewById(R.id.peopledetail_tv_title);
		mTvCompany = (TextView) findViewById(R.id.peopledetail_tv_company);
		mLayoutRecruit = (LinearLayout) findViewById(R.id.peopledetail_layout_recruit);
		mTvRecruit = (TextView) findViewById(R.id.peopledetail_tv_recruit);
		mIvMendian = (ImageView) findViewById(R.id.peopledetail_iv_mendian);
		mLayoutPerson = (LinearLayout) findViewById(R.id.peopledetail_layout_person);
		mTvPerson = (TextView) findViewById(R.id.peopledetail_tv_person);
		mIvCall = (ImageView) findViewById(R.id.peopledetail_iv_call);
		mVLine = findViewById(R.id.peopledetail_v_line);
		mTvName = (TextView) findViewById(R.id.peopledetail_tv_name);
		mTvGenderAge = (TextView) findViewById(R.id.peopledetail_tv_gender_age);
		mTvPhone = (TextView) findViewById(R.id.peopledetail_tv_phone);
		mIvPhone = (ImageView) findViewById(R.id.peopledetail_iv_peoplephone);
		mTvCardID = (TextView) findViewById(R.id.peopledetail_tv_cardid);
		mTvAddress = (TextView) findViewById(R.id.peopledetail_tv_address);
		mTvCity = (TextView) findViewById(R.id.peopledetail_tv_city);
		mTvJob = (TextView) findViewById(R.id.peopledetail_tv_job);
		mTvMoney = (TextView) findViewById(R.id.peopledetail_tv_money);
		mIvHead = (CircularImageView) findViewById(R.id.peopledetail_iv_head);
		mTvState = (TextView) findViewById(R.id.peopledetail_tv_state);
		mLvWork = (FixedListView) findViewById(R.id.peopledetail_lv_work);
		mBtnWorkMore = (Button) findViewById(R.id.peopledetail_btn_work_more);
		mLvDynamic = (FixedListView) findViewById(R.id.peopledetail_lv_dynamic);
		mBtnDynamicMore = (Button) findViewById(R.id.peopledetail_btn_dynamic_more);
		mLvRecord = (FixedListView) findViewById(R.id.peopledetail_lv_record);
		mBtnRecordMore = (Button) findViewById(R.id.peopledetail_btn_record_more);
		mLayoutBottom = (LinearLayout) findViewById(R.id.peopledetail_layout_bottom);
		mBtnAdd = (Button) findViewById(R.id.peopledetail_btn_add);
		mBtnEnroll = (Button) findViewById(R.id.peopledetail_btn_enroll);
	}

	/**
	 * Every listener is this activity, so all taps are handled by the single switch in onClick.
	 */
	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvChange.setOnClickListener(this);
		mLayoutTitle.setOnClickListener(this);
		mIvCall.setOnClickListener(this);
		mTvPhone.setOnClickListener(this);
		mIvPhone.setOnClickListener(this);
		mBtnWorkMore.setOnClickListener(this);
		mBtnDynamicMore.setOnClickListener(this);
		mBtnRecordMore.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnEnroll.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		//获取人员id
		mId = getIntent().getIntExtra("id",-1);
		// Only carried into the People passed to enroll; the displayed name comes from the server
		// response.
		mName = getIntent().getStringExtra("name");
		// Created before getPeopleInfo because that method shows the dialog straight away.
		mLoadingDialog = new LoadingDialog(this);
		getPeopleInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.peopledetail_iv_back:
				finish();
				break;
			case R.id.peopledetail_tv_change:
				// Passes every editable field as an extra so the edit screen can prefill its form;
				// its result returns through request code 1.
				if(mPeopleInfo != null){
					Intent intent = new Intent(this, ChangePeopleActivity.class);
					intent.putExtra("id", mPeopleInfo.getId());
					intent.putExtra("face", mPeopleInfo.getFace());
					intent.putExtra("face_url", mPeopleInfo.getFaceUrl());
					intent.putExtra("card_id", mPeopleInfo.getCareId());
					intent.putExtra("name", mPeopleInfo.getName());
					intent.putExtra("mobile", mPeopleInfo.getMobile());
					intent.putExtra("birthday", mPeopleInfo.getBirthday());
					intent.putExtra("gender", mPeopleInfo.getGender());
					intent.putExtra("domicile_parent_id", mPeopleInfo.getDomicileParentId());
					intent.putExtra("domicile_parent_name", mPeopleInfo.getDomicileParentName());
					intent.putExtra("domicile_son_id", mPeopleInfo.getDomicileSonId());
					intent.putExtra("domicile_son_name", mPeopleInfo.getDomicileSonName());
					intent.putExtra("domicile_area_id", mPeopleInfo.getDomicileAreaId());
					intent.putExtra("domicile_area_name", mPeopleInfo.getDomicileAreaName());
					intent.putExtra("domicile_detail", mPeopleInfo.getDomicileDetail());
					intent.putExtra("note", mPeopleInfo.getNote());
					intent.putExtra("address_parent_id", mPeopleInfo.getAddressParentId());
					intent.putExtra("address_parent_name", mPeopleInfo.getAddressParentName());
					intent.putExtra("address_son_id", mPeopleInfo.getAddressSonId());
					intent.putExtra("address_son_name", mPeopleInfo.getAddressSonName());
					intent.putExtra("address_area_id", mPeopleInfo.getAddressAreaId());
					intent.putExtra("address_area_name", mPeopleInfo.getAddressAreaName());
					intent.putExtra("salary_id", mPeopleInfo.getSalaryId());
					intent.putExtra("salary_name", mPeopleInfo.getSalaryName());
					intent.putExtra("post_id", mPeopleInfo.getPostId());
					intent.putExtra("post_name", mPeopleInfo.getPostName());
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.peopledetail_layout_title:
				// Opens the recruitment page in browse mode, using a Recruit on which only the URL
				// is set.
				if(mPeopleInfo == null) break;
				Recruit recruit = new Recruit();
				recruit.setUrl(mPeopleInfo.getRecruitUrl());
				Intent intent = new Intent(this, RecruitDetailWebActivity.class);
				intent.putExtra("isBrowse", true);
				intent.putExtra("recruit", recruit);
				startActivity(intent);
				break;
			case R.id.peopledetail_iv_call:
				// Dials the contact phone from getPhone, not the person's own mobile, after a
				// confirm dialog.
				if (!EmptyUtil.isEmpty(mPeopleInfo.getPhone())) {
					CustomDialog customDialog = new CustomDialog(this);
					customDialog.init("提示", "拨打电话 " + mPeopleInfo.getPhone(), "取消", "拨号", new CustomDialog.OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, CustomDialog.Type type) {
							dialog.dismiss();
							// Only the right-hand button dials; the other button just closes the
							// dialog.
							if (type == CustomDialog.Type.RIGHT) {
								IntentUtil.intentToCall(PeopleDetailActivity.this, mPeopleInfo.getPhone());
							}
						}
					}).show();
				}
				break;
			// The mobile text and its icon share one handler; init hides the icon when the mobile
			// is empty.
			case R.id.peopledetail_tv_phone:
			case R.id.peopledetail_iv_peoplephone:
				if (mPeopleInfo != null && !EmptyUtil.isEmpty(mPeopleInfo.getMobile())) {
					CustomDialog customDialog = new CustomDialog(this);
					customDialog.init("提示", "拨打电话 " + mPeopleInfo.getMobile(), "取消", "拨号", new CustomDialog.OnCustomDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog, CustomDialog.Type type) {
							dialog.dismiss();
							if (type == CustomDialog.Type.RIGHT) {
								IntentUtil.intentToCall(PeopleDetailActivity.this, mPeopleInfo.getMobile());
							}
						}
					}).show();
				}
				break;
			// Type 0, 1 or 2 tells PeopleDetailMoreActivity which title and adapter to use; it
			// receives the full list, whereas init shows only the first few items.
			case R.id.peopledetail_btn_work_more:
				intent = new Intent(this, PeopleDetailMoreActivity.class);
				intent.putExtra("type", 0);
				intent.putParcelableArrayListExtra("list", mPeopleInfo.getExperiences());
				startActivity(intent);
				break;
			case R.id.peopledetail_btn_dynamic_more:
				intent = new Intent(this, PeopleDetailMoreActivity.class);
				intent.putExtra("type", 1);
				intent.putParcelableArrayListExtra("list", mPeopleInfo.getDynamics());
				startActivity(intent);
				break;
			case R.id.peopledetail_btn_record_more:
				intent = new Intent(this, PeopleDetailMoreActivity.class);
				intent.putExtra("type", 2);
				intent.putParcelableArrayListExtra("list", mPeopleInfo.getRecords());
				startActivity(intent);
				break;
			case R.id.peopledetail_btn_add:
				final AddRecordDialog dialog = new AddRecordDialog(this);
				dialog.setOnAddRecordClickListener(new AddRecordDialog.OnAddRecordClickListener() {
					@Override
					public void onClick(String content) {
						// An empty note shows a toast and keeps the dialog open; the dialog is
						// dismissed only when content is present.
						if(EmptyUtil.isEmpty(content)){
							Toast.makeText(PeopleDetailActivity.this, "小主,您还没有填写备注信息呢", Toast.LENGTH_SHORT).show();
						}else {
							dialog.dismiss();
							addRecord(content);
						}
					}
				});
				dialog.show();
				break;
			case R.id.peopledetail_btn_enroll:
				intent = new Intent(this, PeopleEnrollActivity.class);
				// The enroll screen gets a one-element list built from the Intent's id and name,
				// plus "from" set to "people"; its result comes back through request code 0.
				ArrayList<People> peoples = new ArrayList<>();
				People people = new People();
				people.setId(mId);
				people.setName(mName);
				peoples.add(people);
				intent.putParcelableArrayListExtra("people", peoples);
				intent.putExtra("from", "people");
				startActivityForResult(intent, 0);
				break;
		}
	}

	/**
	 * 初始化
	 */
	private void init(){
		// Runs only from the successful fetch callback, so mPeopleInfo is set here; the title gets
		// the prefix when getIsYubao is 1.
		mTvTitle.setText(mPeopleInfo.getIsYubao() == 1 ? "(预报)" + mPeopleInfo.getTitle() : mPeopleInfo.getTitle());
		mTvCompany.setText(mPeopleInfo.getCompany());
		mTvRecruit.setText(mPeopleInfo.getRecruit());
		// Values 1, 2 and 3 each pick one badge drawable; any other value hides the badge.
		if (mPeopleInfo.getIsZhiying() == 1 || mPeopleInfo.getIsZhiying() == 2 || mPeopleInfo.getIsZhiying() == 3) {
			mIvMendian.setVisibility(View.VISIBLE);
			if(mPeopleInfo.getIsZhiying() == 1) {
				mIvMendian.setImageResource(R.drawable.ic_mendian);
			}
			if(mPeopleInfo.getIsZhiying() == 2) {
				mIvMendian.setImageResource(R.drawable.ic_broker);
			}
			if(mPeopleInfo.getIsZhiying() == 3) {
				mIvMendian.setImageResource(R.drawable.ic_company);
			}
		} else {
			mIvMendian.setVisibility(View.GONE);
		}
		mTvPerson.setText(mPeopleInfo.getContacter() + " " + mPeopleInfo.getPhone());
		// When getIsYubao is 1, both the recruit row and the contact row are hidden.
		mLayoutRecruit.setVisibility(mPeopleInfo.getIsYubao() == 1 ? View.GONE : View.VISIBLE);
		mLayoutPerson.setVisibility(mPeopleInfo.getIsYubao() == 1 ? View.GONE : View.VISIBLE);
		// Top block hides when state is 1 with source 1, or when the title is empty; the divider
		// checks only the first condition. Example: state 1, source 2, empty title gives a hidden
		// top and a visible line.
		mLayoutTop.setVisibility((mPeopleInfo.getStateId() == 1 && mPeopleInfo.getSourceType() == 1) || EmptyUtil.isEmpty(mPeopleInfo.getTitle()) ? View.GONE : View.VISIBLE);
		mVLine.setVisibility(mPeopleInfo.getStateId() == 1 && mPeopleInfo.getSourceType() == 1 ? View.GONE : View.VISIBLE);
		mTvName.setText(mPeopleInfo.getName());
		ImageManager.getInstance(this).showPeopleImage(mIvHead, mPeopleInfo.getFaceUrl());
		// Joins gender and age with a dash only when both exist. Example: gender "M" and age 25
		// give "M-25岁", empty gender gives "25岁", and age 0 gives just "M".
		StringBuffer g_a = new StringBuffer();
		if (!EmptyUtil.isEmpty(mPeopleInfo.getGender())) g_a.append(mPeopleInfo.getGender());
		if (mPeopleInfo.getAge() != 0) {
			if (g_a.length() > 0) g_a.append("-");
			g_a.append(mPeopleInfo.getAge() + "岁");
		}
		mTvGenderAge.setText(g_a.toString());
		mTvPhone.setText(mPeopleInfo.getMobile());
		mIvPhone.setVisibility(EmptyUtil.isEmpty(mPeopleInfo.getMobile()) ? View.GONE : View.VISIBLE);
		mTvCardID.setText(mPeopleInfo.getCareId());
		mTvAddress.setText(mPeopleInfo.getDomicile());
		mTvCity.setText(mPeopleInfo.getAddress());
		mTvJob.setText(mPeopleInfo.getPostName());
		mTvMoney.setText(mPeopleInfo.getSalaryName());
		mTvState.setText(mPeopleInfo.getStateName());
		ArrayList<PeopleInfo.Experience> experiences = new ArrayList<>();
		// Shows at most two work entries and reveals the more button only when there are more.
		// Example: three entries show the first two plus the button; two entries show both and no
		// button.
		if (mPeopleInfo.getExperiences().size() > 2) {
			for (int i = 0; i < 2; i++) {
				experiences.add(mPeopleInfo.getExperiences().get(i));
			}
			mBtnWorkMore.setVisibility(View.VISIBLE);
		}else {
			experiences.addAll(mPeopleInfo.getExperiences());
			mBtnWorkMore.setVisibility(View.GONE);
		}
		mLvWork.setAdapter(new PeopleDetailWorkAdapter(this, experiences));
		ArrayList<PeopleInfo.Dynamic> dynamics = new ArrayList<>();
		// Same capping as work entries, but with a limit of five for dynamics and, below, for
		// records.
		if (mPeopleInfo.getDynamics().size() > 5) {
			for (int i = 0; i < 5; i++) {
				dynamics.add(mPeopleInfo.getDynamics().get(i));
			}
			mBtnDynamicMore.setVisibility(View.VISIBLE);
		}else {
			dynamics.addAll(mPeopleInfo.getDynamics());
			mBtnDynamicMore.setVisibility(View.GONE);
		}
		mLvDynamic.setAdapter(new PeopleDetailDynamicAdapter(this, dynamics));
		ArrayList<PeopleInfo.Record> records = new ArrayList<>();
		if (mPeopleInfo.getRecords().size() > 5) {
			for (int i = 0; i < 5; i++) {
				records.add(mPeopleInfo.getRecords().get(i));
			}
			mBtnRecordMore.setVisibility(View.VISIBLE);
		}else {
			records.addAll(mPeopleInfo.getRecords());
			mBtnRecordMore.setVisibility(View.GONE);
		}
		mLvRecord.setAdapter(new PeopleDetailRecordAdapter(this, records));
		// Enroll is offered only for state ids 1, 5 and 10.
		mBtnEnroll.setVisibility(mPeopleInfo.getStateId() == 1 || mPeopleInfo.getStateId() == 5 || mPeopleInfo.getStateId() == 10 ? View.VISIBLE : View.GONE);
		// The bottom bar is made visible only here, after data has been drawn.
		mLayoutBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取人员信息
	 */
	private void getPeopleInfo(){
		// Each of the three callback paths dismisses the dialog shown here.
		mLoadingDialog.show();
		RequestManager.getInstance(this).getPeopleInfo(mId, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// A state of 1 counts as success; otherwise the server's msg is toasted and any
				// earlier mPeopleInfo stays on screen.
				if(response.optInt("state") == 1){
					JSONObject data = response.optJSONObject("data");
					// Builds a new PeopleInfo and redraws every view and adapter through init.
					mPeopleInfo = new PeopleInfo(data);
					init();
				}else {
					Toast.makeText(PeopleDetailActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				// Hands the session problem to ReLogin instead of showing an error toast.
				ReLogin.reLogin(PeopleDetailActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(PeopleDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 添加备注
	 * @param content 备注内容
	 */
	private void addRecord(String content){
		// Uses mId rather than mPeopleInfo, so it does not depend on a loaded person.
		mLoadingDialog.show();
		RequestManager.getInstance(this).addPeopleRecord(mId, content, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if(response.optInt("state") == 1){
					// Refetches so the new note appears in the record list; that fetch shows the
					// loading dialog again.
					getPeopleInfo();
					Toast.makeText(PeopleDetailActivity.this, "添加备注成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(PeopleDetailActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(PeopleDetailActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(PeopleDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
