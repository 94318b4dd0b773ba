package com.soldeza.sunmess_H.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUtils {

    /** The file behind a file:// or media store content:// Uri; null if there is none. */
    public static File getUriFile(Context context, Uri uri) {
        String path = UriUtils.getFilePathByFileUri(context, uri);
        return path == null ? null : new File(path);
    }
}
