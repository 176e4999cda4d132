/*
 * Writes a Bitmap to a file path and decodes an image file into a downsampled Bitmap. Saving first
 * checks SD card presence and permission through FileUtil and validates the path through
 * EmptyUtil. Decoding picks its sampling factor from the file's size on disk. The two methods
 * share no state.
 */
package com.alnonor.libirary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {


    /**
     * 保存Bitmap至本地
     * @param context 上下文
     * @param bitmap Bitmap对象
     * @param filePath 文件路径
     * @param format  格式，如：Bitmap.CompressFormat.JPEG、Bitmap.CompressFormat.PNG
     * @param quality 质量，如：85
     * @return true:保存成功,false:保存失败.
     */
    public static boolean saveBitmapToLocation(Context context,Bitmap bitmap, String filePath, Bitmap.CompressFormat format,
                                               int quality ) {
        // Any failed check returns false before the file system is touched. A quality outside
        // 0–100 is rejected here rather than passed to compress.
        if (null ==bitmap || !FileUtil.isSDCardExist() || !FileUtil.isHasSDCardPermission(context) ||
                EmptyUtil.isEmpty(filePath) || format == null || quality < 0 || quality > 100) {
            return false;
        }
        boolean saveImageState=false;
        try {
            File targetFile=new File(filePath);
            // Missing parent directories are created so the output stream can open; the result of
            // mkdirs is not checked.
            File parentPath = targetFile.getParentFile();//首先确保文件目录存在，不存在首先创建
            if(!parentPath.exists()){
                parentPath.mkdirs();
            }
            FileOutputStream fileOutputStream=new FileOutputStream(targetFile);
            boolean compressState=bitmap.compress(format,quality, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Holds compress's result only when flush and close also succeed; an IOException
            // leaves it false.
            saveImageState=compressState;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveImageState;
    }

    /**
     * 获取压缩的Bitmap(减少OOM)
     */
    public static Bitmap decodeAndResizeFile(File file) {

        FileInputStream fs = null;
        Bitmap b = null;
        try {
            fs = new FileInputStream(file);

            if (fs != null) {

                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                // Whole kilobytes, since the division is done on longs before widening. For
                // example, 1000 KB gives sample size 2, 2000 KB gives 4, and anything above 3072
                // KB gives 6.
                double Filesize = (file.length() / 1024);
                o.inSampleSize = 1;
                if (Filesize >= 0 && Filesize <= 500) {
                    o.inSampleSize = 1;
                } else if (Filesize > 500 && Filesize <= 3 * 512) {
                    o.inSampleSize = 2;
                } else if (Filesize > 3 * 512 && Filesize <= 6 * 512) {
                    o.inSampleSize = 4;
                } else {
                    o.inSampleSize = 6;
                }

                // Bounds-only mode is turned off before the single decode, so the stream is read
                // once and a full bitmap comes back. Any exception leaves b null.
                o.inJustDecodeBounds = false;
                b = BitmapFactory.decodeStream(fs, null, o);
            }

        } catch (Exception e) {

        } finally {
            try {
                if (fs != null) {
                    fs.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return b;

    }
}
