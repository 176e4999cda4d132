/*
 * Wraps one OkHttp call so that its outcome reaches a RequestCallBack on the thread of a given
 * Handler. The caller builds it with its params and then calls start with the Call and the
 * Handler. OkHttp invokes onFailure or onResponse on its own thread, and both paths go through
 * deliver, which posts one of onError, onReLogin or onResult. The volatile fields let cancel,
 * called from any thread, stop both the network call and any callback that has not run yet.
 */
package com.alnonor.libirary.http.request;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 一次网络请求，由HttpManager在后台线程发出；结果通过handler所在线程回调RequestCallBack：
 * 应答不是2xx或无法解析 -> onError；应答为JSON对象且 state == STATE_RELOGIN(登录失效) -> onReLogin；
 * 否则 onResult(解析后的数据)。cancel()之后不再回调。
 */
public abstract class Request<T> implements Callback {

	/** 服务器表示token无效/过期、需要重新登录的state */
	public static final int STATE_RELOGIN = -99;

	private final RequestParam mParam;
	private final RequestCallBack<T> mCallBack;
	private Handler mHandler;
	/**
	 * Volatile because start writes it on one thread while cancel may read it on another.
	 */
	private volatile Call mCall;
	private volatile boolean mCanceled;

	public Request(RequestParam param, RequestCallBack<T> callBack) {
		mParam = param;
		mCallBack = callBack;
	}

	/** 把应答内容解析为回调的数据类型 */
	protected abstract T parse(String body) throws JSONException;

	public RequestParam getParam() {
		return mParam;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	public void cancel() {
		mCanceled = true;
		// Read once into a local, so the null check and the cancel see the same Call.
		Call call = mCall;
		if (call != null) {
			call.cancel();
		}
	}

	/** 由HttpManager调用：开始执行，结果发到handler；call为null(地址无效)时回调onError */
	public void start(Call call, Handler handler) {
		mHandler = handler;
		mCall = call;
		if (call == null) {
			deliver(false, false, null);
		} else if (mCanceled) {
			call.cancel();
		} else {
			call.enqueue(this);
		}
	}

	@Override
	public void onFailure(Call call, IOException e) {
		deliver(false, false, null);
	}

	@Override
	public void onResponse(Call call, Response response) {
		try {
			// The body is read before the status check so it is consumed on every path, and the
			// finally closes the response even when parse throws.
			String body = response.body().string();
			if (!response.isSuccessful()) {
				deliver(false, false, null);
			} else if (isReLogin(body)) {
				deliver(true, true, null);
			} else {
				deliver(true, false, parse(body));
			}
		} catch (Exception e) {
			deliver(false, false, null);
		} finally {
			response.close();
		}
	}

	private boolean isReLogin(String body) {
		// Only a body that starts with { is tried as JSON. optInt gives 0 when state is missing,
		// and 0 never equals -99.
		if (!body.trim().startsWith("{")) {
			return false;
		}
		try {
			return new JSONObject(body).optInt("state") == STATE_RELOGIN;
		} catch (JSONException e) {
			return false;
		}
	}

	private void deliver(final boolean ok, final boolean reLogin, final T data) {
		if (mCanceled || mCallBack == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked again on the handler thread, because cancel may arrive after the post
				// but before this runs.
				if (mCanceled) {
					return;
				}
				if (!ok) {
					mCallBack.onError();
				} else if (reLogin) {
					mCallBack.onReLogin();
				} else {
					mCallBack.onResult(data);
				}
			}
		});
	}
}
