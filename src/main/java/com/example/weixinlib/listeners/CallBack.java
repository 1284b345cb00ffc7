/*
 * Listener that Utils.setCallBack notifies with each WeiXin result.
 */
package com.example.weixinlib.listeners;

import com.example.weixinlib.bean.WeiXin;

public interface CallBack {
    public void sendSuccess(WeiXin weiXin);
}
