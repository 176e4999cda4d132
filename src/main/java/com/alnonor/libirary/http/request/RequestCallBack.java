package com.alnonor.libirary.http.request;

/**
 * 网络请求返回数据接口
 * 
 * @param <T> 指定回调返回的数据类型
 */
public interface RequestCallBack<T> {
	/**
	 * Outcome callbacks for a request; onResult receives the response as T.
	 */
	public void onReLogin();

	public void onResult(T data);

	public void onError();
}
