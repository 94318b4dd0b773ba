package com.soldeza.sunmess_H.util;

import android.widget.ImageView;

import com.soldeza.sunmess_H.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

    /**
     * Memory and disk caching are off in UIL unless asked for; the disk cache is the one
     * MainActivity configures.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Loads the image at url into imageView. Universal-Image-Loader must have been initialised
     * (MainActivity does it).
     */
    public static void initImageView(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }
}
