/*
 * Stores the WeChat app id and secret in the static Constant fields and gives the HTTPCaller
 * singleton a config with agent and debug on and two common fields. It must run before any
 * WeixinUtils is built, because WeixinUtils throws when either constant is null or empty.
 */
package com.example.weixinlib;

import com.ansen.http.entity.HttpConfig;
import com.ansen.http.net.HTTPCaller;
import com.example.weixinlib.constant.Constant;

/**
 * 微信初始化类
 */

public class WeixinInitialize {

    public static void initialize(String appid,String secret){
        Constant.WECHAT_APPID = appid;
        Constant.WECHAT_SECRET = secret;
        HttpConfig config = new HttpConfig();
        config.setAgent(true);
        config.setDebug(true);
        config.setTagName("lumen");
        config.addCommonField("pf","android");
        config.addCommonField("version_code","1");
        HTTPCaller.getInstance().setHttpConfig(config);
    }




}
