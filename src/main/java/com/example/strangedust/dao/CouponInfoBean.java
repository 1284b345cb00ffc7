/*
 * Read-only: every field has a getter and none a setter. Store details, times, code and
 * description come as strings, and only the id and status are numbers.
 */
package com.example.strangedust.dao;

/**
 * Details of one coupon and the store that gives it.
 */
public class CouponInfoBean {
    private int cou_id;
    private String cou_img;
    private String store_name;
    private String store_address;
    private String store_phone;
    private String start_time;
    private String end_time;
    private String code;
    private String details;
    private int status;

    public int getCou_id() {
        return cou_id;
    }

    public String getCou_img() {
        return cou_img;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCode() {
        return code;
    }

    public String getDetails() {
        return details;
    }

    public int getStatus() {
        return status;
    }
}
