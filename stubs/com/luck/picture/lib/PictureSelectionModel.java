// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker options the app sets, then the platform picker.
package com.luck.picture.lib;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        maxSelectNum = n;
        return this;
    }

    /**
     * The minimum is ignored here, while the library's picker will not confirm fewer picks than
     * this.
     */
    public PictureSelectionModel minSelectNum(int n) {
        return this;
    }

    /** Grid columns of the library's own picker; the platform picker lays itself out. */
    public PictureSelectionModel imageSpanCount(int n) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            File dir = new File(PictureSelector.appContext.getExternalCacheDir() != null
                    ? PictureSelector.appContext.getExternalCacheDir() : PictureSelector.appContext.getCacheDir(), "camera");
            dir.mkdirs();
            PictureSelector.cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PictureSelector.cameraFile));
        } else {
            // maxSelectNum only turns multiple selection on. The platform picker sets no cap the
            // way the library's picker does, so more picks can come back.
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
