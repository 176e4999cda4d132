/*
 * Groups small UI actions: a confirm dialog that dials the given number, opening a URL with
 * ACTION_VIEW, copying text to the clipboard with a toast, and reading the app's version name. The
 * first three are instance methods, while getAppVersionName is static.
 */
package com.aldevik.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.aldevik.dialog.CustomDialog;

public class CallPhone {

    // 打电话
    public void dialog(final String contents, final Context context) {
        CustomDialog dialog = new CustomDialog(context);
        // The left button only dismisses; the right button places the call and then dismisses.
        dialog.init("提示", contents, "取消", "拨号",
                new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, CustomDialog.Type type) {
                        switch (type) {
                            case LEFT:
                                dialog.dismiss();
                                break;
                            case RIGHT:
                                // 调用系统拨号
                                Intent intent = new Intent();
                                // ACTION_CALL starts the call directly instead of opening the
                                // dialer, which needs the CALL_PHONE permission.
                                intent.setAction(Intent.ACTION_CALL);
                                // contents is both the dialog message and the number, so for
                                // "10086" the dialog shows 10086 and the data becomes tel:10086.
                                intent.setData(Uri.parse("tel:" + contents));
                                context.startActivity(intent);
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        dialog.show();
    }


    // 跳转到网页
    public void intoWebview(final Context context, String url) {
        // If no installed app handles the parsed URI, startActivity throws
        // ActivityNotFoundException.
        Intent inten = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        context.startActivity(inten);
    }

    // 将string文字复制到剪切板
    public void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        Toast.makeText(context, "已经复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns an empty string when the name is null or empty, or when the lookup throws, since the
     * exception is swallowed and versionName starts as empty.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versioncode = pi.versionCode;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

}
