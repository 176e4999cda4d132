/*
 * Runs the first screen for publishing a recruitment: it gathers a company name, region, street
 * address, profile text and at least one uploaded image, then passes them as a ReleaseRecruit to
 * ReleaseRecruitPostActivity. Each edit of the name field sends a server search, and choosing a
 * suggestion fills the whole form from that SearchCompany. Photos are chosen through a dialog,
 * return through onActivityResult, are downsampled, saved again as JPEG and uploaded. mPhotos
 * (display strings ending in an "Add" entry) and mPaths (display string to server path) are kept
 * in step. check() builds the image list from mPaths alone.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.ReleaseRecruitCompanyAdapter;
import com.aldevik.adapter.SearchCompanyAdapter;
import com.aldevik.bean.CompanyImage;
import com.aldevik.bean.ReleaseRecruit;
import com.aldevik.bean.SearchCompany;
import com.aldevik.constants.Constants;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.manager.VoiceManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.DeleteEditText;
import com.aldevik.view.FixedGridView;
import com.alnonor.libirary.http.request.JsonObjectRequest;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.ImageUtil;
import com.alnonor.libirary.utils.PhotoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseRecruitCompanyActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView mIvBack;
	private AutoCompleteTextView mEtCompannyName;
	private TextView mTvCompanyAddress;
	private DeleteEditText mEtCompanyAddress;
	private DeleteEditText mEtCompanyProfile;
	private Button mBtnVoice;
	private FixedGridView mGvDisplay;
	private Button mBtnNext;
	
	private Context mContext;
	
	private VoiceManager mVoiceManager;
	
	/**
	 * -1 means no region is chosen; check() rejects the form only when all three ids are still -1.
	 */
	private int mProviceId = -1;
	private int mCityId = -1;
	private int mAreaId = -1;
	private String mProviceName;
	private String mCityName;
	private String mAreaName;
	
	private ReleaseRecruitCompanyAdapter mAdapter;
	
	/**
	 * The same list object is handed to the grid adapter, so changes show after
	 * notifyDataSetChanged. Images are inserted at index 0 so that the literal "Add" entry stays
	 * last.
	 */
	private List<String> mPhotos;
	
	private String mName;
	private String mAddress;
	private String mContent;
	private String mImages;
	private String mId;
	
	/**
	 * Folder and file name are set before the camera is launched, and onActivityResult rebuilds
	 * the camera output path from them; after a pick they are overwritten with the name of the
	 * saved copy.
	 */
	private String mPhotoPath;
	private String mPhotoName;
	private String mPhotoLocalPath;
	
	/**
	 * Keys are the same strings held in mPhotos, and values are server-side paths. "Add" is never
	 * a key, so the map's size is the number of real images.
	 */
	private Map<String, String> mPaths = new HashMap<String, String>();
	
	private ReleaseRecruit mReleaseRecruit;
	
	private List<SearchCompany> mSearchCompanies = new ArrayList<SearchCompany>();
	private List<String> mSearchCompanyNames = new ArrayList<String>();
	private SearchCompanyAdapter<String> mSearchCompanyAdapter;
	
	/**
	 * Holds the last trimmed name sent to the server, so repeated text changes with the same value
	 * do not search again.
	 */
	private String mLastSearchCompanyName;
	
	/**
	 * Kept so the pending search can be cancelled before a new one is sent.
	 */
	private JsonObjectRequest mRequest;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		PhotoUtil.ActivityResult result = null;
		
		switch (requestCode) {
		
		// Album, camera and crop results go to PhotoUtil; the returned status is handled after
		// this switch.
		case 1001:
			result = PhotoUtil.onAlbumResult((Activity) mContext, requestCode, resultCode, data);
			break;
		case 1002:
			result = PhotoUtil.onCameraResult((Activity) mContext, requestCode, resultCode, data, mPhotoPath + mPhotoName);
			break;
		case 1003:
			result = PhotoUtil.onCropResult((Activity) mContext, requestCode, resultCode, data);
			break;
		
		// Region picker started from onClick. Only the ids and the shown text are updated;
		// mProviceName and the other name fields keep their old values.
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				
				mProviceId = data.getIntExtra("parent_id", -1);
				mCityId = data.getIntExtra("son_id", -1);
				mAreaId = data.getIntExtra("area_id", -1);
				
				mTvCompanyAddress.setText(data.getStringExtra("name"));
			}
			break;
			
		// Post screen result: isRelease true clears the form for another entry, and any other OK
		// result closes this screen. Without RESULT_OK nothing happens.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				boolean isRelease = data.getBooleanExtra("isRelease", false);
				if (isRelease) {
					empty();
				} else {
					finish();
				}
			}
			break;
		}
		
		// result is non-null only for the three photo request codes.
		if (result != null) {
			switch (result.getResult()) {
			
			case ERROR:
				Toast.makeText(mContext, "获取图片返回出错", Toast.LENGTH_SHORT).show();
				break;

			case NO_DATA:
				Toast.makeText(mContext, "未找到此图片资源", Toast.LENGTH_SHORT).show();
				break;
				
			case CANCEL:
				Toast.makeText(mContext, "用户取消", Toast.LENGTH_SHORT).show();
				break;
				
			case SD_UNAVAILABLE:
				Toast.makeText(mContext, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
				break;
				
			case NO_PERMISSION:
				Toast.makeText(mContext, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
				break;
			// Only album and camera successes are handled; a successful crop (1003) falls through
			// and does nothing.
			case SUCCESS:
				switch (requestCode) {
				
				case 1001:
				case 1002:
					// The picked file is decoded at reduced size and written again under a name
					// made from the MD5 of the current time plus ".jpg", at JPEG quality 80. The
					// upload then uses that new copy rather than the original.
					mPhotoLocalPath = result.getData().getString("_path");
					Bitmap map = decodeAndResizeFile(new File(mPhotoLocalPath));
					
					mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
					mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "") + ".jpg";

					FileUtil.createDirFile(mContext, mPhotoPath);
					FileUtil.createNewFile(mContext, mPhotoPath + mPhotoName);

					mPhotoLocalPath = mPhotoPath + mPhotoName;
					ImageUtil.saveBitmapToLocation(mContext, map, mPhotoLocalPath, Bitmap.CompressFormat.JPEG, 80);
					
					uploadImage(mPhotoLocalPath);
					
					break;
					
				}
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mVoiceManager stays null until the voice button is first pressed.
		if (mVoiceManager != null) {
			mVoiceManager.stop();
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.activity_release_recruit_company;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.release_recruit_company_iv_back);
		mEtCompannyName = (AutoCompleteTextView) findViewById(R.id.release_recruit_company_company_et_name);
		mTvCompanyAddress = (TextView) findViewById(R.id.release_recruit_company_company_tv_area);
		mEtCompanyAddress = (DeleteEditText) findViewById(R.id.release_recruit_company_company_et_address);
		mEtCompanyProfile = (DeleteEditText) findViewById(R.id.release_recruit_company_company_et_profile);
		mBtnVoice = (Button) findViewById(R.id.release_recruit_company_company_btn_voice);
		mGvDisplay = (FixedGridView) findViewById(R.id.release_recruit_companycompany_gv_display);
		mBtnNext = (Button) findViewById(R.id.release_recruit_company_btn_next);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mTvCompanyAddress.setOnClickListener(this);
		mBtnVoice.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mEtCompannyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is used as an index into mSearchCompanies, so it must match the order in
				// which searchCompany() filled mSearchCompanies and mSearchCompanyNames.
				int index = (int) id;	// 获取点击是Item索引
				if (index >= 0 && index < mSearchCompanies.size()) {	// 判断点击Item是否有效
					
					// 通过索引获取SearchCompany并填充表单
					SearchCompany searchCompany = mSearchCompanies.get(index);
					mId = searchCompany.getId();
					mName = searchCompany.getName();
					mProviceId = searchCompany.getProviceId();
					mProviceName = searchCompany.getProviceName();
					mCityId = searchCompany.getCityId();
					mCityName = searchCompany.getCityName();
					mAreaId = searchCompany.getAreaId();
					mAreaName = searchCompany.getAreaName();
					mAddress = searchCompany.getAddress();
					mContent = searchCompany.getContent();
					
					// The list is rebuilt as "Add" followed by inserts at index 0, so the images
					// end up reversed ahead of it. For images A and B the list becomes [B, A,
					// Add]. Each URL is mapped to its server path so that check() counts it.
					mPhotos.clear();	// 清空mPhotos，保证Add在最后
					mPaths.clear();
					mPhotos.add("Add");
					List<CompanyImage> images = searchCompany.getImages();
					for (CompanyImage image : images) {
						mPhotos.add(0, image.getUrl());
						mPaths.put(image.getUrl(), image.getPath());
					}
					
					// Joins the non-empty names with "-" and drops the trailing dash; for example,
					// province P, city C and an empty area give "P-C-", which becomes "P-C".
					StringBuffer areaBuffer = new StringBuffer();
					if (!EmptyUtil.isEmpty(mProviceName)) areaBuffer.append(mProviceName).append("-");
					if (!EmptyUtil.isEmpty(mCityName)) areaBuffer.append(mCityName).append("-");
					if (!EmptyUtil.isEmpty(mAreaName)) areaBuffer.append(mAreaName).append("-");
					if (areaBuffer.length() > 0) areaBuffer.deleteCharAt(areaBuffer.length() - 1);
					
					mTvCompanyAddress.setText(areaBuffer);
					mEtCompanyAddress.setText(mAddress);
					mEtCompanyProfile.setText(mContent);
					mAdapter.notifyDataSetChanged();
				}
			}
			
		});
		// Each change to the name text starts searchCompany(), which filters out empty or repeated
		// values.
		mEtCompannyName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchCompany();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected void initContent() {
		// The list starts holding only "Add". The activity itself is given to the adapter;
		// addPhoto and removePhoto are public and are not called anywhere in this class.
		mContext = this;
		
		mPhotos = new ArrayList<String>();
		mPhotos.add("Add");
		
		mAdapter = new ReleaseRecruitCompanyAdapter(mContext, mPhotos, this);
		mGvDisplay.setAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.release_recruit_company_iv_back:
			finish();
			break;
		case R.id.release_recruit_company_company_tv_area:
			// Request code 0 is matched in onActivityResult to read the chosen region.
			startActivityForResult(new Intent(mContext, CityActivity.class), 0);
			break;
		case R.id.release_recruit_company_company_btn_voice:
			// Each press builds a new VoiceManager on the profile field; onDestroy stops only the
			// most recent one.
			mVoiceManager = new VoiceManager(mContext);
			mVoiceManager.start(mEtCompanyProfile, true);
			break;
		case R.id.release_recruit_company_btn_next:
			// check() first re-reads the name, address and profile from the views and builds
			// mImages, so the values copied below are current.
			if (check()) {
				
				mReleaseRecruit = new ReleaseRecruit();
				mReleaseRecruit.setName(mName);
				mReleaseRecruit.setProviceId(mProviceId);
				mReleaseRecruit.setCityId(mCityId);
				mReleaseRecruit.setAreaId(mAreaId);
				mReleaseRecruit.setAddress(mAddress);
				mReleaseRecruit.setProfile(mContent);
				mReleaseRecruit.setImages(mImages);
				
				// Request code 1 is matched in onActivityResult to either clear the form or
				// finish.
				startActivityForResult(new Intent(mContext, ReleaseRecruitPostActivity.class).putExtra("releaseRecruit", mReleaseRecruit), 1);
			}
			break;
		}
	}
	
	/**
	 * 按文件大小选择采样率解码图片
	 * @param file
	 * @return
	 */
	private Bitmap decodeAndResizeFile(File file) {

		Bitmap b = null;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			if (fis != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// file.length() / 1024 is long division, so the size is in whole KB before it
				// becomes a double. Ranges: (0,500] gives 1, (500,1536] gives 2, (1536,3072] gives
				// 4, and anything else, including 0 KB, gives 6. For example, 2,000,000 bytes is
				// 1953 KB, which gives a sample size of 4, so a quarter of the width and height.
				double fileSize = file.length() / 1024;
				List<Double> sizeParam = Arrays.asList(0.0d, 500.0d, 1536.0d, 3072.0d);
				if (fileSize <= sizeParam.get(1) && fileSize > sizeParam.get(0)) {
					opts.inSampleSize = 1;
				} else if (fileSize <= sizeParam.get(2) && fileSize > sizeParam.get(1)) {
					opts.inSampleSize = 2;
				} else if (fileSize <= sizeParam.get(3) && fileSize > sizeParam.get(2)) {
					opts.inSampleSize = 4;
				} else {
					opts.inSampleSize = 6;
				}
				opts.inJustDecodeBounds = false;
				b = BitmapFactory.decodeStream(fis, null, opts);
			}
		} catch (Exception e) {
			b = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return b;
	}
	
	public void addPhoto() {
		PhotoDialog dialog = new PhotoDialog(mContext);
		dialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
			
			@Override
			public void onClick(PhotoDialog.Type type) {
				switch (type) {
				
				case CAMERA:
					mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
					// The camera file name has no extension here; onActivityResult case 1002
					// rebuilds the same path from these fields.
					mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "");
					
					PhotoUtil.intentToCamera(mContext, mPhotoPath, mPhotoName);
					break;
					
				case ALBUM:
					PhotoUtil.intentToAlbum(mContext);
					break;
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * path is the display string, which is also the mPaths key, so both collections shrink
	 * together and check() sees the true count.
	 */
	public void removePhoto(String path) {
		mPhotos.remove(path);
		mPaths.remove(path);
		mAdapter.notifyDataSetChanged();
	}
	
	private void uploadImage(String path) {
		RequestManager.getInstance(mContext).uploadCompanyImage(new File(path), new RequestCallBack<String>() {
			
			@Override
			public void onResult(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int retCode = jsonObject.optInt("state");
					if (retCode == 1) {
						String imgpath = jsonObject.optString("imgpath");
						mPaths.put("file://" + path, imgpath);
						mPhotos.add(0, "file://" + path);
						mAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}
			
			@Override
			public void onError() {
				Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 校验
	 * @return
	 */
	private boolean check() {
		// The checks run in order and the first failure shows its toast; any one region id other
		// than -1 is enough.
		mName = mEtCompannyName.getText().toString().trim();
		mAddress = mEtCompanyAddress.getText().toString().trim();
		mContent = mEtCompanyProfile.getText().toString().trim();
		
		if (EmptyUtil.isEmpty(mName)) {
			Toast.makeText(mContext, "请填写企业名称", Toast.LENGTH_SHORT).show();
		} else if (mProviceId == -1 && mCityId == -1 && mAreaId == -1) {
			Toast.makeText(mContext, "请选择企业地址", Toast.LENGTH_SHORT).show();
		} else if (EmptyUtil.isEmpty(mAddress)) {
			Toast.makeText(mContext, "请填写具体地址", Toast.LENGTH_SHORT).show();
		} else if (EmptyUtil.isEmpty(mContent)) {
			Toast.makeText(mContext, "请填写企业简介", Toast.LENGTH_SHORT).show();
		} else if (mPaths.size() >= 1) {
			StringBuffer buffer = new StringBuffer();
			Collection<String> paths = mPaths.values();
			for (String path : paths) {
				buffer.append(path).append(",");
			}
			if (buffer.length() > 0) buffer.deleteCharAt(buffer.length() - 1);
			mImages = buffer.toString();
			
			return true;
		} else {
			Toast.makeText(mContext, "请添加企业图片", Toast.LENGTH_SHORT).show();
		}
		
		return false;
	}

	/**
	 * 将页面数据清空。
	 */
	private void empty() {
		// Puts the form back in the state initContent creates. The region names, mId and
		// mLastSearchCompanyName are kept; clearing the name text does not trigger a search
		// because the name is then empty.
		mEtCompannyName.setText(null);
		mTvCompanyAddress.setText(null);
		mEtCompanyAddress.setText(null);
		mEtCompanyProfile.setText(null);
		
		mPhotos.clear();
		mPaths.clear();
		mPhotos.add("Add");
		mAdapter.notifyDataSetChanged();
		
		mName = null;
		mProviceId = -1;
		mCityId = -1;
		mAreaId = -1;
		mAddress = null;
		mContent = null;
		mImages = null;
	}
	
	/**
	 * 搜索公司
	 */
	private void searchCompany() {
		String name = mEtCompannyName.getText().toString().trim();
		if (!EmptyUtil.isEmpty(name) && !name.equals(mLastSearchCompanyName)) {
			// 记录上次的搜索
			mLastSearchCompanyName = name;
			
			// 发送前取消上一次搜索请求
			if (mRequest != null) mRequest.cancel();
			
			mRequest = RequestManager.getInstance(mContext).searchCompany(name, new RequestCallBack<JSONObject>() {
				
				@Override
				public void onResult(JSONObject result) {
					int retCode = result.optInt("state");
					if (retCode == 1) {
						JSONObject object = result.optJSONObject("data");
						if (object != null) {
							JSONArray array = object.optJSONArray("items");
							if (array != null) {
								// The old suggestions are cleared only when the response carries
								// an items array, so a reply without one leaves the previous list
								// in place.
								mSearchCompanies.clear();
								mSearchCompanyNames.clear();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject = array.optJSONObject(i);
									
									List<CompanyImage> images = new ArrayList<CompanyImage>();
									JSONArray arrayImages = jsonObject.optJSONArray("images");
									if (arrayImages != null) {
										for (int j = 0; j < arrayImages.length(); j++) {
											JSONObject jsonObjectCompanyImage = arrayImages.optJSONObject(j);
											CompanyImage image = new CompanyImage(jsonObjectCompanyImage.optInt("id"), jsonObjectCompanyImage.optString("imgurl_str"), jsonObjectCompanyImage.optString("imgurl"));
											images.add(image);
										}
									}
									
									JSONObject jsonObjectWorker = jsonObject.optJSONObject("worker");
									// These default to 0 and null when the item has no worker
									// object.
									int salesmanId = 0;	// 审核业务员id
									String salesmanName = null;	// 审核业务员姓名
									int accountantsId = 0;	// 结算会计id
									String accountantsName = null;	// 结算会计姓名
									
									if (jsonObjectWorker != null) {
										salesmanId = jsonObjectWorker.optInt("anzhi_userid");
										salesmanName = jsonObjectWorker.optString("anzhi_truename");
										accountantsId = jsonObjectWorker.optInt("jiesuan_userid");
										accountantsName = jsonObjectWorker.optString("jiesuan_truename");
									}
									
									SearchCompany searchCompany = new SearchCompany(jsonObject.optString("huangyeid"), jsonObject.optString("companyname"),
											jsonObject.optInt("firstid"), jsonObject.optString("firstname"),
											jsonObject.optInt("secondid"), jsonObject.optString("secondname"),
											jsonObject.optInt("thirdid"), jsonObject.optString("thirdname"),
											jsonObject.optInt("fourid"), jsonObject.optString("fourname"),
											jsonObject.optInt("cityid"), jsonObject.optString("address"),
											jsonObject.optString("content"), salesmanId, salesmanName,
											accountantsId, accountantsName, images);
									
									mSearchCompanies.add(searchCompany);
									mSearchCompanyNames.add(searchCompany.getName());	// mSearchCompanyNames是mSearchCompanies实体的名称
									
									// 如果搜索输入获取焦点才需要显示自定义弹窗
									if (mEtCompannyName.hasFocus()) {
										mSearchCompanyAdapter = new SearchCompanyAdapter<String>(mContext, R.layout.listitem_search_company, mSearchCompanyNames);
										mEtCompannyName.setAdapter(mSearchCompanyAdapter);
										mEtCompannyName.showDropDown();
									}
									
								}
							}
						}
					}
				}
				
				// Search failures are ignored; the next text change retries only if the trimmed
				// name differs from mLastSearchCompanyName.
				@Override
				public void onError() {}
				
				@Override
				public void onReLogin() {
					ReLogin.reLogin(mContext);
				}
			});
		}
	}
	
}
