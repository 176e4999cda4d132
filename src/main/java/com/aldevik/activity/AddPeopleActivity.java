/*
 * Collects a new worker's details and submits them to the server through RequestManager.addPeople.
 * Picks for domicile, residence, salary and post open child screens whose results return through
 * onActivityResult. A head photo is taken or chosen, cropped, saved as a local PNG and uploaded at
 * once, and the returned server path is later sent with the form. A valid 18-character ID number
 * fills in birthday and gender. Leaving through back() stores the form as JSON in shared
 * preferences under one key, initContent offers to restore it, and a successful submit deletes it.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.bean.Area;
import com.aldevik.bean.Recruit;
import com.aldevik.constants.Constants;
import com.aldevik.dialog.CustomDialog;
import com.aldevik.dialog.DateDialog;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.IDCard;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.aldevik.view.CircularImageView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.ImageUtil;
import com.alnonor.libirary.utils.PhotoUtil;
import com.alnonor.libirary.utils.SharedPreferenceUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加员工
 * 
 */
public class AddPeopleActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private ImageView mIvBack;
	private CircularImageView mIvHead;
	private TextView mTvPrompt;
	private EditText mEtCardID;
	private EditText mEtName;
	private EditText mEtPhone;
	private TextView mTvBirthday;
	private LinearLayout mLayoutMale;
	private LinearLayout mLayoutFemale;
	private TextView mTvDomicile;
	private EditText mEtDomicileInfo;
	private EditText mEtNote;
	private TextView mTvAddress;
	private TextView mTvSalary;
	private TextView mTvPost;
	private Button mBtnAdd;

	/**
	 * Directory and name for the photo; set before the camera is launched so code 1002 can rebuild
	 * the camera's output path, then replaced by a new .png name when a crop is saved.
	 */
	private String mPhotoPath; // 头像路径
	private String mPhotoName; // 头像名称
	/**
	 * Path of the picked or captured image, and after cropping the saved PNG; this file is
	 * uploaded and is stored in the draft.
	 */
	private String mPhotoLocalPath; // 头像本地路径
	/**
	 * Server path from the upload callback; it is reset to empty on upload error or when the reply
	 * can't be parsed, and addPeople sends it as the head URL.
	 */
	private String mPhotoNetworkPath; // 头像网络路径
	/**
	 * -1 marks "nothing chosen" for every id here; addPeople turns -1 into 0 before sending, and
	 * hasCache treats -1 as unset.
	 */
	private int mDomicileParentId = -1; // 户籍父ID
	private int mDomicileSonId = -1; // 户籍子ID
	private int mDomicileAreaId = -1; // 户籍区ID
	/**
	 * Built as province-city, with -area appended only when an area name exists.
	 */
	private String mDomicileName; // 户籍名称(省-市-区)
	private int mAddressParentId = -1; // 居住地父ID
	private int mAddressSonId = -1; // 居住地子ID
	private int mAddressAreaId = -1; // 居住地区ID
	private String mAddressName; // 居住地(省-市-区)
	private int mSalaryId = -1; // 薪资ID
	private String mSalaryName; // 薪资名称
	private int mPostId = -1; // 岗位ID
	private String mPostName; // 岗位名称

	private LoadingDialog mLoadingDialog;

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PhotoUtil.ActivityResult result = null;
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// Domicile (code 0) and residence (code 1) both come from CityActivity with the
				// same extra keys; only the request code tells them apart.
				mDomicileParentId = data.getIntExtra("parent_id", -1);
				mDomicileSonId = data.getIntExtra("son_id", -1);
				mDomicileAreaId = data.getIntExtra("area_id", -1);
				mDomicileName = data.getStringExtra("name");
				mTvDomicile.setText(mDomicileName);
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				mAddressParentId = data.getIntExtra("parent_id", -1);
				mAddressSonId = data.getIntExtra("son_id", -1);
				mAddressAreaId = data.getIntExtra("area_id", -1);
				mAddressName = data.getStringExtra("name");
				mTvAddress.setText(mAddressName);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				mSalaryId = data.getIntExtra("id", -1);
				mSalaryName = data.getStringExtra("name");
				mTvSalary.setText(mSalaryName);
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				mPostId = data.getIntExtra("id", -1);
				mPostName = data.getStringExtra("name");
				mTvPost.setText(mPostName);
			}
			break;
		case 1001: // 相册
			result = PhotoUtil.onAlbumResult(this, requestCode, resultCode, data);
			break;
		case 1002: // 相机
			// Camera output is looked up at the path built from the fields set when the camera was
			// launched.
			result = PhotoUtil.onCameraResult(this, requestCode, resultCode, data, mPhotoPath + mPhotoName);
			break;
		case 1003: // 裁剪
			result = PhotoUtil.onCropResult(this, requestCode, resultCode, data);
			break;
		}

		if (null != result) {
			switch (result.getResult()) {
			case SUCCESS:
				// An album or camera image is not used directly: its path goes to the crop screen,
				// whose result comes back as code 1003.
				if (requestCode == 1001 || requestCode == 1002) {
					mPhotoLocalPath = result.getData().getString("_path");
					Uri uri = Uri.fromFile(new File(mPhotoLocalPath));
					PhotoUtil.intentToCrop(this, uri);
				}

				if (requestCode == 1003) {
					Bitmap bitmap = result.getData().getParcelable("_image");
					// Each crop gets a fresh PNG file named by the MD5 of the current time; the
					// directory and file are created before the bitmap is written at full quality,
					// then the bitmap is shown and uploaded right away.
					mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
					mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "") + ".png";
					FileUtil.createDirFile(this, mPhotoPath);
					FileUtil.createNewFile(this, mPhotoPath + mPhotoName);

					mPhotoLocalPath = mPhotoPath + mPhotoName;
					ImageUtil.saveBitmapToLocation(this, bitmap, mPhotoLocalPath, Bitmap.CompressFormat.PNG, 100);
					mIvHead.setImageBitmap(bitmap);
					uploadImage();
				}
				break;
			case NO_DATA:
				Toast.makeText(this, "未找到此图片资源", Toast.LENGTH_SHORT).show();
				break;
			case SD_UNAVAILABLE:
				Toast.makeText(this, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
				break;
			case NO_PERMISSION:
				Toast.makeText(this, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
				break;
			case ERROR:
				Toast.makeText(this, "获取图片返回出错", Toast.LENGTH_SHORT).show();
				break;
			case CANCEL:
				Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_add_people;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.addpeople_iv_back);
		mIvHead = (CircularImageView) findViewById(R.id.addpeople_iv_head);
		mTvPrompt = (TextView) findViewById(R.id.addpeople_tv_prompt);
		mEtCardID = (EditText) findViewById(R.id.addpeople_et_cardid);
		mEtName = (EditText) findViewById(R.id.addpeople_et_name);
		mEtPhone = (EditText) findViewById(R.id.addpeople_et_phone);
		mTvBirthday = (TextView) findViewById(R.id.addpeople_tv_birthday);
		mLayoutMale = (LinearLayout) findViewById(R.id.addpeople_layout_male);
		mLayoutFemale = (LinearLayout) findViewById(R.id.addpeople_layout_female);
		mTvDomicile = (TextView) findViewById(R.id.addpeople_tv_domicile);
		mEtDomicileInfo = (EditText) findViewById(R.id.addpeople_et_domicile_info);
		mEtNote = (EditText) findViewById(R.id.addpeople_et_note);
		mTvAddress = (TextView) findViewById(R.id.addpeople_tv_address);
		mTvSalary = (TextView) findViewById(R.id.addpeople_tv_salary);
		mTvPost = (TextView) findViewById(R.id.addpeople_tv_post);
		mBtnAdd = (Button) findViewById(R.id.addpeople_btn_add);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mIvHead.setOnClickListener(this);
		mEtCardID.addTextChangedListener(this);
		mLayoutMale.setOnClickListener(this);
		mLayoutFemale.setOnClickListener(this);
		mTvBirthday.setOnClickListener(this);
		mTvDomicile.setOnClickListener(this);
		mTvAddress.setOnClickListener(this);
		mTvSalary.setOnClickListener(this);
		mTvPost.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// Domicile starts from the location held by DataManager; for example a province A and city
		// B with no area name give "A-B".
		mLoadingDialog = new LoadingDialog(this);
		mDomicileParentId = DataManager.getInstance(this).getProvinceId();
		mDomicileSonId = DataManager.getInstance(this).getCityId();
		mDomicileAreaId = DataManager.getInstance(this).getAreaId();
		mDomicileName = DataManager.getInstance(this).getProvinceName() + "-" + DataManager.getInstance(this).getCityName();
		if (!EmptyUtil.isEmpty(DataManager.getInstance(this).getAreaName())) {
			mDomicileName += "-" + DataManager.getInstance(this).getAreaName();
		}
		mTvDomicile.setText(mDomicileName);
		mTvPrompt.setText(Html.fromHtml("(以下带<font  color='#fa0000'>*</font>为必填项)"));

		// The draft check runs after the defaults are set, so restoring a draft replaces the
		// default domicile with the saved one.
		if (hasCache()) {
			CustomDialog dialog = new CustomDialog(this);
			dialog.init("提示", "小主,上次未提交内容是否继续填写?", "放弃", "继续", new CustomDialog.OnCustomDialogClickListener() {

				@Override
				public void onClick(CustomDialog dialog, CustomDialog.Type type) {
					switch (type) {
					case LEFT:
						// Discarding deletes the stored draft, so the prompt does not appear on
						// the next visit.
						SharedPreferenceUtil.remove(AddPeopleActivity.this, "sp_add_people_cache");
						dialog.dismiss();
						break;
					case RIGHT:
						dialog.dismiss();
						try {
							JSONObject object = new JSONObject(SharedPreferenceUtil.getSharedStringData(AddPeopleActivity.this, "sp_add_people_cache"));
							// optString yields "" for a missing key and optInt falls back to -1,
							// so absent fields restore as empty or unset; if parsing throws,
							// fields filled before the failure stay filled.
							mPhotoLocalPath = object.optString("head");
							mPhotoNetworkPath = object.optString("head_network");
							// The head image is shown only if the saved local file still exists;
							// the server path is restored either way.
							if (FileUtil.isFileExist(mPhotoLocalPath)) {
								mIvHead.setImageBitmap(BitmapFactory.decodeFile(mPhotoLocalPath));
							}
							// Setting the ID text fires onTextChanged, which may fill birthday and
							// gender, but the saved birthday and gender set on the next lines
							// overwrite them.
							mEtCardID.setText(object.optString("card_id"));
							mEtName.setText(object.optString("name"));
							mEtPhone.setText(object.optString("phone"));
							mTvBirthday.setText(object.optString("birthday"));
							// Gender is stored as 0 for male, 1 for female and -1 for neither,
							// which clears both selections.
							int gender = object.optInt("gender", -1);
							mLayoutMale.setSelected(gender == 0);
							mLayoutFemale.setSelected(gender == 1);
							mDomicileParentId = object.optInt("domicile_parent_id", -1);
							mDomicileSonId = object.optInt("domicile_son_id", -1);
							mDomicileAreaId = object.optInt("domicile_area_id", -1);
							mDomicileName = object.optString("domicile_name");
							mTvDomicile.setText(mDomicileName);
							mEtDomicileInfo.setText(object.optString("domicile_info"));
							mEtNote.setText(object.optString("note"));
							mAddressParentId = object.optInt("address_parent_id", -1);
							mAddressSonId = object.optInt("address_son_id", -1);
							mAddressAreaId = object.optInt("address_area_id", -1);
							mAddressName = object.optString("address_name");
							mTvAddress.setText(mAddressName);
							mSalaryId = object.optInt("salary_id", -1);
							mSalaryName = object.optString("salary_name");
							mTvSalary.setText(mSalaryName);
							mPostId = object.optInt("post_id", -1);
							mPostName = object.optString("post_name");
							mTvPost.setText(mPostName);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addpeople_iv_back:
			back();
			break;
		case R.id.addpeople_iv_head:
			PhotoDialog photoDialog = new PhotoDialog(this);
			photoDialog.setOnPhotoClickListener(new PhotoDialog.OnPhotoClickListener() {
				@Override
				public void onClick(PhotoDialog.Type type) {
					switch (type) {
					case CAMERA:
						mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
						// The camera file name has no extension; the path and name are kept in
						// fields so code 1002 can find the file.
						mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "");
						PhotoUtil.intentToCamera(AddPeopleActivity.this, mPhotoPath, mPhotoName);
						break;
					case ALBUM:
						PhotoUtil.intentToAlbum(AddPeopleActivity.this);
						break;
					}
				}
			});
			photoDialog.show();
			break;
		case R.id.addpeople_tv_birthday:
			// An existing birthday is split on "-" into year, month and day to preset the dialog;
			// if there are fewer than three parts or a part isn't a number, the exception is
			// ignored and the dialog opens unpreset.
			String birthday = mTvBirthday.getText().toString().trim();
			DateDialog dateDialog = new DateDialog(this);
			dateDialog.setOnDateClickListener(new DateDialog.OnDateClickListener() {

				@Override
				public void onClick(int year, int month, int day) {
					mTvBirthday.setText(Util.formatDate(year, month, day));
				}
			});

			if (!EmptyUtil.isEmpty(birthday)) {
				String[] arrs = birthday.split("-");
				try {
					dateDialog.init(Integer.parseInt(arrs[0]), Integer.parseInt(arrs[1]), Integer.parseInt(arrs[2]));
				} catch (Exception e) {
				}
			}
			dateDialog.show();
			break;
		case R.id.addpeople_layout_male:
			// Gender is held only in the selected state of these two layouts, and each click
			// clears the other; back() and addPeople read it from there.
			mLayoutMale.setSelected(true);
			mLayoutFemale.setSelected(false);
			break;
		case R.id.addpeople_layout_female:
			mLayoutFemale.setSelected(true);
			mLayoutMale.setSelected(false);
			break;
		case R.id.addpeople_tv_domicile:
			startActivityForResult(new Intent(this, CityActivity.class), 0);
			break;
		case R.id.addpeople_tv_address:
			startActivityForResult(new Intent(this, CityActivity.class), 1);
			break;
		case R.id.addpeople_tv_salary:
			Intent intent1 = new Intent(this, SalaryActivity.class);
			// The current id, or -1 when none, is passed so the child screen can show the current
			// choice.
			intent1.putExtra("id", mSalaryId);
			startActivityForResult(intent1, 2);
			break;
		case R.id.addpeople_tv_post:
			Intent intent2 = new Intent(this, PostActivity.class);
			intent2.putExtra("id", mPostId);
			startActivityForResult(intent2, 3);
			break;
		case R.id.addpeople_btn_add:
			addPeople();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Only an 18-character number that IDCard accepts is used. Characters 7 to 14 are read as the
	 * birth date and character 17 as the gender digit: for example, if positions 6 to 13 hold
	 * 19900315 the birthday becomes year 1990, month 3, day 15, and an odd digit at index 16
	 * selects male while an even one selects female. Parse failures are ignored, leaving the
	 * fields as they were.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 有效的18位身份证号自动填写生日和性别
		if (s.length() == 18 && IDCard.IDCardValidate(s.toString())) {
			String birthday = s.toString().substring(6, 14);
			String sex = s.toString().substring(16, 17);

			try {
				int year = Integer.parseInt(birthday.substring(0, 4));
				int month = Integer.parseInt(birthday.substring(4, 6));
				int day = Integer.parseInt(birthday.substring(6, 8));
				mTvBirthday.setText(Util.formatDate(year, month, day));
			} catch (Exception e) {
			}

			try {
				boolean selected = false;
				if (Integer.parseInt(sex) % 2 == 1) {
					selected = true;
				}
				mLayoutMale.setSelected(selected);
				mLayoutFemale.setSelected(!selected);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * The left button only closes the dialog. The right button saves every field as a JSON draft,
	 * even when the form is empty, and finishes the screen; hasCache later decides whether the
	 * draft counts.
	 */
	private void back() {
		CustomDialog dialog = new CustomDialog(this);
		dialog.init("提示", "小主,工友内容尚未提交,确认放弃?", "取消", "确认", new CustomDialog.OnCustomDialogClickListener() {

			@Override
			public void onClick(CustomDialog dialog, CustomDialog.Type type) {
				switch (type) {
				case LEFT:
					dialog.dismiss();
					break;
				case RIGHT:
					dialog.dismiss();
					JSONObject object = new JSONObject();
					try {
						// With org.json, putting a null value removes the key, so unset strings
						// such as a missing residence name are simply absent from the draft.
						object.put("head", mPhotoLocalPath);
						object.put("head_network", mPhotoNetworkPath);
						object.put("card_id", mEtCardID.getText().toString().trim());
						object.put("name", mEtName.getText().toString().trim());
						object.put("phone", mEtPhone.getText().toString().trim());
						object.put("birthday", mTvBirthday.getText().toString().trim());
						// Gender is encoded as 0 or 1 and -1 when neither layout is selected,
						// matching the decoding in initContent.
						object.put("gender", mLayoutMale.isSelected() ? 0 : (mLayoutFemale.isSelected() ? 1 : -1));
						object.put("domicile_parent_id", mDomicileParentId);
						object.put("domicile_son_id", mDomicileSonId);
						object.put("domicile_area_id", mDomicileAreaId);
						object.put("domicile_name", mDomicileName);
						object.put("domicile_info", mEtDomicileInfo.getText().toString().trim());
						object.put("note", mEtNote.getText().toString().trim());
						object.put("address_parent_id", mAddressParentId);
						object.put("address_son_id", mAddressSonId);
						object.put("address_area_id", mAddressAreaId);
						object.put("address_name", mAddressName);
						object.put("salary_id", mSalaryId);
						object.put("salary_name", mSalaryName);
						object.put("post_id", mPostId);
						object.put("post_name", mPostName);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					SharedPreferenceUtil.setSharedStringData(AddPeopleActivity.this, "sp_add_people_cache", object.toString());
					finish();
					break;
				}
			}
		}).show();
	}

	/**
	 * 是否有缓存
	 * 
	 * @return true有 false无
	 */
	private boolean hasCache() {
		// A draft counts when at least one checked field is non-empty or not -1. Domicile values
		// and the residence son and area ids are not checked, so a draft holding only the default
		// domicile counts as empty. Stored text that is missing or doesn't parse lands in the
		// catch and gives false.
		try {
			JSONObject object = new JSONObject(SharedPreferenceUtil.getSharedStringData(this, "sp_add_people_cache"));
			String head = object.optString("head");
			String head_network = object.optString("head_network");
			String cardId = object.optString("card_id");
			String name = object.optString("name");
			String phone = object.optString("phone");
			String birthday = object.optString("birthday");
			int sex = object.optInt("gender", -1);
			String domicileInfo = object.optString("domicile_info");
			String note = object.optString("note");
			int addressParentId = object.optInt("address_parent_id", -1);
			int salaryId = object.optInt("salary_id", -1);
			int postId = object.optInt("post_id", -1);

			if (EmptyUtil.isEmpty(head) && EmptyUtil.isEmpty(head_network) && EmptyUtil.isEmpty(cardId) && EmptyUtil.isEmpty(name) && EmptyUtil.isEmpty(phone)
					&& EmptyUtil.isEmpty(birthday) && sex == -1 && EmptyUtil.isEmpty(domicileInfo) && EmptyUtil.isEmpty(note) && addressParentId == -1 && salaryId == -1
					&& postId == -1) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 上传头像图片
	 */
	private void uploadImage() {
		// The upload runs asynchronously and the photo is already shown; only the callbacks change
		// mPhotoNetworkPath.
		RequestManager.getInstance(this).uploadImage("gongyou_face", new File(mPhotoLocalPath), new RequestCallBack<String>() {

			@Override
			public void onReLogin() {
				ReLogin.reLogin(AddPeopleActivity.this);
			}

			@Override
			public void onResult(String result) {
				// The path is cleared before parsing so a reply without imgpath, or invalid JSON,
				// leaves it empty instead of holding an earlier photo's path.
				mPhotoNetworkPath = "";
				try {
					JSONObject object = new JSONObject(result);
					mPhotoNetworkPath = object.optString("imgpath");
				} catch (JSONException e) {
				}
			}

			@Override
			public void onError() {
				mPhotoNetworkPath = "";
			}
		});
	}

	/**
	 * 添加工友
	 */
	private void addPeople() {
		// Checks run in order and stop at the first failure with a toast: ID present, ID valid,
		// name present, phone present, phone format, and a domicile area chosen. All other fields
		// are optional and are sent as empty strings or 0.
		String cardid = mEtCardID.getText().toString().trim();
		if (EmptyUtil.isEmpty(cardid)) {
			Toast.makeText(this, "小主,您还没有填写身份证呢", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!IDCard.IDCardValidate(cardid)) {
			Toast.makeText(this, "小主,您身份证的格式不正确呢", Toast.LENGTH_SHORT).show();
			return;
		}

		String name = mEtName.getText().toString().trim();
		if (EmptyUtil.isEmpty(name)) {
			Toast.makeText(this, "小主,您还没有填写姓名呢", Toast.LENGTH_SHORT).show();
			return;
		}

		String mobile = mEtPhone.getText().toString().trim();
		if (EmptyUtil.isEmpty(mobile)) {
			Toast.makeText(this, "小主,您还没有填写电话呢", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!Util.isMobileNo(mobile)) {
			Toast.makeText(this, "小主,您电话的格式不正确呢", Toast.LENGTH_SHORT).show();
			return;
		}

		// Unset ids become 0; for example a domicile with parent 5, son 12 and area -1 becomes
		// area 0 and fails the next check.
		int domicile_parent = mDomicileParentId == -1 ? 0 : mDomicileParentId;
		int domicile_son = mDomicileSonId == -1 ? 0 : mDomicileSonId;
		int domicile_area = mDomicileAreaId == -1 ? 0 : mDomicileAreaId;

		if (domicile_area == 0) {
			Toast.makeText(this, "小主,请您选择户籍三级区域", Toast.LENGTH_SHORT).show();
			return;
		}

		String domicile_info = mEtDomicileInfo.getText().toString().trim();
		if (EmptyUtil.isEmpty(domicile_info)) {
			domicile_info = "";
		}

		String note = mEtNote.getText().toString().trim();
		if (EmptyUtil.isEmpty(note)) {
			note = "";
		}

		int address_parent = mAddressParentId == -1 ? 0 : mAddressParentId;
		int address_son = mAddressSonId == -1 ? 0 : mAddressSonId;
		int address_area = mAddressAreaId == -1 ? 0 : mAddressAreaId;

		// When neither gender is selected, male is sent.
		String genderName;
		if (mLayoutMale.isSelected()) {
			genderName = "男";
		} else if (mLayoutFemale.isSelected()) {
			genderName = "女";
		} else {
			genderName = "男";
		}

		String birthday = mTvBirthday.getText().toString().trim();
		if (EmptyUtil.isEmpty(birthday)) {
			birthday = "";
		}
		String salaryName = EmptyUtil.isEmpty(mSalaryName) ? "" : mSalaryName;
		String postName = EmptyUtil.isEmpty(mPostName) ? "" : mPostName;
		int post_id = mPostId == -1 ? 0 : mPostId;
		// The head URL is whatever the upload callback has stored by the time of the submit; it is
		// empty when no upload has finished or the last one failed.
		String headUrl = EmptyUtil.isEmpty(mPhotoNetworkPath) ? "" : mPhotoNetworkPath;

		// The loading dialog is shown before the request, and each of the three callbacks
		// dismisses it.
		mLoadingDialog.show();
		RequestManager.getInstance(this).addPeople(mobile, name, cardid, domicile_parent, domicile_son, domicile_area, domicile_info, note, address_parent,
				address_son, address_area, genderName, birthday, salaryName, postName, post_id, headUrl, new RequestCallBack<JSONObject>() {

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(AddPeopleActivity.this);
					}

					@Override
					public void onResult(JSONObject object) {
						mLoadingDialog.dismiss();
						// Only state 1 counts as success; if state is 1 but the data object is
						// missing, the dialog closes and the screen stays as it is.
						int state = object.optInt("state");
						if (state == 1) {
							JSONObject data = object.optJSONObject("data");
							if (null != data) {
								Area area = new Area(data.optJSONObject("city"));
								Recruit recruit1 = null;
								Recruit recruit2 = null;
								// Only the first two entries of item become Recruit objects, and
								// any further entries are ignored; a missing array gives an empty
								// list.
								JSONArray array = data.optJSONArray("item");
								if (null != array) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject itemJson = array.optJSONObject(i);
										if (i == 0) {
											recruit1 = new Recruit(itemJson);
										}
										if (i == 1) {
											recruit2 = new Recruit(itemJson);
										}
									}
								}

								ArrayList<Recruit> recruitList = new ArrayList<Recruit>();
								if (recruit1 != null) {
									recruitList.add(recruit1);
								}
								if (recruit2 != null) {
									recruitList.add(recruit2);
								}

								// The draft is deleted only on success, before the success screen
								// is opened with the area and the recruit list and this screen
								// finishes.
								SharedPreferenceUtil.remove(AddPeopleActivity.this, "sp_add_people_cache");
								Intent intent = new Intent(AddPeopleActivity.this, AddPeopleSuccessActivity.class);
								intent.putExtra("area", area);
								intent.putParcelableArrayListExtra("recruit", recruitList);
								startActivity(intent);
								finish();
							}
						} else {
							// For any other state, the server's msg text is shown and the form
							// stays filled.
							String msg = object.optString("msg");
							Toast.makeText(AddPeopleActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						// On a network error, a toast is shown and the form and draft are left
						// untouched, so the user can submit again.
						Toast.makeText(AddPeopleActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
