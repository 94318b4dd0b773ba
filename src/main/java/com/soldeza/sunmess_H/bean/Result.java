package com.soldeza.sunmess_H.bean;

/**
 * success is the text "true" on success; failure is the server's error text.
 */
public class Result {

    private String success;
    private String failure;

    public String getSuccess() {
        return success;
    }

    public String getFailure() {
        return failure;
    }
}
