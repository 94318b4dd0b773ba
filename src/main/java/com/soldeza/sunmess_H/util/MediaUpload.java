/*
 * Uploads one local image, audio or video file to a server as a multipart POST through xUtils,
 * showing a progress dialog while it runs. On a JSON reply whose success field is "true", it wraps
 * the returned path and name in an UploadFile tagged by media type and hands it to the hosting
 * MainTableActivity. Other replies and request errors only produce a toast.
 */
package com.soldeza.sunmess_H.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.soldeza.sunmess_H.activity.MainTableActivity;
import com.soldeza.sunmess_H.bean.UploadBean;
import com.soldeza.sunmess_H.common.MyConstace;
import com.soldeza.sunmess_H.model.UploadFile;
import com.google.gson.Gson;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <p>
 * 文件作用：上传图片、音频、视频
 * </p>
 */

public class MediaUpload {
    /**
     * Hosting screen, used for the dialog and toasts; on success it is cast to MainTableActivity,
     * so uploads must start from that activity.
     */
    private Activity mActivity;

    public MediaUpload(Activity activity) {
        mActivity = activity;
    }

    /**
     * 上传多媒体数据
     * @param url   上传路径
     * @param file  本地文件
     */
    public void uploadMedia(final int mediaType, String url, File file) {

        // The dialog is built before the network check but shown only after the check passes, so
        // with no connection nothing appears and checkNetworkConnection has already warned the
        // user.
        final ProgressDialog dialog = DialogUtils.createProgressDialog(mActivity, "", "正在上传...");

        // 判断网络是否连接
        if (!RemoteDataUtils.checkNetworkConnection(mActivity)) {
            return;
        }

        dialog.show();

        RequestParams params = new RequestParams(url);

        // Multipart mode is needed so the File below is sent as a file part named "file" rather
        // than as a plain form field.
        params.setMultipart(true);

        params.addBodyParameter("file", file);

        // 设置超时时长
        params.setConnectTimeout(5000);

        // Both onSuccess and onError cancel the dialog themselves.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                System.out.println("onSuccess");

                System.out.println(result);

                dialog.cancel();

                UploadBean bean = new Gson().fromJson(result, UploadBean.class);

                System.out.println("---------------->UploadBean:" + bean);

                // success is compared as the string "true", so a missing field or any other text
                // counts as a failure.
                if ("true".equals(bean.success)) {

                    Toast.makeText(mActivity, "上传成功！", Toast.LENGTH_SHORT).show();

                    // 保存上传成功的文件
                    switch (mediaType) {

                        case MyConstace.IMAGE: // 图片

                            UploadFile uploadPic = new UploadFile("IMAGE", bean.file_path, bean.file_name);

                            ((MainTableActivity) mActivity).addUploadPics(uploadPic);
                            break;

                        case MyConstace.AUDIO: // 音频

                            UploadFile uploadAudio = new UploadFile("VOICE", bean.file_path, bean.file_name);

                            ((MainTableActivity) mActivity).addUploadAudios(uploadAudio);
                            break;

                        case MyConstace.VIDEO: // 视频

                            UploadFile uploadVideo = new UploadFile("VEDIO", bean.file_path, bean.file_name);

                            ((MainTableActivity) mActivity).addUploadVideos(uploadVideo);
                            break;

                        default:
                            break;
                    }
                } else {
                    Toast.makeText(mActivity, "上传失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("onError");
                System.out.println("ex = " + ex.getMessage());
                dialog.cancel();
                Toast.makeText(mActivity, "请求异常！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                System.out.println("onCancelled");
            }

            @Override
            public void onFinished() {
                System.out.println("onFinished");
            }
        });
    }
}
