package com.example.weixinlib.bean;

import java.io.Serializable;

/**
 * A WeChat reply passed by broadcast: type 1 登录, 2 分享, 3 支付; errCode from WeChat; code is the
 * login code (empty for share and pay).
 */
public class WeiXin implements Serializable {
    private int type;
    private int errCode;
    private String code;

    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
