package com.alnonor.libirary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alnonor.libirary.utils.PhotoUtil.ActivityResult.Result;

import java.io.File;

/**
 * 相册、拍照、裁剪的跳转及返回结果处理。
 * 请求码：1001 相册，1002 拍照，1003 裁剪；结果数据 "_path" 图片路径，"_image" 裁剪后的Bitmap
 */
public class PhotoUtil {

	private static final int REQUEST_ALBUM = 1001;
	private static final int REQUEST_CAMERA = 1002;
	private static final int REQUEST_CROP = 1003;

	/**
	 * 打开相册(context须为Activity)
	 */
	public static void intentToAlbum(Context context) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * 打开相机，照片保存为 dir + name(context须为Activity)
	 */
	public static void intentToCamera(Context context, String dir, String name) {
		FileUtil.createDirFile(context, dir);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriFromFile(context, dir + name));
		((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 裁剪图片，结果以Bitmap返回
	 */
	public static void intentToCrop(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 文件地址须换成content地址，其他应用才能读
		intent.setDataAndType("file".equals(uri.getScheme()) ? FileUtil.getUriFromFile(activity, uri.getPath()) : uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 相册返回：成功时 "_path" 为所选图片的路径
	 */
	public static ActivityResult onAlbumResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_ALBUM) {
			return null;
		}
		ActivityResult result = check(resultCode);
		if (result != null) {
			return result;
		}
		Uri uri = data == null ? null : data.getData();
		String path = uri == null ? null : getPath(activity, uri);
		if (!FileUtil.isFileExist(path)) {
			return new ActivityResult(Result.NO_DATA, null);
		}
		Bundle bundle = new Bundle();
		bundle.putString("_path", path);
		return new ActivityResult(Result.SUCCESS, bundle);
	}

	/**
	 * 拍照返回：path为intentToCamera时的 dir + name，成功时放入 "_path"
	 */
	public static ActivityResult onCameraResult(Activity activity, int requestCode, int resultCode, Intent data, String path) {
		if (requestCode != REQUEST_CAMERA) {
			return null;
		}
		ActivityResult result = check(resultCode);
		if (result != null) {
			return result;
		}
		if (!FileUtil.isSDCardExist()) {
			return new ActivityResult(Result.SD_UNAVAILABLE, null);
		}
		if (!FileUtil.isHasSDCardPermission(activity)) {
			return new ActivityResult(Result.NO_PERMISSION, null);
		}
		if (!FileUtil.isFileExist(path) || new File(path).length() == 0) {
			return new ActivityResult(Result.NO_DATA, null);
		}
		Bundle bundle = new Bundle();
		bundle.putString("_path", path);
		return new ActivityResult(Result.SUCCESS, bundle);
	}

	/**
	 * 裁剪返回：成功时 "_image" 为裁剪后的Bitmap
	 */
	public static ActivityResult onCropResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CROP) {
			return null;
		}
		ActivityResult result = check(resultCode);
		if (result != null) {
			return result;
		}
		Bundle extras = data == null ? null : data.getExtras();
		Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
		if (bitmap == null) {
			return new ActivityResult(Result.NO_DATA, null);
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("_image", bitmap);
		return new ActivityResult(Result.SUCCESS, bundle);
	}

	private static ActivityResult check(int resultCode) {
		if (resultCode == Activity.RESULT_CANCELED) {
			return new ActivityResult(Result.CANCEL, null);
		}
		if (resultCode != Activity.RESULT_OK) {
			return new ActivityResult(Result.ERROR, null);
		}
		return null;
	}

	private static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * onActivityResult的处理结果
	 */
	public static class ActivityResult {

		public enum Result {
			SUCCESS, ERROR, NO_DATA, CANCEL, SD_UNAVAILABLE, NO_PERMISSION
		}

		private Result mResult;
		private Bundle mData;

		public ActivityResult(Result result, Bundle data) {
			mResult = result;
			mData = data;
		}

		public Result getResult() {
			return mResult;
		}

		public Bundle getData() {
			return mData;
		}
	}
}
