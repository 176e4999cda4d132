/*
 * Prepares the WeChat API once for the whole app and checks for an installed WeChat client before
 * a payment. The instance keeps the application context, so contexts passed to later getInstance
 * calls are ignored.
 */
package com.aldevik.manager;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付. 需要已安装的微信和商户的统一下单 (prepay_id), 本工程都没有, 订单保持未支付.
 */
public class WxPayManager {

	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static WxPayManager mManager = null;

	private Context mContext;
	private IWXAPI mApi;

	private WxPayManager(Context context) {
		mContext = context.getApplicationContext();
		mApi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
		// Registration runs in the constructor, so it happens once for the life of the instance.
		mApi.registerApp(APP_ID);
	}

	public static synchronized WxPayManager getInstance(Context context) {
		if (mManager == null) {
			mManager = new WxPayManager(context);
		}
		return mManager;
	}

	/**
	 * 支付
	 *
	 * @param orderId  订单号
	 * @param totalFee 金额(分)
	 */
	public void pay(String orderId, String totalFee) {
		if (!mApi.isWXAppInstalled()) {
			Toast.makeText(mContext, "亲,您还没有安装微信暂不能支付!", Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(mContext, "微信支付失败", Toast.LENGTH_SHORT).show();
	}
}
