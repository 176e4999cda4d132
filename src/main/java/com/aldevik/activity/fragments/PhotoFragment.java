/*
 * Shows one image, loaded by Glide from the URL in the fragment arguments, in a zoomable
 * PhotoView. A long press opens a two-item dialog; its second item downloads the same URL into the
 * public Pictures directory, asking for storage write permission first when it is missing. The
 * "url" argument is read in initData and download, so instances should come from newInstance.
 */
package com.aldevik.activity.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.download.DownloadObserver;
import com.bumptech.glide.Glide;
import com.aldevik.activity.BaseOtherFragment;
import com.aldevik.activity.R;
import com.aldevik.activity.units.Util;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoFragment extends BaseOtherFragment implements View.OnLongClickListener {
    private PhotoView mImg;
    private View rootView;
    /**
     * Order matters: index 0 only closes the dialog, and any other index starts the save.
     */
    private String items[] = {"查看原图", "保存图片"};
    private AlertDialog alertDialog;

    public static PhotoFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_photo_layout, container, false);
        return rootView;
    }

    @Override
    public void initView() {
        mImg = rootView.findViewById(R.id.img_photo);
        // Built once and shown again on every long press. Referencing alertDialog inside its own
        // listener works because the field is assigned before any item can be clicked.
        alertDialog = new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    alertDialog.dismiss();
                } else {
                    // With permission already granted the download starts at once. Otherwise a
                    // request with code 100 is made, and download runs only from onSucceed.
                    boolean b = AndPermission.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (b) {
                        download();
                    } else {
                        AndPermission.with(activity).requestCode(100).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                download();
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {

                            }
                        }).start();
                    }
                }
            }
        }).create();

    }

    @Override
    public void initData() {

        Glide.with(activity).load(getArguments().getString("url")).into(mImg);

    }

    @Override
    public void setListener() {
        mImg.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        if (alertDialog != null && activity != null) {
            alertDialog.show();
        }
        // Returning false leaves the long click unconsumed, so other handlers on the view may
        // still react to it.
        return false;
    }


    private void download() {
        // The file name is the last "/"-separated segment, e.g. ".../img/a1.jpg" gives "a1.jpg".
        // split drops trailing empty strings, so a URL ending in "/" yields the segment before the
        // slash.
        String[] split = getArguments().getString("url").split("/");
        String name = split[split.length - 1];
        RxHttpUtils
                .downloadFile(getArguments().getString("url"))
                .subscribe(new DownloadObserver(name, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()) {

                    @Override
                    protected void onError(String message) {
                        Log.e("TAG", "onError: " + message);
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(long downloadLength, long fileSize, float progress, boolean isComplete, String filePath) {
                        // onSuccess can also be called while the download is in progress; only the
                        // completed call reports the saved path.
                        if (isComplete) {
                            Toast.makeText(activity, "图片已保存至:" + filePath, Toast.LENGTH_LONG).show();
                            // Both the helper call and the media-scanner broadcast are there so
                            // gallery apps pick up the new file.
                            Util.notifyPic(activity, filePath);
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

                        }

                    }
                });

    }
}
