/*
 * Provides an empty static init hook, so calling it has no effect.
 */
package com.soldeza.sunmess_H;

public class HikvisionInit {
    public static void init() {
    }
}
