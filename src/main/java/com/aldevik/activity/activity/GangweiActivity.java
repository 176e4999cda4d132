/*
 * Three-level picker over a position tree fetched as a JSON array from a fixed URL. Only one of
 * the three ListViews is visible at a time: tapping an entry in the first shows its sons in the
 * second, tapping there shows that entry's sons in the third, and tapping in the third returns the
 * three chosen ids and names plus the incoming "callback" extra with RESULT_OK. mParentCity and
 * mSonCity remember the first two choices for that result, and back() steps up one level or closes
 * the screen from the top.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.GangWeiAdapter;
import com.aldevik.activity.bean.GangWei;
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

public class GangweiActivity extends AppCompatActivity {
    LoadingDialog mLoadingDialog;

    private View mIvBack;
    private ListView mLvParent, mLvSon, mLvArea;
    private GangWei mParentCity, mSonCity;

    /**
     * Echoed back unchanged in the result extras; null when the starting intent has no such extra.
     */
    private String callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gangwei);
        mIvBack = findViewById(R.id.ll_gangwei_back);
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

        getGangWei();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Picks the level by which list is visible rather than by the entry, so it relies on exactly
     * one list being visible.
     */
    public void click(GangWei gangWei) {
        if (mLvParent.getVisibility() == View.VISIBLE) {
            LogUtil.i("gangwei", "f start");
            showSons(gangWei);
        } else if (mLvSon.getVisibility() == View.VISIBLE) {
            LogUtil.i("gangwei", "s start");
            showAreas(gangWei);
        } else if (mLvArea.getVisibility() == View.VISIBLE) {
            LogUtil.i("gangwei", "t start");
            clickArea(gangWei);
        }
    }

    public void showSons(GangWei gangWei) {
        mParentCity = gangWei;
        mLvSon.setAdapter(new GangWeiAdapter(this, gangWei.getSons()));
        mLvParent.setVisibility(View.GONE);
        mLvSon.setVisibility(View.VISIBLE);
        mLvArea.setVisibility(View.GONE);
    }

    public void showAreas(GangWei gangWei) {
        mSonCity = gangWei;
        mLvArea.setAdapter(new GangWeiAdapter(this, gangWei.getSons()));
        mLvParent.setVisibility(View.GONE);
        mLvSon.setVisibility(View.GONE);
        mLvArea.setVisibility(View.VISIBLE);
    }

    public void clickArea(GangWei gangWei) {
        Intent result = new Intent();
        // Relies on mParentCity and mSonCity being set, which holds because the area list becomes
        // visible only through showAreas, reached only after showSons.
        result.putExtra("parent_id", mParentCity.getId());
        result.putExtra("son_id", mSonCity.getId());
        result.putExtra("area_id", gangWei.getId());

        result.putExtra("fname", mParentCity.getName());
        result.putExtra("sname", mSonCity.getName());
        result.putExtra("tname", gangWei.getName());

        result.putExtra("callback", callback);
        setResult(RESULT_OK, result);
        finish();
    }

    private void back() {
        // The checks run top to bottom so each call moves up exactly one level: after the son
        // branch shows the parent list, the area check finds the area list gone and does nothing.
        if (mLvParent.getVisibility() == View.VISIBLE) {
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

    private void getGangWei() {
        mLoadingDialog = new LoadingDialog(GangweiActivity.this);
        Request request = new Request.Builder().url("http://appv4.jobs.example/api/common/getgangwei").build();
        OkHttpClient client = RxHttpUtils.getOkHttpClient();
        Call call = client.newCall(request);
        // Callbacks run on OkHttp's background thread, so the adapter is set through
        // mLvParent.post on the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mLoadingDialog.dismiss();
                Util.ThreadShowToast(GangweiActivity.this, "网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mLoadingDialog.dismiss();
                // A non-2xx response throws out of onResponse before parsing, leaving the list
                // empty.
                if (!response.isSuccessful())
                    throw new IOException("Unexpected code " + response.code());
                String json = response.body().string();
                try {
                    JSONArray array = new JSONArray(json);
                    final List<GangWei> datas = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // Non-object entries are skipped; each object becomes one top-level
                        // GangWei whose getSons feeds the next level.
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            datas.add(new GangWei(obj));
                        }
                    }
                    mLvParent.post(new Runnable() {
                        @Override
                        public void run() {
                            mLvParent.setAdapter(new GangWeiAdapter(GangweiActivity.this, datas));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
