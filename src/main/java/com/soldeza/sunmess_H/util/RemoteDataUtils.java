package com.soldeza.sunmess_H.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

/**
 * <p>
 * 文件作用：连接网络工具类
 * </p>
 */
public class RemoteDataUtils {
    /**
     * 检查网络是否连接
     *
     * @param context
     * @return 网络是否连接
     */
    public static boolean checkNetworkConnection(Context context) {
        // Returns false when there is no active network or it is not connected.
        boolean connected;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        connected = networkInfo != null && networkInfo.isConnected();
        if (!connected) {
            // Toast needs the main thread's Looper, so off the main thread the failure is only
            // logged.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Toast.makeText(context, "网络连接失败，请检查网络是否正常", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("RemoteDataUtils", "请检查您的网络是否正常");
            }
        }
        return connected;
    }

    /**
     * 集成请求框架的请求方式
     *
     * @param context  上下文
     * @param url      请求网址
     * @param params   请求参数
     * @param tag      标签名 可用于取消请求
     * @param id       请求ID 用于区别他次请求
     * @param callback 请求结果回调接口
     * @return RequestCall 请求对象
     */
    public static RequestCall post(Context context, String url, Map<String, String> params, Object tag, int id, StringCallback callback) {
        // Returns null without sending when offline, so callers must check for null before using
        // the RequestCall.
        if (!checkNetworkConnection(context)) {
            return null;
        }
        // The request runs asynchronously, and the returned call can be cancelled through tag.
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .tag(tag)
                .id(id)
                .build();
        requestCall.execute(callback);
        return requestCall;
    }

    /**
     * 集成请求框架的请求方式
     *
     * @param context  上下文
     * @param url      请求网址
     * @param key      文件参数名
     * @param files    文件
     * @param params   请求参数
     * @param tag      标签名 可用于取消请求
     * @param id       请求ID 用于区别他次请求
     * @param callback 请求结果回调接口
     * @return RequestCall 请求对象
     */
    public static RequestCall postFile(Context context, String url, String key, Map<String, File> files, Map<String, String> params, Object tag, int id, StringCallback callback) {
        // Same offline rule as post: no request is sent and null is returned.
        if (!checkNetworkConnection(context)) {
            return null;
        }
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(url)
                .files(key, files)
                .params(params)
                .tag(tag)
                .id(id)
                .build();
        requestCall.execute(callback);
        return requestCall;
    }
}
