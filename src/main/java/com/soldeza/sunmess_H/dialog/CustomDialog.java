/*
 * Confirmation dialog assembled by its Builder: the setters only store the title, message, button
 * texts and listeners, and create inflates the prompt layout, fills it and wires each text button
 * to its stored listener, passing the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Only create
 * applies the stored values, so Builder changes made after create do not reach a dialog that
 * already exists.
 */
package com.soldeza.sunmess_H.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldeza.sunmess_H.R;

/**
 * 标题、内容加左右两个按钮的确认对话框（布局同 PromptDialogFragment：左为确认，右为取消）。
 * 按钮只回调监听器，是否关闭由监听器决定。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Declared final so the click listeners below can hand this same dialog back to the
            // caller.
            final CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature has to come before setContentView; calling it after content is
            // set throws an AndroidRuntimeException.
            dialog.setContentView(R.layout.dialog_prompt);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_prompt)).setText(message);
            TextView leftBtn = (TextView) dialog.findViewById(R.id.tv_leftBtn);
            // A null text leaves the button blank rather than failing.
            leftBtn.setText(positiveText);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Neither listener is checked for null, so both button setters must be called
                    // before create, or a tap throws a NullPointerException.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            TextView rightBtn = (TextView) dialog.findViewById(R.id.tv_rightBtn);
            rightBtn.setText(negativeText);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            return dialog;
        }
    }
}
