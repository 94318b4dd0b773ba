/*
 * Shows a short toast with the given text at once, making a new toast on each call.
 */
package com.soldeza.sunmess_H.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 直接显示一条短提示
 */
public class CustomerToast {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
