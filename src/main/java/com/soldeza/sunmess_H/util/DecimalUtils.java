package com.soldeza.sunmess_H.util;

import android.text.TextUtils;

public class DecimalUtils {

    /**
     * Parses a score such as "3.5"; null, empty or non-numeric text gives 0.
     */
    public static float parseFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
