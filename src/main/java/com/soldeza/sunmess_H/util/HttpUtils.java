package com.soldeza.sunmess_H.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP for worker threads (see ThreadUtils.runInThread).
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GETs url (query already appended). Returns the body, or "" on any failure (never null).
     */
    public static String doGet(String url) {
        return execute(new Request.Builder().url(url).build());
    }

    /**
     * POSTs body, a ready "k1=v1&k2=v2" form string, as it is (UTF-8). Returns the answer, or ""
     * on any failure.
     */
    public static String doPost(String url, String body) {
        return execute(new Request.Builder().url(url).post(RequestBody.create(FORM, body)).build());
    }

    private static String execute(Request request) {
        try {
            Response response = client.newCall(request).execute();
            try {
                return response.isSuccessful() ? response.body().string() : "";
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Log.e(TAG, request.url() + " failed", e);
            return "";
        }
    }

    /**
     * Saves the body of url to file (overwriting it). true only when the whole body was written;
     * a partial file is deleted.
     */
    public static boolean downloadFileToLocal(String url, File file) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    return false;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
                return true;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Log.e(TAG, url + " download failed", e);
            file.delete();
            return false;
        }
    }
}
