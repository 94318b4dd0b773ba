/*
 * Lists the files already uploaded for one media type and offers two ways to add another. fileType
 * from the arguments chooses which list the host MainTableActivity supplies and how the two
 * buttons are labelled. A tap dismisses the dialog and reports the button and fileType to the host
 * through OnClickListener. The host activity must therefore be a MainTableActivity that also
 * implements OnClickListener.
 */
package com.soldeza.sunmess_H.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.activity.MainTableActivity;
import com.soldeza.sunmess_H.adapter.UploadFilesAdapter;
import com.soldeza.sunmess_H.common.MyConstace;
import com.soldeza.sunmess_H.model.UploadFile;

import java.util.List;

public class SelectFileDialogFragment extends DialogFragment implements View.OnClickListener {
    private Activity mActivity;
    private OnClickListener mListener;
    /**
     * Read in onCreateDialog and passed back unchanged with each button callback.
     */
    private int fileType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The listener is always the host activity; a host that does not implement OnClickListener
        // throws ClassCastException here.
        mListener = (OnClickListener) mActivity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View inflate = inflater.inflate(R.layout.dialog_select, null);
        ListView lvUploadFiles = (ListView) inflate.findViewById(R.id.lv_uploadFiles);
        Button btnTakeFile = (Button) inflate.findViewById(R.id.btn_takeFile);
        Button btnPickFile = (Button) inflate.findViewById(R.id.btn_pickFile);
        TextView tvNoData = (TextView) inflate.findViewById(R.id.tv_noData);
        List<UploadFile> uploadFiles = null;
        fileType = getArguments().getInt("fileType");
        // Each case fetches the host's list for that type and shows a no-data message when it is
        // empty. It then names the buttons for capturing a new file or choosing an existing one,
        // e.g. IMAGE gives 拍照 and 相册.
        switch (fileType) {
            case MyConstace.IMAGE:
                uploadFiles = ((MainTableActivity) mActivity).getUploadPics();
                if (uploadFiles.size() == 0) {
                    tvNoData.setText("暂无已上传的图片！");
                    tvNoData.setVisibility(View.VISIBLE);
                }
                btnTakeFile.setText("拍照");
                btnPickFile.setText("相册");
                break;
            case MyConstace.AUDIO:
                uploadFiles = ((MainTableActivity) mActivity).getUploadAudios();
                if (uploadFiles.size() == 0) {
                    tvNoData.setText("暂无已上传的音频！");
                    tvNoData.setVisibility(View.VISIBLE);
                }
                btnTakeFile.setText("录音");
                btnPickFile.setText("选择音频");
                break;
            case MyConstace.VIDEO:
                uploadFiles = ((MainTableActivity) mActivity).getUploadVideos();
                if (uploadFiles.size() == 0) {
                    tvNoData.setText("暂无已上传的视频！");
                    tvNoData.setVisibility(View.VISIBLE);
                }
                btnTakeFile.setText("录像");
                btnPickFile.setText("选择视频");
                break;
        }
        lvUploadFiles.setAdapter(new UploadFilesAdapter(mActivity, uploadFiles));
        btnTakeFile.setOnClickListener(this);
        btnPickFile.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        AlertDialog dialog = builder.create();
        // The dialog has no title or buttons of its own, so the layout's two buttons are its only
        // actions.
        dialog.setView(inflate, 0, 0, 0, 0);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the host handles capture or picking with this dialog
        // already closing.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_takeFile:
                mListener.onTakeFileClick(this, fileType);
                break;
            case R.id.btn_pickFile:
                mListener.onPickFileClick(this, fileType);
                break;
        }
    }


    /**
     * Both methods receive the fileType the dialog was opened with, e.g. MyConstace.AUDIO when
     * recording or choosing audio.
     */
    public interface OnClickListener {

        void onTakeFileClick(DialogFragment dialog, int fileType);

        void onPickFileClick(DialogFragment dialog, int fileType);
    }
}
