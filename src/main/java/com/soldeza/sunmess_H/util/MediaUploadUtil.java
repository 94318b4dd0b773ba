/*
 * Builds new file names for captured media by keeping the original extension and replacing the
 * rest with a type prefix plus the current local time, e.g. "a.b.jpg" becomes
 * IMG_yyyyMMdd_HHmmss.jpg.
 */
package com.soldeza.sunmess_H.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * 文件作用：上传多媒体工具类
 * </p>
 */

public class MediaUploadUtil {

    // 生成新的图片文件名
    public static String getImageNewName(String oldName) {
        // suffix keeps the dot and everything after the last dot, so "clip.final.mp4" gives
        // ".mp4"; for a name with no dot, lastIndexOf returns -1 and substring throws.
        String suffix = oldName.substring(oldName.lastIndexOf("."));
        long currentTimeMills = System.currentTimeMillis();
        // Because the time has second precision, two names made in the same second for the same
        // type are identical.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String CurrentTimeText = simpleDateFormat.format(new Date(currentTimeMills));
        return "IMG_" + CurrentTimeText + suffix;
    }

    // 生成新的视频文件名
    public static String getVideoNewName(String oldName) {
        String suffix = oldName.substring(oldName.lastIndexOf("."));
        long currentTimeMills = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String CurrentTimeText = simpleDateFormat.format(new Date(currentTimeMills));
        return "VID_" + CurrentTimeText + suffix;
    }

    // 生成新的音频文件名
    public static String getAudioNewName(String oldName) {
        String suffix = oldName.substring(oldName.lastIndexOf("."));
        long currentTimeMills = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String CurrentTimeText = simpleDateFormat.format(new Date(currentTimeMills));
        return "AUD_" + CurrentTimeText + suffix;
    }
}
