/*
 * Drives the home tab. When content is first set up, and again when the tab returns to view after
 * a stop or hide, getHome requests a summary keyed by the current latitude and longitude. It fills
 * the ad area, the first pending grab card with a countdown that ticks once a second, the red
 * counters, the sign-in state, the unread-message dot and the customer-service view. Taps open
 * other screens, and the two recruit entries are gated by the iszhiying value that the last
 * summary stored in DataManager. Four prompt dialogs share one priority scheme in showDialog, and
 * every refresh and onDestroy cancel the shared countdown timer before anything new starts.
 */
package com.aldevik.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.AdActivity;
import com.aldevik.activity.AddPeopleActivity;
import com.aldevik.activity.DealRecordListActivity;
import com.aldevik.activity.EnrollManagerActivity;
import com.aldevik.activity.GrabActivity;
import com.aldevik.activity.HomeActivity;
import com.aldevik.activity.MessageActivity;
import com.aldevik.activity.MyRecruitActivity;
import com.aldevik.activity.MyRecruitPeopleActivity;
import com.aldevik.activity.PersonalActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.ReleaseRecruitCompanyActivity;
import com.aldevik.activity.RepriceActivity;
import com.aldevik.adapter.AdAdapter;
import com.aldevik.bean.Ad;
import com.aldevik.bean.Grab;
import com.aldevik.bean.Icon;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.LocationManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.aldevik.view.AutoScrollViewPager;
import com.aldevik.view.CustomerView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.DisplayUtil;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.IntentUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;
import com.alnonor.libirary.utils.TextLinkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private TextView mTvSign1;
	private TextView mTvSign2;
	private ImageView mIvMsg;
	private ImageView mIvSign;
	private ImageView mIvAd;
	private ImageView mIvNewMsg;
	private RelativeLayout mLayoutAd;
	private AutoScrollViewPager mVpAd;
	private LinearLayout mLayoutAdPoint;
	private LinearLayout mLayoutSign;
	private LinearLayout mLayoutAcceptOrder;
	private LinearLayout mLayoutEnroll;
	private LinearLayout mLayoutNew;
	private LinearLayout mLayoutMoney;
	private LinearLayout mLayoutUpdate;
	private LinearLayout mLayoutCheckIn;
	private LinearLayout mLayoutOrder;
	private RelativeLayout mLayoutReleaseRecruit;
	private RelativeLayout mLayoutMyRecruit;
	private LinearLayout mLayoutGrab;
	private TextView mTvGrabName;
	private TextView mTvGrabGenderAge;
	private TextView mTvGrabTime;
	private TextView mTvMoney;
	private TextView mTvOrder;
	private TextView mTvEnroll;
	private TextView mTvNew;
	private TextView mTvUpdate;
	private LinearLayout mLayoutGrabAddress;
	private TextView mTvGrabAddress;
	private LinearLayout mLayoutGrabCompany;
	private TextView mTvGrabCompanyName;
	private TextView mTvGrabPostName;
	private Button mBtnGrabLook;
	private View mVMoney;
	private CustomerView mLayoutCustomer;

	private AdAdapter mAdAdapter;
	/**
	 * Ads from the last summary that had an "ads" array. The count picks the layout: zero or one
	 * uses the single image, two or more use the pager. The pager's dot listener divides by this
	 * size.
	 */
	private List<Ad> mAds = new ArrayList<Ad>();
	/**
	 * Rebuilt from the "icons" array on each summary that carries one; only cleared and refilled
	 * here.
	 */
	private List<Icon> mIcons = new ArrayList<Icon>();
	private LoadingDialog mLoadingDialog;
	private CustomDialog mNewVersionDialog;
	private CustomDialog mRecruitPromptDialog;
	private CustomDialog mSupplementDialog;
	private CustomDialog mReplaceDialog;

	/**
	 * The grab shown on the card. The countdown task lowers its time in place, so the card and the
	 * timer share this one object.
	 */
	private Grab mGrab;
	/**
	 * At most one countdown runs. getHome cancels and nulls it before parsing grabs, and the task
	 * cancels it itself when the time reaches zero.
	 */
	private Timer mCountDownTimer;
	/**
	 * Argument 1 is a color and argument 2 a value; with "#FA0000" and 5 it yields "<font
	 * color=#FA0000>5</font>", which Html.fromHtml renders as a red 5.
	 */
	private String mFormat = "<font color=%1$s>%2$s</font>";
	/**
	 * Set by onStop so onResume refreshes only after a real stop, not on the first resume that
	 * follows creation.
	 */
	private boolean mStop = false;
	/**
	 * Prompt kinds ranked by showDialog: RECRUIT_PROMPT above NEW_VERSION, above REPLACE, above
	 * SUPPLEMENT.
	 */
	private static enum DialogType {
		RECRUIT_PROMPT, SUPPLEMENT, REPLACE, NEW_VERSION
	}
	/**
	 * Server sign-in flag. 0 means not yet signed, and only then does a tap on the sign area send
	 * a request; any other value shows the signed state.
	 */
	private int mIsSign = 0;
	@Override
	public void onResume() {
		super.onResume();
		// Hidden fragments skip the refresh; onHiddenChanged handles the return of a hidden tab.
		if (isVisible()) {
            if (mStop) {
            	mStop = false;
            	// The profile counts as incomplete only when the area name is empty and the area
            	// id is 0 together; either one present suppresses the prompt.
            	if (EmptyUtil.isEmpty(DataManager.getInstance(mContext).getAreaName()) && DataManager.getInstance(mContext).getAreaId() == 0) {
            		showDialog(DialogType.SUPPLEMENT);
            	}
            	getHome();
            }
        }
	}

	@Override
	public void onStop() {
		super.onStop();
		// Arms the refresh in onResume for when the screen comes back to the foreground.
		mStop = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// the grab card's countdown ends with the screen
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the tab repeats the onResume checks straight away, because a hidden fragment
		// gets no resume of its own on being shown.
		if (!hidden) {
			mStop = false;
			if (EmptyUtil.isEmpty(DataManager.getInstance(mContext).getAreaName()) && DataManager.getInstance(mContext).getAreaId() == 0) {
        		showDialog(DialogType.SUPPLEMENT);
        	}
			getHome();
		} else {
			mStop = false;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initViews() {
		mIvMsg = (ImageView)findViewById(R.id.home_iv_msg);
		mIvNewMsg = (ImageView)findViewById(R.id.home_iv_new_msg);
		mLayoutSign = (LinearLayout)findViewById(R.id.home_layout_sign);
		mTvSign1 = (TextView)findViewById(R.id.home_tv_sign1);
		mTvSign2 = (TextView)findViewById(R.id.home_tv_sign2);
		mIvSign = (ImageView)findViewById(R.id.home_iv_sign);
		mIvAd = (ImageView)findViewById(R.id.home_iv_ad);
		mLayoutAd = (RelativeLayout)findViewById(R.id.home_layout_ad);
		mVpAd = (AutoScrollViewPager)findViewById(R.id.home_vp_ad);
		mLayoutAdPoint = (LinearLayout)findViewById(R.id.home_layout_ad_point);
		mLayoutAcceptOrder = (LinearLayout)findViewById(R.id.home_layout_acceptorder);
		mLayoutCheckIn = (LinearLayout)findViewById(R.id.home_layout_checkin);
		mLayoutReleaseRecruit = (RelativeLayout)findViewById(R.id.home_layout_release_recruit);
		mLayoutMyRecruit = (RelativeLayout)findViewById(R.id.home_layout_my_recruit);
		mLayoutOrder = (LinearLayout)findViewById(R.id.home_layout_order);
		mTvOrder = (TextView)findViewById(R.id.home_tv_order);
		mLayoutEnroll = (LinearLayout)findViewById(R.id.home_layout_enroll);
		mTvEnroll = (TextView)findViewById(R.id.home_tv_enroll);
		mLayoutNew = (LinearLayout)findViewById(R.id.home_layout_new);
		mTvNew = (TextView)findViewById(R.id.home_tv_new);
		mLayoutMoney = (LinearLayout)findViewById(R.id.home_layout_money);
		mTvMoney = (TextView)findViewById(R.id.home_tv_money);
		mVMoney = findViewById(R.id.home_v_money);
		mLayoutUpdate = (LinearLayout)findViewById(R.id.home_layout_update);
		mTvUpdate = (TextView)findViewById(R.id.home_tv_update);
		mLayoutGrab = (LinearLayout)findViewById(R.id.home_layout_grab);
		mTvGrabName = (TextView)findViewById(R.id.home_tv_grab_name);
		mTvGrabGenderAge = (TextView)findViewById(R.id.home_tv_grab_gender_age);
		mTvGrabTime = (TextView)findViewById(R.id.home_tv_grab_time);
		mLayoutGrabAddress = (LinearLayout)findViewById(R.id.home_layout_grab_address);
		mTvGrabAddress = (TextView)findViewById(R.id.home_tv_grab_address);
		mLayoutGrabCompany = (LinearLayout)findViewById(R.id.home_layout_grab_company);
		mTvGrabCompanyName = (TextView)findViewById(R.id.home_tv_grab_company_name);
		mTvGrabPostName = (TextView)findViewById(R.id.home_tv_grab_post_name);
		mBtnGrabLook = (Button)findViewById(R.id.home_btn_grab_look);
		mLayoutCustomer = (CustomerView)findViewById(R.id.home_layout_customer_view);
	}

	@Override
	protected void setListener() {
		mIvMsg.setOnClickListener(this);
		mLayoutSign.setOnClickListener(this);
		mIvAd.setOnClickListener(this);
		mVpAd.setOnPageChangeListener(this);
		mLayoutAcceptOrder.setOnClickListener(this);
		mLayoutCheckIn.setOnClickListener(this);
		mLayoutReleaseRecruit.setOnClickListener(this);
		mLayoutMyRecruit.setOnClickListener(this);
		mLayoutEnroll.setOnClickListener(this);
		mLayoutOrder.setOnClickListener(this);
		mLayoutNew.setOnClickListener(this);
		mLayoutMoney.setOnClickListener(this);
		mLayoutUpdate.setOnClickListener(this);
		mBtnGrabLook.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(mContext);

		mRecruitPromptDialog = new CustomDialog(mContext);
		// Offered at most once: the preference below starts true and is cleared just before the
		// dialog is first shown.
		mRecruitPromptDialog.init("提示", "您已安装职多多经纪人版,招聘方请到应用商店下载\"职多多招聘\"", "取消", "去下载", new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onClick(CustomDialog dialog, CustomDialog.Type type) {
				dialog.dismiss();
				// Only the right button acts; the left one just closes the dialog.
				if (type == CustomDialog.Type.RIGHT) {
					IntentUtil.intentToBrowser(mContext, "http://download.example/down/client/zhao.html");
				}
			}
		});

		mSupplementDialog = new CustomDialog(mContext);
		mSupplementDialog.init("提示", "您有未完善的资料信息", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onClick(CustomDialog dialog, CustomDialog.Type type) {
				dialog.dismiss();
				if (type == CustomDialog.Type.RIGHT) {
					startActivity(new Intent(mContext, PersonalActivity.class));
				}
			}
		});

		mReplaceDialog = new CustomDialog(mContext);
		mReplaceDialog.init("提示", "招聘方需要改返费,等待您的确认", "取消", "去看看", new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onClick(CustomDialog dialog, CustomDialog.Type type) {
				dialog.dismiss();
				if (type == CustomDialog.Type.RIGHT) {
					startActivity(new Intent(mContext, RepriceActivity.class));
				}
			}
		});

		// The preference is cleared only when the package is absent, so while it is installed the
		// check repeats on later content setups.
		boolean isShowRecruitPrompt = SharedPreferenceUtil.getSharedBooleanData(mContext, "sp_recruit_prompt", true);
		if (isShowRecruitPrompt) {
			if (!isInstall()) {
				SharedPreferenceUtil.setSharedBooleanData(mContext, "sp_recruit_prompt", false);
				showDialog(DialogType.RECRUIT_PROMPT);
			}
		}

		// init must run before getHome so the single ad image is visible while the request is
		// pending.
		init();
		getHome();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_layout_money:
			Intent moneyIntent = new Intent(mContext, DealRecordListActivity.class);
			// Tells the record list to show revenue entries, using the string resource as the key.
			moneyIntent.putExtra("recordtype", getString(R.string.revenue));
			startActivity(moneyIntent);
			break;
		case R.id.home_iv_msg:
			startActivity(new Intent(mContext, MessageActivity.class));
			// Opening messages hides the unread dot at once; the next summary sets it again from
			// noreadCount.
			mIvNewMsg.setVisibility(View.GONE);
			break;
		case R.id.home_layout_sign:
			// mIsSign comes from the last summary or a successful sign-in, so repeated taps after
			// signing do nothing.
			if (mIsSign == 0) {
				signin();
			}
			break;
		case R.id.home_iv_ad:
			// With two or more ads this image is hidden and the pager handles them, so only the
			// single-ad case opens the ad screen.
			if (mAds.size() == 1) {
				Ad ad = mAds.get(0);
				Intent intent = new Intent(mContext, AdActivity.class);
				intent.putExtra("title", ad.getTitle());
				intent.putExtra("url", ad.getUrl());
				intent.putExtra("type", ad.getType());
				startActivity(intent);
			}
			break;
		case R.id.home_layout_checkin:
			startActivity(new Intent(mContext, AddPeopleActivity.class));
			break;
		case R.id.home_layout_acceptorder:
		// Both the accept-order entry and the card's look button open the grab list without
		// extras.
		case R.id.home_btn_grab_look:
			startActivity(new Intent(mContext, GrabActivity.class));
			break;
		case R.id.home_layout_release_recruit:
			// mIsZhiYing is written by getHome from "iszhiying". Before the first summary arrives
			// it holds whatever DataManager started with.
			if (DataManager.getInstance(mContext).mIsZhiYing == 1) {
				startActivity(new Intent(mContext, ReleaseRecruitCompanyActivity.class));
			} else {
				showNoMenDian();
			}
			break;
		case R.id.home_layout_my_recruit:
			if (DataManager.getInstance(mContext).mIsZhiYing == 1) {
				startActivity(new Intent(mContext, MyRecruitActivity.class));
			} else {
				showNoMenDian();
			}
			break;
		case R.id.home_layout_enroll:
			startActivity(new Intent(mContext, MyRecruitPeopleActivity.class));
			break;
		case R.id.home_layout_order:
			Intent intentOrder = new Intent(mContext, GrabActivity.class);
			// The flag asks the grab screen for already-grabbed entries, whereas the accept-order
			// entry opens it without the flag.
			intentOrder.putExtra("isGrabed", true);
			startActivity(intentOrder);
			break;
		case R.id.home_layout_new:
			((HomeActivity)mActivity).intentToRecruit(1);
			break;
		case R.id.home_layout_update:
			Intent intent = new Intent(mContext, EnrollManagerActivity.class);
			// Type 0 with an empty peopleState asks the enroll manager for every worker, titled to
			// match.
			intent.putExtra("type", 0);
			intent.putExtra("title", "所有工友");
			intent.putExtra("peopleState", "");
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Maps a pager position onto a dot index; for example, with 3 ads position 3001 gives 3001
		// % 3 = 1, lighting the second dot.
		initPoint(position % mAds.size());
	}
	
	/**
	 * True only if the package manager finds "com.aldevik"; any exception, including a missing
	 * package, gives false.
	 */
	private boolean isInstall() {
		boolean flag = false;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo("com.aldevik", 0);
			if (info != null) {
				flag = true;
			}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * The sign icon's background must be an AnimationDrawable, or the cast throws. The animation
	 * is started once here and keeps running while the icon is visible.
	 */
	private void init() {
		AnimationDrawable signDrawable = ((AnimationDrawable) mIvSign.getBackground());
		signDrawable.start();
		// Until the first summary arrives, the single ad image is shown and the pager stays
		// hidden.
		mIvAd.setVisibility(View.VISIBLE);
		mLayoutAd.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds dots and adapter on every summary with two or more ads, so a fresh list replaces
	 * the old pages.
	 */
	private void initAd() {
		// Dots must exist before initPoint(0) can mark the first one selected.
		initPoint();
		initPoint(0);
		mAdAdapter = new AdAdapter(mContext, mAds);
		mVpAd.setAdapter(mAdAdapter);
		int position = 0;
		// Starting 3000 pages in gives the pager room to move in either direction; the dot shown
		// comes from position modulo the ad count.
		position = position + 3000;
		mVpAd.setInterval(3000);
		mVpAd.setCurrentItem(position, false);
		// Both the interval and the start delay are 3000 milliseconds.
		mVpAd.startAutoScroll(3000);
	}

	/**
	 * Adds one unstyled ImageView per ad, each with a 2dp margin on every side; the drawables are
	 * set by initPoint(int).
	 */
	private void initPoint() {
		mLayoutAdPoint.removeAllViews();
		for (int i = 0; i < mAds.size(); i++) {
			ImageView point = new ImageView(mContext);
			final int margin = DisplayUtil.dip2px(2, mScreenDensity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, margin);
			mLayoutAdPoint.addView(point, params);
		}
	}

	/**
	 * Marks the dot at the given index selected and every other ImageView child normal. An index
	 * outside the child range leaves all dots normal.
	 */
	private void initPoint(int position) {
		for (int i = 0; i < mLayoutAdPoint.getChildCount(); i++) {
			View v = mLayoutAdPoint.getChildAt(i);
			if (v instanceof ImageView) {
				ImageView point = (ImageView) v;
				if (position == i) {
					point.setImageResource(R.drawable.ic_ad_ponit_selected);
				} else {
					point.setImageResource(R.drawable.ic_ad_ponit_normal);
				}
			}
		}
	}

	private void showNoMenDian() {
		CustomDialog dialog = new CustomDialog(mContext);
		// With the left button set as the dismiss button and given empty text, only the right
		// button is offered.
		dialog.setDismissButton(CustomDialog.Type.LEFT);
		String content = "抱歉,该功能只针对门店用户开放!\n\n如有疑问请致电 400-000-0000";
		SpannableString sp = new SpannableString(content);
		// the last 12 characters are the phone number
		sp.setSpan(new TextLinkUtil.IntentSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.intentToCall(mContext, "400-000-0000");
			}
		}, false), content.length() - 12, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Colors the same 12-character range that carries the tap span, so the clickable part
		// stands out.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), content.length() - 12, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView)(dialog.getContentView())).setMovementMethod(LinkMovementMethod.getInstance());
		dialog.init("抱歉", sp, "", "知道了", new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onClick(CustomDialog dialog, CustomDialog.Type type) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Each case either yields to a higher-ranked dialog that is showing or closes the lower-ranked
	 * ones before showing its own. Null checks keep a dialog that was never built from being
	 * touched, and isShowing checks avoid a second show.
	 */
	private void showDialog(DialogType type) {
		switch (type) {
		// The recruit prompt outranks everything, so it closes all three of the others.
		case RECRUIT_PROMPT:
			if (mNewVersionDialog != null && mNewVersionDialog.isShowing()) {
				mNewVersionDialog.dismiss();
			}
			if (mReplaceDialog != null && mReplaceDialog.isShowing()) {
				mReplaceDialog.dismiss();
			}
			if (mSupplementDialog != null && mSupplementDialog.isShowing()) {
				mSupplementDialog.dismiss();
			}
			if (mRecruitPromptDialog != null && !mRecruitPromptDialog.isShowing()) {
				mRecruitPromptDialog.show();
			}
			break;
		case SUPPLEMENT:
			// The supplement prompt is the lowest rank and stays hidden while any other prompt is
			// up.
			if ((mRecruitPromptDialog != null && mRecruitPromptDialog.isShowing())
					|| (mNewVersionDialog != null && mNewVersionDialog.isShowing())
					|| (mReplaceDialog != null && mReplaceDialog.isShowing())) {
				break;
			}
			if (mSupplementDialog != null && !mSupplementDialog.isShowing()) {
				mSupplementDialog.show();
			}
			break;
		// Yields to the recruit and version prompts and replaces a supplement prompt that is
		// showing.
		case REPLACE:
			if ((mRecruitPromptDialog != null && mRecruitPromptDialog.isShowing())
					|| (mNewVersionDialog != null && mNewVersionDialog.isShowing())) {
				break;
			}
			if (mSupplementDialog != null && mSupplementDialog.isShowing()) {
				mSupplementDialog.dismiss();
			}
			if (mReplaceDialog != null && !mReplaceDialog.isShowing()) {
				mReplaceDialog.show();
			}
			break;
		// Yields only to the recruit prompt and closes both lower prompts.
		case NEW_VERSION:
			if (mRecruitPromptDialog != null && mRecruitPromptDialog.isShowing()) {
				break;
			}
			if (mReplaceDialog != null && mReplaceDialog.isShowing()) {
				mReplaceDialog.dismiss();
			}
			if (mSupplementDialog != null && mSupplementDialog.isShowing()) {
				mSupplementDialog.dismiss();
			}
			if (mNewVersionDialog != null && !mNewVersionDialog.isShowing()) {
				mNewVersionDialog.show();
			}
			break;
		default:
			break;
		}
	}

	private void getHome() {
		RequestManager.getInstance(mContext).getHome(LocationManager.getInstance().mLatitude, LocationManager.getInstance().mLongitude, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				// Only state 1 is treated as success; any other value shows the server's msg as a
				// toast and leaves the screen as it was.
				int state = response.optInt("state");
				if (state == 1) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						JSONArray ads = data.optJSONArray("ads");
						// If "ads" is absent, the previous list is kept and the layout below is
						// chosen from it.
						if (ads != null) {
							mAds.clear();
							for (int i = 0; i < ads.length(); i++) {
								JSONObject o = ads.optJSONObject(i);
								Ad ad = new Ad(o);
								mAds.add(ad);
							}
						}
						if (EmptyUtil.isEmpty(mAds)) {
							mIvAd.setVisibility(View.VISIBLE);
							mLayoutAd.setVisibility(View.GONE);
						} else {
							if (mAds.size() == 1) {
								mIvAd.setVisibility(View.VISIBLE);
								mLayoutAd.setVisibility(View.GONE);
								// Loads the lone ad's image into the single view; the pager is not
								// built for one ad.
								ImageManager.getInstance(mContext).showImage(mIvAd, mAds.get(0).getImage());
							} else {
								initAd();
								mIvAd.setVisibility(View.GONE);
								mLayoutAd.setVisibility(View.VISIBLE);
							}
						}
						JSONArray icons = data.optJSONArray("icons");
						if (icons != null) {
							mIcons.clear();
							for (int i = 0; i < icons.length(); i++) {
								JSONObject o = icons.optJSONObject(i);
								Icon icon = new Icon(o);
								mIcons.add(icon);
							}
						}
						// Cancelled before parsing so a countdown from an earlier summary cannot
						// keep ticking against the old grab.
						if (mCountDownTimer != null) {
							mCountDownTimer.cancel();
							mCountDownTimer = null;
						}
						List<Grab> grabs = new ArrayList<Grab>();
						JSONArray gs = data.optJSONArray("gongyoulist");
						if (gs != null) {
							for (int i = 0; i < gs.length(); i++) {
								JSONObject o = gs.optJSONObject(i);
								// Every entry is parsed with the extra argument 1, yet only the
								// first grab is displayed.
								Grab grab = new Grab(o, 1);
								grabs.add(grab);
							}
						}
						if (EmptyUtil.isEmpty(grabs)) {
							mLayoutGrab.setVisibility(View.GONE);
						} else {
							mLayoutGrab.setVisibility(View.VISIBLE);
							// Any exception while filling the card, such as a null field reached
							// through a getter, hides the whole card instead of showing it half
							// filled.
							try {
								mGrab = grabs.get(0);
								mTvGrabName.setText(mGrab.getName());
								StringBuffer genderAge = new StringBuffer();
								if (!EmptyUtil.isEmpty(mGrab.getGender())) {
									genderAge.append(mGrab.getGender());
								}
								// An age of 0 is left out. For example, gender "男" with age 25
								// gives "男-25岁", age alone gives "25岁", and gender alone gives
								// just the gender.
								if (mGrab.getAge() != 0) {
									if (genderAge.length() > 0) {
										genderAge.append("-");
									}
									genderAge.append(mGrab.getAge() + "岁");
								}
								mTvGrabGenderAge.setText(genderAge.toString());
								mTvGrabTime.setText(Util.formatTime(mGrab.getTime()));
								// Enroll type 3 shows the city row and type 4 shows the company
								// and post rows. Any other type leaves both rows as they were set
								// last time.
								if (mGrab.getEnrollType() == 3) {
									mLayoutGrabAddress.setVisibility(View.VISIBLE);
									mLayoutGrabCompany.setVisibility(View.GONE);
									mTvGrabAddress.setText(mGrab.getCity());
								}
								if (mGrab.getEnrollType() == 4) {
									mLayoutGrabAddress.setVisibility(View.GONE);
									mLayoutGrabCompany.setVisibility(View.VISIBLE);
									mTvGrabCompanyName.setText(mGrab.getCompany());
									mTvGrabPostName.setText(mGrab.getPost());
								}

								// count down once a second, reload when the time is up
								mCountDownTimer = new Timer();
								TimerTask task = new TimerTask() {
									@Override
									public void run() {
										// Runs on the Timer's own thread, so the text update is
										// posted back to the UI thread through the host activity.
										if (mGrab.getTime() > 0) {
											mGrab.setTime(mGrab.getTime() - 1);
											mActivity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													mTvGrabTime.setText(Util.formatTime(mGrab.getTime()));
												}
											});
										} else {
											// At zero, a fresh summary is requested and this timer
											// is stopped, since the next summary starts its own
											// countdown.
											getHome();
											if (mCountDownTimer != null) {
												mCountDownTimer.cancel();
												mCountDownTimer = null;
											}
										}
									}
								};
								// The first tick comes one second after scheduling, so the initial
								// time is shown for a full second.
								mCountDownTimer.schedule(task, 1000, 1000);
							} catch (Exception e) {
								mLayoutGrab.setVisibility(View.GONE);
							}
						}

						// optInt gives 0 for missing keys, so absent counters show as red zeros.
						int noReadCount = data.optInt("noreadCount");
						int newOrderCount = data.optInt("jiedanCount");
						int newEnrollCount = data.optInt("baomingCount");
						int newRecruitCount = data.optInt("newzhaopin");
						int newPeopleCount = data.optInt("newgongyou");
						// Read as a decimal so the fraction is kept; the %s in mFormat prints the
						// float, e.g. 12.5 shows as "12.5" and 12 as "12.0".
						float newMoney = (float) data.optDouble("newfanfei", 0);
						data.optInt("repricecount");
						data.optInt("newcomment");
						data.optInt("duimingdancount");

						// Stored globally so the recruit entries in onClick can check it without
						// another request.
						DataManager.getInstance(mContext).mIsZhiYing = data.optInt("iszhiying");
						mTvEnroll.setText(Html.fromHtml("收到 " + String.format(mFormat, "#FA0000", newEnrollCount) + " 人"));
						mTvOrder.setText(Html.fromHtml("待处理 " + String.format(mFormat, "#FA0000", newOrderCount) + " 名"));
						mTvNew.setText(Html.fromHtml("新增 " + String.format(mFormat, "#FA0000", newRecruitCount) + " 条"));
						mTvMoney.setText(Html.fromHtml("收入 " + String.format(mFormat, "#FA0000", newMoney) + " 元"));
						mTvUpdate.setText(Html.fromHtml("更新 " + String.format(mFormat, "#FA0000", newPeopleCount) + " 条"));
						
						// Refreshing the sign state from the server keeps mIsSign current across
						// sessions, for example after a sign-in made elsewhere.
						mIsSign = data.optInt("issignin");
						if (mIsSign == 0) {
							mTvSign1.setText("签到");
							mTvSign2.setText("+");
							mTvSign2.setVisibility(View.VISIBLE);
							mIvSign.setVisibility(View.VISIBLE);
						} else {
							mTvSign1.setText("已签到");
							mTvSign2.setText(null);
							mTvSign2.setVisibility(View.GONE);
							mIvSign.setVisibility(View.GONE);
						}

						// Any positive unread count shows the dot; 0 or a missing key hides it.
						mIvNewMsg.setVisibility(noReadCount > 0 ? View.VISIBLE : View.GONE);
						
						// Customer-service details are kept in DataManager and then passed into
						// the view; without a "customer" object, both keep their earlier values.
						JSONObject customer = data.optJSONObject("customer");
						if (customer != null) {
							DataManager.getInstance(mContext).mCustomerServiceName = customer.optString("name");
							DataManager.getInstance(mContext).mCustomerServicePhone = customer.optString("mobile");
							DataManager.getInstance(mContext).mCustomerServiceHead = customer.optString("facepath");
							
							mLayoutCustomer.init(DataManager.getInstance(mContext).mCustomerServiceName,
							                     DataManager.getInstance(mContext).mCustomerServicePhone,
							                     DataManager.getInstance(mContext).mCustomerServiceHead);
						}
						
						JSONObject notice = data.optJSONObject("notice");
						if (notice != null) {
							// Only a value of 1 turns a switch on. Both values are also written to
							// preferences so they persist beyond this process.
							DataManager.getInstance(mContext).mSwitchPush = notice.optInt("isopen") == 1;
		        			DataManager.getInstance(mContext).mSwitchGrab = notice.optInt("isqiang_open") == 1;
		        			SharedPreferenceUtil.setSharedBooleanData(mContext, "sp_switch_push", DataManager.getInstance(mContext).mSwitchPush);
		        			SharedPreferenceUtil.setSharedBooleanData(mContext, "sp_switch_grab", DataManager.getInstance(mContext).mSwitchGrab);
		        			String user_id = notice.optString("android_user_id");
		        			String channel_id = notice.optString("android_channel_id");
		        			// An empty push user id or channel id on the server side triggers
		        			// setBaiduTag to send the ids held locally.
		        			if (EmptyUtil.isEmpty(user_id) || EmptyUtil.isEmpty(channel_id)) {
		        				setBaiduTag();
		        			}
						}
					}
				} else {
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onReLogin() {
				// Session expiry is handed to ReLogin; the screen itself is not changed.
				ReLogin.reLogin(mContext);
			}
			@Override
			public void onError() {
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void signin() {
		// The loading dialog is dismissed in all three callbacks, so no outcome leaves it on
		// screen.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).signin(new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject response) {
				mLoadingDialog.dismiss();
				int state = response.optInt("state");
				if (state == 1) {
					mTvSign1.setText("已签到");
					mTvSign2.setText(null);
					mTvSign2.setVisibility(View.GONE);
					mIvSign.setVisibility(View.GONE);
					// Marks the signed state locally at once, so further taps are ignored without
					// waiting for the next summary.
					mIsSign = 1;
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						JSONObject item = data.optJSONObject("items");
						if (item != null) {
							int continueDay = item.optInt("continueday");
							int getPoint = item.optInt("points");
							int day = item.optInt("day");
							int point = item.optInt("point");
							// With points 5, continueday 3, day 4 and point 20, this reads
							// "恭喜您获得5积分\n您已连续签到3天,还有4天将获得20分".
							String content = "恭喜您获得" + getPoint + "积分\n您已连续签到" + continueDay + "天,还有" + day + "天将获得" + point + "分";
							CustomDialog dialog = new CustomDialog(mContext);
							dialog.setDismissButton(CustomDialog.Type.LEFT);
							// Both buttons read "确定", and either one only closes the dialog.
							dialog.init("提示", content, "确定", "确定", new CustomDialog.OnCustomDialogClickListener() {
								@Override
								public void onClick(CustomDialog dialog, CustomDialog.Type type) {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					}
				} else {
					Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
			}
		});
	}
	
	private void setBaiduTag() {
        // Sends the tag only when both locally held push ids are non-empty; otherwise it does
        // nothing.
        if (!EmptyUtil.isEmpty(DataManager.getInstance(mContext).mPushChannelId) && !EmptyUtil.isEmpty(DataManager.getInstance(mContext).mPushUserId)) {
            TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // TelephonyManager.getDeviceId needs the phone-state permission on the platform.
            String mImei = tm.getDeviceId();
            RequestManager.getInstance(mContext).setBaiduTag(DataManager.getInstance(mContext).mPushChannelId, DataManager.getInstance(mContext).mPushUserId, mImei);
        }
    }
	
	/**
	 * Lets the host close the customer-service view from outside this fragment.
	 */
	public void dismissCustomer() {
		mLayoutCustomer.dismiss();
	}
	
}
