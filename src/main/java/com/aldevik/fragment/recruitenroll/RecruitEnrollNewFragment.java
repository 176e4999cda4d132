/*
 * Collects the ID card number, name and phone of a new worker and submits them as an enrollment
 * for the Recruit given at construction. enroll checks the fields in order, stops at the first bad
 * one with a toast, then shows the loading dialog created in initContent and sends the request
 * through RequestManager. Every callback closes the dialog, and a successful reply clears the
 * form.
 */
package com.aldevik.fragment.recruitenroll;

import android.widget.EditText;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.bean.Recruit;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.IDCard;
import com.aldevik.util.ReLogin;
import com.aldevik.util.Util;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import org.json.JSONObject;

/**
 * 新员工（即碎片）
 */
public class RecruitEnrollNewFragment extends BaseFragment {

    private EditText mEtCardId;
    private EditText mEtName;
    private EditText mEtPhone;

    private LoadingDialog mLoadingDialog;

    /**
     * Set only by the one-argument constructor; enroll reads its id, so it must not be null when
     * enroll runs.
     */
    private Recruit mRecruit;


    /**
     * Used only when the system recreates the fragment. The activity then replaces the copy with a
     * new one that holds the recruit.
     */
    public RecruitEnrollNewFragment() {
    }

    public RecruitEnrollNewFragment(Recruit recruit) {
        mRecruit = recruit;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recruit_enroll_new;
    }

    @Override
    protected void initViews() {
        mEtCardId = (EditText) findViewById(R.id.recruitenrollnew_et_cardid);
        mEtName = (EditText) findViewById(R.id.recruitenrollnew_et_name);
        mEtPhone = (EditText) findViewById(R.id.recruitenrollnew_et_phone);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initContent() {
        // The dialog is created here, so enroll must not be called before initContent has run.
        mLoadingDialog = new LoadingDialog(mContext);
    }

    /**
     * Checks run in this order: ID card empty, ID card format, name, phone empty, phone format.
     * With a valid ID card and an empty name, only the name toast shows and nothing is sent.
     */
    public void enroll() {
        final String cardid = mEtCardId.getText().toString().trim();
        if (EmptyUtil.isEmpty(cardid)) {
            Toast.makeText(mContext, "小主,您还没有填写身份证呢", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!IDCard.IDCardValidate(cardid)) {
            Toast.makeText(mContext, "小主,您身份证的格式不正确呢", Toast.LENGTH_SHORT).show();
            return;
        }

        final String name = mEtName.getText().toString().trim();
        if (EmptyUtil.isEmpty(name)) {
            Toast.makeText(mContext, "小主,您还没有填写姓名呢", Toast.LENGTH_SHORT).show();
            return;
        }

        final String phone = mEtPhone.getText().toString().trim();
        if (EmptyUtil.isEmpty(phone)) {
            Toast.makeText(mContext, "小主,您还没有填写电话呢", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Util.isMobileNo(phone)) {
            Toast.makeText(mContext, "小主,您电话的格式不正确呢", Toast.LENGTH_SHORT).show();
            return;
        }

        mLoadingDialog.show();
        // 报名
        RequestManager.getInstance(mContext).addPeopleEnroll(mRecruit.getId(), cardid, name, phone, new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject response) {
                mLoadingDialog.dismiss();
                // A state of 1 means success, and the fields are cleared for the next person. Any
                // other value, including a missing state that optInt reads as 0, shows the
                // server's msg text.
                if (response.optInt("state") == 1) {
                    mEtCardId.setText(null);
                    mEtName.setText(null);
                    mEtPhone.setText(null);

                    Toast.makeText(mContext, "报名成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onReLogin() {
                // When the request needs a new login, the dialog is closed and the work is handed
                // to ReLogin.
                mLoadingDialog.dismiss();
                ReLogin.reLogin(mContext);
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }

        });
    }

}
