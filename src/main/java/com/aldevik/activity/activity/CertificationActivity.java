/*
 * Profile-completion step that lets the user pick a city, open an auth page in an InfoActivity, or
 * skip to MainActivity. The city label starts at a fixed default with id 3. It is replaced by the
 * three names and area id that City2Activity returns under request code 0x3b. The back control,
 * the skip button and the hardware back key all open MainActivity and finish this screen.
 * Supplement results from the RegisterPresenter show a notice and open MainActivity on success, or
 * hand the reply to Util.loginAgain on failure.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.InfoActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.bean.OrderBean;
import com.aldevik.activity.bean.RegisterFirstBean;
import com.aldevik.activity.contract.RegisterContract;
import com.aldevik.activity.presenter.RegisterPresenter;
import com.aldevik.activity.units.Util;

public class CertificationActivity extends BaseOtherActivity implements RegisterContract.View, View.OnClickListener {
    //昵称
    private EditText mEtNickname;
    //名字
    private EditText mEtName;
    //当前城市
    private TextView mTextLocal;
    //下一步
    private TextView mBtnInto;
    //跳过.
    private TextView btn_certification_into_back;
    //返回
    private View mImgBack;
    private RegisterPresenter presenter;
    private int cityId;
    private int mendianid;
    private int mendianuserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
    }

    @Override
    void initView() {
        mEtNickname = findViewById(R.id.et_certification_nickname);
        mEtName = findViewById(R.id.et_certification_name);
        mTextLocal = findViewById(R.id.tv_certification_local);
        mBtnInto = findViewById(R.id.btn_certification_into);
        btn_certification_into_back = findViewById(R.id.btn_certification_into_back);
        mImgBack = findViewById(R.id.ll_certification_back);
        //默认城市
        mTextLocal.setText("北京 朝阳");
        // Default city id matching the default label; it holds until a city is picked.
        cityId = 3;
    }

    @Override
    void initData() {
        presenter = new RegisterPresenter(this);
        // Both ids default to 0 when the caller did not supply them.
        mendianid = getIntent().getIntExtra("mendianid", 0);
        mendianuserid = getIntent().getIntExtra("mendianuserid", 0);
    }

    @Override
    void setListener() {
        mImgBack.setOnClickListener(this);
        mBtnInto.setOnClickListener(this);
        btn_certification_into_back.setOnClickListener(this);
        mTextLocal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_certification_into:
                // Opens the bundled HTML page from the app's assets in an InfoActivity, passed
                // under the "url" extra; this screen stays open underneath.
                startActivity(new Intent(this, InfoActivity.class).putExtra("url", "/android_asset/main/myauth.html"));
                break;
            case R.id.ll_certification_back:
                Intent intent = new Intent();
                intent.setClass(CertificationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_certification_into_back:
                startActivity(new Intent(CertificationActivity.this, MainActivity.class));
                finish();
                break;
            //选择城市
            case R.id.tv_certification_local:
                Intent city = new Intent(this, City2Activity.class);
                // The request code 0x3b is the one onActivityResult checks, so both must change
                // together.
                startActivityForResult(city, 0x3b);
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or a cancelled pick, leave the label and cityId
        // unchanged.
        if (requestCode == 0x3b) {
            if (resultCode == RESULT_OK) {
                // The keys fname, sname and aname are the ones City2Activity puts in its result;
                // the third level is under "aname", not "tname".
                String mFname = data.getStringExtra("fname");
                String mSname = data.getStringExtra("sname");
                String tname = data.getStringExtra("aname");
                mTextLocal.setText(mFname + " " + mSname + " " + tname);
                // A result without "area_id" would reset cityId to 0.
                cityId = data.getIntExtra("area_id", 0);
                Log.e("TAG", "所获取的城市ID: " + cityId);
            }
        }
    }

    @Override
    public void registerSuccess(RegisterFirstBean registerFirstBean) {

    }


    @Override
    public void supplementSuccess(OrderBean aldevikOrderBean) {
        Toast.makeText(context, "已补充", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setClass(CertificationActivity.this, MainActivity.class);
        // MainActivity is opened without finishing this screen, unlike the back and skip paths.
        startActivity(intent);

    }

    @Override
    public void supplementFail(String json) {
        // A failed supplement reply is handed to Util.loginAgain together with this activity.
        Util.loginAgain(json, this);
    }


    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void isRegister() {

    }

    @Override
    public void noRegiter() {

    }

    @Override
    public void registerFail(String json) {

    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes this screen instead of just popping it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
        // Returns true for every key code, so every key is reported as handled and none reaches
        // the default handling.
        return true;
    }

}
