package com.soldeza.sunmess_H.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressUtil {

    /**
     * Writes a smaller JPEG copy (scaled down to about width x height) of the image at srcPath into the app's
     * cache dir; the original is left alone. Returns the copy, or null on failure.
     */
    public static File compressImage(Context context, String srcPath, int width, int height) {
        Bitmap bitmap = ImageUtils.decodeSampled(srcPath, width, height, false);
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file;
        } catch (IOException e) {
            Log.e("ImageCompressUtil", "compress " + srcPath + " failed", e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
