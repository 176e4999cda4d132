/*
 * Shows an update prompt for a Version and lets the user exit or cancel, or install a new APK. A
 * leftover APK is installed directly if it passes the checks; otherwise the file is downloaded on
 * a worker thread. The worker thread reports progress (what 0), success (1) or failure (2) to
 * mHandler, which updates the views on the dialog's thread. mIsCancled and mIsDownloading are
 * shared between the button handler, the download loop and the handler. They stop the loop and
 * decide whether a partial file is deleted.
 */
package com.aldevik.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevik.activity.R;
import com.aldevik.bean.Version;
import com.aldevik.constants.Constants;
import com.aldevik.manager.JniManager;
import com.aldevik.view.NumberProgressBar;
import com.aldevik.view.NumberProgressBar.ProgressTextVisibility;
import com.alnonor.libirary.utils.EmptyUtil;
import com.alnonor.libirary.utils.FileUtil;
import com.alnonor.libirary.utils.IntentUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Version对话框
 */
public class VersionDialog extends Dialog implements View.OnClickListener {

	private Version version;

	private TextView mTvTitle;
	private TextView mTvVersionContent;
	private LinearLayout mLayoutProgress;
	private NumberProgressBar mPbBar;
	private Button leftButton;
	private Button rightButton;

	/**
	 * Set when a non-forced dialog is cancelled; the download loop checks it before every read,
	 * and the failure handler then stays silent.
	 */
	private boolean mIsCancled;
	private boolean mIsForceUpdate;
	/**
	 * True from the start of the worker thread until mHandler handles message 1 or 2; while true,
	 * cancelling deletes the partial APK.
	 */
	private boolean mIsDownloading;

	public VersionDialog(Context context, Version version) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Neither the back key nor an outside touch closes the dialog, so the user can leave only
		// through the left button.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_version);

		this.version = version;

		// Only the value 1 makes the update mandatory; any other value allows cancelling.
		mIsForceUpdate = version.getForceUpdate() == 1; // 是否强制更新

		mTvTitle = (TextView) findViewById(R.id.dialog_version_tv_title);
		leftButton = (Button) findViewById(R.id.dialog_version_btn_cancel);
		rightButton = (Button) findViewById(R.id.dialog_version_btn_update);
		mLayoutProgress = (LinearLayout) findViewById(R.id.dialog_version_layout_progress);
		mLayoutProgress.setVisibility(View.INVISIBLE);
		mPbBar = (NumberProgressBar) findViewById(R.id.dialog_progress_pb_progressbar);
		mTvVersionContent = (TextView) findViewById(R.id.dialog_version_tv_content);

		mPbBar.setProgressTextVisibility(ProgressTextVisibility.Invisible); // 设置progressbar进度数字不可见

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		mTvTitle.setText("版本号 : " + version.getVersionCode());
		String content = version.getContent();
		// "|" separates lines in the content and each one becomes a newline; null or empty content
		// is set unchanged.
		if (!EmptyUtil.isEmpty(content))
			content = content.replace("|", "\n");
		mTvVersionContent.setText(content);

		leftButton.setText(mIsForceUpdate ? "退出" : "取消");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_version_btn_cancel:
			if (mIsDownloading) { // 正在下载--->删除.apk文件
				final String path = Constants.DOWNLOAD_APK_PATH;
				// Must match the name built in the update branch; e.g. version code 12 gives
				// "12.0" from Double.toString, so the file is appupdate_12_0.apk.
				final String name = "appupdate_" + Double.toString(version.getVersionCode()).replace(".", "_") + ".apk";
				FileUtil.deleteFile(path + name);
			}
			if (mIsForceUpdate) {
				// A forced update leaves no way to keep using the old version, so the whole
				// process ends.
				System.exit(0);
			} else {
				mIsCancled = true; // 正在下载,取消下载
			}
			dismiss();
			break;
		case R.id.dialog_version_btn_update:
			// Disabling the button keeps a second tap from starting another download into the same
			// file.
			rightButton.setEnabled(false);
			rightButton.setText("更新中");
			mLayoutProgress.setVisibility(View.VISIBLE);
			mPbBar.setProgressTextVisibility(ProgressTextVisibility.Visible);
			mPbBar.setProgress(0);

			final String path = Constants.DOWNLOAD_APK_PATH;
			final String name = "appupdate_" + Double.toString(version.getVersionCode()).replace(".", "_") + ".apk";
			final File file = new File(path + name);
			if (file.exists()) {
				// The file is reused only if its version name equals the target and its package
				// and signatures match the running app; otherwise it is deleted and downloaded
				// again.
				if (same(path + name, "" + version.getVersionName()) && signedAsInstalled(path + name)) { // 不需要下载，直接安装
					IntentUtil.OpenApkFile(getContext(), file);
					rightButton.setEnabled(true);
					rightButton.setText("更新");
					mLayoutProgress.setVisibility(View.INVISIBLE);
					// Leaves the switch before the download thread is started.
					break;
				} else {
					FileUtil.deleteFile(path + name); // 删除文件.apk
				}
			}

			// 下载apk文件
			new Thread(new Runnable() {

				@Override
				public void run() {
					mIsDownloading = true;
					boolean result = downloadFile(
							getContext(),
							new JniManager().getUrl() + "project/yun/down/"
									+ version.getApkName(), path, name, mHandler);
					// The signature check is repeated on the fresh file, so a completed download
					// that fails it is handled like a download error.
					if (result && signedAsInstalled(path + name)) {
						Message msg = mHandler.obtainMessage(1, file);
						msg.sendToTarget();
					} else {
						Message msg = mHandler.obtainMessage(2, path + name);
						msg.sendToTarget();
					}
				}
			}).start();
			break;
		}
	}

	/**已有apk的版本名是否与目标版本一样*/
	private boolean same(String apkPath, String versionName) {
		PackageManager packageManager = getContext().getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		// getPackageArchiveInfo yields null for a file it cannot parse, which counts as a
		// mismatch.
		return packageInfo != null && versionName.equals(packageInfo.versionName);
	}

	/**apk的包名与签名是否与当前应用一致*/
	private boolean signedAsInstalled(String apkPath) {
		PackageManager packageManager = getContext().getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		String packageName = getContext().getPackageName();
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !packageName.equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so both
			// must hold the same signatures in the same order.
			return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: // 刷新进度条
				int progress = (Integer) msg.obj;
				mPbBar.setProgress(progress);
				break;
			case 1: // 下载完成,进行更新
				mIsDownloading = false;
				IntentUtil.OpenApkFile(getContext(), (File) msg.obj);
				rightButton.setEnabled(true);
				rightButton.setText("更新");
				mLayoutProgress.setVisibility(View.INVISIBLE);
				break;
			case 2: // 下载出错,删除下载文件
				mIsDownloading = false;
				// After a cancel, the cancel branch has already deleted the partial file while
				// mIsDownloading was set, and no error is shown.
				if(!mIsCancled){
					FileUtil.deleteFile(msg.obj.toString());
					Toast.makeText(getContext(), "更新失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**下载apk文件*/
	private boolean downloadFile(final Context context, String url, String filePath, String fileName, Handler handler) {
		boolean flag = false; // 下载失败
		// If the url, path or name is empty, there is no SD card or permission, or the free-space
		// check with 1024 * 3 fails, it returns false without opening a connection.
		if (!EmptyUtil.isEmpty(url) && FileUtil.isSDCardExist() && FileUtil.isHasSDCardPermission(context)
				&& FileUtil.isHasAvailableMemory(1024 * 3) && !EmptyUtil.isEmpty(filePath)
				&& !EmptyUtil.isEmpty(fileName)) {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL u = new URL(url);
				conn = (HttpURLConnection) u.openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				conn.connect();

				int length = conn.getContentLength();
				is = conn.getInputStream();

				File file = FileUtil.createDirFile(context, filePath);
				File downloadFile = new File(file, fileName);
				if (downloadFile.exists()) {
					downloadFile.delete();
				}

				fos = new FileOutputStream(downloadFile);
				int count = 0;
				int progress = 0;
				byte buf[] = new byte[1024];
				do {
					if (mIsCancled) { // 下载取消
						break;
					}
					int numread = is.read(buf);
					if (numread <= 0) { // 下载完成
						// Only reaching the end of the stream sets success; a cancel break or an
						// exception leaves flag false.
						flag = true;
						break;
					}
					count += numread;

					// 更新进度条,只取整数部分
					int curProgress = (int) (((float) count / length) * 100);
					fos.write(buf, 0, numread);
					// A message goes out only when the whole percentage rises, not for every
					// 1024-byte chunk.
					if (handler != null && curProgress > progress) {
						progress = curProgress;
						Message msg = handler.obtainMessage(0, progress);
						handler.sendMessage(msg);
					}
				} while (true);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null)
						fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (is != null)
						is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null)
					conn.disconnect();
			}

		}
		return flag;
	}
}
