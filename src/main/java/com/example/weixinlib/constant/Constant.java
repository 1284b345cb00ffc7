/*
 * Holds the shared WeChat app id and secret, plus the broadcast action and extra keys the entry
 * activities use to relay results.
 */
package com.example.weixinlib.constant;

public class Constant {
    public static String WECHAT_APPID = "";//微信appid
    public static String WECHAT_SECRET = "";//微信密钥key
    public static String BROADCASTACTION="com.example.weixinlib.action_weixin";//调用微信广播名称
    public static String BROADCASTTYPE="BROADCAST_TYPE";//调用微信广播类型
    public static String BROADCASTCONTENT="BROADCAST_CONTENT";//调用微信广播内容
}
