/*
 * Lets the user submit an identity-card photo for withdrawal verification, and view or confirm its
 * review state. That state is an integer kept in shared preferences under "sp_withdraw_idauth".
 * checkAuth reads it while the views are set up and lays out the screen for values -1, 0, 1, 2 and
 * 3, asking the server for the stored card image in states 0, 1 and 3. The no-card view, the
 * submit area and the re-auth button open a PhotoDialog for the album or camera; onActivityResult
 * saves the picked image and upCard uploads it, storing state 0 on success. confirmCard asks the
 * server to confirm the card and stores state 3 on success.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.constants.Constants;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.activity.BaseActivity;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.ImageUtil;
import com.alnonor.libirary.utils.PhotoUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawAuthActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView mIvBack;
	private TextView mTvHint;
	/**
	 * Text label for the current review state; checkAuth, upCard and confirmCard each rewrite it.
	 */
	private TextView mTvAuthState;
	private RelativeLayout mLayoutNocard;
	private LinearLayout mLayoutSubmitPic;
	private ImageView mIvCard;
	private LinearLayout mLayoutBtns;
	private Button mBtnConfirm;
	private Button mBtnReauth;
	/**
	 * Icon beside the state label; each checkAuth case sets a different drawable.
	 */
	private ImageView mIvAuthState;
	
	private TextView mTvConfirm;
	
	private View mVNoCard;
	
	/**
	 * Hint shown by checkAuth in states -1, 0, 2 and 3, and under the card area.
	 */
	private final String NO_ADD = "小贴士：以下认证信息仅作为职多多经纪人审核使用，不会被其他用户查看！上传成功后客服会在最短时间审核并反馈审核结果。";
	/**
	 * Hint shown only in state 1 (awaiting confirmation), asking the user to check it against the
	 * withdrawal bank card.
	 */
	private final String NO_CONFIRM = "体统检测到您已验证过身份信息，请核实是否与即将体现的银行卡信息一致。";
	
	
	private LoadingDialog mLoadingDialog;
	
	private String mPhotoLocalPath;//上传图片的本地路径
	protected String mPhotoPath;//图片存放路径
	protected String mPhotoName;//图片名字
	private Handler handler;
	
	/**
	 * Set only in the request-code-11 branch of onActivityResult; in state 0, checkAuth previews
	 * this file when it is non-null.
	 */
	private String cardPath;
	
	/**
	 * Image path returned by the latest successful getCardList response.
	 */
	private String imgPath;
	
	private boolean isAdded;


	@Override
	protected int getContentView() {
		return R.layout.activity_withdrawidauth;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.withdrawidauth_iv_back);
		mTvHint = (TextView) findViewById(R.id.withdrawidauth_tv_hint);
		mTvAuthState = (TextView) findViewById(R.id.withdrawidauth_tv_state);
		mLayoutNocard = (RelativeLayout) findViewById(R.id.withdrawidauth_layout_nocard);
		mLayoutSubmitPic = (LinearLayout) findViewById(R.id.withdrawidauth_layout_submitpic);
		mIvCard = (ImageView) findViewById(R.id.withdrawidauth_iv_cardimg);
		mLayoutBtns = (LinearLayout) findViewById(R.id.withdrawidauth_layout_btns);
		mBtnConfirm = (Button) findViewById(R.id.withdrawidauth_btn_confirm);
		mBtnReauth = (Button) findViewById(R.id.withdrawidauth_btn_reauth);
		mIvAuthState = (ImageView) findViewById(R.id.withdrawidauth_iv_cardid_state);
		mTvConfirm = (TextView) findViewById(R.id.withdrawsetidauth_tv_confirm);
		mVNoCard = findViewById(R.id.withdrawidauth_v_nocard);
		mLoadingDialog = new LoadingDialog(this);
		// checkAuth is called here, after every findViewById, because each of its cases writes to
		// these views.
		checkAuth();
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutSubmitPic.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mBtnReauth.setOnClickListener(this);
		mVNoCard.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		handler = new Handler();
		SpannableString mSp = new SpannableString("重要:为了保障您的资金安全需要验证您的身份信息，此后提现的银行卡信息必须与其一致，否则将不能提现，请重视！");
		// Both spans cover indexes 0 to 2, the first three characters (the label and its colon),
		// making them red and 1.2 times larger.
		mSp.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSp.setSpan(new RelativeSizeSpan(1.2f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvHint.setText(mSp);
	}

	@Override
	public void onClick(View v) {
		// The no-card view, the submit area and the re-auth button share one path: each opens the
		// photo-source dialog.
		switch (v.getId()) {
		case R.id.withdrawidauth_iv_back:
			finish();
			break;
		case R.id.withdrawidauth_v_nocard:
		case R.id.withdrawidauth_layout_submitpic:
		case R.id.withdrawidauth_btn_reauth:
			PhotoDialog photoDialog = new PhotoDialog(this);
			photoDialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
				@Override
				public void onClick(PhotoDialog.Type type) {
					switch (type) {
					case ALBUM:
						//从相册获取图片
						PhotoUtil.intentToAlbum(WithdrawAuthActivity.this);
						break;
					case CAMERA:
						//拍照
						mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
						mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "");
						PhotoUtil.intentToCamera(WithdrawAuthActivity.this, mPhotoPath, mPhotoName);
						break;
					}
				}
			});
			photoDialog.show();
			break;
			
		// Only the confirm button sends the confirmation request.
		case R.id.withdrawidauth_btn_confirm:
			confirmCard();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//图片处理工具类的返回实体
		PhotoUtil.ActivityResult result = null;
		
		// Codes 1001, 1002 and 1003 go through PhotoUtil, which returns a status object; code 11
		// is handled here directly and leaves result null.
		switch (requestCode) {
		case 1001:
			//从相册获取图片的返回
			result = PhotoUtil.onAlbumResult(this, requestCode, resultCode, data);
			break;
		case 1002:
			//拍照的返回
			result = PhotoUtil.onCameraResult(this, requestCode, resultCode, data, mPhotoPath + mPhotoName);
			break;
		case 1003:
			//裁剪的返回
			result = PhotoUtil.onCropResult(this, requestCode, resultCode, data);
			break;
		case 11:
			// A thumbnail bitmap from the "data" extra is written to a fixed file name in the
			// photo directory, then passed to upCard.
			if (data != null) {
				Bitmap photo = data.getExtras().getParcelable("data");
				
				cardPath = Constants.EXTERNAL_PHOTO_PATH + "identitycard.jpg";
				ImageUtil.saveBitmapToLocation(this, photo, cardPath, Bitmap.CompressFormat.PNG, 80);
				
				upCard();
			}
			break;
		}
		
		// Null for code 11 and for unmatched request codes, so no status toast is shown for them.
		if (result != null) {
			switch (result.getResult()) {
			case ERROR:
				Toast.makeText(WithdrawAuthActivity.this, "获取图片返回出错", Toast.LENGTH_SHORT).show();
				break;
			case NO_DATA:
				Toast.makeText(WithdrawAuthActivity.this, "未找到此图片资源", Toast.LENGTH_SHORT).show();
				break;
			case CANCEL:
				Toast.makeText(WithdrawAuthActivity.this, "用户取消", Toast.LENGTH_SHORT).show();
				break;
			case SD_UNAVAILABLE:
				Toast.makeText(WithdrawAuthActivity.this, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
				break;
			case NO_PERMISSION:
				Toast.makeText(WithdrawAuthActivity.this, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
				break;
			case SUCCESS:
				// Only album and camera successes go on to save and upload; a crop success stops
				// here.
				if (requestCode == 1001 ||
					requestCode == 1002) {
					//获取图片成功
					mPhotoLocalPath = result.getData().getString("_path");
					// The picked file is decoded and resized before saving, so the upload sends a
					// downsized copy, not the original.
					final Bitmap bitmap = ImageUtil.decodeAndResizeFile(new File(mPhotoLocalPath));
					mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
					// The new name is an MD5 of the current milliseconds plus ".jpg"; the folder
					// and empty file are created before the bitmap is written into it.
					mPhotoName = EncryptUtil.getMD5((System.currentTimeMillis() + "")) + ".jpg";
					// 创建文件夹
					FileUtil.createDirFile(WithdrawAuthActivity.this, mPhotoPath);
					// 创建文件
					FileUtil.createNewFile(WithdrawAuthActivity.this, mPhotoPath + mPhotoName);
					// mPhotoLocalPath now points to the new copy; upCard uploads this path, and
					// its success branch decodes it again for the preview.
					mPhotoLocalPath = mPhotoPath + mPhotoName;
					
					ImageUtil.saveBitmapToLocation(this, bitmap, mPhotoLocalPath, Bitmap.CompressFormat.JPEG, 80);
					
					upCard();
					
				}
				break;
			}
		}
	}
	
	private void checkAuth() {
		// Values outside -1 to 3 match no case and leave the views as inflated.
		int authState = SharedPreferenceUtil.getSharedIntData(this, "sp_withdraw_idauth");
		
		switch (authState) {
		case -1://无身份信息
			mLayoutBtns.setVisibility(View.GONE);
			mIvCard.setVisibility(View.INVISIBLE);
			
			mLayoutNocard.setVisibility(View.VISIBLE);
			
			mTvAuthState.setText("未添加");
			mTvConfirm.setText(NO_ADD);
			break;

		case 0://待审核
			mIvAuthState.setImageResource(R.drawable.ic_state_wait_blue);
			//提交照片，显示所提交的照片
			mLayoutBtns.setVisibility(View.INVISIBLE);
			mIvCard.setVisibility(View.VISIBLE);
			// Shows the locally saved card image first when one is known. States 0, 1 and 3 then call getCardList,
			// which replaces it with the server image if that request succeeds.
			if (cardPath != null) {
				mIvCard.setImageURI(FileUtil.getUriFromFile(this, cardPath));
			}
			mTvAuthState.setVisibility(View.VISIBLE);
			mTvAuthState.setText("待审核");
			mLayoutNocard.setVisibility(View.INVISIBLE);
			
			getCardList();
			
			mTvConfirm.setText(NO_ADD);
			break;
			
		// Unlike the other cases, this one leaves mLayoutBtns at its current visibility, so the
		// confirm and re-auth buttons can stay shown.
		case 1://待确认
			mIvAuthState.setImageResource(R.drawable.ic_state_toconfirm_blue);
			mIvCard.setVisibility(View.VISIBLE);
			mTvAuthState.setVisibility(View.VISIBLE);
			mTvAuthState.setText("未确认");
			
			mLayoutNocard.setVisibility(View.INVISIBLE);
			mTvConfirm.setText(NO_CONFIRM);
			
			getCardList();
			break;
			
		// A rejected card gets the same empty-card layout as state -1, with its own icon and
		// label.
		case 2://审核失败
			mIvAuthState.setImageResource(R.drawable.ic_state_refuse_blue);
			mLayoutBtns.setVisibility(View.GONE);
			mIvCard.setVisibility(View.INVISIBLE);
			mTvAuthState.setVisibility(View.VISIBLE);
			mLayoutNocard.setVisibility(View.VISIBLE);
			mTvConfirm.setText(NO_ADD);
			mTvAuthState.setText("审核未通过");
			break;
			
		// Buttons are hidden but still take up space (INVISIBLE, not GONE), and the server image
		// is fetched.
		case 3://已认证
			mIvAuthState.setImageResource(R.drawable.ic_state_confirm_blue);
			mLayoutBtns.setVisibility(View.INVISIBLE);
			mIvCard.setVisibility(View.VISIBLE);
			mTvAuthState.setVisibility(View.VISIBLE);
			mTvAuthState.setText("已认证");
			
			mLayoutNocard.setVisibility(View.INVISIBLE);
			mTvConfirm.setText(NO_ADD);
			
			getCardList();
			break;
		}
	}
	
	
	/**
	 * 上传照片
	 */
	private void upCard() {
		// Every callback path dismisses this dialog; onResult does so inside the try block, before
		// parsing.
		mLoadingDialog.show();
		// Sends the file at mPhotoLocalPath under the "idcard" type, so that field must already
		// point to the saved image.
		RequestManager.getInstance(this).uploadCard("idcard", new File(mPhotoLocalPath), new RequestCallBack<String>() {

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(WithdrawAuthActivity.this);
			}

			@Override
			public void onResult(String response) {

				try {
					
					mLoadingDialog.dismiss();
					
					JSONObject object = new JSONObject(response);
					
					// The server message is shown for every parsed response, whatever its state.
					Toast.makeText(WithdrawAuthActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
					
					switch (object.optInt("state")) {
					// On success the stored state becomes 0 (pending), and the views are switched
					// to the pending layout in place, without calling checkAuth again.
					case 1://上传成功
						SharedPreferenceUtil.setSharedIntData(WithdrawAuthActivity.this, "sp_withdraw_idauth", 0);
						//更新当前UI
						//提交照片，显示所提交的照片
						mLayoutBtns.setVisibility(View.INVISIBLE);
						mIvCard.setVisibility(View.VISIBLE);
						mIvCard.setImageBitmap(BitmapFactory.decodeFile(mPhotoLocalPath));
						mTvAuthState.setVisibility(View.VISIBLE);
						mTvAuthState.setText("待审核");
						mLayoutNocard.setVisibility(View.INVISIBLE);
						mIvAuthState.setImageResource(R.drawable.ic_state_wait);
						break;

					default:
						Toast.makeText(WithdrawAuthActivity.this, object.optString("msg"), Toast.LENGTH_SHORT).show();
						break;
					}
					
				} catch (JSONException e) {
				}
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(WithdrawAuthActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void getCardList() {
		// Shows no loading dialog, unlike upCard and confirmCard; it runs in the background while
		// checkAuth's layout is already visible.
		RequestManager.getInstance(this).loadCardList(new RequestCallBack<JSONObject>() {
			
			@Override
			public void onReLogin() {
				ReLogin.reLogin(WithdrawAuthActivity.this);
			}
			
			@Override
			public void onResult(JSONObject response) {
				switch (response.optInt("state")) {
				// State 1 carries an "item" object whose "img" path is loaded into the card view,
				// replacing any local preview.
				case 1:
					JSONObject item = response.optJSONObject("item");
					imgPath = item.optString("img");
					ImageManager.getInstance(WithdrawAuthActivity.this).showIdentityImage(mIvCard, imgPath);
					break;

				default:
					Toast.makeText(WithdrawAuthActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			@Override
			public void onError() {
				Toast.makeText(WithdrawAuthActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	private void confirmCard() {
		// Shown until onResult, onReLogin or onError dismisses it.
		mLoadingDialog.show();
		
		RequestManager.getInstance(this).confirmIdCard(new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject response) {
				
				mLoadingDialog.dismiss();
				
				switch (response.optInt("state")) {
				// The buttons are removed from the layout and state 3 is stored, so the next
				// checkAuth shows the verified layout.
				case 1:
					Toast.makeText(WithdrawAuthActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					mLayoutBtns.setVisibility(View.GONE);
					mTvAuthState.setText("已认证");
					
					SharedPreferenceUtil.setSharedIntData(WithdrawAuthActivity.this, "sp_withdraw_idauth", 3);
					break;

				default:
					Toast.makeText(WithdrawAuthActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(WithdrawAuthActivity.this);
			}
			
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(WithdrawAuthActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
		
	}

}
