package com.soldeza.sunmess_H.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ExternalStorageUtils {

    /**
     * The app's own album folder under its external Pictures dir, made if missing.
     */
    public static File getPrivateAlbumStorageDir(Context context, String albumName) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), albumName);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("ExternalStorageUtils", "failed to create directory " + dir);
        }
        return dir;
    }
}
