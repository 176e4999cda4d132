package com.alnonor.libirary.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * SD卡及文件操作工具
 */
public class FileUtil {

	/**
	 * SD卡是否已挂载
	 */
	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 是否可写SD卡上应用自己的目录(Context.getExternalFilesDir): from Android 4.4 on without a
	 * permission, before that with WRITE_EXTERNAL_STORAGE
	 */
	public static boolean isHasSDCardPermission(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				|| context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * SD卡可用空间是否不少于size(单位KB)
	 */
	public static boolean isHasAvailableMemory(long size) {
		return Environment.getExternalStorageDirectory().getUsableSpace() / 1024 >= size;
	}

	/**
	 * 创建目录(含上级目录)
	 */
	public static File createDirFile(Context context, String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 创建文件，上级目录不存在时一并创建
	 */
	public static File createNewFile(Context context, String path) {
		File file = new File(path);
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}

	public static boolean isFileExist(String path) {
		return !EmptyUtil.isEmpty(path) && new File(path).exists();
	}

	/**
	 * 文件的content地址（FileProvider），交给相机、裁剪、安装等其他应用时用
	 */
	public static Uri getUriFromFile(Context context, String path) {
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
	}
}
