package com.example.weixinlib.bean;

/**
 * Reply of sns/oauth2/access_token. errcode stays 0 unless WeChat refuses the code.
 */
public class WeiXinToken {
    private String access_token;
    private String openid;
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
