package com.example.strangedust.http.response;

/**
 * A reply read for its status and msg only, when data is missing or does not fit.
 */
public class HttpResultStatus {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
