/*
 * Three-level region picker that loads the region tree once and shows it in three ListViews, one
 * visible at a time. The first tap stores the parent and lists its children. The second tap stores
 * the child and lists its children. The third tap returns ids and names of all three levels
 * through setResult and closes. Back steps up one level or closes at the top. The third name
 * travels under the key "tname", and rows are drawn by CityAdapter.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.CityAdapter;
import com.aldevik.bean.City;
import com.aldevik.activity.dialog.LoadingDialog;
import com.aldevik.activity.units.LogUtil;
import com.aldevik.activity.units.Util;
import com.allen.library.RxHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends AppCompatActivity {
    /**
     * Set by the first tap and read by clickArea for parent_id and fname.
     */
    private City mParentCity;
    /**
     * Set by the second tap and read by clickArea for son_id and sname.
     */
    private City mSonCity;
    private ListView mLvParent;
    private ListView mLvSon;
    private ListView mLvArea;
    private View mIvBack;
    /**
     * Handed back unchanged in the result so the caller can match the pick to its request.
     */
    private String callback;
    LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        mIvBack = findViewById(R.id.ll_city2_back);
        mLvParent = findViewById(R.id.city_lv_parent);
        mLvSon = findViewById(R.id.city_lv_son);
        mLvArea = findViewById(R.id.city_lv_area);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        callback = getIntent().getStringExtra("callback");
        getCity();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The visible list decides the step: the parent list leads to showSons, the son list to
     * showAreas, and the area list to clickArea.
     */
    public void click(City city) {
        if (mLvParent.getVisibility() == View.VISIBLE) {
            LogUtil.i("city", "f start");
            showSons(city);
        } else if (mLvSon.getVisibility() == View.VISIBLE) {
            LogUtil.i("city", "s start");
            showAreas(city);
        } else if (mLvArea.getVisibility() == View.VISIBLE) {
            LogUtil.i("city", "t start");
            clickArea(city);
        }
    }

    public void showSons(City city) {
        mParentCity = city;
        mLvSon.setAdapter(new CityAdapter(this, city.getSons()));
        mLvParent.setVisibility(View.GONE);
        mLvSon.setVisibility(View.VISIBLE);
        // The area list is hidden here too, so only the son list is showing after the first tap.
        mLvArea.setVisibility(View.GONE);
    }

    public void showAreas(City city) {
        mSonCity = city;
        // The third list is filled with the children of the tapped second-level city.
        mLvArea.setAdapter(new CityAdapter(this, city.getSons()));
        mLvParent.setVisibility(View.GONE);
        mLvSon.setVisibility(View.GONE);
        mLvArea.setVisibility(View.VISIBLE);
    }

    /**
     * Both earlier taps must have run, since mParentCity and mSonCity are read without a null
     * check; the third list only opens after them.
     */
    public void clickArea(City city) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", mParentCity.getId());
        intent.putExtra("son_id", mSonCity.getId());
        intent.putExtra("area_id", city.getId());
        intent.putExtra("fname", mParentCity.getName());
        intent.putExtra("sname", mSonCity.getName());
        // The third-level name is stored under "tname"; a caller expecting "aname" gets null for
        // it.
        intent.putExtra("tname", city.getName());
        intent.putExtra("callback", callback);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The order matters: from the area list the son list is hidden, so only the last branch fires
     * and moves up one level. If that branch came first, the son branch would fire in the same
     * call and jump to the top.
     */
    private void back() {
        if (mLvParent.getVisibility() == View.VISIBLE) {
            // finish() does not stop this method; the later checks still run but find the other
            // lists hidden.
            finish();
        }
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
        mLoadingDialog=new LoadingDialog(this);
        mLoadingDialog.show();
        // Uses the shared OkHttp client from RxHttpUtils and enqueues the call, so both callbacks
        // run on a worker thread.
        OkHttpClient client = RxHttpUtils.getOkHttpClient();
        final Request request = new Request.Builder()
                .url("http://appv4.example/api/common/getcity")
                .build();
        Call call= client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mLoadingDialog.dismiss();
                // The failure toast goes through Util.ThreadShowToast because this callback is off
                // the main thread.
                Util.ThreadShowToast(CityActivity.this,"网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mLoadingDialog.dismiss();
                if (!response.isSuccessful()) {
                    // A non-success status is thrown out of the callback and no list is shown.
                    throw new IOException("Unexpected code " + response.code());
                }
                String str = response.body().string();
                try {
                    JSONArray array = new JSONArray(str);
                    final List<City> cities = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // optJSONObject returns null for entries that are not objects, and those
                        // entries are skipped.
                        JSONObject data = array.optJSONObject(i);
                        if (data != null) {
                            City city = new City(data);
                            cities.add(city);
                        }
                    }
                    // The adapter is set through post so the ListView is changed on the main
                    // thread.
                    mLvParent.post(new Runnable() {
                        @Override
                        public void run() {
                            mLvParent.setAdapter(new CityAdapter(CityActivity.this, cities));
                        }
                    });
                } catch (JSONException e) {
                    // A body that does not parse as a JSON array is only logged, and the parent
                    // list stays without an adapter.
                    e.printStackTrace();
                }
            }
        });
    }
}
