/*
 * Loads one worker order by id, shows its details, and runs the actions a user can take on it.
 * initContent reads id, state and isBottom from the intent, then init lays out views for that
 * state before getGrabInfo fetches the record into mGrabInfo and initDetail fills it in. In state
 * 1 the phone and ID number are masked and a once-a-second Handler countdown runs; at zero the
 * call and give-up controls turn grey. Placing a call sets mIsCall so that onResume offers a
 * follow-up dialog whose choices call grabCall, which moves the page to state 2, or giveup. Each
 * request shows mLoadingDialog and dismisses it in all three callbacks.
 */
package com.aldevik.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.bean.GrabInfo;
import com.aldevik.bean.Recruit;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.GiveupDialog;
import com.aldevik.dialog.GrabCallDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.NoEnrollDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;

import org.json.JSONObject;

/**
 * 抇工单详情
 */
public class GrabDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private LinearLayout mLayoutTitle;
	private TextView mTvTitle;
	private LinearLayout mLayoutLogo;
	private TextView mTvName;
	private TextView mTvGenderAge;
	private LinearLayout mLayoutTime;
	private TextView mTvTime;
	private ImageView mIvGrab;
	private TextView mTvAddress;
	private TextView mTvPhone;
	private TextView mTvCardId;
	private TextView mTvNote;
	private TextView mTvDate;
	private LinearLayout mLayoutPost;
	private TextView mTvPost;
	private LinearLayout mLayoutCompany;
	private TextView mTvCompany;
	private LinearLayout mLayoutBottom;
	private LinearLayout mLayoutRecruitMoney;
	private TextView mTvRecruitMoney;
	private LinearLayout mLayoutManagerMoney;
	private TextView mTvManagerMoney;
	private LinearLayout mLayoutService;
	private TextView mTvServiceName;
	private TextView mTvServicePerson;
	private TextView mTvServicePhone;
	private ImageView mIvServicePhone;
	private LinearLayout mLayoutEnroll;
	private Button mBtnEnroll;
	private Button mBtnNoEnroll;
	private Button mBtnGiveUp;
	private Button mBtnOther;
	private LinearLayout mLayoutCall;
	private TextView mTvCall;
	private ImageView mIvCall;

	/**
	 * Shared by every request method; each shows it before the request and dismisses it in
	 * onResult, onReLogin and onError.
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * Order id from the intent, -1 if the extra is absent; every request method sends it.
	 */
	private int mId;
	/**
	 * Starts as the intent's value so init can lay out the page before data arrives, then is
	 * replaced by the server's state in initDetail.
	 */
	private int mState;// 状态
	/**
	 * When true, the state 1 layout hides the title and countdown rows, and no countdown is
	 * started or ended.
	 */
	private boolean mIsBottom;// 是否在抇工详情页底部
	private GrabInfo mGrabInfo;
	private GrabCallDialog mGrabCallDialog;
	/**
	 * HTML template: the first argument is the colour, the second the text, e.g. ("#FF6100", 300)
	 * gives <font color=#FF6100>300</font>.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	/**
	 * Set just before the dial intent starts, so onResume can tell a return from the phone app
	 * apart from any other resume.
	 */
	private boolean mIsCall = false;// 是否去拨打了电话
	/**
	 * Once true, tapping the call row only shows a "time is up" notice; set in initDetail and by
	 * the countdown handler.
	 */
	private boolean mIsTimeEnd = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is used only by the "other recruit" button; a RESULT_OK from that screen
		// is passed on to this activity's caller, and this page closes.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so the dialog appears once per call, not on every later resume.
		if (mIsCall) {
			mIsCall = false;
			mGrabCallDialog = new GrabCallDialog(this);
			mGrabCallDialog.setOnGrabCallClickListener(new GrabCallDialog.OnGrabCallClickListener() {

				@Override
				public void onClick(int remarks) {
					// Choice 0 reports the call through grabCall, 1 only closes the dialog, and 2
					// gives the order up with remark code 2.
					switch (remarks) {
					case 0:
						grabCall();
						break;
					case 1:
						mGrabCallDialog.dismiss();
						break;
					case 2:
						giveup(2);
						break;
					default:
						break;
					}
				}
			});
			mGrabCallDialog.show();
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_grab_detail;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.grabdetail_iv_back);
		mLayoutTitle = (LinearLayout) findViewById(R.id.grabdetail_layout_title);
		mTvTitle = (TextView) findViewById(R.id.grabdetail_tv_title);
		mLayoutLogo = (LinearLayout) findViewById(R.id.grabdetail_layout_logo);
		mTvName = (TextView) findViewById(R.id.grabdetail_tv_name);
		mTvGenderAge = (TextView) findViewById(R.id.grabdetail_tv_gender_age);
		mLayoutTime = (LinearLayout) findViewById(R.id.grabdetail_layout_time);
		mTvTime = (TextView) findViewById(R.id.grabdetail_tv_time);
		mIvGrab = (ImageView) findViewById(R.id.grabdetail_iv_grab);
		mTvAddress = (TextView) findViewById(R.id.grabdetail_tv_address);
		mTvPhone = (TextView) findViewById(R.id.grabdetail_tv_phone);
		mTvCardId = (TextView) findViewById(R.id.grabdetail_tv_cardid);
		mTvNote = (TextView) findViewById(R.id.grabdetail_tv_note);
		mTvDate = (TextView) findViewById(R.id.grabdetail_tv_date);
		mLayoutPost = (LinearLayout) findViewById(R.id.grabdetail_layout_post);
		mTvPost = (TextView) findViewById(R.id.grabdetail_tv_post);
		mLayoutCompany = (LinearLayout) findViewById(R.id.grabdetail_layout_company);
		mTvCompany = (TextView) findViewById(R.id.grabdetail_tv_company);
		mLayoutBottom = (LinearLayout) findViewById(R.id.grabdetail_layout_bottom);
		mLayoutRecruitMoney = (LinearLayout) findViewById(R.id.grabdetail_layout_recruit_money);
		mTvRecruitMoney = (TextView) findViewById(R.id.grabdetail_tv_recruit_money);
		mLayoutManagerMoney = (LinearLayout) findViewById(R.id.grabdetail_layout_manager_money);
		mTvManagerMoney = (TextView) findViewById(R.id.grabdetail_tv_manager_money);
		mLayoutService = (LinearLayout) findViewById(R.id.grabdetail_layout_service);
		mTvServiceName = (TextView) findViewById(R.id.grabdetail_tv_service_name);
		mTvServicePerson = (TextView) findViewById(R.id.grabdetail_tv_service_person);
		mTvServicePhone = (TextView) findViewById(R.id.grabdetail_tv_service_phone);
		mIvServicePhone = (ImageView) findViewById(R.id.grabdetail_iv_service_phone);
		mLayoutEnroll = (LinearLayout) findViewById(R.id.grabdetail_layout_enroll);
		mBtnEnroll = (Button) findViewById(R.id.grabdetail_btn_enroll);
		mBtnNoEnroll = (Button) findViewById(R.id.grabdetail_btn_no_enroll);
		mBtnGiveUp = (Button) findViewById(R.id.grabdetail_btn_give_up);
		mBtnOther = (Button) findViewById(R.id.grabdetail_btn_other);
		mLayoutCall = (LinearLayout) findViewById(R.id.grabdetail_layout_call);
		mTvCall = (TextView) findViewById(R.id.grabdetail_tv_call);
		mIvCall = (ImageView) findViewById(R.id.grabdetail_iv_call);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvPost.setOnClickListener(this);
		mTvServicePhone.setOnClickListener(this);
		mIvServicePhone.setOnClickListener(this);
		mBtnEnroll.setOnClickListener(this);
		mBtnNoEnroll.setOnClickListener(this);
		mBtnGiveUp.setOnClickListener(this);
		mBtnOther.setOnClickListener(this);
		mLayoutCall.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		mId = getIntent().getIntExtra("id", -1);
		// Missing extras default to state 1 and not-at-bottom, which selects the countdown layout.
		mState = getIntent().getIntExtra("state", 1);
		mIsBottom = getIntent().getBooleanExtra("isBottom", false);
		// init runs before the fetch so the page already matches the passed state while the
		// loading dialog is up; initDetail re-runs it with the server's state.
		init();
		getGrabInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.grabdetail_iv_back:
			finish();
			break;
		case R.id.grabdetail_tv_post:// 查看招调详情
			Recruit recruit = new Recruit();
			// Only the URL is copied into the Recruit passed to the web page.
			recruit.setUrl(mGrabInfo.getUrl());
			Intent intent = new Intent(this, RecruitDetailWebActivity.class);
			intent.putExtra("isBrowse", true);
			intent.putExtra("recruit", recruit);
			startActivity(intent);
			break;
		case R.id.grabdetail_tv_service_phone:
		case R.id.grabdetail_iv_service_phone:
			// Does nothing when the record has no service phone.
			if (!EmptyUtil.isEmpty(mGrabInfo.getServicePhone())) {
				CustomDialog dialog = new CustomDialog(this);
				dialog.init("提示", "拨打电话 " + mGrabInfo.getServicePhone(), "取消", "拨号", new CustomDialog.OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							// 用intent启动拨打电话
							IntentUtil.intentToCall(GrabDetailActivity.this, mGrabInfo.getServicePhone());
						}
					}
				}).show();
			}
			break;
		case R.id.grabdetail_btn_enroll:
			CustomDialog dialog = new CustomDialog(this);
			dialog.init("提示", "确认报名该企业?", "取消", "报名", new CustomDialog.OnCustomDialogClickListener() {

				@Override
				public void onClick(CustomDialog dialog, CustomDialog.Type type) {
					dialog.dismiss();
					if (type == CustomDialog.Type.RIGHT) {
						enroll();
					}
				}
			}).show();
			break;
		case R.id.grabdetail_btn_no_enroll:
			NoEnrollDialog noEnrollDialog = new NoEnrollDialog(this);
			noEnrollDialog.setOnNoEnrollClickListener(new NoEnrollDialog.OnNoEnrollClickListener() {

				@Override
				public void onClick(String content) {
					grabNoEnroll(content);
				}
			});
			noEnrollDialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface arg0) {
					// The "no enroll" button is hidden while its dialog is open and shown again
					// when the dialog closes by any path.
					mBtnNoEnroll.setVisibility(View.INVISIBLE);
				}
			});
			noEnrollDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					mBtnNoEnroll.setVisibility(View.VISIBLE);
				}
			});
			noEnrollDialog.show();
			break;
		case R.id.grabdetail_btn_give_up:
			GiveupDialog giveupDialog = new GiveupDialog(this);
			giveupDialog.setOnGiveupClickListener(new GiveupDialog.OnGiveupClickListener() {

				@Override
				public void onClick(int remarks) {
					giveup(remarks);
				}
			});
			giveupDialog.show();
			break;
		case R.id.grabdetail_layout_call:
			CustomDialog dialog2 = new CustomDialog(this);
			// After the countdown ends the number is never offered for dialing.
			if (mIsTimeEnd) {// 倒计时时间到
				dialog2.init("提示", "倒计时时间已到,无法拨出电话", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
					}
				}).show();
			} else if (mGrabInfo != null) {
				// Falls back to the number as returned if masking throws.
				String mobile = mGrabInfo.getMobile();
				try {
					// Keeps the first 3 and everything from index 7 on, e.g. 13812345678 becomes
					// 138****5678; a string shorter than 7 characters makes substring throw.
					mobile = mGrabInfo.getMobile().substring(0, 3) + "****"
							+ mGrabInfo.getMobile().substring(7);
				} catch (Exception e) {
				}
				dialog2.init("提示", "拨打电话 " + mobile, "取消", "拨号", new CustomDialog.OnCustomDialogClickListener() {

					@Override
					public void onClick(CustomDialog dialog, CustomDialog.Type type) {
						dialog.dismiss();
						if (type == CustomDialog.Type.RIGHT) {
							// Set before dialing so that, on return, onResume shows the grab-call
							// dialog.
							mIsCall = true;
							// 用intent启动拨打电话
							IntentUtil.intentToCall(GrabDetailActivity.this, mGrabInfo.getMobile());
						}
					}
				}).show();
			}
			break;
		case R.id.grabdetail_btn_other:// 报名其他招聘岗位
			Intent otherIntent = new Intent(this, GrabOtherRecruitActivity.class);
			otherIntent.putExtra("name", mGrabInfo.getName());
			otherIntent.putExtra("id", mGrabInfo.getUserId());
			otherIntent.putExtra("enrollId", mId);
			// Request code 0 pairs with the check in onActivityResult.
			startActivityForResult(otherIntent, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化详情
	 */
	private void init() {
		// Only states 1 and 2 change visibility; any other value leaves views as the layout
		// inflated them, and initDetail later overrides the enroll button, service block and title
		// row visibility by its own rules.
		switch (mState) {
		case 1:// 抢工中
			// The title and countdown rows are hidden when opened with isBottom.
			mLayoutTitle.setVisibility(mIsBottom ? View.GONE : View.VISIBLE);
			mTvTitle.setText("拨打工友电话方可看详细信息否则将不能进行下一步操作,如不操作将在20分钟后释放");
			mLayoutLogo.setVisibility(View.VISIBLE);
			mLayoutTime.setVisibility(mIsBottom ? View.GONE : View.VISIBLE);
			mIvGrab.setVisibility(View.GONE);
			mLayoutEnroll.setVisibility(View.GONE);
			mLayoutService.setVisibility(View.GONE);
			mLayoutCall.setVisibility(View.VISIBLE);
			mBtnOther.setVisibility(View.GONE);
			break;
		case 2:// 已抢
			mTvTitle.setText(Html.fromHtml("您可报名工友预报岗位,也可报名其他招聘岗位,由于各种原因暂时不能到岗您可以点击   <font "
					+ " color ='#F98200'>" + "[暂时不报]</font>保留在'已抢的'列表后期查看处理"));
			mLayoutLogo.setVisibility(View.GONE);
			mLayoutTime.setVisibility(View.GONE);
			mIvGrab.setVisibility(View.VISIBLE);
			mLayoutEnroll.setVisibility(View.VISIBLE);
			mLayoutService.setVisibility(View.VISIBLE);
			mLayoutCall.setVisibility(View.GONE);
			mBtnOther.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化详情
	 */
	private void initDetail() {
		if (mGrabInfo != null) {
			// Takes the state from the server record, so the layout follows the record rather than
			// the intent.
			mState = mGrabInfo.getState();
			init();
			mTvName.setText(mGrabInfo.getName());
			// 性别年龄
			StringBuffer genderAge = new StringBuffer();
			if (!EmptyUtil.isEmpty(mGrabInfo.getGender())) {
				genderAge.append(mGrabInfo.getGender());
			}
			// An age of 0 counts as unknown; gender and age are joined with "-", e.g. a gender
			// with age 25 gives "<gender>-25岁".
			if (mGrabInfo.getAge() != 0) {
				if (genderAge.length() > 0) {
					genderAge.append("-");
				}
				genderAge.append(mGrabInfo.getAge() + "岁");
			}
			mTvGenderAge.setText(genderAge.toString());

			mTvTime.setText(Util.formatTime(mGrabInfo.getTime()));
			// The countdown starts only here and only for state 1 not at bottom; the handler then
			// keeps rescheduling itself.
			if (mState == 1 && !mIsBottom) {
				mHandler.sendEmptyMessageDelayed(0, 1000);
			}
			// 地址
			StringBuffer address = new StringBuffer();
			// Province and city are joined with "-", and either may be missing without leaving a
			// stray dash.
			if (!EmptyUtil.isEmpty(mGrabInfo.getProvince())) {
				address.append(mGrabInfo.getProvince());
			}
			if (!EmptyUtil.isEmpty(mGrabInfo.getCity())) {
				if (address.length() > 0) {
					address.append("-");
				}
				address.append(mGrabInfo.getCity());
			}
			mTvAddress.setText(address.toString());
			// 手机号,身份证号
			mTvPhone.setText(mGrabInfo.getMobile());
			if (mState == 1) {
				// Masking: the phone keeps 3 leading characters and all from index 7, the ID keeps
				// 6 leading characters and all from index 14, e.g. an 18-character ID shows 6 + 8
				// stars + 4. If either substring throws, the remaining lines in this try are
				// skipped and the views keep their earlier text.
				try {
					String mobile = mGrabInfo.getMobile().substring(0, 3) + "****"
							+ mGrabInfo.getMobile().substring(7);
					mTvPhone.setText(mobile);
					String cardId = mGrabInfo.getCardId().substring(0, 6) + "********"
							+ mGrabInfo.getCardId().substring(14);
					mTvCardId.setText(cardId);
				} catch (Exception e) {
				}
			} else if (mState == 2) {
				mTvPhone.setText(mGrabInfo.getMobile());
				mTvCardId.setText(mGrabInfo.getCardId());
			}
			mTvNote.setText(mGrabInfo.getRemarks());
			mTvDate.setText(mGrabInfo.getDate());

			// A recruit id of 0 means no linked recruit post: post and company rows are gone, and
			// the enroll button becomes invisible but still takes its space.
			mLayoutPost.setVisibility(mGrabInfo.getRecruitId() == 0 ? View.GONE : View.VISIBLE);
			mLayoutCompany.setVisibility(mGrabInfo.getRecruitId() == 0 ? View.GONE
					: View.VISIBLE);
			mBtnEnroll.setVisibility(mGrabInfo.getRecruitId() == 0 ? View.INVISIBLE
					: View.VISIBLE);
			// The service block shows only with a linked recruit and outside state 1.
			mLayoutService.setVisibility(mGrabInfo.getRecruitId() == 0 || mState == 1
					? View.GONE : View.VISIBLE);
			mTvPost.setText(mGrabInfo.getPost());
			mTvCompany.setText(mGrabInfo.getCompany());

			// 回款
			if (mGrabInfo.getDay1() == 0 && mGrabInfo.getDay2() == 0
					&& mGrabInfo.getDay3() == 0 && mGrabInfo.getDay1_woman() == 0
					&& mGrabInfo.getDay2_woman() == 0 && mGrabInfo.getDay3_woman() == 0) {
				mLayoutRecruitMoney.setVisibility(View.GONE);
			} else {
				mLayoutRecruitMoney.setVisibility(View.VISIBLE);
				mTvRecruitMoney.setText(Html.fromHtml(getRecruitMoney(mGrabInfo)));
			}

			if (mGrabInfo.getManagerMoney() == 0) {
				mLayoutManagerMoney.setVisibility(View.GONE);
			} else {
				mLayoutManagerMoney.setVisibility(View.VISIBLE);
				// E.g. manager money 300 with manager day 6 gives "300元/月 共6月" with 300 in orange;
				// a day count of 0 drops the "共…月" part.
				mTvManagerMoney.setText(Html.fromHtml(String.format(mFormat, "#FF6100",
						mGrabInfo.getManagerMoney())
						+ "元/月"
						+ (mGrabInfo.getManagerDay() == 0 ? "" : (" 共"
								+ mGrabInfo.getManagerDay() + "月"))));
			}

			// Must run after both money rows are decided, since it reads their visibility; the
			// bottom block hides only when both are gone.
			if (mLayoutRecruitMoney.getVisibility() == View.GONE
					&& mLayoutManagerMoney.getVisibility() == View.GONE) {
				mLayoutBottom.setVisibility(View.GONE);
			} else {
				mLayoutBottom.setVisibility(View.VISIBLE);
			}

			mTvServiceName.setText(mGrabInfo.getServiceName());
			mTvServicePerson.setText(mGrabInfo.getServicePerson());
			mTvServicePhone.setText(mGrabInfo.getServicePhone());
			mIvServicePhone.setVisibility(View.VISIBLE);

			// A record loaded with no time left ends the countdown at once, but only in state 1
			// and not at bottom; otherwise the controls are reset to their enabled blue look.
			mIsTimeEnd = mGrabInfo.getTime() <= 0 && mState == 1 && !mIsBottom;
			if (mIsTimeEnd) {
				mBtnGiveUp.setEnabled(false);
				mBtnGiveUp.setBackgroundResource(R.drawable.btn_gray_line);
				mBtnGiveUp.setTextColor(Color.parseColor("#B2B2B2"));
				mTvCall.setTextColor(Color.parseColor("#B2B2B2"));
				mIvCall.setImageResource(R.drawable.ic_grab_call_gray);
			} else {
				mBtnGiveUp.setEnabled(true);
				mBtnGiveUp.setBackgroundResource(R.drawable.btn_blue_line);
				mBtnGiveUp.setTextColor(getResources().getColor(R.color.blue));
				mTvCall.setTextColor(getResources().getColor(R.color.blue));
				mIvCall.setImageResource(R.drawable.ic_grab_call_blue);
			}
		}
	}

	/**
	 * Builds up to three tiers of HTML, one per day count, each with a male part and a female part
	 * that appear only when their day count is nonzero. E.g. day1 7 with pay1 200, and day2_woman
	 * 30 with pay2_woman 500, gives "7天男返<font color=#FF6100>200</font>元 <br>30天女返<font
	 * color=#FF6100>500</font>元 ".
	 */
	private String getRecruitMoney(GrabInfo entity) {
		StringBuffer recruitMoney_1 = new StringBuffer();
		StringBuffer recruitMoney_2 = new StringBuffer();
		StringBuffer recruitMoney_3 = new StringBuffer();
		if (entity.getDay1() != 0 || entity.getDay1_woman() != 0) {
			if (entity.getDay1() != 0) {
				recruitMoney_1.append(entity.getDay1() + "天男返"
						+ String.format(mFormat, "#FF6100", entity.getPay1()) + "元 ");
			}
			if (entity.getDay1_woman() != 0) {
				recruitMoney_1.append(entity.getDay1_woman() + "天女返"
						+ String.format(mFormat, "#FF6100", entity.getPay1_woman())
						+ "元 ");
			}
		}
		if (entity.getDay2() != 0 || entity.getDay2_woman() != 0) {
			if (entity.getDay2() != 0) {
				recruitMoney_2.append(entity.getDay2() + "天男返"
						+ String.format(mFormat, "#FF6100", entity.getPay2()) + "元 ");
			}
			if (entity.getDay2_woman() != 0) {
				recruitMoney_2.append(entity.getDay2_woman() + "天女返"
						+ String.format(mFormat, "#FF6100", entity.getPay2_woman())
						+ "元 ");
			}
		}
		if (entity.getDay3() != 0 || entity.getDay3_woman() != 0) {
			if (entity.getDay3() != 0) {
				recruitMoney_3.append(entity.getDay3() + "天男返"
						+ String.format(mFormat, "#FF6100", entity.getPay3()) + "元 ");
			}
			if (entity.getDay3_woman() != 0) {
				recruitMoney_3.append(entity.getDay3_woman() + "天女返"
						+ String.format(mFormat, "#FF6100", entity.getPay3_woman())
						+ "元 ");
			}
		}
		StringBuffer recruitMoney = new StringBuffer();
		// Tiers are appended in order 1, 2, 3, each non-empty tier followed by a line break when a
		// later tier has text; all tiers empty gives an empty string.
		if (recruitMoney_1.length() > 0) {
			recruitMoney.append(recruitMoney_1);
		}
		if (recruitMoney.length() > 0 && (recruitMoney_2.length() > 0
				|| recruitMoney_3.length() > 0)) {
			recruitMoney.append("<br>");
		}
		if (recruitMoney_2.length() > 0) {
			recruitMoney.append(recruitMoney_2);
		}
		if (recruitMoney.length() > 0 && recruitMoney_3.length() > 0) {
			recruitMoney.append("<br>");
		}
		if (recruitMoney_3.length() > 0) {
			recruitMoney.append(recruitMoney_3);
		}
		return recruitMoney.toString();
	}

	/**
	 * 获取抇工详情信息
	 */
	private void getGrabInfo() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).getGrabInfo(mId, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				// A "state" of 1 in the reply means success; any other value shows the server's
				// "msg" text and leaves the page as it was.
				if (response.optInt("state") == 1) {
					JSONObject data = response.optJSONObject("data");
					// Replaces any earlier record; all click handlers read this field.
					mGrabInfo = new GrabInfo(data);
					initDetail();
				} else {
					Toast.makeText(GrabDetailActivity.this, response.optString("msg"),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(GrabDetailActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(GrabDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 抇工调用接口
	 */
	private void grabCall() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).grabCall(mId, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1) {
					if (mGrabCallDialog != null && mGrabCallDialog.isShowing()) {
						mGrabCallDialog.dismiss();
					}
					// The record's state must be set too, because initDetail reloads mState from
					// mGrabInfo and would otherwise put back the old state 1. Since mIsBottom and
					// state 2 no longer match the countdown condition, no new countdown starts.
					mState = 2;
					mGrabInfo.setState(2);
					init();
					initDetail();
				} else {
					Toast.makeText(GrabDetailActivity.this, response.optString("msg"),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(GrabDetailActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(GrabDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 工友报名接口
	 */
	private void enroll() {
		mLoadingDialog.show();
		// The user id is sent as a string, with the record's recruit id and this order's id.
		RequestManager.getInstance(this).grabEnroll(mGrabInfo.getUserId() + "", mGrabInfo.getRecruitId(), mId,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						if (response.optInt("state") == 1) {
							Toast.makeText(GrabDetailActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
							// A successful enroll closes the page without setting a result.
							finish();
						} else {
							Toast.makeText(GrabDetailActivity.this, response.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(GrabDetailActivity.this);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(GrabDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 放弃工单
	 */
	private void giveup(int remarks) {
		mLoadingDialog.show();
		// The remark code comes from GiveupDialog, or is 2 when chosen from the post-call dialog.
		RequestManager.getInstance(this).giveupGrab(mId, remarks,
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						mLoadingDialog.dismiss();
						if (response.optInt("state") == 1) {
							// Closes the post-call dialog if this give-up came from it, then
							// closes the page.
							if (mGrabCallDialog != null && mGrabCallDialog.isShowing()) {
								mGrabCallDialog.dismiss();
							}
							Toast.makeText(GrabDetailActivity.this, "放弃成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						} else {
							Toast.makeText(GrabDetailActivity.this, response.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(GrabDetailActivity.this);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(GrabDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 抇工暂时不报
	 */
	private void grabNoEnroll(final String remarks) {
		mLoadingDialog.show();
		RequestManager.getInstance(this).grabNoEnroll(mId, remarks, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				if (response.optInt("state") == 1) {
					// On success only the note is updated locally; no reload follows.
					mGrabInfo.setRemarks(remarks);
					mTvNote.setText(remarks);
					Toast.makeText(GrabDetailActivity.this, "暂时不报成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(GrabDetailActivity.this, response.optString("msg"),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(GrabDetailActivity.this);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(GrabDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Created on the main thread, so ticks run there and may touch views directly.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// Decrements the stored time by one per tick, e.g. 3 shows 2, then 1, then 0, and
				// stops when it reaches 0.
				int time = mGrabInfo.getTime();
				mTvTime.setText(Util.formatTime(--time));
				mGrabInfo.setTime(time);
				// Reaching 0 greys out the same controls that initDetail greys for a record that
				// loads with no time left; otherwise the next tick is posted 1000 ms later.
				if (time <= 0 && !mIsBottom) {// 倒计时结束
					mIsTimeEnd = true;
					mBtnGiveUp.setEnabled(false);
					mBtnGiveUp.setBackgroundResource(R.drawable.btn_gray_line);
					mBtnGiveUp.setTextColor(Color.parseColor("#B2B2B2"));
					mTvCall.setTextColor(Color.parseColor("#B2B2B2"));
					mIvCall.setImageResource(R.drawable.ic_grab_call_gray);
				} else {
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	};
}
