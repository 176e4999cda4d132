/*
 * Shows an editable profile form for one person, pre-filled from the starting Intent's extras, and
 * saves it back to the server. Pickers for the two region fields, salary and occupation run as
 * separate activities, and onActivityResult copies their chosen ids and names into fields that
 * changePeople later reads. The avatar flow goes from album or camera to crop, then to a local PNG
 * file, then to an upload whose returned image path is stored for the save request. Typing a valid
 * 18-character ID number fills in the birthday and the gender selection. Gender is kept only as
 * the selected state of the two layouts.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.constants.Constants;
import com.aldevik.dialog.DateDialog;
import com.aldevik.dialog.DateDialog.OnDateClickListener;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.dialog.PhotoDialog.OnPhotoClickListener;
import com.aldevik.dialog.PhotoDialog.Type;
import com.aldevik.manager.ImageManager;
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
import com.alnonor.libirary.utils.PhotoUtil.ActivityResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as the click listener for every tappable view and as the text watcher for the
 * ID number field.
 */
public class ChangePeopleActivity extends BaseActivity implements OnClickListener, TextWatcher {
	// 返回按钮
	private ImageView mIvBack;
	// 头像
	private CircularImageView mIvHead;
	// 提示
	private TextView mTvPrompt;
	// 身份证
	private EditText mEtCardID;
	// 姓名
	private EditText mEtName;
	// 电话
	private EditText mEtPhone;
	// 出生年月
	private TextView mTvBirthday;
	// 性别：男
	private LinearLayout mLayoutMale;
	// 性别：女
	private LinearLayout mLayoutFemale;
	// 籍贯：省市县
	private TextView mTvDomicile;
	/**
	 * A value of -1 means nothing has been chosen; changePeople turns -1 into 0 before sending.
	 */
	private int mDomicileParentId = -1;
	private int mDomicileSonId = -1;
	private int mDomicileAreaId = -1;
	/**
	 * Set either by init, which joins the province, city and county names with "-", or by the name
	 * returned from CityActivity.
	 */
	private String mDomicileName;
	// 籍贯：详细
	private EditText mEtDomicileInfo;
	// 备注
	private EditText mEtNote;
	/**
	 * Only init writes this, to fill the note field; changePeople reads the field's text instead.
	 */
	private String mNote;
	// 居住地址
	private TextView mTvAddress;
	private int mAddressParentId = -1;
	private int mAddressSonId = -1;
	private int mAddressAreaId = -1;
	private String mAddressName;
	// 月薪
	private TextView mTvSalary;
	/**
	 * Passed to SalaryActivity as the "id" extra so the picker can see the current choice.
	 */
	private int mSalaryId = -1;
	private String mSalaryName;
	// 从事职业
	private TextView mTvPost;
	private int mPostId = -1;
	private String mPostName;
	// 确定修改
	private Button mBtnChange;

	// 头像图片地址
	private String mPhotoPath, mPhotoName;
	// 本地图片地址
	private String mPhotoLocalPath;
	// 网络图片地址
	private String mPhotoNetworkPath;

	// 加载框
	private LoadingDialog mLoadingDialog;

	/**
	 * Request codes 0 to 3 come from the picker launches in onClick and carry ids and names back.
	 * Codes 1001 to 1003 are the album, camera and crop steps, passed to PhotoUtil, which wraps
	 * each outcome in an ActivityResult that is handled below.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 图片
		ActivityResult result = null;
		switch (requestCode) {
		// 籍贯
		case 0:
			// A cancelled picker leaves the earlier ids and label as they were.
			if (resultCode == RESULT_OK) {
				// A missing extra falls back to -1, which is the same "not chosen" value the form
				// uses everywhere.
				mDomicileParentId = data.getIntExtra("parent_id", -1);
				mDomicileSonId = data.getIntExtra("son_id", -1);
				mDomicileAreaId = data.getIntExtra("area_id", -1);
				mDomicileName = data.getStringExtra("name");
				mTvDomicile.setText(mDomicileName);
			}
			break;
		// 居住地址
		case 1:
			if (resultCode == RESULT_OK) {
				mAddressParentId = data.getIntExtra("parent_id", -1);
				mAddressSonId = data.getIntExtra("son_id", -1);
				mAddressAreaId = data.getIntExtra("area_id", -1);
				mAddressName = data.getStringExtra("name");
				mTvAddress.setText(mAddressName);
			}
			break;
		// 月薪
		case 2:
			if (resultCode == RESULT_OK) {
				mSalaryId = data.getIntExtra("id", -1);
				mSalaryName = data.getStringExtra("name");
				mTvSalary.setText(mSalaryName);
			}
			break;
		// 从事职业
		case 3:
			if (resultCode == RESULT_OK) {
				mPostId = data.getIntExtra("id", -1);
				mPostName = data.getStringExtra("name");
				mTvPost.setText(mPostName);
			}
			break;
		// 相册
		case 1001:
			result = PhotoUtil.onAlbumResult(this, requestCode, resultCode, data);
			break;
		// 相机
		case 1002:
			// The camera result is looked up with the same path and name set just before
			// intentToCamera, so those two fields must not change while the camera is open.
			result = PhotoUtil.onCameraResult(this, requestCode, resultCode, data,
					mPhotoPath + mPhotoName);
			break;
		// 裁剪
		case 1003:
			result = PhotoUtil.onCropResult(this, requestCode, resultCode, data);
			break;
		}
		// Only the photo request codes set result, so picker results skip this block.
		if (result != null) {
			switch (result.getResult()) {
			case ERROR:
				Toast.makeText(this, "获取图片返回出错", Toast.LENGTH_SHORT).show();
				break;
			case NO_DATA:
				Toast.makeText(this, "未找到此图片资源", Toast.LENGTH_SHORT).show();
				break;
			case CANCEL:
				Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
				break;
			case SD_UNAVAILABLE:
				Toast.makeText(this, "SD卡当前不可用", Toast.LENGTH_SHORT).show();
				break;
			case NO_PERMISSION:
				Toast.makeText(this, "缺少SD卡访问权限", Toast.LENGTH_SHORT).show();
				break;
			case SUCCESS:
				// An album or camera image is not used directly: its file is sent to the cropper,
				// whose result comes back under code 1003.
				if (requestCode == 1001 || requestCode == 1002) {
					mPhotoLocalPath = result.getData().getString("_path");
					Uri uri = Uri.fromFile(new File(mPhotoLocalPath));
					PhotoUtil.intentToCrop(this, uri);
				}
				if (requestCode == 1003) {
					// On a successful crop, the bitmap is written to a new PNG file, shown in the
					// avatar view and uploaded.
					Bitmap bitmap = result.getData().getParcelable("_image");
					// 存储路径
					mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
					// 文件名称(带文件后缀)
					mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "") + ".png";
					// 创建文件
					FileUtil.createDirFile(this, mPhotoPath);
					// The name is the MD5 of the current time in milliseconds, so each crop gets a
					// new file name.
					FileUtil.createNewFile(this, mPhotoPath + mPhotoName);
					// 本地对应路径
					mPhotoLocalPath = mPhotoPath + mPhotoName;
					// 把裁剪的图片保存到本地
					ImageUtil.saveBitmapToLocation(this, bitmap, mPhotoLocalPath, CompressFormat.PNG,
							100);
					// 显示裁剪的图片
					mIvHead.setImageBitmap(bitmap);
					// 上传头像
					uploadImage();
				}
				break;
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_change_people;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.changepeople_iv_back);
		mIvHead = (CircularImageView) findViewById(R.id.changepeople_iv_head);
		mTvPrompt = (TextView) findViewById(R.id.changepeople_tv_prompt);
		mEtCardID = (EditText) findViewById(R.id.changepeople_et_cardid);
		mEtName = (EditText) findViewById(R.id.changepeople_et_name);
		mEtPhone = (EditText) findViewById(R.id.changepeople_et_phone);
		mTvBirthday = (TextView) findViewById(R.id.changepeople_tv_birthday);
		mLayoutMale = (LinearLayout) findViewById(R.id.changepeople_layout_male);
		mLayoutFemale = (LinearLayout) findViewById(R.id.changepeople_layout_female);
		mTvDomicile = (TextView) findViewById(R.id.changepeople_tv_domicile);
		mEtDomicileInfo = (EditText) findViewById(R.id.changepeople_et_domicile_info);
		mEtNote = (EditText) findViewById(R.id.changepeople_et_note);
		mTvAddress = (TextView) findViewById(R.id.changepeople_tv_address);
		mTvSalary = (TextView) findViewById(R.id.changepeople_tv_salary);
		mTvPost = (TextView) findViewById(R.id.changepeople_tv_post);
		mBtnChange = (Button) findViewById(R.id.changepeople_btn_change);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mIvHead.setOnClickListener(this);
		// Only the ID number field is watched; the other text fields are read when the form is
		// saved.
		mEtCardID.addTextChangedListener(this);
		mLayoutMale.setOnClickListener(this);
		mLayoutFemale.setOnClickListener(this);
		mTvBirthday.setOnClickListener(this);
		mTvDomicile.setOnClickListener(this);
		mTvAddress.setOnClickListener(this);
		mTvSalary.setOnClickListener(this);
		mTvPost.setOnClickListener(this);
		mBtnChange.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		// The dialog must exist before any save, because changePeople shows it and the request
		// callbacks dismiss it.
		mLoadingDialog = new LoadingDialog(this);
		// 使用Html编译
		mTvPrompt.setText(Html.fromHtml("(以下带<font  color='#fa0000'>*</font>为必填项)"));
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changepeople_iv_back:
			finish();
			break;
		// 头像
		case R.id.changepeople_iv_head:
			// The choice in the dialog starts the camera or album; its result returns to
			// onActivityResult under code 1002 or 1001.
			PhotoDialog photoDialog = new PhotoDialog(this);
			photoDialog.setOnPhotoClickListener(new OnPhotoClickListener() {
				@Override
				public void onClick(Type type) {
					switch (type) {
					case CAMERA:
						// 存储路径
						mPhotoPath = Constants.EXTERNAL_PHOTO_PATH;
						// 文件名称(不带文件后缀)
						mPhotoName = EncryptUtil.getMD5(System.currentTimeMillis() + "");
						// 相机
						PhotoUtil.intentToCamera(ChangePeopleActivity.this, mPhotoPath, mPhotoName);
						break;
					case ALBUM:
						// 相册
						PhotoUtil.intentToAlbum(ChangePeopleActivity.this);
						break;
					}
				}
			});
			photoDialog.show();
			break;
		// 出生年月
		case R.id.changepeople_tv_birthday:
			// The dialog opens on the date already shown, if that text parses.
			String birthday = mTvBirthday.getText().toString().trim();
			DateDialog dateDialog = new DateDialog(this);
			dateDialog.setOnDateClickListener(new OnDateClickListener() {
				@Override
				public void onClick(int year, int month, int day) {
					mTvBirthday.setText(Util.formatDate(year, month, day));
				}
			});
			if (!EmptyUtil.isEmpty(birthday)) {
				// Expects three "-"-separated numbers; for example, "1990-01-15" gives 1990, 1 and
				// 15. Fewer parts or a non-number goes to the empty catch, and the dialog opens
				// without init.
				String[] arrays = birthday.split("-");
				try {
					int year = Integer.parseInt(arrays[0]);
					int month = Integer.parseInt(arrays[1]);
					int day = Integer.parseInt(arrays[2]);
					dateDialog.init(year, month, day);
				} catch (Exception e) {
				}
			}
			dateDialog.show();
			break;
		// 性别：男
		case R.id.changepeople_layout_male:
			// The selected flags are the only record of gender; changePeople reads them when
			// saving.
			mLayoutMale.setSelected(true);
			mLayoutFemale.setSelected(false);
			break;
		// 性别：女
		case R.id.changepeople_layout_female:
			mLayoutFemale.setSelected(true);
			mLayoutMale.setSelected(false);
			break;
		// 籍贯：省市县
		case R.id.changepeople_tv_domicile:
			Intent intentDomicile = new Intent(this, CityActivity.class);
			// Domicile and address both use CityActivity; request codes 0 and 1 tell the two
			// results apart in onActivityResult.
			startActivityForResult(intentDomicile, 0);
			break;
		// 居住地址
		case R.id.changepeople_tv_address:
			Intent intentAddress = new Intent(this, CityActivity.class);
			startActivityForResult(intentAddress, 1);
			break;
		// 月薪
		case R.id.changepeople_tv_salary:
			Intent intentSalary = new Intent(this, SalaryActivity.class);
			intentSalary.putExtra("id", mSalaryId);
			startActivityForResult(intentSalary, 2);
			break;
		// 从事职业
		case R.id.changepeople_tv_post:
			Intent intentPost = new Intent(this, PostActivity.class);
			intentPost.putExtra("id", mPostId);
			startActivityForResult(intentPost, 3);
			break;
		// 确定修改
		case R.id.changepeople_btn_change:
			changePeople();
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 身份证号
		if (s.length() == 18 && IDCard.IDCardValidate(s.toString())) {
			// Characters 6 to 13 are read as year, month and day. For example, if they are
			// "19900115", the values are 1990, 1 and 15.
			String idcard_date = s.toString().substring(6, 14);
			// 截取性别
			String idcard_sex = s.toString().substring(16, 17);
			try {
				int year = Integer.parseInt(idcard_date.substring(0, 4));
				int month = Integer.parseInt(idcard_date.substring(4, 6));
				int day = Integer.parseInt(idcard_date.substring(6, 8));
				mTvBirthday.setText(Util.formatDate(year, month, day));
			} catch (Exception e) {
			}
			try {
				// A non-digit there throws inside the try, and the gender selection is left
				// unchanged.
				boolean isMale = Integer.parseInt(idcard_sex) % 2 == 1 ? true : false;
				mLayoutMale.setSelected(isMale);
				mLayoutFemale.setSelected(!isMale);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	// 初始化
	private void init() {
		// 头像
		mPhotoNetworkPath = getIntent().getStringExtra("face");
		// "face" is kept as the path sent on save unless a new upload replaces it; "face_url" is
		// only used to load the avatar image.
		String photo = getIntent().getStringExtra("face_url");
		// 身份证
		String cardid = getIntent().getStringExtra("card_id");
		// 姓名
		String name = getIntent().getStringExtra("name");
		// 电话
		String phone = getIntent().getStringExtra("mobile");
		// 出生年月
		String birthday = getIntent().getStringExtra("birthday");
		// 性别
		String sex = getIntent().getStringExtra("gender");
		// 籍贯：省
		mDomicileParentId = getIntent().getIntExtra("domicile_parent_id", -1);
		String domicileParentName = getIntent().getStringExtra("domicile_parent_name");
		// 籍贯：市
		mDomicileSonId = getIntent().getIntExtra("domicile_son_id", -1);
		String domicileSonName = getIntent().getStringExtra("domicile_son_name");
		// 籍贯：县
		mDomicileAreaId = getIntent().getIntExtra("domicile_area_id", -1);
		String domicileAreaName = getIntent().getStringExtra("domicile_area_name");
		// 籍贯：省市县
		StringBuffer buffer = new StringBuffer();
		// Empty parts are skipped, and "-" is added only between parts that are present. With
		// province "A", an empty city and county "C", the label is "A-C".
		if (!EmptyUtil.isEmpty(domicileParentName)) {
			buffer.append(domicileParentName);
		}
		if (!EmptyUtil.isEmpty(domicileSonName)) {
			if (buffer.length() > 0) {
				buffer.append("-");
			}
			buffer.append(domicileSonName);
		}
		if (!EmptyUtil.isEmpty(domicileAreaName)) {
			if (buffer.length() > 0) {
				buffer.append("-");
			}
			buffer.append(domicileAreaName);
		}
		mDomicileName = buffer.toString();
		// 籍贯：详细
		String domicileInfo = getIntent().getStringExtra("domicile_detail");
		// 备注
		mNote = getIntent().getStringExtra("note");
		// 居住地址：省
		mAddressParentId = getIntent().getIntExtra("address_parent_id", -1);
		String addressParentName = getIntent().getStringExtra("address_parent_name");
		// 居住地址：市
		mAddressSonId = getIntent().getIntExtra("address_son_id", -1);
		String addressSonName = getIntent().getStringExtra("address_son_name");
		// 居住地址：县
		mAddressAreaId = getIntent().getIntExtra("address_area_id", -1);
		String addressAreaName = getIntent().getStringExtra("address_area_name");
		// 居住地址
		buffer = new StringBuffer();
		if (!EmptyUtil.isEmpty(addressParentName)) {
			buffer.append(addressParentName);
		}
		if (!EmptyUtil.isEmpty(addressSonName)) {
			if (buffer.length() > 0) {
				buffer.append("-");
			}
			buffer.append(addressSonName);
		}
		if (!EmptyUtil.isEmpty(addressAreaName)) {
			if (buffer.length() > 0) {
				buffer.append("-");
			}
			buffer.append(addressAreaName);
		}
		mAddressName = buffer.toString();
		// 月薪
		mSalaryId = getIntent().getIntExtra("salary_id", -1);
		mSalaryName = getIntent().getStringExtra("salary_name");
		// 从事职业
		mPostId = getIntent().getIntExtra("post_id", -1);
		mPostName = getIntent().getStringExtra("post_name");
		// 显示个人信息
		ImageManager.getInstance(this).showPeopleImage(mIvHead, photo);
		mEtCardID.setText(cardid);
		mEtName.setText(name);
		mEtPhone.setText(phone);
		mTvBirthday.setText(birthday);
		// A gender value other than the two expected strings leaves both layouts unselected, and
		// changePeople then sends male.
		mLayoutMale.setSelected("男".equals(sex));
		mLayoutFemale.setSelected("女".equals(sex));
		mTvDomicile.setText(mDomicileName);
		mEtDomicileInfo.setText(domicileInfo);
		mEtNote.setText(mNote);
		mTvAddress.setText(mAddressName);
		mTvSalary.setText(mSalaryName);
		mTvPost.setText(mPostName);
	}

	/** 上传图片 */
	private void uploadImage() {
		// The upload runs asynchronously. mPhotoNetworkPath changes only when a callback arrives,
		// and changePeople sends whatever value it holds at save time.
		RequestManager.getInstance(this).uploadImage("gongyou_face", new File(mPhotoLocalPath),
				new RequestCallBack<String>() {
					@Override
					public void onResult(String result) {
						// Cleared before parsing, so a body that is not valid JSON leaves the path
						// empty rather than stale.
						mPhotoNetworkPath = "";
						JSONObject object;
						try {
							object = new JSONObject(result);
							// optString returns "" when "imgpath" is missing.
							mPhotoNetworkPath = object.optString("imgpath");
						} catch (JSONException e) {
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(ChangePeopleActivity.this);
					}

					@Override
					public void onError() {
						mPhotoNetworkPath = "";
					}
				});
	}

	// 确定修改
	private void changePeople() {
		// 身份证
		String cardid = mEtCardID.getText().toString().trim();
		// 姓名
		String name = mEtName.getText().toString().trim();
		// Checks run in this order: name, phone presence, phone format, then domicile county. The
		// first failure shows a toast and returns before the loading dialog appears.
		if (EmptyUtil.isEmpty(name)) {
			Toast.makeText(this, "小主,您还没有填写姓名呢", Toast.LENGTH_SHORT).show();
			return;
		}
		// 电话
		String mobile = mEtPhone.getText().toString().trim();
		if (EmptyUtil.isEmpty(mobile)) {
			Toast.makeText(this, "小主,您还没有填写电话呢", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!Util.isMobileNo(mobile)) {
			Toast.makeText(this, "小主,您电话的格式不正确呢", Toast.LENGTH_SHORT).show();
			return;
		}
		// 籍贯：省
		int domicile_parent = mDomicileParentId == -1 ? 0 : mDomicileParentId;
		// 籍贯：市
		int domicile_son = mDomicileSonId == -1 ? 0 : mDomicileSonId;
		// 籍贯：县
		int domicile_area = mDomicileAreaId == -1 ? 0 : mDomicileAreaId;
		// Only the county level is required; province and city may still be 0.
		if (domicile_area == 0) {
			Toast.makeText(this, "小主,请您选择户籍三级区域", Toast.LENGTH_SHORT).show();
			return;
		}
		// 籍贯：详细
		String domicile_info = mEtDomicileInfo.getText().toString().trim();
		// Blank detail and note become empty strings rather than being left out.
		if (EmptyUtil.isEmpty(domicile_info)) {
			domicile_info = "";
		}
		// 备注
		String note = mEtNote.getText().toString().trim();
		if (EmptyUtil.isEmpty(note)) {
			note = "";
		}
		// 居住地址：省
		int address_parent = mAddressParentId == -1 ? 0 : mAddressParentId;
		// 居住地址：市
		int address_son = mAddressSonId == -1 ? 0 : mAddressSonId;
		// 居住地址：县
		int address_area = mAddressAreaId == -1 ? 0 : mAddressAreaId;
		// 性别
		String sex = "";
		// With neither layout selected, male is sent.
		if (mLayoutMale.isSelected()) {
			sex = "男";
		} else if (mLayoutFemale.isSelected()) {
			sex = "女";
		} else {
			sex = "男";
		}
		// 出生年月
		String birthday = mTvBirthday.getText().toString().trim();
		if (EmptyUtil.isEmpty(birthday)) {
			birthday = "";
		}
		// 月薪
		String salary = "";
		if (EmptyUtil.isEmpty(mSalaryName)) {
			salary = "";
		} else {
			salary = mSalaryName;
		}
		// 从事职业
		String postName = "";
		if (EmptyUtil.isEmpty(mPostName)) {
			postName = "";
		} else {
			postName = mPostName;
		}
		// The post id follows the same -1 to 0 mapping as the region ids.
		int postId = mPostId == -1 ? 0 : mPostId;
		// 头像
		String photo = "";
		// An empty path, for example after a failed upload, is sent as "".
		if (EmptyUtil.isEmpty(mPhotoNetworkPath)) {
			photo = "";
		} else {
			photo = mPhotoNetworkPath;
		}
		// 弹出进度条
		mLoadingDialog.show();
		// 修改个人资料
		RequestManager.getInstance(this).addPeople(mobile, name, cardid, domicile_parent,
				domicile_son, domicile_area, domicile_info, note, address_parent, address_son,
				address_area, sex, birthday, salary, postName, postId, photo,
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject result) {
						mLoadingDialog.dismiss();
						// optInt returns 0 when "state" is missing, so any reply without state 1
						// is treated as a failure and its "msg" is shown.
						int state = result.optInt("state");
						if (state == 1) {
							Toast.makeText(ChangePeopleActivity.this, "修改成功", Toast.LENGTH_SHORT)
									.show();
							// Reports RESULT_OK to the activity that started this one, then
							// closes.
							setResult(RESULT_OK);
							finish();
						} else {
							Toast.makeText(ChangePeopleActivity.this, result.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError() {
						// Each callback dismisses the dialog first, so it never stays on screen
						// after the request ends.
						mLoadingDialog.dismiss();
						Toast.makeText(ChangePeopleActivity.this, "网络错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onReLogin() {
						// A session-expired reply dismisses the dialog and hands off to ReLogin,
						// with no toast.
						mLoadingDialog.dismiss();
						ReLogin.reLogin(ChangePeopleActivity.this);
					}
				});
	}

}
