/*
 * Screen the WeChat SDK opens after an action. onCreate and onNewIntent pass the intent to
 * app.mWxApi.handleIntent, which calls back onReq or onResp. An auth response has its code, state
 * and error code written to SpUtils, and each callback finishes the activity.
 */
package com.aldevik.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldevik.activity.app;
import com.aldevik.activity.units.SpUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：把授权登录的 code、state、errCode 存入 SpUtils（code_wx_log 等），由登录页/绑定页在 onResume 里取用
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If handleIntent returns false, the activity closes at once instead of waiting for a
        // callback.
        if (!app.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent.
        setIntent(intent);
        app.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // A null code or state is stored as an empty string, so readers always get a string.
            // errCode is stored unchanged, so readers can tell failure from success.
            SpUtils.getInstance(this).setString("code_wx_log", auth.code == null ? "" : auth.code);
            SpUtils.getInstance(this).setString("state_wx_log", auth.state == null ? "" : auth.state);
            SpUtils.getInstance(this).setInt("errcode_wx_log", auth.errCode);
        }
        finish();
    }
}
