/*
 * Draws one month as a seven-column grid: a weekday header row on top, then six date rows starting
 * on Sunday. Every card reads and moves the static mShowDate, and each constructor resets it to
 * the first of its starting month. rightSlide and leftSlide step that month, redraw and hand the
 * shared object to the listener's changeDate. A tap selects a day only when the finger goes down
 * and up on the same cell and that cell holds a day of the shown month. It then redraws and
 * reports the day through clickDate.
 */
package com.soldeza.sunmess_H.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.soldeza.sunmess_H.R;
import com.soldeza.sunmess_H.activity.CustomCalendar;
import com.soldeza.sunmess_H.bean.CustomDate;

import java.util.Calendar;

/**
 * 一个月的日历：一行星期，六行日期（周日开始）。三张卡片共用静态的 mShowDate，
 * 左右滑动后由 leftSlide/rightSlide 改变显示的月份。
 */
public class CustomCalendarCard extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 7; // 星期行 + 6 行日期

    /** 当前显示的月份（month 从1开始），三张卡片共用 */
    public static CustomDate mShowDate;

    private OnCellClickListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 高亮的日期：日历页带来的日期，或用户点过的日期 */
    private CustomDate mSelDate;
    private CustomDate mToday;
    private int mDownCell = -1;

    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

    public CustomCalendarCard(Context context, OnCellClickListener listener) {
        super(context);
        mListener = listener;
        mPaint.setTextAlign(Paint.Align.CENTER);
        Calendar c = Calendar.getInstance();
        mToday = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // 日历页（CustomCalendar）从传入的日期所在月份开始，其余从本月开始
        if (context instanceof CustomCalendar && CustomCalendar.yearFfood != 0) {
            // In this branch the highlight starts on the date held in CustomCalendar's static
            // fields; a year of 0 there means no date was passed, so today is used.
            mSelDate = new CustomDate(CustomCalendar.yearFfood, CustomCalendar.monthFfood, CustomCalendar.dayFfood);
        } else {
            // mSelDate and mToday are the same object here, and onDraw checks the selection first,
            // so today is drawn as selected.
            mSelDate = mToday;
        }
        // 同一组的三张卡片都设成同一个起始月份
        mShowDate = new CustomDate(mSelDate.year, mSelDate.month, 1);
    }

    /** 下一个月 */
    public void rightSlide() {
        // December rolls over to January of the next year; leftSlide mirrors this for January.
        if (mShowDate.month == 12) {
            mShowDate.year++;
            mShowDate.month = 1;
        } else {
            mShowDate.month++;
        }
        invalidate();
        // The listener gets the shared mShowDate itself, so later slides change the object it
        // holds.
        mListener.changeDate(mShowDate);
    }

    /** 上一个月 */
    public void leftSlide() {
        if (mShowDate.month == 1) {
            mShowDate.year--;
            mShowDate.month = 12;
        } else {
            mShowDate.month--;
        }
        invalidate();
        mListener.changeDate(mShowDate);
    }

    /** 本月1号是星期几（0 = 周日） */
    private int firstWeekDay() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day set below count.
        c.clear();
        c.set(mShowDate.year, mShowDate.month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the column 0..6 that matches WEEK.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysOfMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mShowDate.year, mShowDate.month - 1, 1);
        // getActualMaximum gives 28 to 31 with leap years counted; February 2024 gives 29.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private boolean isDate(CustomDate d, int day) {
        // True only when d lies in the shown month; null never matches.
        return d != null && d.year == mShowDate.year && d.month == mShowDate.month && d.day == day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        mPaint.setTextSize(Math.min(cellW, cellH) * 0.4f);
        // ascent is negative, so half of descent plus ascent is the offset that, subtracted from a
        // cell centre, centres the text vertically.
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;

        mPaint.setColor(getResources().getColor(R.color.darkgray));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, cellH / 2 - textOffset, mPaint);
        }

        int first = firstWeekDay();
        int days = daysOfMonth();
        for (int day = 1; day <= days; day++) {
            // Example: a month whose 1st is a Wednesday (first = 3); day 10 is cell 12, which is
            // column 5 and grid row 12 / 7 + 1 = 2, the second date row below the header.
            int cell = first + day - 1;
            float cx = cellW * (cell % 7) + cellW / 2;
            float cy = cellH * (cell / 7 + 1) + cellH / 2;
            // The selection takes precedence over today: white text on an orange circle, while
            // today alone gets orange text.
            if (isDate(mSelDate, day)) {
                mPaint.setColor(getResources().getColor(R.color.orange));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mPaint);
                mPaint.setColor(Color.WHITE);
            } else if (isDate(mToday, day)) {
                mPaint.setColor(getResources().getColor(R.color.orange));
            } else {
                mPaint.setColor(Color.BLACK);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mPaint);
        }
    }

    /** 触点所在的日期格（0..41），星期行或界外返回 -1 */
    private int cellAt(float x, float y) {
        int col = (int) (x / (getWidth() / 7f));
        // Subtracting 1 skips the header row, so a touch there gives row -1 and is rejected.
        int row = (int) (y / (getHeight() / (float) ROWS)) - 1;
        if (col < 0 || col > 6 || row < 0 || row > 5) {
            return -1;
        }
        return row * 7 + col;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownCell = cellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                int cell = cellAt(event.getX(), event.getY());
                int day = cell - firstWeekDay() + 1;
                // Down and up must hit the same cell, so a swipe across cells selects nothing;
                // blank cells before the 1st or after the last day give an out-of-range day.
                if (cell != -1 && cell == mDownCell && day >= 1 && day <= daysOfMonth()) {
                    mSelDate = new CustomDate(mShowDate.year, mShowDate.month, day);
                    invalidate();
                    mListener.clickDate(mSelDate);
                }
                mDownCell = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownCell = -1;
                break;
        }
        // Returning true for every event keeps the later UP and CANCEL events coming after DOWN.
        return true;
    }
}
