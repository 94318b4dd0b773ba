package com.soldeza.sunmess_H.bean;

/**
 * Answer to a warning being processed. status 1 is success; msg may be empty.
 */
public class WarnProcessResult {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
