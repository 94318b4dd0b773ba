/*
 * Shows a thumbnail of the image named by the "imagePath" argument and uploads that file when the
 * user confirms. onCreateDialog scales the preview and adds two buttons. One just closes the
 * dialog; the other builds a MediaUpload and sends the file as MyConstace.IMAGE to the image
 * upload path under UrlPrefixUtil's prefix.
 */
package com.soldeza.sunmess_H.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.common.MyConstace;
import com.soldeza.sunmess_H.util.ImageUtils;
import com.soldeza.sunmess_H.util.MediaUpload;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;

import java.io.File;

public class PicPreviewDialogFragment extends DialogFragment {

    private Activity mActivity;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_pic_preview, null);
        ImageView ivPicPreview = (ImageView) inflate.findViewById(R.id.iv_picPreview);
        final String imagePath = getArguments().getString("imagePath");
        // Thumbnail bounds are two-thirds of ImageUtils.getWidth, with the integer division done
        // first, so 1080 gives 720 and 1000 gives 666.
        ivPicPreview.setImageBitmap(ImageUtils.getImageThumbnail(imagePath, ImageUtils.getWidth(mActivity) / 3 * 2,
                ImageUtils.getWidth(mActivity) / 3 * 2));

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // This button, labelled 确定, does the upload; the 取消 one above only closes the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MediaUpload mediaUpload = new MediaUpload(mActivity);
                String uploadUrl = UrlPrefixUtil.getUrlPrefix(mActivity) + "/uploadImage.gx";
                mediaUpload.uploadMedia(MyConstace.IMAGE, uploadUrl, new File(imagePath));
            }
        });
        AlertDialog dialog = builder.create();
        // The four zeros set no spacing around the custom view inside the dialog.
        dialog.setView(inflate, 0, 0, 0, 0);

        return dialog;
    }
}
