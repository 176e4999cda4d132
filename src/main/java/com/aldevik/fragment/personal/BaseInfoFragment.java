/*
 * Shows and edits the store's basic profile. initContent requests the current store data and fills
 * the form, including the city id. The city row opens CityActivity with request code 0, and its
 * result replaces the shown name and id. The head image opens camera or album, and the cropped
 * path comes back through dealImage, which uploads it at once. Save validates name, mobile and
 * city, then sends the form with the chosen sex.
 */
package com.aldevik.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.CityActivity;
import com.aldevik.activity.PersonalActivity;
import com.aldevik.activity.R;
import com.aldevik.constants.Constants;
import com.aldevik.dialog.PhotoDialog;
import com.aldevik.dialog.PhotoDialog.OnPhotoClickListener;
import com.aldevik.dialog.PhotoDialog.Type;
import com.aldevik.manager.ImageManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EncryptUtil;
import com.alnonor.libirary.utils.PhotoUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店基本信息：头像、负责人、电话、性别、地址、城市
 */
public class BaseInfoFragment extends BaseFragment implements OnClickListener {

	private ImageView mIvHead;
	private EditText mEtName, mEtMobile, mEtAddress;
	private RadioButton mRbMale, mRbFemale;
	private TextView mTvCity;
	private Button mBtnSave;

	/** 城市（三级地区）id，CityActivity返回的area_id */
	private int mCityId = -1;

	@Override
	protected int getContentView() {
		return R.layout.fragment_base_info;
	}

	@Override
	protected void initViews() {
		mIvHead = (ImageView) findViewById(R.id.baseinfo_iv_head);
		mEtName = (EditText) findViewById(R.id.baseinfo_et_name);
		mEtMobile = (EditText) findViewById(R.id.baseinfo_et_mobile);
		mRbMale = (RadioButton) findViewById(R.id.baseinfo_rb_male);
		mRbFemale = (RadioButton) findViewById(R.id.baseinfo_rb_female);
		mEtAddress = (EditText) findViewById(R.id.baseinfo_et_address);
		mTvCity = (TextView) findViewById(R.id.baseinfo_tv_city);
		mBtnSave = (Button) findViewById(R.id.baseinfo_btn_save);
	}

	@Override
	protected void setListener() {
		mIvHead.setOnClickListener(this);
		mTvCity.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		getMendianInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseinfo_iv_head:
			// 与AuthFragment相同：拍照/相册结果由PersonalActivity裁剪后回调dealImage
			PhotoDialog photoDialog = new PhotoDialog(mContext);
			photoDialog.setOnPhotoClickListener(new OnPhotoClickListener() {

				@Override
				public void onClick(Type type) {
					switch (type) {
					case CAMERA:
						// Path and name are stored on PersonalActivity before the camera starts,
						// so the host must be a PersonalActivity or the cast throws
						// ClassCastException. The name is an MD5 of the current millisecond time,
						// which gives each photo file its own name.
						String photoPath = Constants.EXTERNAL_PHOTO_PATH;
						String photoName = EncryptUtil.getMD5(System.currentTimeMillis() + "");
						((PersonalActivity) getActivity()).mPhotoPath = photoPath;
						((PersonalActivity) getActivity()).mPhotoName = photoName;
						PhotoUtil.intentToCamera(mContext, photoPath, photoName);
						break;
					case ALBUM:
						PhotoUtil.intentToAlbum(mContext);
						break;
					}
				}
			});
			photoDialog.show();
			break;
		case R.id.baseinfo_tv_city:
			// onActivityResult handles only request code 0, so any new request started here needs
			// its own code and branch.
			startActivityForResult(new Intent(mContext, CityActivity.class), 0);
			break;
		case R.id.baseinfo_btn_save:
			if (checkInfo()) {
				saveInfo();
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves the current city as it was. A result without
		// area_id sets the id to -1, which checkInfo then rejects.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
			mTvCity.setText(data.getStringExtra("name"));
			mCityId = data.getIntExtra("area_id", -1);
		}
	}

	/**
	 * 裁剪后的头像路径，由PersonalActivity传入，直接上传
	 */
	public void dealImage(String imgpath) {
		// The file is sent under the field name face, the same key getMendianInfo reads the head
		// image from.
		RequestManager.getInstance(mContext).uploadMendianHead("face", new File(imgpath),
				new RequestCallBack<String>() {

					@Override
					public void onResult(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// The server message is shown whatever the state; only state 1
							// replaces the head image, using the returned imgpath.
							Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
							if (jsonObject.optInt("state") == 1) {
								ImageManager.getInstance(mContext).showPeopleImage(mIvHead,
										jsonObject.optString("imgpath"));
							}
						} catch (JSONException e) {
							// A reply that is not JSON is only logged, so the user sees no
							// message.
							e.printStackTrace();
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError() {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 获取门店信息
	 */
	private void getMendianInfo() {
		RequestManager.getInstance(mContext).GetMendianInfo(new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject response) {
				// Any state other than 1, or a missing data object, leaves the form as it was.
				if (response.optInt("state") != 1) {
					return;
				}
				JSONObject data = response.optJSONObject("data");
				if (data == null) {
					return;
				}
				ImageManager.getInstance(mContext).showPeopleImage(mIvHead, data.optString("face"));
				mEtName.setText(data.optString("truename"));
				mEtMobile.setText(data.optString("mobile"));
				String sex = data.optString("sex");
				// Sex is matched exactly against the two values; any other value leaves both
				// buttons unchecked.
				mRbMale.setChecked("男".equals(sex));
				mRbFemale.setChecked("女".equals(sex));
				mEtAddress.setText(data.optString("address"));
				mTvCity.setText(data.optString("cityname"));
				// A missing cityid gives -1, which blocks saving until a city is picked.
				mCityId = data.optInt("cityid", -1);
			}

			@Override
			public void onError() {
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
				ReLogin.reLogin(mContext);
			}
		});
	}

	private boolean checkInfo() {
		if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
			Toast.makeText(mContext, "负责人未填写", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The mobile format rule is Util.isMobileNo's. The address is not checked and may be sent
		// empty.
		if (!Util.isMobileNo(mEtMobile.getText().toString().trim())) {
			Toast.makeText(mContext, "手机号格式不对", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (mCityId == -1) {
			Toast.makeText(mContext, "城市未填写", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 保存门店信息
	 */
	private void saveInfo() {
		// If neither button is checked, male is sent.
		String sex = mRbFemale.isChecked() ? "女" : "男";
		RequestManager.getInstance(mContext).upmendianInfo(mEtName.getText().toString().trim(),
				mEtMobile.getText().toString().trim(), sex, mEtAddress.getText().toString().trim(),
				mCityId, new RequestCallBack<JSONObject>() {

					@Override
					public void onResult(JSONObject response) {
						// Only the server message is shown; the form is not reloaded after saving.
						Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError() {
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}
				});
	}
}
