package com.soldeza.sunmess_H.bean;

/**
 * Answer to an order. success is the text "true" on success.
 */
public class DailyOrderingBean {

    private String success;

    public String getSuccess() {
        return success;
    }
}
