/*
 * Lets a subclass get one image either by camera or from the gallery and hands the resulting File
 * to the abstract uploadPic. initView builds a popup whose buttons lead to takePhoto, or to
 * checkPermission, which on API 23+ may ask for storage read permission before pickPhoto.
 * popWindow shows that popup at the bottom of ll_root. Both paths start an activity for result
 * under one request code, and onActivityResult tells them apart only by whether the returned
 * Intent carries a data Uri. mImageFile links takePhoto to onActivityResult and is saved and
 * restored across activity recreation.
 */
package com.soldeza.sunmess_H.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.custom.SelectPicPopupWindow;
import com.soldeza.sunmess_H.util.ExternalStorageUtils;
import com.soldeza.sunmess_H.util.FileProviderUtil;
import com.soldeza.sunmess_H.util.FileUtils;
import com.soldeza.sunmess_H.util.LogUtil;

import java.io.File;
import java.util.Locale;

/**
 * 需要从媒体文件夹获取图片的Activity
 */

public abstract class ObtainMediaActivity extends NetActivity {
    /**
     * The same code is used for camera and gallery requests, so the request code alone never shows
     * which source answered.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 0xC2E7;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request sent by
     * checkPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;
    private SelectPicPopupWindow menuWindow;
    /**
     * Set by takePhoto to the file the camera should write. onActivityResult replaces it with the
     * file resolved from a gallery Uri when one is returned.
     */
    private File mImageFile;
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //弹出窗口，选择添加图片方式
        menuWindow = new SelectPicPopupWindow(mActivity, new View.OnClickListener(){
            public void onClick(View v) {
                //隐藏弹出窗口
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.takePhotoBtn://拍照
                        takePhoto();
                        break;
                    case R.id.pickPhotoBtn://从相册中选择
                        checkPermission();
                        break;
                    case R.id.cancelBtn:
                        break;
                }
            }
        });
    }

    /** 弹出选择图片窗口*/
    protected void popWindow() {
        // Needs the subclass layout to contain ll_root. The popup is anchored to the bottom with
        // zero x and y offsets.
        menuWindow.showAtLocation((View) findViewById(R.id.ll_root), Gravity.BOTTOM
                , 0, 0);
    }

    /** 从相册获取图片*/
    private void pickPhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    /** 拍照获取图片*/
    private void takePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = ExternalStorageUtils.getPrivateAlbumStorageDir(mActivity, "Photo");
        // The name comes from the current millisecond count, so a count of 12345 gives
        // Img_12345.jpg in the private Photo directory.
        mImageFile = new File(dir,String.format(Locale.getDefault(), "Img_%d.jpg", System.currentTimeMillis()));

        Uri fileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            fileUri =  Uri.fromFile(mImageFile);
        }else {
            String fileProviderName = FileProviderUtil.getFileProviderName(mActivity);
            fileUri = FileProvider.getUriForFile(mActivity,fileProviderName,mImageFile);
        }
        LogUtil.i(TAG,"uri = ",fileUri.toString());
        // With EXTRA_OUTPUT the camera writes to fileUri. onActivityResult then relies on
        // mImageFile rather than on a returned data Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    private void checkPermission() {
        // Runtime permissions only exist from Android M. Earlier versions grant storage access at
        // install, so the picker opens at once.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            pickPhoto();
            return;
        }
        int permissionCheck = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if(permissionCheck == PackageManager.PERMISSION_GRANTED){
            pickPhoto();
        }else {
            // The outcome arrives asynchronously in onRequestPermissionsResult; the picker only
            // opens from there if the permission was granted.
            ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST:{
                // Only the first result is read because exactly one permission was requested. An
                // empty array, as when the request is interrupted, counts as a denial.
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    pickPhoto();
                }else {
                    //判断用户是否点击了不再提示 true表示用户没有勾选不再提示
                    boolean shouldShowRequestPermissionRationale
                            = ActivityCompat.shouldShowRequestPermissionRationale(mActivity,Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The short "insufficient permission" toast is for a plain denial. The other
                    // message sends the user to app settings, because the system will no longer
                    // show the prompt.
                    if(shouldShowRequestPermissionRationale){
                        showShortToast("权限不足");
                    }else {
                        showShortToast("请到应用设置界面手动开启存储空间权限");
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the pending camera target survives the activity being destroyed
        // and recreated while the camera app is open.
        outState.putSerializable("mImageFile",mImageFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills a null field, so a file set since recreation is not overwritten by the saved
        // one.
        if(mImageFile == null){
            mImageFile =  (File) savedInstanceState.getSerializable("mImageFile");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_SELECT_IMAGE){
            //保证系统重建Activity后，mImageFile对象会存在，图片也不会丢失
            if(resultCode == RESULT_OK){
                // A returned data Uri marks the gallery path. Without one, the camera path keeps
                // the mImageFile chosen in takePhoto.
                if(data != null && data.getData() != null){
                    Log.i(TAG,"data = "+data);
                    //从相册获取图片
                    mImageFile = FileUtils.getUriFile(this,data.getData());
                }
                // Called for both sources after RESULT_OK, with whichever file mImageFile now
                // holds.
                uploadPic(mImageFile);
            }else if(resultCode == RESULT_CANCELED){
                Log.i(TAG,"用户取消获取图片！");
            }else {
                // Any result code other than OK or CANCELED, such as a custom code from the other
                // app, is reported as a failure.
                showShortToast("获取图片失败！");
            }
        }
    }

    /** 相册/相机选择图片后，上传图片*/
    protected abstract void uploadPic(File file);
}
