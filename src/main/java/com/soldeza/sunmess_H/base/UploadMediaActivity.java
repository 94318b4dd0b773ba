/*
 * Implements uploadPic for screens that upload one picture. It compresses the chosen file, renames
 * it through MediaUploadUtil, and posts it under form field "file" to the URL prefix plus
 * "/uploadImage.gx", passing pd from NetActivity along with the request. The JSON reply is parsed
 * into UploadBean, and only a success value of "true" reaches uploadPicSuccess. That call gets the
 * server's file_path and the compressed file. Compression failure or any other success value ends
 * with a toast.
 */
package com.soldeza.sunmess_H.base;

import android.util.Log;

import com.soldeza.sunmess_H.bean.UploadBean;
import com.soldeza.sunmess_H.common.StringCallbackImp;
import com.soldeza.sunmess_H.util.ImageCompressUtil;
import com.soldeza.sunmess_H.util.LogUtil;
import com.soldeza.sunmess_H.util.MediaUploadUtil;
import com.soldeza.sunmess_H.util.RemoteDataUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 有上传图片功能的Activity基类
 */

public abstract class UploadMediaActivity extends ObtainMediaActivity {

    /** 压缩并上传图片*/
    @Override
    public void uploadPic(final  File file) {
        //压缩图片
        final File compressPic = ImageCompressUtil.compressImage(mActivity, file.getAbsolutePath(),480,800);
        // A null result from the compressor stops here, before any URL is built or request is
        // sent.
        if(compressPic == null){
            showShortToast("压缩图片失败！");
            return;
        }
        //压缩成功 准备上传
        String urlPrefix = UrlPrefixUtil.getUrlPrefix(mActivity);
        String url = urlPrefix+"/uploadImage.gx";

        //更改图片名
        String picNewName = MediaUploadUtil.getImageNewName(compressPic.getName());
        Log.i(TAG,"picNewName = "+picNewName);
        Map<String,File> files = new HashMap<>();
        files.put(picNewName,compressPic);
        RemoteDataUtils.postFile(mActivity, url, "file", files, null, pd, 0, new StringCallbackImp(mActivity,pd) {
            @Override
            protected void afterFilter(String response, int id) {
                LogUtil.i(UploadMediaActivity.this.TAG,"上传图片：response = ",response);
                UploadBean uploadBean = new Gson().fromJson(response, UploadBean.class);
                // The comparison is on the string "true", so a null, "false" or any other value
                // shows the failure toast.
                if(!"true".equals(uploadBean.success)){
                    showShortToast("上传失败！");
                    return;
                }
                String file_path = uploadBean.file_path;
                // The compressed file, not the original passed to uploadPic, goes to the subclass.
                uploadPicSuccess(file_path, compressPic);
            }
        });
    }

    protected abstract void uploadPicSuccess(String picPath, File compressPic);
}
