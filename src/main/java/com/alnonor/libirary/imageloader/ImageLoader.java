/*
 * Process-wide wrapper over Universal Image Loader's singleton. getInstance lazily builds one
 * instance that holds the application context. Every display, load, pause, resume, stop and cache
 * call goes through loader(), which first initialises the library with its default configuration
 * if it is not initialised yet. So callers never have to run the library's init themselves, and
 * the wrapper keeps working even if the library's singleton was reset elsewhere.
 */
package com.alnonor.libirary.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载：对Universal Image Loader的封装，第一次getInstance时用默认配置初始化
 */
public class ImageLoader {

	private static volatile ImageLoader mImageLoader;
	private com.nostra13.universalimageloader.core.ImageLoader mLoader;
	private final Context mContext;

	private ImageLoader(Context context) {
		// Only the application context is kept, so the singleton does not hold on to an Activity
		// passed in.
		mContext = context.getApplicationContext();
		mLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!mLoader.isInited()) {
			mLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/**
	 * Synchronized so that two threads calling first can't build two wrappers; later calls return
	 * the same instance and ignore the context they pass.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(context);
		}
		return mImageLoader;
	}

	/**
	 * Checks initialisation on every call rather than once, since the library's init state can
	 * change after construction.
	 */
	private com.nostra13.universalimageloader.core.ImageLoader loader() {
		if (!mLoader.isInited()) {
			mLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		}
		return mLoader;
	}

	public void displayImage(String imageUrl, ImageView imageView) {
		loader().displayImage(imageUrl, imageView);
	}

	public void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
		loader().displayImage(imageUrl, imageView, options);
	}

	public void displayImage(String imageUri, ImageView imageView, ImageLoadingListener listener) {
		loader().displayImage(imageUri, imageView, listener);
	}

	public void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		loader().displayImage(imageUri, imageView, options, listener);
	}

	public void loadImage(String uri, ImageLoadingListener listener) {
		loader().loadImage(uri, listener);
	}

	public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
		loader().loadImage(uri, options, listener);
	}

	public void loadImage(String uri, ImageSize minImageSize, ImageLoadingListener listener) {
		loader().loadImage(uri, minImageSize, listener);
	}

	public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {
		loader().loadImage(uri, targetImageSize, options, listener);
	}

	public void onResume() {
		loader().resume();
	}

	public void onPause() {
		loader().pause();
	}

	public void onStop() {
		loader().stop();
	}

	public void onDestroy() {
		// Skips loader(), so it never initialises the library only to destroy it.
		mLoader.destroy();
	}

	public void clearMemoryCache() {
		loader().clearMemoryCache();
	}

	public void clearDiscCache() {
		loader().clearDiskCache();
	}
}
