/*
 * Process-wide facade that forwards each IManager call unchanged to one HttpManager for requests
 * and one ImageLoader for images. Both delegates are obtained from the Context passed on first
 * use. getInstacne is synchronized and creates the instance once; later calls return it and ignore
 * their Context argument. Request and cancel calls go to the HTTP side, while display, load,
 * lifecycle and cache calls go to the image loader. The class keeps no state besides the two
 * delegates.
 */
package com.alnonor.libirary.manager;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.alnonor.libirary.http.HttpManager;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;
import com.alnonor.libirary.imageloader.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 仿照Facade模式创建的管理类，用于封装Http请求框架和图片加载框架
 */
public class Manager implements IManager {
	
	/**
	 * volatile together with the synchronized getter ensures that every thread sees the single
	 * instance once it is assigned.
	 */
	private static volatile Manager mManager;
	private HttpManager mHttpManager;
	private ImageLoader mImageLoader;
	
	/**
	 * The private constructor means instances come only from getInstacne; each delegate comes from
	 * its own getInstance with the same Context.
	 */
	private Manager(Context context) {
	    mHttpManager = HttpManager.getInstance(context);
		mImageLoader = ImageLoader.getInstance(context);
	}
	
	public static synchronized Manager getInstacne(Context context) {
		// Only the first caller's Context is used; a Context passed on any later call is
		// discarded.
		if(mManager == null) {
			mManager = new Manager(context);
		}
		return mManager;
	}

    @Override
	public void getStringResponse(RequestParam requestParam, RequestCallBack<String> callback) {
		// Parsing, threading and callback delivery are decided by HttpManager; this layer adds no
		// handling of its own.
		mHttpManager.getStringResponse(requestParam, callback);
	}

	@Override
	public void getJsonObjectResponse(RequestParam requestParam, RequestCallBack<JSONObject> callback) {
		mHttpManager.getJsonObjectResponse(requestParam, callback);
	}

	@Override
	public void getJsonArrayResponse(RequestParam requestParam, RequestCallBack<JSONArray> callback) {
		mHttpManager.getJsonArrayResponse(requestParam, callback);
	}

	@Override
	public void getMultipartResponse(RequestParam requestParam, RequestCallBack<String> callback) {
		// The two multipart overloads map one-to-one onto HttpManager's, and the second passes the
		// Handler through untouched.
		mHttpManager.getMultipartResponse(requestParam, callback);
	}
	
    @Override
    public void getMultipartResponse(RequestParam requestParam, RequestCallBack<String> callback, Handler handler) {
        mHttpManager.getMultipartResponse(requestParam, callback, handler);        
    }

    @Override
	public void cancelAll(Object tag) {
		// Cancellation goes through HttpManager with the same tag object, so the tag must match
		// the one the requests were made with there.
		mHttpManager.cancelAll(tag);
	}

    @Override
	public void displayImage(String imageUrl, ImageView imageView) {
		// Each display overload passes its arguments to the matching ImageLoader overload, so
		// defaults for omitted options or listeners are whatever ImageLoader applies.
		mImageLoader.displayImage(imageUrl, imageView);
	}
    
    @Override
    public void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        mImageLoader.displayImage(imageUrl, imageView, options);
    }

    @Override
	public void displayImage(String imageUri, ImageView imageView, ImageLoadingListener listener) {
		mImageLoader.displayImage(imageUri, imageView, listener);
	}
    
    @Override
    public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        mImageLoader.displayImage(imageUri, imageView, options, listener);
    }

    @Override
	public void loadImage(String uri, ImageLoadingListener loadListener) {
		// The load overloads likewise pass straight through, with results reaching the caller only
		// via the listener.
		mImageLoader.loadImage(uri, loadListener);
	}
    
    @Override
    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener loadListener) {
        mImageLoader.loadImage(uri, options, loadListener);
    }

    @Override
	public void loadImage(String uri, ImageSize minImageSize, ImageLoadingListener loadListener) {
		mImageLoader.loadImage(uri, minImageSize, loadListener);
	}
    
    @Override
    public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {
        mImageLoader.loadImage(uri, targetImageSize, options, listener);
    }

    @Override
	public void onResume() {
		// Lifecycle calls reach only the image loader; HTTP requests are neither paused nor
		// cancelled by them.
		mImageLoader.onResume();
	}

    @Override
	public void onPause() {
		mImageLoader.onPause();
	}

    @Override
	public void onStop() {
		mImageLoader.onStop();
	}

    @Override
	public void onDestroy() {
		mImageLoader.onDestroy();
	}

    @Override
	public void clearMemoryCache() {
		// Memory and disc caches are cleared separately, each through its own ImageLoader call.
		mImageLoader.clearMemoryCache();
	}

    @Override
	public void clearDiscCache() {
		mImageLoader.clearDiscCache();
	}
}
