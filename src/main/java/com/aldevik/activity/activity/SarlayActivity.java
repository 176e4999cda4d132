/*
 * Shows a list of salary options loaded from a remote endpoint and returns the tapped option's
 * name to the caller. getSalary runs an asynchronous OkHttp request on the shared RxHttpUtils
 * client. It parses the JSON array into Salary objects and sets the adapter on the UI thread. A
 * pick reaches click, which returns the name plus the unchanged "callback" extra with RESULT_OK.
 * The back arrow and the system back key both finish with no result set.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevik.activity.R;
import com.aldevik.activity.adatper.SalaryAdapter;
import com.aldevik.activity.bean.Salary;
import com.aldevik.activity.dialog.LoadingDialog;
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

public class SarlayActivity extends AppCompatActivity {
    private View mIvBack;
    private ListView mLvParent;

    private Salary mParentCity;
    /**
     * Copied from the launching intent and handed back unchanged, so the caller can tell which
     * request the result answers.
     */
    private String callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sarlay);
        mIvBack = findViewById(R.id.ll_hope_back);
        mLvParent = (ListView) findViewById(R.id.city_lv_parent);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        callback = getIntent().getStringExtra("callback");

        getSalary();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * A tap is ignored unless the list is visible.
     */
    public void click(Salary city) {
        if (mLvParent.getVisibility() == View.VISIBLE) {
            clickArea(city);
        }
    }

    public void clickArea(Salary city) {
        Intent intent = new Intent();
        intent.putExtra("name",city.getName());
        intent.putExtra("callback", callback);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * finish without setResult, so the caller receives RESULT_CANCELED.
     */
    private void back() {
        finish();
    }

    LoadingDialog mLoadingDialog;
    /**
     * OkHttp runs both callbacks on a background thread, so view updates are posted to the list.
     */
    private void getSalary() {
        mLoadingDialog = new LoadingDialog(this);

        OkHttpClient client = RxHttpUtils.getOkHttpClient();
        Request request = new Request.Builder()
                .url("http://api.labor.example/api/common/getsalary")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mLoadingDialog.dismiss();
                Util.ThreadShowToast(SarlayActivity.this,"网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mLoadingDialog.dismiss();
                // A non-success status ends the callback with an IOException before the body is
                // read, and the list stays empty.
                if (!response.isSuccessful())
                    throw new IOException("Unexpected code " + response.code());
                String result = response.body().string();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject cityObj;
                    int num = jsonArray.length();
                    final List<Salary> cities = new ArrayList<>();
                    // Entries that are not JSON objects are skipped. E.g. [{...}, 5, {...}] yields
                    // two Salary items.
                    for (int i = 0; i < num; i++) {
                        cityObj = jsonArray.optJSONObject(i);
                        if (cityObj != null) {
                            cities.add(new Salary(cityObj));
                        }
                    }
                    // post moves the adapter change onto the UI thread that owns the ListView.
                    mLvParent.post(new Runnable() {
                        @Override
                        public void run() {
                            mLvParent.setAdapter(new SalaryAdapter(SarlayActivity.this,cities));
                        }
                    });
                } catch (JSONException e) {
                    // A malformed body is only logged, and no adapter is set.
                    e.printStackTrace();
                }
            }
        });
    }
}
