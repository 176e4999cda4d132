/*
 * Shows the review status of three documents (ID card, license, and the one sent as "xuke") and
 * lets the user upload a photo for each. initContent asks the server for the status list, stores
 * each document's status code and image path in fields, and init renders all three sections from
 * those fields. Tapping a section records its kind in mImgType and opens a camera/album dialog;
 * the chosen image path is later passed to dealImage. dealImage maps the kind to an upload name
 * and calls upImage. A successful upload marks that document pending and re-renders locally.
 */
package com.aldevik.fragment.personal;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.PersonalActivity;
import com.aldevik.activity.R;
import com.aldevik.constants.Constants;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.dialog.PhotoDialog.OnPhotoClickListener;
import com.aldevik.dialog.PhotoDialog.Type;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.PhotoUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthFragment extends BaseFragment implements OnClickListener {

	private ImageView mIvCardIDState, mIvIntroState, mIvYYZZState;
	private TextView mTvCardIDState, mTvIntroState, mTvYYZZState;
	private LinearLayout mLayoutIdSub, mLayoutIntroSub, mLayoutYYZZSub;
	private ImageView mIvCardID, mIvIntro, mIvYYZZ, mIvImgID, mIvImgIntro,
			mIvImgYYZZ;
	private RelativeLayout mLayoutNoIdCard, mLayoutNoIntro, mLayoutNoYYZZ;
	private TextView mTvTextID;
	private View mVIdSub, mVIntro, mVYYZZ;
	private Button mBtnBack;

	private String mPhotoPath;
	private String mPhotoName;
	private String mPhotoNetworkPath;
	private String mPhotoLocalPath;
	/**
	 * Upload field name chosen by dealImage from mImgType; passed straight to upImage.
	 */
	private String nameParam;

	/**
	 * Status codes as init renders them: -1 not added, 0 awaiting review, 1 passed, 2 refused.
	 * Other values leave that section's views unchanged.
	 */
	protected int idpassed;
	protected int yyzzPassed;
	protected int introPassed;
	protected String idImgPath;
	protected String yyzzImgPath;
	protected String introImgPath;
	private LoadingDialog mLoadingDialog;

	/**
	 * Set by onClick before the photo dialog opens. dealImage reads it to pick the upload name,
	 * and the upload callback reads it again to decide which document's fields to update.
	 */
	private ImgType mImgType;
	
	/**
	 * Becomes true only after a successful ID card upload, never for license or permit uploads;
	 * the back button reads it to decide the activity result.
	 */
	private boolean mIsUploadSuccess = false;
	
	// 图片类型
	enum ImgType {
		IDCARD, YYZZ, INTRO
	}
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_personal_auth;
	}

	@Override
	protected void initViews() {
		mLayoutNoIdCard = (RelativeLayout) findViewById(R.id.personal_auth_layout_noidcard);
		mLayoutIdSub = (LinearLayout) findViewById(R.id.personal_auth_layout_id_sub);
		mIvCardIDState = (ImageView) findViewById(R.id.personal_auth_iv_cardid_state);
		mTvCardIDState = (TextView) findViewById(R.id.personal_auth_tv_cardid_state);
		mIvCardID = (ImageView) findViewById(R.id.personal_auth_iv_cardid);
		mIvImgID = (ImageView) findViewById(R.id.personal_auth_iv_idimg);
		mTvTextID = (TextView) findViewById(R.id.personal_auth_tv_text);
		mVIdSub = findViewById(R.id.personal_auth_v_idcard_sub);

		mLayoutNoYYZZ = (RelativeLayout) findViewById(R.id.personal_auth_layout_noyyzz);
		mLayoutYYZZSub = (LinearLayout) findViewById(R.id.personal_auth_layout_yyzz_sub);
		mIvYYZZState = (ImageView) findViewById(R.id.personal_auth_iv_yyzz_state);
		mTvYYZZState = (TextView) findViewById(R.id.personal_auth_tv_yyzz_state);
		mIvYYZZ = (ImageView) findViewById(R.id.personal_auth_iv_yyzz);
		mIvImgYYZZ = (ImageView) findViewById(R.id.personal_autn_iv_yyzzimg);
		mVYYZZ = findViewById(R.id.personal_auth_v_yyzz_sub);

		mLayoutNoIntro = (RelativeLayout) findViewById(R.id.personal_auth_layout_nointro);
		mLayoutIntroSub = (LinearLayout) findViewById(R.id.personal_auth_layout_intro_sub);
		mIvIntroState = (ImageView) findViewById(R.id.personal_auth_iv_intro_state);
		mTvIntroState = (TextView) findViewById(R.id.personal_auth_tv_intro_state);
		mIvIntro = (ImageView) findViewById(R.id.personal_auth_iv_intro);
		mIvImgIntro = (ImageView) findViewById(R.id.personal_autn_iv_introimg);
		mVIntro = findViewById(R.id.personal_auth_v_intro_sub);

		mLoadingDialog = new LoadingDialog(mContext);
		mBtnBack = (Button) findViewById(R.id.personal_auth_btn_back);
	}

	@Override
	protected void setListener() {
		mIvCardID.setOnClickListener(this);
		mLayoutIdSub.setOnClickListener(this);
		mVIdSub.setOnClickListener(this);
		mLayoutYYZZSub.setOnClickListener(this);
		mIvYYZZ.setOnClickListener(this);
		mVYYZZ.setOnClickListener(this);
		mLayoutIntroSub.setOnClickListener(this);
		mIvIntro.setOnClickListener(this);
		mVIntro.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		getRenzhengList();
	}

	@Override
	public void onClick(View v) {
		// Three views open the dialog for each document kind. The back button returns early, so it
		// never shows the dialog. Any other clicked view leaves mImgType unchanged and still opens
		// the dialog.
		switch (v.getId()) {
		case R.id.personal_auth_iv_cardid:
		case R.id.personal_auth_v_idcard_sub:
		case R.id.personal_auth_layout_id_sub:
			mImgType = ImgType.IDCARD;
			break;
		case R.id.personal_auth_v_yyzz_sub:
		case R.id.personal_auth_layout_yyzz_sub:
		case R.id.personal_auth_iv_yyzz:
			mImgType = ImgType.YYZZ;
			break;
		case R.id.personal_auth_v_intro_sub:
		case R.id.personal_auth_layout_intro_sub:
		case R.id.personal_auth_iv_intro:
			mImgType = ImgType.INTRO;
			break;
		case R.id.personal_auth_btn_back:
			// RESULT_OK is reported only when an ID card was uploaded in this session and the host
			// activity's isauth is false; otherwise the activity just finishes. The cast requires
			// the host to be a PersonalActivity.
			if (mIsUploadSuccess && !((PersonalActivity)mActivity).isauth) {
				mActivity.setResult(Activity.RESULT_OK);
			}
			mActivity.finish();
			return;
		}

		// 显示从那获取图片
		PhotoDialog photoDialog = new PhotoDialog(mContext);
		photoDialog.setOnPhotoClickListener(new OnPhotoClickListener() {

			@Override
			public void onClick(Type type) {
				switch (type) {
				case CAMERA:
					// Each camera shot gets a fresh file name: the MD5 of the current time in
					// milliseconds. The directory and name are also copied onto the hosting
					// PersonalActivity, so the cast there must hold.
					mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
					mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis()
							+ "");
					((PersonalActivity) getActivity()).mPhotoPath = mPhotoPath;
					((PersonalActivity) getActivity()).mPhotoName = mPhotoName;
					PhotoUtil.intentToCamera(mContext, mPhotoPath, mPhotoName);
					break;
				case ALBUM:
					// The album path chooses no file name here; the picked image's path arrives
					// later through dealImage.
					PhotoUtil.intentToAlbum(mContext);
					break;
				default:
					break;
				}
			}
		});
		photoDialog.show();

	}

	public boolean getIsUploadSuccess() {
		return mIsUploadSuccess;
	}
	
	/**
	 * 初始化显示
	 */
	private void init() {
		// For the ID card, the back button is visible only in the passed state (1); the -1, 0 and
		// 2 branches hide it. The hint text view is shown only when there is no usable image (-1
		// or 2). Refused hides the image and shows the "no card" layout again so a new one can be
		// added.
		switch (idpassed) {
		case -1:
			mIvCardIDState.setImageDrawable(null);
			mTvCardIDState.setText("未添加");
			mLayoutNoIdCard.setVisibility(View.VISIBLE);
			mTvTextID.setVisibility(View.VISIBLE);
			mBtnBack.setVisibility(View.GONE);
			break;
		case 0:
			mIvCardIDState.setImageResource(R.drawable.ic_personal_auth_auth);
			mLayoutNoIdCard.setVisibility(View.GONE);
			mTvCardIDState.setText("待审核");
			mIvImgID.setVisibility(View.VISIBLE);
			mTvTextID.setVisibility(View.GONE);
			mBtnBack.setVisibility(View.GONE);
			ImageManager.getInstance(mContext).showIdentityImage(mIvImgID,
					idImgPath);
			break;
		case 1:
			mIvCardIDState.setImageResource(R.drawable.ic_state_pass);
			mTvCardIDState.setText("已通过");
			mLayoutNoIdCard.setVisibility(View.GONE);
			mIvImgID.setVisibility(View.VISIBLE);
			mTvTextID.setVisibility(View.GONE);
			mBtnBack.setVisibility(View.VISIBLE);
			ImageManager.getInstance(mContext).showIdentityImage(mIvImgID,
					idImgPath);
			break;
		case 2:
			mIvCardIDState.setImageResource(R.drawable.ic_state_refuse);
			mTvCardIDState.setText("未通过");
			mLayoutNoIdCard.setVisibility(View.VISIBLE);
			mIvImgID.setVisibility(View.GONE);
			mTvTextID.setVisibility(View.VISIBLE);
			mBtnBack.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// The license and permit sections follow the same four states, but they never touch the
		// back button or the hint text, and pending uses the wait icon.
		switch (yyzzPassed) {
		case -1:
			mIvYYZZState.setImageDrawable(null);
			mTvYYZZState.setText("未添加");
			mLayoutNoYYZZ.setVisibility(View.VISIBLE);
			break;
		case 0:
			mIvYYZZState.setImageResource(R.drawable.ic_state_wait);
			mLayoutNoYYZZ.setVisibility(View.GONE);
			mTvYYZZState.setText("待审核");
			mIvImgYYZZ.setVisibility(View.VISIBLE);
			ImageManager.getInstance(mContext).showIdentityImage(mIvImgYYZZ,
					yyzzImgPath);
			break;
		case 1:
			mIvYYZZState.setImageResource(R.drawable.ic_state_pass);
			mTvYYZZState.setText("已通过");
			mLayoutNoYYZZ.setVisibility(View.GONE);
			mIvImgYYZZ.setVisibility(View.VISIBLE);
			ImageManager.getInstance(mContext).showIdentityImage(mIvImgYYZZ,
					yyzzImgPath);
			break;
		case 2:
			mIvYYZZState.setImageResource(R.drawable.ic_state_refuse);
			mTvYYZZState.setText("未通过");
			mLayoutNoYYZZ.setVisibility(View.VISIBLE);
			mIvImgYYZZ.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		switch (introPassed) {
		case -1:
			mIvIntroState.setImageDrawable(null);
			mTvIntroState.setText("未添加");
			mLayoutNoIntro.setVisibility(View.VISIBLE);
			break;
		case 0:
			mIvIntroState.setImageResource(R.drawable.ic_state_wait);
			mLayoutNoIntro.setVisibility(View.GONE);
			mTvIntroState.setText("待审核");
			mIvImgIntro.setVisibility(View.VISIBLE);
			ImageManager.getInstance(mContext).showIdentityImage(mIvImgIntro,
					introImgPath);
			break;
		case 1:
			mIvIntroState.setImageResource(R.drawable.ic_state_pass);
			mTvIntroState.setText("已通过");
			mLayoutNoIntro.setVisibility(View.GONE);
			mIvImgIntro.setVisibility(View.VISIBLE);
			ImageManager.getInstance(mContext).showIdentityImage(mIvImgIntro,
					introImgPath);
			break;
		case 2:
			mIvIntroState.setImageResource(R.drawable.ic_state_refuse);
			mTvIntroState.setText("未通过");
			mLayoutNoIntro.setVisibility(View.VISIBLE);
			mIvImgIntro.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取图片回调函数，获取到图片后调用上传
	 * 
	 * @param imgpath
	 */
	public void dealImage(String imgpath) {
		// mImgType must already be set by onClick. A switch on a null enum throws
		// NullPointerException before any upload starts. Example: tapping the license section,
		// then choosing an image, uploads under the name "license".
		switch (mImgType) {
		case IDCARD:
			nameParam = "idcard";
			break;
		case YYZZ:
			nameParam = "license";
			break;
		case INTRO:
			nameParam = "xuke";
			break;
		}
		upImage(imgpath, nameParam);
	}

	/**
	 * 获取认证列表
	 */
	private void getRenzhengList() {
		// The loading dialog stays up until one of the three callbacks dismisses it.
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getAptitudeList(
				new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {

						mLoadingDialog.dismiss();
						// Only state 1 updates the fields; any other state just closes the dialog
						// and leaves the views as they are.
						switch (response.optInt("state")) {
						case 1:
							// The items object must hold "idcard", "license" and "xuke" objects.
							// optInt yields 0 when "passed" is absent, and 0 renders as awaiting
							// review. Example: {"passed":2,"img":"..."} under "license" makes
							// yyzzPassed 2, so init shows refused and hides the license image.
							JSONObject items = response.optJSONObject("items");
							JSONObject idcard = items.optJSONObject("idcard");
							idpassed = idcard.optInt("passed");
							idImgPath = idcard.optString("img");
							JSONObject license = items
									.optJSONObject("license");
							yyzzPassed = license.optInt("passed");
							yyzzImgPath = license.optString("img");
							JSONObject intro = items.optJSONObject("xuke");
							introPassed = intro.optInt("passed");
							introImgPath = intro.optString("img");
							// init runs only after all six status and path fields are filled, so
							// the three sections are rendered from one consistent response.
							init();
							break;
						}
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(mContext);
					}
				});
	}

	/**
	 * 上传认证图片
	 * 
	 * @param path
	 * @param nameParam
	 */
	private void upImage(String path, String nameParam) {
		// The upload response arrives as a raw string and is parsed here. Unlike the list request,
		// no loading dialog is shown.
		RequestManager.getInstance(mContext).uploadCard(nameParam,
				new File(path), new RequestCallBack<String>() {

					@Override
					public void onResult(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// The server's "msg" is shown for every parsed response, whatever its
							// state.
							Toast.makeText(mContext,
									jsonObject.optString("msg"),
									Toast.LENGTH_SHORT).show();
							switch (jsonObject.optInt("state")) {
							case 1:
								switch (mImgType) {
								case IDCARD:
									mIsUploadSuccess = true;
									// The document is marked pending (0) locally with the returned
									// "imgpath" instead of reloading the list. init then shows the
									// new image with the waiting state.
									idpassed = 0;
									idImgPath = jsonObject.optString("imgpath");
									break;
								case YYZZ:
									yyzzPassed = 0;
									yyzzImgPath = jsonObject
											.optString("imgpath");
									break;
								case INTRO:
									introPassed = 0;
									introImgPath = jsonObject
											.optString("imgpath");
									break;
								}
								// init runs in both branches, but the order differs. When isauth
								// is false, init runs first and the button is then forced visible.
								// This overrides init hiding it for a pending ID card, so the user
								// can leave. When isauth is true, the button is hidden first, and
								// init can still show it if the ID card is already passed.
								if (!((PersonalActivity) getActivity()).isauth) {
									init();
									mBtnBack.setVisibility(View.VISIBLE);
								} else {
									mBtnBack.setVisibility(View.GONE);
									init();
								}

								break;
							}
						} catch (JSONException e) {
							// A response that is not valid JSON only prints the stack trace; the
							// user sees no message.
							e.printStackTrace();
						}
					}

					@Override
					public void onReLogin() {
						// There is no dialog to dismiss here; the shared re-login helper takes
						// over.
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError() {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
}
