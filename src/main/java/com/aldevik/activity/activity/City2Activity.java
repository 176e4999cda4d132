/*
 * Three-level region picker that downloads the whole region tree once and walks it with three
 * ListViews, one shown at a time. A tap on the first list stores the parent and lists its
 * children. A tap on the second stores the child and lists its children. A tap on the third
 * returns the ids and names of all three levels through setResult and closes. Back, from the
 * toolbar or the system key, steps up one level or closes at the top.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.City2Adapter;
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

/**
 * 选择城市
 */
public class City2Activity extends AppCompatActivity {
    /**
     * The first tap stores the top-level city in mParentCity, the second tap the second-level
     * city in mSonCity: parent_id/fname carry the top-level pick, son_id/sname the second.
     */
    private City mParentCity;
    private City mSonCity;
    /**
     * Declared but not written in this class; the third-level pick is read straight from the
     * tapped City.
     */
    private City mArea;
    private ListView mLvParent;
    private ListView mLvSon;
    private ListView mListArea;
    private View mIvBack;

    LoadingDialog mLoadingDialog;
    /**
     * Passed back unchanged in the result so the caller can tell which request the pick belongs
     * to.
     */
    private String callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city2);
        mIvBack = findViewById(R.id.ll_city_back);
        mLvParent = findViewById(R.id.city_lv_parent);
        mLvSon = findViewById(R.id.city_lv_son);
        mListArea = findViewById(R.id.lv_area);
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
     * The visible list decides the step: parent list leads to showSons(false), son list to
     * showSons(true), area list to showAreas.
     */
    public void click(City city) {
        if (mLvParent.getVisibility() == View.VISIBLE) {
            LogUtil.i("city", "f start");
            showSons(city, false);
        } else if (mLvSon.getVisibility() == View.VISIBLE) {
            LogUtil.i("city", "s start");
            showSons(city, true);
        } else if (mListArea.getVisibility() == View.VISIBLE) {
            showAreas(city);
        }
    }

    /**
     * With n false the tapped city becomes mParentCity and its children fill the second list. With
     * n true it becomes mSonCity and its children fill the third list.
     */
    public void showSons(City city, boolean n) {
        if (n) {
            mSonCity = city;
            // A fresh adapter is built on every tap, so each list always shows the children of the
            // latest pick.
            mListArea.setAdapter(new City2Adapter(this, city.getSons()));
            mLvParent.setVisibility(View.GONE);
            mLvSon.setVisibility(View.GONE);
            mListArea.setVisibility(View.VISIBLE);
        } else {
            mParentCity = city;
            mLvSon.setAdapter(new City2Adapter(this, city.getSons()));
            mLvParent.setVisibility(View.GONE);
            mLvSon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relies on both earlier taps having set mParentCity and mSonCity; it is reached only from the
     * third list, which opens only after both are set.
     */
    public void showAreas(City city) {
        Intent intent = new Intent();
        intent.putExtra("parent_id", mParentCity.getId());
        intent.putExtra("son_id", mSonCity.getId());
        intent.putExtra("area_id", city.getId());
        intent.putExtra("fname", mParentCity.getName());
        intent.putExtra("sname", mSonCity.getName());
        intent.putExtra("aname", city.getName());
        // The result always carries all three levels, e.g. a tap on the third list sends
        // parent_id, son_id and area_id together with fname, sname and aname.
        intent.putExtra("callback", callback);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The checks run in this order so one press moves up only one level. From the third list the
     * son list is hidden, so only the last branch fires. Putting that branch first would let the
     * son branch fire in the same call and jump to the top.
     */
    private void back() {
        if (mLvParent.getVisibility() == View.VISIBLE) {
            // finish() does not return here; the later checks still run, but they find the other
            // lists hidden in the normal flow.
            finish();
        }
        if (mLvSon.getVisibility() == View.VISIBLE) {
            mLvParent.setVisibility(View.VISIBLE);
            mLvSon.setVisibility(View.GONE);
        }
        if (mListArea.getVisibility() == View.VISIBLE) {
            mLvParent.setVisibility(View.GONE);
            mLvSon.setVisibility(View.VISIBLE);
            mListArea.setVisibility(View.GONE);
        }
    }

    private void getCity() {
        mLoadingDialog=new LoadingDialog(this);
        mLoadingDialog.show();
        // Uses the shared OkHttp client from RxHttpUtils and runs the call asynchronously; the
        // callbacks below run on OkHttp's worker thread.
        OkHttpClient client = RxHttpUtils.getOkHttpClient();
        final Request request = new Request.Builder()
                .url("http://appv4.example/api/common/getcity")
                .build();
       Call call= client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mLoadingDialog.dismiss();
                // Util.ThreadShowToast is given the failure text, since this callback is not on
                // the main thread.
                Util.ThreadShowToast(City2Activity.this,"网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mLoadingDialog.dismiss();
                if (!response.isSuccessful()) {
                    // On a non-success status the exception is thrown out of the callback, so no
                    // list is shown.
                    throw new IOException("Unexpected code " + response.code());
                }
                String str = response.body().string();
                try {
                    // The body must be a JSON array of region objects; entries that are not
                    // objects give null from optJSONObject and are skipped.
                    JSONArray array = new JSONArray(str);
                    final List<City> cities = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.optJSONObject(i);
                        if (data != null) {
                            // Each City is built from its JSON object, and getSons later supplies
                            // the next level from that same data without another request.
                            City city = new City(data);
                            cities.add(city);
                        }
                    }
                    // The adapter is set through post so the ListView is touched on the main
                    // thread.
                    mLvParent.post(new Runnable() {
                        @Override
                        public void run() {
                            mLvParent.setAdapter(new City2Adapter(City2Activity.this, cities));
                        }
                    });
                } catch (JSONException e) {
                    // A body that is not a JSON array is only logged, and the parent list stays
                    // without an adapter.
                    e.printStackTrace();
                }
            }
        });
    }
}
