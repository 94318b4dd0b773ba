/*
 * Turns a millisecond duration into an HH:mm:ss string.
 */
package com.soldeza.sunmess_H.util;

/**
 * <p>
 * 文件作用：时间格式转换
 * </p>
 */

public class TimeFormat {
    /**
     * 时间格式转换
     * @param millionSeconds    毫秒值
     * @return 时分秒
     */
    public static String format(long millionSeconds) {
        // Sub-second remainders are dropped: 3725900 ms gives 3725 s, which splits into 1 h, 2 min
        // and 5 s and prints "01:02:05". Hours are not wrapped, so 100 h prints "100".
        long seconds = millionSeconds / 1000;

        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / 60) / 60;

        String result = ((hour < 10) ? "0" + hour : String.valueOf(hour)) + ":" +
                        ((minute < 10) ? "0" + minute : String.valueOf(minute)) + ":" +
                        ((second < 10) ? "0" + second : String.valueOf(second));
        return result;
    }
}
