/*
 * Loading dialog made only through create, since the constructor is private: it has no title bar
 * and a transparent window background, so only the layout's spinner and the optional message line
 * show.
 */
package com.soldeza.sunmess_H.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;

/**
 * 加载中对话框：转圈加一行可选的提示文字
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context) {
        super(context);
    }

    /**
     * @param message 提示文字，null 或 "" 时只显示转圈
     */
    public static ProgressDialog create(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_progressMsg);
        // GONE rather than INVISIBLE, so an empty message takes no space below the spinner.
        if (TextUtils.isEmpty(message)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(message);
        }
        // Outside touches do not dismiss it, but Back still cancels it unless the caller also sets
        // it not cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
