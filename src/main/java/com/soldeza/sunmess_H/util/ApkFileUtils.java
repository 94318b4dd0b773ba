package com.soldeza.sunmess_H.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ApkFileUtils {

    public static boolean appIsInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Copies assets/assetName into the external cache dir, which the package installer can read,
     * and returns that file. When the asset cannot be copied the failure is logged and the file is
     * left missing, so the installer reports it.
     */
    public static File getAssetFileToCacheDir(Context context, String assetName) {
        File file = new File(context.getExternalCacheDir(), assetName);
        try {
            InputStream in = context.getAssets().open(assetName);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            Log.e("ApkFileUtils", "copy of asset " + assetName + " failed", e);
        }
        return file;
    }
}
