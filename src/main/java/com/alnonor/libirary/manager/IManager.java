/*
 * Facade contract that puts network requests and image loading behind one interface. Request
 * methods take a RequestParam and deliver results through a RequestCallBack typed to the response
 * form: String, JSONObject or JSONArray. Multipart requests also return a String. Image methods
 * use Universal Image Loader's option, size and listener types; they either display into an
 * ImageView or load with only a listener. The lifecycle and cache methods let a caller pause,
 * resume, stop or destroy loading and clear caches.
 */
package com.alnonor.libirary.manager;

import android.os.Handler;
import android.widget.ImageView;

import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.http.request.RequestParam;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IManager {

	public void getStringResponse(RequestParam requestParam, RequestCallBack<String> callback);

	public void getJsonObjectResponse(RequestParam requestParam, RequestCallBack<JSONObject> callback);

	public void getJsonArrayResponse(RequestParam requestParam, RequestCallBack<JSONArray> callback);

	public void getMultipartResponse(RequestParam requestParam, RequestCallBack<String> callback);
	
	/**
	 * Same request as the two-argument form, with a Handler handed to the implementation.
	 */
	public void getMultipartResponse(RequestParam requestParam, RequestCallBack<String> callback, Handler handler);

	/**
	 * The tag object identifies which pending requests to cancel.
	 */
	public void cancelAll(Object tag);
	
	public void displayImage(String imageUrl, ImageView imageView);
    
    public void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options);
	    
    public void displayImage(String imageUri, ImageView imageView, ImageLoadingListener listener);
        
    public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener);
	    
    /**
     * The load variants report through the listener only, with no target ImageView.
     */
    public void loadImage(String uri, ImageLoadingListener loadListener);
    
    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener loadListener);
    
    public void loadImage(String uri, ImageSize minImageSize, ImageLoadingListener loadListener);
    
    public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener);
	
    /**
     * These lifecycle methods take no arguments, so the implementation decides what each affects;
     * Manager applies them to image loading only.
     */
    public void onResume();
    
    public void onPause();
    
    public void onStop();
    
    public void onDestroy();
    
    public void clearMemoryCache();
    
    public void clearDiscCache();
}
