package com.example.weixinlib.bean;

/**
 * Reply of sns/userinfo: the WeChat user's profile.
 */
public class WeiXinInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
