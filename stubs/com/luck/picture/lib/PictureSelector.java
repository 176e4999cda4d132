// Stand-in for PictureSelector 2.x (com.luck.picture.lib): hands picking to the platform (gallery through
// ACTION_GET_CONTENT, camera through MediaStore.ACTION_IMAGE_CAPTURE) and turns the result into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The app's context, and the file the camera was last asked to write (its result carries no data). */
    static Context appContext;
    static File cameraFile;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored, so the gallery always asks for images and the camera always takes
     * a photo, while the library opens video or audio pickers for those kinds.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // Only the item at position opens, in another app's viewer, while the library's own
        // preview pages through the whole list starting from position.
        LocalMedia m = medias.get(position);
        view(m.getPath(), m.getPictureType());
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String mime) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), mime));
        } catch (RuntimeException e) {
            // no viewer on the device
        }
    }

    /** The picks of a gallery or camera result; files behind content Uris are copied to the cache. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraFile != null && cameraFile.length() > 0) {
            list.add(new LocalMedia(cameraFile.getPath(), "image/jpeg"));
            cameraFile = null;
        }
        for (Uri uri : uris) {
            String path = path(uri);
            if (path != null) list.add(new LocalMedia(path, mime(uri, path)));
        }
        return list;
    }

    private static String mime(Uri uri, String path) {
        String type = "file".equals(uri.getScheme()) ? null : appContext.getContentResolver().getType(uri);
        if (type != null) return type;
        String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(path);
        type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        return type != null ? type : "image/jpeg";
    }

    private static String path(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            // no DATA column: copy below
        }
        File out = new File(appContext.getCacheDir(), "pick_" + System.nanoTime());
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream o = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) o.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
