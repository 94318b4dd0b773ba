/*
 * Reads the server URL prefix saved under the key "urlPrefix" in the private "userInfo"
 * preferences, and returns an empty string when nothing was stored.
 */
package com.soldeza.sunmess_H.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * 文件作用：获取URL前缀
 * </p>
 */

public class UrlPrefixUtil {

    /**
     * 获取网址前缀
     * @param context
     * @return String
     */
    public static String getUrlPrefix(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        String urlPrefix = sharedPreferences.getString("urlPrefix", "");

        return urlPrefix;
    }
}
