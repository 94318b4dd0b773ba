/*
 * Stand-in for the unserved org.xutils (xUtils3) library: the HTTP manager behind x.http(), only
 * post(), as util.MediaUpload calls it. Sends a multipart/form-data POST through okhttp3,
 * asynchronously; the callbacks come on the UI thread: onSuccess or onError, then onFinished.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    HttpManager() {
    }

    public void post(RequestParams params, final Callback.CommonCallback<String> callback) {
        // The body is multipart/form-data with one part per file parameter.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
            File file = e.getValue();
            String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            if (type == null) {
                type = "application/octet-stream";
            }
            body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse(type), file));
        }
        Request request = new Request.Builder().url(params.getUri()).post(body.build()).build();
        OkHttpClient http = client;
        if (params.getConnectTimeout() > 0) {
            http = client.newBuilder().connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
        }
        http.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final String result = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                            callback.onFinished();
                        }
                    });
                } catch (IOException e) {
                    sendError(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Callback.CommonCallback<String> callback, final Throwable ex) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ex, false);
                callback.onFinished();
            }
        });
    }
}
