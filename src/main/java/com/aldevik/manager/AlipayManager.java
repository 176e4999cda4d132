/*
 * Runs an Alipay payment on a worker thread and reports the outcome on the main thread. One shared
 * instance is kept, and each getInstance call replaces the activity it uses. pay builds the order
 * string and starts a thread that calls payV2. The result map is posted to the handler, which
 * turns resultStatus into a toast and, on success, a broadcast.
 */
package com.aldevik.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付. 支付成功时发出 "com.aldevik.pay.success.Action" 广播 (PayActivity 收到后显示审核页).
 */
public class AlipayManager {

	private static final int SDK_PAY_FLAG = 1;
	private static AlipayManager mManager = null;

	private Activity mActivity;

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			String resultStatus = ((Map<String, String>) msg.obj).get("resultStatus");
			// 9000 支付成功, 6001 用户取消, 其余为失败
			if ("9000".equals(resultStatus)) {
				Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
				mActivity.sendBroadcast(new Intent("com.aldevik.pay.success.Action"));
			} else if ("6001".equals(resultStatus)) {
				Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private AlipayManager() {
	}

	public static synchronized AlipayManager getInstance(Activity activity) {
		if (mManager == null) {
			mManager = new AlipayManager();
		}
		// The stored activity is replaced on every call, so results are shown in the activity that
		// called last.
		mManager.mActivity = activity;
		return mManager;
	}

	/**
	 * 支付
	 *
	 * @param orderId 订单号
	 * @param subject 商品名称
	 * @param body    商品详情
	 * @param price   金额(元)
	 */
	public void pay(String orderId, String subject, String body, String price) {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
		// The activity is captured now, so the payment window uses the caller's activity even if
		// getInstance runs again before the thread starts. The handler still reads mActivity when
		// the result arrives.
		final Activity activity = mActivity;
		// payV2 会阻塞, 必须异步调用
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
			}
		}).start();
	}
}
