/*
 * Lets the user drill through a three-level region tree using three stacked lists, only one of
 * which is visible at a time. The top-level list comes from DataManager's shared cache, which is
 * filled from the server on first use. Tapping an entry goes through click, which advances one
 * level based on which list is showing, and back steps up one level. Choosing a third-level entry
 * returns the three ids and a joined name to the caller with RESULT_OK.
 */
package com.aldevik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.CityAdapter;
import com.aldevik.bean.City;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvBack;
	private ListView mLvParent;
	private ListView mLvSon;
	private ListView mLvArea;
	/**
	 * Set by showSons and read in clickArea; together with mSonCity it records the path taken to
	 * the current list.
	 */
	private City mParentCity;
	private City mSonCity;
	private LoadingDialog mLoadingDialog;

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_city;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.city_iv_back);
		mLvParent = (ListView) findViewById(R.id.city_lv_parent);
		mLvSon = (ListView) findViewById(R.id.city_lv_son);
		mLvArea = (ListView) findViewById(R.id.city_lv_area);
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mLoadingDialog = new LoadingDialog(this);
		if (EmptyUtil.isEmpty(DataManager.getInstance(this).mCities)) {
			getCity();
		} else {
			mLvParent.setAdapter(new CityAdapter(this,
					DataManager.getInstance(this).mCities));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.city_iv_back:
			back();
			break;
		}
	}

	/**
	 * The visible list shows which level the tapped city belongs to, so one handler serves all
	 * three adapters.
	 */
	public void click(City city) {
		if (mLvParent.getVisibility() == View.VISIBLE) {
			showSons(city);
		} else if (mLvSon.getVisibility() == View.VISIBLE) {
			showAreas(city);
		} else if (mLvArea.getVisibility() == View.VISIBLE) {
			clickArea(city);
		}
	}

	public void showSons(City city) {
		mParentCity = city;
		mLvSon.setAdapter(new CityAdapter(this, city.getSons()));
		mLvParent.setVisibility(View.GONE);
		mLvSon.setVisibility(View.VISIBLE);
		mLvArea.setVisibility(View.GONE);
	}

	public void showAreas(City city) {
		mSonCity = city;
		mLvArea.setAdapter(new CityAdapter(this, city.getSons()));
		mLvParent.setVisibility(View.GONE);
		mLvSon.setVisibility(View.GONE);
		mLvArea.setVisibility(View.VISIBLE);
	}

	public void clickArea(City city) {
		Intent data = new Intent();
		data.putExtra("parent_id", mParentCity.getId());
		data.putExtra("son_id", mSonCity.getId());
		data.putExtra("area_id", city.getId());
		// With names A, B and C the caller receives "A-B-C".
		data.putExtra("name", new StringBuilder(String.valueOf(mParentCity.getName())).append(
				"-").append(mSonCity.getName()).append("-").append(city.getName()).toString());
		setResult(RESULT_OK, data);
		finish();
	}

	private void back() {
		if (mLvParent.getVisibility() == View.VISIBLE) {
			finish();
		}
		// The son check runs before the area check on purpose. From the area list the son check
		// fails, so only the last block fires and the screen goes up one level. If the order were
		// reversed, one press from the area list would run both blocks and land on the top level.
		if (mLvSon.getVisibility() == View.VISIBLE) {
			mLvParent.setVisibility(View.VISIBLE);
			mLvSon.setVisibility(View.GONE);
			mLvArea.setVisibility(View.GONE);
		}
		if (mLvArea.getVisibility() == View.VISIBLE) {
			mLvParent.setVisibility(View.GONE);
			mLvSon.setVisibility(View.VISIBLE);
			mLvArea.setVisibility(View.GONE);
		}
	}

	private void getCity() {
		mLoadingDialog.show();
		RequestManager.getInstance(this).getCity(new RequestCallBack<JSONArray>() {

					@Override
					public void onResult(JSONArray response) {
						mLoadingDialog.dismiss();
						List<City> cities = new ArrayList<City>();
						// Null elements of the array are skipped instead of becoming City objects.
						for (int i = 0; i < response.length(); i++) {
							JSONObject o = response.optJSONObject(i);
							if (o != null) {
								City city = new City(o);
								cities.add(city);
							}
						}
						// Clearing and refilling keeps the same shared list object, so later
						// openings of this screen reuse it without another request.
						DataManager.getInstance(CityActivity.this).mCities
								.clear();
						DataManager.getInstance(CityActivity.this).mCities
								.addAll(cities);
						mLvParent
								.setAdapter(new CityAdapter(CityActivity.this,
										DataManager
												.getInstance(CityActivity.this).mCities));
					}

					@Override
					public void onReLogin() {
						mLoadingDialog.dismiss();
						ReLogin.reLogin(CityActivity.this);
					}

					@Override
					public void onError() {
						mLoadingDialog.dismiss();
						Toast.makeText(CityActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}
