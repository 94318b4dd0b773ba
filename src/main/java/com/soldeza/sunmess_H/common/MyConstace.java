/*
 * Shared constants: a preferences name, a mutable limit, and three distinct media codes.
 */
package com.soldeza.sunmess_H.common;

public class MyConstace {
    public static final String SP_NAME = "userInfo";
    public static int limit = 1000;
    public static final int IMAGE=8001;
    public static final int AUDIO=8002;
    public static final int VIDEO=8003;
}
