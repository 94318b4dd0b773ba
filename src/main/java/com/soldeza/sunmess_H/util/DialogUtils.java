package com.soldeza.sunmess_H.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    /**
     * Makes a spinning progress dialog; the caller shows it. An empty title shows no title bar.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
