/*
 * Shows the caller's list of service factories in a grid and lets the user add new ones by company
 * name. initContent takes the list from the launching intent and gives that same list object to
 * the adapter. A successful add appends to that list, so notifyDataSetChanged alone refreshes the
 * grid. The success flag is turned into RESULT_OK by both the back key and the back icon, so the
 * caller gets it only after an add succeeded or setSuccess was called.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.R;
import com.aldevik.adapter.ServiceFactoryAdapter;
import com.aldevik.bean.ServiceFactory;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.FixedGridView;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServiceFactoryActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mIvBack;
    private EditText mEtInput;
    private Button mBtnAdd;
    private FixedGridView mGvDisplay;
    private ServiceFactoryAdapter mAdapter;
    /**
     * This empty list is replaced in initContent by the intent's list, and the adapter and
     * addServiceFactory then share that one reference.
     */
    private List<ServiceFactory> mServiceFactories = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    /**
     * Once true it never goes back to false; it decides whether leaving the screen reports
     * RESULT_OK.
     */
    private boolean mIsSuccess = false;
    @Override
    public void onBackPressed() {
        // Same rule as the back icon in onClick; without setResult the caller receives the default
        // RESULT_CANCELED.
        if (mIsSuccess){
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_servicefactory;
    }

    @Override
    protected void initViews() {
        mIvBack = (ImageView) findViewById(R.id.servicefactory_iv_back);
        mEtInput = (EditText) findViewById(R.id.servicefactory_et_input);
        mBtnAdd = (Button) findViewById(R.id.servicefactory_btn_add);
        mGvDisplay = (FixedGridView) findViewById(R.id.servicefactory_gv_display);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
    }

    @Override
    protected void initContent() {
        mLoadingDialog = new LoadingDialog(this);
        // The extra key must match the one the caller used. The list is assigned before the
        // adapter is built so both hold the same object.
        mServiceFactories = getIntent().getParcelableArrayListExtra("servicefactory");
        mAdapter = new ServiceFactoryAdapter(this, mServiceFactories);
        mAdapter.setDrawerOpen(true);
        mAdapter.setShowDelete(true);
        mGvDisplay.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.servicefactory_iv_back:
                if (mIsSuccess){
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.servicefactory_btn_add:
                // Trimming makes whitespace-only input count as empty, so it shows the prompt
                // instead of sending a request.
                final String company = mEtInput.getText().toString().trim();
                if (EmptyUtil.isEmpty(company)){
                    Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
                }else {
                    addServiceFactory(company);
                }
                break;
            default:break;
        }
    }

    /**
     * Marks the screen as changed from outside this class, so leaving it returns RESULT_OK just as
     * after a successful add.
     */
    public void setSuccess(){
        mIsSuccess = true;
    }

    private void addServiceFactory(final String company){
        // All three callbacks below dismiss this dialog, whatever the outcome.
        mLoadingDialog.show();
        RequestManager.getInstance(this).AddServiceFactory(company, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // Only state 1 counts as success. The new row is built locally from the returned
                // id and the typed name rather than fetched again; for example, id 57 with company
                // "X" appends {57, "X"} at the end of the grid.
                if (result.optInt("state") == 1){
                    // Clears the field so the same name is not sent twice by accident.
                    mEtInput.setText(null);
                    mIsSuccess = true;
                    int id = result.optInt("id");
                    ServiceFactory serviceFactory = new ServiceFactory();
                    serviceFactory.setId(id);
                    serviceFactory.setCompanyName(company);
                    mServiceFactories.add(serviceFactory);

                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(ServiceFactoryActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                }else {
                    // Any other state shows the server's msg text as given.
                    Toast.makeText(ServiceFactoryActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                ReLogin.reLogin(ServiceFactoryActivity.this);
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(ServiceFactoryActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
