package com.example.strangedust.constant;

/**
 * App-wide keys and flags. TOKEN, USERID and STARTKEY are Hawk keys; the two flags live only in
 * memory.
 */
public class Constant {
    public static final String TOKEN = "token";//登录token
    public static final String USERID = "user_id";//登录手机号
    public static final String STARTKEY = "start_key";//是否已看过引导页

    public static boolean isLogined = false;//是否已登录
    public static boolean isScreenCasting = false;//是否正在投屏

    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";//微信appid
    public static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET";//微信密钥key
}
