/*
 * Date picker dialog that passes its arguments straight to DatePickerDialog, then sets the
 * earliest selectable date to about the current moment.
 */
package com.soldeza.sunmess_H.custom;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 只能选择今天及以后日期的日期选择对话框
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        // 早于今天的日期不可选（稍早于当前时刻，今天本身仍可选）
        getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }
}
