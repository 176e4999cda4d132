/*
 * Request whose reply body is parsed into a JSONObject; a body that is not a JSON object throws,
 * and Request then reports onError.
 */
package com.alnonor.libirary.http.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答解析为JSONObject的请求
 */
public class JsonObjectRequest extends Request<JSONObject> {

	public JsonObjectRequest(RequestParam param, RequestCallBack<JSONObject> callBack) {
		super(param, callBack);
	}

	@Override
	protected JSONObject parse(String body) throws JSONException {
		return new JSONObject(body);
	}
}
