/*
 * Singleton that sends every request as a POST through one OkHttpClient. Each public method wraps
 * a RequestParam and callback in a Request subclass whose parse turns the response body into a
 * JSONObject, JSONArray or String, and send builds the body and the OkHttp call and hands both to
 * Request.start with the Handler for callbacks. Each call is tagged with its Request, which lets
 * cancelAll find pending work by its RequestParam or URL.
 */
package com.alnonor.libirary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alnonor.libirary.http.request.JsonObjectRequest;
import com.alnonor.libirary.http.request.Request;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Http请求管理：所有请求以POST发往RequestParam中的地址(有文件时为multipart/form-data，否则为表单)，
 * 在后台线程执行，回调在主线程(getMultipartResponse可指定Handler)。回调规则见Request。
 */
public class HttpManager {

	private static volatile HttpManager mHttpManager;
	private OkHttpClient mClient;
	private Handler mMainHandler;

	private HttpManager(Context context) {
		mClient = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * The Context is read only on the first call; later calls return the existing instance.
	 */
	public static synchronized HttpManager getInstance(Context context) {
		if (mHttpManager == null) {
			mHttpManager = new HttpManager(context);
		}
		return mHttpManager;
	}

	public JsonObjectRequest getJsonObjectResponse(RequestParam requestParam, RequestCallBack<JSONObject> callBack) {
		JsonObjectRequest request = new JsonObjectRequest(requestParam, callBack);
		// The request is returned so the caller can keep it, for example to cancel it later.
		send(request, mMainHandler);
		return request;
	}

	public void getJsonArrayResponse(RequestParam requestParam, RequestCallBack<JSONArray> callBack) {
		send(new Request<JSONArray>(requestParam, callBack) {
			@Override
			protected JSONArray parse(String body) throws JSONException {
				return new JSONArray(body);
			}
		}, mMainHandler);
	}

	public void getStringResponse(RequestParam requestParam, RequestCallBack<String> callBack) {
		send(new StringRequest(requestParam, callBack), mMainHandler);
	}

	/**
	 * 上传文件，回调得到应答原文
	 */
	public void getMultipartResponse(RequestParam requestParam, RequestCallBack<String> callBack) {
		getMultipartResponse(requestParam, callBack, mMainHandler);
	}

	/**
	 * 同上，回调发到handler所在线程
	 */
	public void getMultipartResponse(RequestParam requestParam, RequestCallBack<String> callBack, Handler handler) {
		// Multipart is chosen by send from the presence of files, not by this method; a null
		// handler falls back to the main thread.
		send(new StringRequest(requestParam, callBack), handler == null ? mMainHandler : handler);
	}

	/**
	 * 取消未完成的请求：tag为发请求时的RequestParam或其地址
	 */
	public void cancelAll(Object tag) {
		// Snapshots both queued and running calls, because a request may be waiting or already in
		// flight.
		List<Call> calls = new ArrayList<Call>(mClient.dispatcher().queuedCalls());
		calls.addAll(mClient.dispatcher().runningCalls());
		for (Call call : calls) {
			Object request = call.request().tag();
			if (request instanceof Request) {
				RequestParam param = ((Request<?>) request).getParam();
				// A RequestParam matches by identity and a URL string by equals, so passing a URL
				// cancels every pending request to that address.
				if (tag == param || (tag != null && tag.equals(param.getUrl()))) {
					((Request<?>) request).cancel();
				}
			}
		}
	}

	private void send(Request<?> request, Handler handler) {
		RequestParam param = request.getParam();
		RequestBody body;
		// Without files the parameters go as a URL-encoded form body; with files, every parameter
		// and file becomes a part of a multipart form.
		if (param.getFiles().isEmpty()) {
			FormBody.Builder builder = new FormBody.Builder();
			for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}
			body = builder.build();
		} else {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
				builder.addFormDataPart(entry.getKey(), entry.getValue());
			}
			for (Map.Entry<File, String> entry : param.getFiles().entrySet()) {
				File file = entry.getKey();
				// Content type is guessed from the file name; unknown extensions are sent as
				// application/octet-stream. Each file's map value is its form field name.
				String type = URLConnection.guessContentTypeFromName(file.getName());
				builder.addFormDataPart(entry.getValue(), file.getName(),
						RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
			}
			body = builder.build();
		}
		Call call = null;
		try {
			// Tagging the call with the Request is what lets cancelAll map an OkHttp call back to
			// its RequestParam.
			call = mClient.newCall(new okhttp3.Request.Builder().url(param.getUrl()).post(body).tag(request).build());
		} catch (IllegalArgumentException e) {
			// 地址无效，按网络错误回调
		}
		request.start(call, handler);
	}

	private static class StringRequest extends Request<String> {

		StringRequest(RequestParam param, RequestCallBack<String> callBack) {
			super(param, callBack);
		}

		@Override
		protected String parse(String body) {
			// The body is passed to the callback unchanged.
			return body;
		}
	}
}
