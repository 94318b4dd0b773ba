package com.soldeza.sunmess_H.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Reused, as in BaseActivity, so a new message replaces the shown one instead of queueing. */
    private static Toast toast;

    /** Call on the UI thread. */
    public static void shortToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /** Callable from any thread. */
    public static void showShortToastInUIThread(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shortToast(activity, message);
            }
        });
    }
}
