/*
 * Sends messages to the Android log at info, verbose or error level, all under the one tag "zdj".
 */
package com.soldeza.sunmess_H.util;

import android.util.Log;

/**
 * <p>
 * 用于輸出調試信息
 * </p>
 */

public class ZDJLog {

    public static void logi(String info) {
        Log.i("zdj", info);
    }

    public static void logv(String info) {
        Log.v("zdj", info);
    }

    public static void loge(String info) {
        Log.e("zdj", info);
    }
}
