package com.soldeza.sunmess_H.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public class ImageUtils {

    /**
     * A width x height thumbnail of a local image (decoded scaled down, then cropped to fit);
     * null if the file cannot be decoded.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = decodeSampled(imagePath, width, height, true);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** Screen width in px. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Decodes a local image scaled down by a whole factor: the smallest that keeps it at least
     * width x height (fill = true, for cropping) or the smallest that makes it fit within width x
     * height (fill = false). null if it cannot be decoded.
     */
    static Bitmap decodeSampled(String imagePath, int width, int height, boolean fill) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int widthRatio = options.outWidth / width;
        int heightRatio = options.outHeight / height;
        int sample = fill ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);
        options.inSampleSize = Math.max(sample, 1);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
