/*
 * Runs once at process start and fills static fields that the rest of the app reads: the instance
 * and context, a WeChat API handle registered under the resource app id, a channel string, and the
 * server base URL passed to the HTTP library. It also installs the default refresh header and
 * footer factories.
 */
package com.aldevik.activity;

import android.app.Application;
import android.content.Context;

import com.allen.library.RxHttpUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * App B 的 Application：全局 Context、微信 API、友盟渠道，并初始化网络请求（基地址取环境变量 APPB_URL）；
 * 下拉刷新、上拉加载的默认头尾（没有头尾的 SmartRefreshLayout 不会触发刷新和加载更多）。
 */
public class app extends Application {
    private static app mInstance;
    public static Context mContext;
    public static IWXAPI mWxApi;
    public static String UMengChannel;
    /** App B 服务端基地址（设置 APPB_URL） */
    public static String BASE_URL;

    public static app instance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so instance() and mContext are non-null for every step below and for
        // everything that runs after onCreate.
        mInstance = this;
        mContext = getApplicationContext();

        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        mWxApi.registerApp(getString(R.string.wx_app_id));

        UMengChannel = getString(R.string.umeng_channel);

        String url = System.getenv("APPB_URL");
        // A null or empty variable falls back to a built-in local address, and the chosen value is
        // stored before RxHttpUtils.init so the field and the library agree.
        BASE_URL = url == null || url.isEmpty() ? "http://127.0.0.1:18082/" : url;
        RxHttpUtils.init(this, BASE_URL);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
