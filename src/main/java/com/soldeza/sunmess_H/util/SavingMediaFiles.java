/*
 * Works out where new photos, videos and audio recordings go on external storage, creating the
 * target folder if needed and naming each file by a type prefix and a timestamp. Only a path is
 * produced and the file itself is not created. Null signals a folder that could not be made or,
 * for photos and videos, an unknown type.
 */
package com.soldeza.sunmess_H.util;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SavingMediaFiles {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * 为照片或视频创建文件URI
     */
    public static Uri getOutputMediaFileUri(int type) {
        // getOutputMediaFile can return null when the directory cannot be made or type is unknown;
        // then there is no Uri either.
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /**
     * 为照片或视频创建文件
     */
    public static File getOutputMediaFile(int type) {
        // Photos and videos share the SmartMess folder under the public Pictures directory.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "SmartMess");    //照片 “SmartMess”

        if (!mediaStorageDir.exists()) {         //目录不存在，则创建目录
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SavingMediaFiles", "failed to create directory");
                return null;
            }
        }

        // The stamp has second resolution, so two requests in the same second give the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        // type must be MEDIA_TYPE_IMAGE (.jpg) or MEDIA_TYPE_VIDEO (.mp4); any other value returns
        // null without building a name.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    public static File getOutputAudioFile() {
        // Audio goes to its own folder under the storage root, not under Pictures, and always gets
        // the .aac extension.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "SmartMess_H_cache/audio"); // 音频目录 “SmartMess_H_cache/audio”
        Log.i("SavingMediaFiles", "音频目录：" + mediaStorageDir.getAbsolutePath());
        if (!mediaStorageDir.exists()) { //目录不存在，则创建目录
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SavingMediaFiles", "failed to create directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "AUD_" + timeStamp + ".aac");
        return mediaFile;
    }
}
