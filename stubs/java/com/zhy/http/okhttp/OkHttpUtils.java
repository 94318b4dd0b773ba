/*
 * Stand-in for the unserved com.zhy:okhttputils library: only the members this app calls
 * (post() -> builder -> RequestCall.execute(StringCallback)), handing on to okhttp3.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;
    private static Handler handler;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** One client for all requests (okhttp3 defaults: 10 s timeouts). */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Callbacks are delivered on the UI thread. */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
