package com.alnonor.libirary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 常用的系统跳转：打电话、拨号、短信、浏览器、安装apk
 */
public class IntentUtil {

	/**
	 * 直接拨打电话(需要CALL_PHONE权限)
	 */
	public static void intentToCall(Context context, String phone) {
		start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
	}

	/**
	 * 打开拨号界面，号码已填好
	 */
	public static void intentToDIAL(Context context, String phone) {
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/**
	 * 打开短信界面，填好号码和内容
	 */
	public static void intentToSMS(Context context, String phone, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", body);
		start(context, intent);
	}

	public static void intentToBrowser(Context context, String url) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * 安装apk文件
	 */
	public static void OpenApkFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileUtil.getUriFromFile(context, file.getPath()), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		// 非Activity的Context需要新任务栈
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
