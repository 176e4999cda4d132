package com.aldevik.constants;

import com.aldevik.activity.app;

/**
 * 常量
 */
public class Constants {

	/** 应用在SD卡上的根目录: the app's own directory there (Android/data/<package>/files), which it writes without a permission */
	private static final String EXTERNAL_PATH = app.instance().getExternalFilesDir(null).getAbsolutePath() + "/";

	/** 拍照、裁剪图片的保存目录(以/结尾) */
	public static final String EXTERNAL_PHOTO_PATH = EXTERNAL_PATH + "photo/";

	/** 更新包apk的下载目录(以/结尾) */
	public static final String DOWNLOAD_APK_PATH = EXTERNAL_PATH + "download/";
}
