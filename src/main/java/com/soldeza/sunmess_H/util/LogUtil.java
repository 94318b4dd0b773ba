package com.soldeza.sunmess_H.util;

import android.util.Log;

public class LogUtil {

    /** logcat cuts longer lines. */
    private static final int CHUNK = 2500;

    /**
     * Logs msg + content at INFO, content cut into 2500-character slices (one line each).
     */
    public static void i(String tag, String msg, String content) {
        String text = String.valueOf(content);
        int i = 0;
        do {
            Log.i(tag, msg + text.substring(i, Math.min(i + CHUNK, text.length())));
            i += CHUNK;
        } while (i < text.length());
    }
}
