/*
 * Holds the fields of a prepaid order as read-only values; with no setters and no constructor
 * arguments, they can only be filled by reflection.
 */
package com.example.weixinlib.bean;

/**
 * A prepaid order from the merchant server, as WeChat pay needs it.
 */
public class WeiXinPay {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Named package_value because package is a Java keyword and cannot be a field name.
     */
    private String package_value;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getSign() {
        return sign;
    }
}
