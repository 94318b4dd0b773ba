/*
 * Builds a two-button prompt dialog from its argument bundle and reports which button was tapped.
 * onCreateDialog reads the title, message, button texts, colour resources and an integer dialogId
 * from the arguments, so they must be set before the dialog is shown. onClick then dismisses the
 * dialog and passes that same dialogId to the OnClickListener. The listener comes from
 * setOnClickListener or, failing that, from the host activity in onAttach.
 */
package com.soldeza.sunmess_H.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;

public class PromptDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Caller-chosen number echoed back in both callbacks, so one listener can tell several prompts
     * apart.
     */
    private int dialogId;

    private OnClickListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.myDialogTheme));
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        Bundle args = getArguments();
        dialogId = args.getInt("dialogId");
        String title = args.getString("title");
        String message = args.getString("message");
        String leftBtnText = args.getString("leftBtnText");
        int leftBtnTextColor = args.getInt("leftBtnTextColor");
        String rightBtnText = args.getString("rightBtnText");
        int rightBtnTextColor = args.getInt("rightBtnTextColor");
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        // A null title keeps the layout's text, while the message is set even when null.
        if (null != title)
            tvTitle.setText(title);
        TextView tvPrompt = (TextView) inflate.findViewById(R.id.tv_prompt);
        tvPrompt.setText(message);

        TextView leftBtn = (TextView) inflate.findViewById(R.id.tv_leftBtn);
        if (null != leftBtnText)
            leftBtn.setText(leftBtnText);
        // Colours are resource IDs; 0, which is also what getInt returns for a missing key, keeps
        // the layout's colour.
        if (0 != leftBtnTextColor)
            leftBtn.setTextColor(getResources().getColor(leftBtnTextColor));
        leftBtn.setOnClickListener(this);
        TextView rightBtn = (TextView) inflate.findViewById(R.id.tv_rightBtn);
        if (null != rightBtnText)
            rightBtn.setText(rightBtnText);
        if (0 != rightBtnTextColor)
            rightBtn.setTextColor(getResources().getColor(rightBtnTextColor));
        rightBtn.setOnClickListener(this);
        builder.setView(inflate);

        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A dialog that the system recreates gets no setOnClickListener call; the activity that shows it listens.
        if (mListener == null && activity instanceof OnClickListener) {
            mListener = (OnClickListener) activity;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before either callback runs, so the listener is called with it
        // already closing.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_leftBtn:
                mListener.onLeftBtnClick(this, dialogId);
                break;
            case R.id.tv_rightBtn:
                mListener.onRightBtnClick(this, dialogId);
                break;
        }

    }

    /**
     * Implemented by whoever handles the prompt; both methods receive the fragment and the
     * dialogId it was built with.
     */
    public interface OnClickListener {
        void onLeftBtnClick(DialogFragment dialog, int dialogId);

        void onRightBtnClick(DialogFragment dialog, int dialogId);
    }
}
