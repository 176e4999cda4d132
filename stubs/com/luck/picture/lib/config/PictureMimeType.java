// Stand-in for PictureSelector 2.x (com.luck.picture.lib): media kinds; 1 image, 2 video, 3 audio.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    /** MIME type of a picked file to its kind: video/* 2, audio/* 3, anything else 1. */
    public static int pictureToVideo(String mime) {
        if (mime == null) return 1;
        if (mime.startsWith("video")) return 2;
        if (mime.startsWith("audio")) return 3;
        return 1;
    }
}
