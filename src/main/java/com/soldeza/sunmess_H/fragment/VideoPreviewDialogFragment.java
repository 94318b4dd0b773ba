/*
 * Shows the video named by the videoUri argument in a dialog and uploads it on confirm. The play
 * button toggles playback and its own label, and when the clip ends the label offers a replay.
 * Confirm resolves the URI to a file path and hands that file to MediaUpload with the app's URL
 * prefix plus /uploadVedio.gx; the other button only closes the dialog.
 */
package com.soldeza.sunmess_H.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.common.MyConstace;
import com.soldeza.sunmess_H.util.MediaUpload;
import com.soldeza.sunmess_H.util.UriUtils;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;

import java.io.File;

public class VideoPreviewDialogFragment extends DialogFragment implements View.OnClickListener {
    private Activity mActivity;
    private VideoView vvVideoPreview;
    private Button btnPlay;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_video_preview, null);
        vvVideoPreview = (VideoView) inflate.findViewById(R.id.vv_videoPreview);
        btnPlay = (Button) inflate.findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(this);

        // Callers must set arguments holding a parcelable videoUri; with no arguments getArguments
        // returns null and this line throws.
        final Uri videoUri = getArguments().getParcelable("videoUri");
        vvVideoPreview.setVideoURI(videoUri);
        vvVideoPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btnPlay.setText("重新播放");
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The positive button carries the cancel label and only closes the dialog, which every
        // AlertDialog button does after its listener runs; the upload sits on the negative button
        // below.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 拍摄的视频是 file:// 地址，从相册选的是 content:// 地址，UriUtils 两种都认
                String videoPath = UriUtils.getFilePathByFileUri(mActivity, videoUri);
                MediaUpload mediaUpload = new MediaUpload(mActivity);
                String uploadUrl = UrlPrefixUtil.getUrlPrefix(mActivity) + "/uploadVedio.gx";
                mediaUpload.uploadMedia(MyConstace.VIDEO, uploadUrl, new File(videoPath));
            }
        });
        AlertDialog dialog = builder.create();
        // Zero spacing lets the preview layout fill the dialog's content area edge to edge.
        dialog.setView(inflate, 0, 0, 0, 0);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                // isPlaying is false both before the first start and after completion, so this
                // branch also replays a finished clip from its beginning.
                if (vvVideoPreview.isPlaying()) {
                    vvVideoPreview.pause();
                    btnPlay.setText("播放");
                } else {
                    vvVideoPreview.start();
                    btnPlay.setText("暂停");
                }
                break;
        }
    }
}
