/*
 * Previews a recorded audio file and uploads it when the user confirms. onCreateDialog prepares a
 * MediaPlayer for the "audioPath" argument, sizes the seek bar to the clip's duration and wires
 * the play button. onClick toggles playback and starts the handler, which moves the seek bar every
 * half second while playing. The confirm button sends the file through MediaUpload. onDestroy
 * drops pending handler messages before releasing the player.
 */
package com.soldeza.sunmess_H.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.common.MyConstace;
import com.soldeza.sunmess_H.util.MediaUpload;
import com.soldeza.sunmess_H.util.TimeFormat;
import com.soldeza.sunmess_H.util.UrlPrefixUtil;

import java.io.File;
import java.io.IOException;

public class AudioPreviewDialogFragment extends DialogFragment implements View.OnClickListener {
    private MediaPlayer mMediaPlayer;
    private SeekBar seekBar;
    /**
     * Clip length in milliseconds from getDuration; it stays 0 if preparing fails, which leaves
     * the seek bar with a max of 0.
     */
    private int totalDur;
    private Activity mActivity;
    private Button btnPlay;
    /**
     * Each message reads the position and re-posts itself only while playing and short of
     * totalDur. The polling chain therefore ends on pause or completion, and the next play starts
     * it again.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.i(AudioPreviewDialogFragment.this.getClass().getSimpleName(), "handleMessage..........");
            int currPos = mMediaPlayer.getCurrentPosition();
            seekBar.setProgress(currPos);
            if (mMediaPlayer.isPlaying() && currPos < totalDur)
                // delay 0.5s to refresh
                mHandler.sendEmptyMessageDelayed(1, 500);

            return true;
        }
    });
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = getActivity();
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.dialog_audio_preview, null);
        TextView tvAudioDur = (TextView) inflate.findViewById(R.id.tv_audioDur);
        seekBar = (SeekBar) inflate.findViewById(R.id.seekBar);
        btnPlay = (Button) inflate.findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(this);

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        final String audioPath = getArguments().getString("audioPath");

        try {
            mMediaPlayer.setDataSource(audioPath);
            // prepare is synchronous, so the duration is known before the seek bar and label are
            // set below. On IOException only the play button is disabled; the dialog is still
            // built.
            mMediaPlayer.prepare();
            totalDur = mMediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            btnPlay.setEnabled(false);
        }

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A later tap calls start() again, which after completion plays from the
                // beginning.
                btnPlay.setText("重新播放");
            }
        });

        seekBar.setMax(totalDur);
        tvAudioDur.setText("音频时长 " + TimeFormat.format(totalDur));

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The button labelled 取消 only closes the dialog; the one labelled 确定 below does the
        // upload.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MediaUpload mediaUpload = new MediaUpload(mActivity);
                // The server address is the prefix that UrlPrefixUtil returns plus the voice
                // upload path.
                String uploadUrl = UrlPrefixUtil.getUrlPrefix(mActivity) + "/uploadVoice.gx";
                mediaUpload.uploadMedia(MyConstace.AUDIO, uploadUrl, new File(audioPath));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setView(inflate, 0, 0, 0, 0);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages first keeps handleMessage from reading a released player.
        mHandler.removeCallbacksAndMessages(null);
        mMediaPlayer.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                // Pausing keeps the position, so the next tap resumes from there.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    btnPlay.setText("播放");
                } else {
                    mMediaPlayer.start();
                    btnPlay.setText("暂停");
                    mHandler.sendEmptyMessage(1);
                }
                break;
        }
    }
}
