/*
 * Mutable value for one calendar day with public fields; only the day has a getter.
 */
package com.soldeza.sunmess_H.bean;

/**
 * 日历上的一天：年、月（从1开始）、日
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getDay() {
        return day;
    }
}
