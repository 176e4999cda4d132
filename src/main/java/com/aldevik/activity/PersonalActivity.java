/*
 * Hosts a profile screen that shows either fragments declared in the layout or two runtime-added
 * fragments switched by a pair of tab rows. Which arrangement appears depends on the user type
 * from DataManager and the "isauth" intent extra, both read in initContent. changeTab swaps the
 * visible runtime fragment and the tab indicators. onActivityResult takes album, camera and crop
 * results from PhotoUtil, saves the image under Constants.EXTERNAL_PHOTO_PATH and passes the saved
 * path to one fragment's dealImage, chosen by user type, isauth and mTab. back() sets RESULT_OK
 * before finishing only when the standalone auth fragment is visible and reports a successful
 * upload.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.constants.Constants;
import com.aldevik.fragment.personal.AuthFragment;
import com.aldevik.fragment.personal.BaseInfoFragment;
import com.aldevik.manager.DataManager;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.ImageUtil;
import com.alnonor.libirary.utils.PhotoUtil;

import java.io.File;

public class PersonalActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Directory and file name of an image; joined to form the camera result path, and reassigned
	 * each time a picked or cropped image is saved.
	 */
	public String mPhotoName;
	public String mPhotoPath;
	/**
	 * Replaced in initContent by the "isauth" extra; false routes images and the back result to
	 * the layout-declared auth fragment.
	 */
	public boolean isauth = true;
	/**
	 * Holds the picked image path from the result bundle's "_path" key, then the path of the saved
	 * copy.
	 */
	private String mPhotoLocalPath;

	private String mPhotoNetworkPath;

	private ImageView mIvBack;
	private TextView mTvTitle;
	private LinearLayout mLayoutBaseInfo;
	private View mVBaseInfo;
	private LinearLayout mLayoutAuth;
	private View mVAuth;
	
	/**
	 * Created only for user type 1 when isauth is true; otherwise these stay null.
	 */
	private BaseInfoFragment mBaseInfoFragment;
	private AuthFragment mAuthFragment;
	
	/**
	 * Looked up from the layout by id, so they exist for every user type and are only shown or
	 * hidden.
	 */
	private BaseInfoFragment mChildBaseInfoFragment;
	private AuthFragment mChildAuthFragment;
	
	private enum Tab {
		BASEINFO,
		AUTH
	}
	/**
	 * Null until initContent or changeTab sets it, which lets the first changeTab(Tab.BASEINFO)
	 * pass its mTab != tab check.
	 */
	private Tab mTab;
	@Override
	protected int getContentView() {
		return R.layout.activity_personal;
	}
	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.personal_iv_back);
		mTvTitle = (TextView) findViewById(R.id.personal_tv_title);
		mLayoutBaseInfo = (LinearLayout) findViewById(R.id.personal_layout_baseinfo);
		mVBaseInfo = findViewById(R.id.personal_v_baseinfo);
		mLayoutAuth = (LinearLayout) findViewById(R.id.personal_layout_auth);
		mVAuth = findViewById(R.id.personal_v_auth);
		mChildBaseInfoFragment = (BaseInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_baseinfo);
		mChildAuthFragment = (AuthFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_auth);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mLayoutBaseInfo.setOnClickListener(this);
		mLayoutAuth.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// A missing extra counts as true.
		isauth = getIntent().getBooleanExtra("isauth", true);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Example: user type 2 always shows only the child base info fragment; any other type
		// hides it and shows the child auth fragment only when isauth is false.
		if(DataManager.getInstance(this).getUserType() == 2){
			ft.show(mChildBaseInfoFragment);
			ft.hide(mChildAuthFragment);
			mTab=Tab.BASEINFO;
		}else{
			ft.hide(mChildBaseInfoFragment);
			if(!isauth){
				ft.show(mChildAuthFragment);
				mTab=Tab.AUTH;
				mTvTitle.setText("资质认证");
			}
		}
		ft.commit();
		// Both runtime fragments are added hidden, then changeTab shows base info; this works
		// because mTab is still null here for user type 1 with isauth true.
		if(DataManager.getInstance(this).getUserType() == 1 && isauth){//添加可切换的两个fragment
			mBaseInfoFragment = new BaseInfoFragment();
			mAuthFragment = new AuthFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			ft.hide(mChildAuthFragment);
			ft.hide(mChildBaseInfoFragment);
			transaction.add(R.id.personal_layout_container, mBaseInfoFragment);
			transaction.add(R.id.personal_layout_container, mAuthFragment);
			transaction.hide(mBaseInfoFragment);
			transaction.hide(mAuthFragment);
			transaction.commit();
			changeTab(Tab.BASEINFO);
		} else { // 只有一页: no tab row
			// The tab rows are hidden, so their click handlers can't reach changeTab without the
			// runtime fragments.
			mLayoutBaseInfo.setVisibility(View.GONE);
			mLayoutAuth.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_iv_back:
			back();
			break;
		case R.id.personal_layout_baseinfo:
			changeTab(Tab.BASEINFO);
			break;
		case R.id.personal_layout_auth:
			changeTab(Tab.AUTH);
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Reached from both the back icon and the system back key.
	 */
	private void back() {
		//资质认证上传成功时返回RESULT_OK
		if(!isauth){
			if(mChildAuthFragment != null && mChildAuthFragment.isVisible() && mChildAuthFragment.getIsUploadSuccess()){
				setResult(RESULT_OK);
			}
		}
		finish();
	}
	/**
	 * Does nothing when the tab is already selected, so repeated taps don't commit empty
	 * transactions.
	 */
	private void changeTab(Tab tab) {
		if (mTab != tab) {
			mTab = tab;
			mLayoutBaseInfo.setSelected(mTab == Tab.BASEINFO);
			mVBaseInfo.setVisibility(mTab == Tab.BASEINFO ? View.VISIBLE : View.GONE);
			mLayoutAuth.setSelected(mTab == Tab.AUTH);
			mVAuth.setVisibility(mTab == Tab.AUTH ? View.VISIBLE : View.GONE);
			
			// 切换Fragment
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (mTab) {
			case BASEINFO:
				transaction.show(mBaseInfoFragment);
				transaction.hide(mAuthFragment);
				break;
			case AUTH:
				transaction.show(mAuthFragment);
				transaction.hide(mBaseInfoFragment);
				break;
			}
			transaction.commit();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		PhotoUtil.ActivityResult result = null;
		switch (requestCode) {
		case 1001:
			result = PhotoUtil.onAlbumResult(PersonalActivity.this, requestCode, resultCode, data);
			break;
		case 1002:
			// The camera result is read from the current mPhotoPath + mPhotoName, so these fields
			// must name the capture file when the camera returns.
			result = PhotoUtil.onCameraResult(PersonalActivity.this, requestCode, resultCode, data, mPhotoPath + mPhotoName);
			break;
		case 1003:
			result = PhotoUtil.onCropResult(PersonalActivity.this, requestCode, resultCode, data);
			break;
		default:
			break;
		}
		if(result != null) {
			Bundle bundle = null;
			Bitmap bitmap = null;
			switch (result.getResult()) {
				case ERROR:
					Toast.makeText(PersonalActivity.this, "获取图片返回出错", Toast.LENGTH_SHORT).show();
					break;
				case NO_DATA:
					Toast.makeText(PersonalActivity.this, "未找到此图片资源", Toast.LENGTH_SHORT).show();
					break;
				case CANCEL:
					Toast.makeText(PersonalActivity.this, "用户取消", Toast.LENGTH_SHORT).show();
					break;
				case SD_UNAVAILABLE:
					Toast.makeText(PersonalActivity.this, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
					break;
				case NO_PERMISSION:
					Toast.makeText(PersonalActivity.this, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
					break;
				case SUCCESS:
					// Album or camera success: on the base info tab the file goes to crop, which
					// returns here as 1003; on the auth tab it is downscaled and saved as JPEG at
					// quality 80 without cropping.
					if(requestCode == 1001 || requestCode == 1002){
						bundle = result.getData();
						mPhotoLocalPath = bundle.getString("_path");
						if(mTab == Tab.BASEINFO) {
							Uri uri = Uri.fromFile(new File(mPhotoLocalPath));
							PhotoUtil.intentToCrop(PersonalActivity.this, uri);
						}
						if(mTab == Tab.AUTH){
							bitmap = ImageUtil.decodeAndResizeFile(new File(mPhotoLocalPath));
							mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
							mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis()+"")+ ".jpg";
							// The directory and an empty target file are created before the bitmap
							// is written to it.
							FileUtil.createDirFile(PersonalActivity.this, mPhotoPath);
							FileUtil.createNewFile(PersonalActivity.this, mPhotoPath + mPhotoName);
							mPhotoLocalPath = mPhotoPath + mPhotoName;
							ImageUtil.saveBitmapToLocation(PersonalActivity.this, bitmap, mPhotoLocalPath, Bitmap.CompressFormat.JPEG, 80);
							// isauth false means the standalone child auth fragment is in use;
							// otherwise the runtime auth tab receives the image.
							if(!isauth){
								mChildAuthFragment.dealImage(mPhotoLocalPath);
							}else{
								mAuthFragment.dealImage(mPhotoLocalPath);
							}
						}
					}
					// Crop success returns a bitmap under "_image", saved as PNG at quality 100.
					if(requestCode == 1003){
						bundle = result.getData();
						bitmap = (Bitmap) bundle.getParcelable("_image");
						mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
						mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis()+"")+ ".png";
						FileUtil.createDirFile(PersonalActivity.this, mPhotoPath);
						FileUtil.createNewFile(PersonalActivity.this, mPhotoPath + mPhotoName);
						mPhotoLocalPath = mPhotoPath + mPhotoName;
						ImageUtil.saveBitmapToLocation(PersonalActivity.this, bitmap, mPhotoLocalPath, Bitmap.CompressFormat.PNG, 100);
						
						// User type 2 only has the child base info fragment; others route by
						// isauth, then by the current tab.
						if(DataManager.getInstance(PersonalActivity.this).getUserType() == 2){
							mChildBaseInfoFragment.dealImage(mPhotoLocalPath);
						}else{
							if(!isauth){
								mChildAuthFragment.dealImage(mPhotoLocalPath);
							}else{
								switch (mTab) {
								case BASEINFO:
									mBaseInfoFragment.dealImage(mPhotoLocalPath);
									break;
								case AUTH:
									mAuthFragment.dealImage(mPhotoLocalPath);
									break;
								}
							}
						}
					}
					break;
				default:
					break;
			}
		}
	}
}
