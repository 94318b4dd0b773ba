/*
 * Stand-in for the unserved org.kymjs.aframe library: only urlGet, an asynchronous GET of
 * url?k=v&... (values URL-encoded) through okhttp3. onSuccess gets the body of a 2xx answer;
 * otherwise onFailure(error, HTTP status or -1, message). Both on the UI thread.
 */
package org.kymjs.aframe.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class KJHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void urlGet(String url, KJStringParams params, final StringCallBack callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(callback, e, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFailure(callback, new IOException("HTTP " + response.code()), response.code());
                        return;
                    }
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    sendFailure(callback, e, -1);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailure(final StringCallBack callback, final Throwable t, final int errorNo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(t, errorNo, t.getMessage());
            }
        });
    }
}
