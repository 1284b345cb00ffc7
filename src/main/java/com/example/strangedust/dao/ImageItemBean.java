package com.example.strangedust.dao;

/**
 * One row of MyImageItemAdapter: a coupon image, or the header put before the expired coupons.
 */
public class ImageItemBean {
    private String cou_img;
    private int cou_id;
    private boolean isHeader;

    public ImageItemBean(String cou_img, int cou_id) {
        this.cou_img = cou_img;
        this.cou_id = cou_id;
    }

    public ImageItemBean(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getCou_img() {
        return cou_img;
    }

    public int getCou_id() {
        return cou_id;
    }

    public boolean isHeader() {
        return isHeader;
    }
}
