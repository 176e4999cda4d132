/*
 * Collects the URL, form fields and files for one request through chainable setters. Both maps are
 * LinkedHashMaps, so fields and files keep their insertion order, and a repeated key or file
 * replaces the earlier value in its original position. spliceGetRequestUrl builds a GET query from
 * the fields, while getFiles hands the file map to callers.
 */
package com.alnonor.libirary.http.request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：地址、表单字段、上传的文件(文件 -> 表单中的名称)
 */
public class RequestParam {

	private String mUrl;
	private Map<String, String> mParams = new LinkedHashMap<String, String>();
	private Map<File, String> mFiles = new LinkedHashMap<File, String>();

	public RequestParam setUrl(String url) {
		mUrl = url;
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * value为null时按空字符串发送
	 */
	public RequestParam addParam(String key, String value) {
		mParams.put(key, value == null ? "" : value);
		return this;
	}

	public RequestParam addParam(String key, int value) {
		mParams.put(key, String.valueOf(value));
		return this;
	}

	public RequestParam addFile(File file, String name) {
		mFiles.put(file, name);
		return this;
	}

	public Map<String, String> getParams() {
		return mParams;
	}

	public Map<File, String> getFiles() {
		return mFiles;
	}

	/**
	 * 拼接GET请求地址：url?k1=v1&k2=v2(值经过URL编码)
	 */
	public String spliceGetRequestUrl() {
		StringBuilder sb = new StringBuilder(mUrl);
		// Uses & when the URL already has a query: a?x=1 plus k=v gives a?x=1&k=v. With no fields,
		// the URL comes back unchanged.
		char sep = mUrl.contains("?") ? '&' : '?';
		try {
			for (Map.Entry<String, String> entry : mParams.entrySet()) {
				sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				sep = '&';
			}
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this wrap only satisfies the checked exception.
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
