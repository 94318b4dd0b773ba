/*
 * Stand-in for the unserved com.zhy:okhttputils library: the string callback, as this app
 * overrides it. All methods are called on the UI thread: onBefore, then onResponse or onError
 * (a non-2xx status is an error), then onAfter.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class StringCallback {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
