/*
 * Builds one Universal Image Loader option set per kind of picture once, inside a process-wide
 * singleton, and gives each kind a show method. Each show method checks the path first: an empty
 * one gets a fixed drawable put straight into the ImageView, while any other path goes to the
 * shared ImageLoader with the matching options, which set the placeholders for loading, failure
 * and an empty URI. All option sets are built in the constructor, so they exist before getInstance
 * returns and are never rebuilt.
 */
package com.aldevik.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.aldevik.activity.R;
import com.alnonor.libirary.imageloader.ImageLoader;
import com.alnonor.libirary.utils.EmptyUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageManager {

	/**
	 * Loader wrapper obtained with the context of the first getInstance call and shared by every
	 * show method.
	 */
	private ImageLoader mImageLoader;

	/**
	 * Each option field below is written once by its own create method in the constructor and only
	 * read afterwards.
	 */
	private DisplayImageOptions mDefaultImageOptions; // 图片imageLoader
	private DisplayImageOptions mDefaultIconOptions; // 小图片imageLoader
	private DisplayImageOptions mDefaultPeopleOptions; // 人像预览imageLoader
	private DisplayImageOptions mDefaultMePeopleOptions; // 个人中心头像imageLoader
	private DisplayImageOptions mDefaultIdentityOptions; // 证件图片imageLoader
	private DisplayImageOptions mDefaultYzmOptions; // 验证码imageLoader
	private DisplayImageOptions mDefaultCustomerHeadOptions; // 顾问头像
	private DisplayImageOptions mReleaseRecruitCompanyOptions; // 发布招聘公司LOGO图片
	/**
	 * Volatile singleton reference, assigned only inside the synchronized getInstance.
	 */
	private static volatile ImageManager mManager = null;

	private ImageManager(Context context) {
		mImageLoader = ImageLoader.getInstance(context);

		// Each create method writes only its own field, so the order of these calls does not
		// change the result.
		createImageOptions();
		createIconOptions();
		createPeopleOptions();
		createMePeopleOptions();
		createYzmOptions();
		createIdentityOptions();
		createCustomerHeadOptions();
		createRecruitCompanyOptions();
	}

	/**
	 * 获取Manager
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized ImageManager getInstance(Context context) {
		// Only the first call builds the manager; later calls return it unchanged, so a context
		// passed after that has no effect.
		if (mManager == null) {
			mManager = new ImageManager(context);
		}

		return mManager;
	}

	/**
	 * 创建图片DisplayImageOptions
	 */
	private void createImageOptions() {
		DisplayImageOptions.Builder mOptionsBuilder = new DisplayImageOptions.Builder();
		// Memory and disk caching let a repeat display of the same URL be served from cache
		// instead of being fetched again.
		mOptionsBuilder.cacheInMemory(true).cacheOnDisk(true);
		mOptionsBuilder.showImageForEmptyUri(R.drawable.bg_default_image)
				.showImageOnFail(R.drawable.bg_default_image)
				.showImageOnLoading(R.drawable.bg_default_image);
		mDefaultImageOptions = mOptionsBuilder.build();
	}

	/**
	 * 创建小图片DisplayImageOptions
	 */
	private void createIconOptions() {
		DisplayImageOptions.Builder mOptionsBuilder = new DisplayImageOptions.Builder();
		mOptionsBuilder.cacheInMemory(true).cacheOnDisk(true);
		mOptionsBuilder.showImageForEmptyUri(R.drawable.ic_home_default)
				.showImageOnFail(R.drawable.ic_home_default)
				.showImageOnLoading(R.drawable.ic_home_default);

		mDefaultIconOptions = mOptionsBuilder.build();
	}

	/**
	 * 创建人像预览DisplayImageOptions
	 */
	private void createPeopleOptions() {
		DisplayImageOptions.Builder mOptionsBuilder = new DisplayImageOptions.Builder();
		mOptionsBuilder.cacheInMemory(true).cacheOnDisk(true);
		mOptionsBuilder.showImageForEmptyUri(R.drawable.ic_default_head)
				.showImageOnFail(R.drawable.ic_default_head)
				.showImageOnLoading(R.drawable.ic_default_head);

		mDefaultPeopleOptions = mOptionsBuilder.build();
	}

	/**
	 * 个人中心头像
	 */
	private void createMePeopleOptions() {
		DisplayImageOptions.Builder mOptionsBuilder = new DisplayImageOptions.Builder();
		mOptionsBuilder.cacheInMemory(true).cacheOnDisk(true);
		mOptionsBuilder.showImageForEmptyUri(R.drawable.ic_head_blue)
				.showImageOnFail(R.drawable.ic_head_blue)
				.showImageOnLoading(R.drawable.ic_head_blue);

		mDefaultMePeopleOptions = mOptionsBuilder.build();
	}

	/**
	 * 创建证件图片DisplayImageOptions
	 */
	private void createIdentityOptions() {
		DisplayImageOptions.Builder mOptionsBuilder = new DisplayImageOptions.Builder();
		mOptionsBuilder.cacheInMemory(true).cacheOnDisk(true);
		// Unlike the other sets, loading and error use different drawables, so a pending ID image
		// can be told apart from a failed one.
		mOptionsBuilder.showImageForEmptyUri(R.drawable.ic_auth_error)
				.showImageOnFail(R.drawable.ic_auth_error)
				.showImageOnLoading(R.drawable.ic_auth_loading);

		mDefaultIdentityOptions = mOptionsBuilder.build();
	}

	/**
	 * 创建验证码DisplayImageOptions
	 */
	private void createYzmOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Caching is off in both memory and disk, so every display of this URL fetches the image
		// again; it is stretched exactly to the view, faded in over 300 ms and decoded as full
		// 32-bit ARGB.
		builder.cacheInMemory(false).cacheOnDisk(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.ARGB_8888).showImageForEmptyUri(R.drawable.ic_notzym)
				.showImageOnFail(R.drawable.ic_yzm_fail).showImageOnLoading(R.drawable.ic_notzym);
		mDefaultYzmOptions = builder.build();
	}

	/**
	 * 创建顾问图片DisplayImageOptions
	 */
	private void createCustomerHeadOptions() {
		DisplayImageOptions.Builder mOptionsBuilder = new DisplayImageOptions.Builder();
		mOptionsBuilder.cacheInMemory(true).cacheOnDisk(true);
		mOptionsBuilder.showImageForEmptyUri(R.drawable.ic_customer_head)
				.showImageOnFail(R.drawable.ic_customer_head)
				.showImageOnLoading(R.drawable.ic_customer_head);

		mDefaultCustomerHeadOptions = mOptionsBuilder.build();
	}

	/**
	 * 招聘发布公司logo
	 */
	private void createRecruitCompanyOptions() {
		DisplayImageOptions.Builder mOptionsBuilder = new DisplayImageOptions.Builder();
		mOptionsBuilder.cacheInMemory(true).cacheOnDisk(true);
		// An empty URI shows the add-company drawable, while loading and failure both show the
		// default company logo.
		mOptionsBuilder.showImageForEmptyUri(R.drawable.ic_company_add)
				.showImageOnFail(R.drawable.ic_company_default)
				.showImageOnLoading(R.drawable.ic_company_default);

		mReleaseRecruitCompanyOptions = mOptionsBuilder.build();
	}

	/**
	 * 显示图片
	 * 
	 * @param view
	 * @param path
	 */
	public void showImage(ImageView view, String path) {
		// An empty path (as EmptyUtil judges it) never reaches the loader; the default drawable is
		// set directly on the view.
		if (EmptyUtil.isEmpty(path)) {
			view.setImageResource(R.drawable.bg_default_image);
		} else {
			mImageLoader.displayImage(path, view, mDefaultImageOptions);
		}
	}

	/**
	 * 显示小图片
	 * 
	 * @param view
	 * @param path
	 */
	public void showIconImage(ImageView view, String path) {
		if (EmptyUtil.isEmpty(path)) {
			view.setImageResource(R.drawable.ic_home_default);
		} else {
			mImageLoader.displayImage(path, view, mDefaultIconOptions);
		}
	}

	/**
	 * 显示头像图片
	 * 
	 * @param view
	 * @param path
	 */
	public void showPeopleImage(ImageView view, String path) {
		if (EmptyUtil.isEmpty(path)) {
			view.setImageResource(R.drawable.ic_default_head);
		} else {
			mImageLoader.displayImage(path, view, mDefaultPeopleOptions);
		}
	}

	/**
	 * 个人主页显示头像
	 * 
	 * @param view
	 * @param path
	 */
	public void showMePeopleImage(ImageView view, String path) {
		if (EmptyUtil.isEmpty(path)) {
			view.setImageResource(R.drawable.ic_head_blue);
		} else {
			mImageLoader.displayImage(path, view, mDefaultMePeopleOptions);
		}
	}

	public void showIdentityImage(ImageView view, String path) {
		if (EmptyUtil.isEmpty(path)) {
			// The empty-path drawable here is ic_default_identity, which is none of the three
			// drawables in the identity options.
			view.setImageResource(R.drawable.ic_default_identity);
		} else {
			mImageLoader.displayImage(path, view, mDefaultIdentityOptions);
		}
	}

	/**
	 * 显示验证码
	 * 
	 * @param view
	 * @param path
	 */
	public void showYzmImage(ImageView view, String path) {
		if (EmptyUtil.isEmpty(path)) {
			view.setImageResource(R.drawable.ic_notzym);
		} else {
			// Because the captcha options disable caching, calling this again with the same path
			// loads a fresh image.
			mImageLoader.displayImage(path, view, mDefaultYzmOptions);
		}
	}

	/**
	 * 显示顾问头像
	 * 
	 * @param view
	 * @param path
	 */
	public void showCustomerHead(ImageView view, String path) {
		if (EmptyUtil.isEmpty(path)) {
			view.setImageResource(R.drawable.ic_customer_head);
		} else {
			mImageLoader.displayImage(path, view, mDefaultCustomerHeadOptions);
		}
	}

	/**
	 * 显示招聘发布的公司
	 * @param view
	 * @param path
	 */
	public void showReleaseRecruitCompanyImage(ImageView view, String path) {
		if (EmptyUtil.isEmpty(path)) {
			view.setImageResource(R.drawable.ic_company_default);
		}

		mImageLoader.displayImage(path, view, mReleaseRecruitCompanyOptions);
	}
}
