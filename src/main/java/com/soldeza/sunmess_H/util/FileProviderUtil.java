package com.soldeza.sunmess_H.util;

import android.content.Context;

public class FileProviderUtil {

    /** The FileProvider authority declared in the manifest. */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
