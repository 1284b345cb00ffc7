package com.example.strangedust.dao;

/**
 * Reply of a scanned device code: msg is the device name to show.
 */
public class ScanCodeBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
