/*
 * Lets the user pick a date no earlier than today, starting on today's date. The chosen date goes
 * to the host StatisticsActivity as a "year-month-day" string; earlier dates get a warning dialog
 * instead.
 */
package com.soldeza.sunmess_H.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.soldeza.sunmess_H.activity.StatisticsActivity;
import com.soldeza.sunmess_H.custom.MyDatePickerDialog;

import java.util.Calendar;

/**
 * 选择日期的现实在DialogFragment中
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(calendar.YEAR);
        int month = calendar.get(calendar.MONTH);
        int day = calendar.get(calendar.DATE);
        // 用自定义MyDatePickerDialog创建
        return new MyDatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar currCal = Calendar.getInstance();
        System.out.println("------------->当前日期：" + currCal.toString());
        // selCal keeps the current time of day and is created after currCal, so picking today
        // passes the before test while any earlier day fails it.
        Calendar selCal = Calendar.getInstance();
        selCal.set(year, month, dayOfMonth);
        System.out.println("------------->选择的日期：" + selCal.toString());
        if (selCal.before(currCal)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("不能选择早于当前日期的时间！");
            builder.setPositiveButton("确定", null);
            builder.show();
            return;
        }
        // The month is zero-based, hence +1, and there is no zero padding, so month index 2 and
        // day 5 end the string with "-3-5".
        String date = year + "-" + (month + 1) + "-" + dayOfMonth;
        // Only a StatisticsActivity host works; any other activity fails this cast.
        StatisticsActivity statisticsActivity = (StatisticsActivity) getActivity();
        statisticsActivity.setDate(date);
    }
}
