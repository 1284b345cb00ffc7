/*
 * Receives WeChat SDK payment callbacks and broadcasts the result as a WeiXin of kind 3 under
 * broadcast type 3. It uses the same action and extra keys as the login activity. onCreate and
 * onNewIntent hand each intent to the SDK, which calls onResp, and the activity then finishes.
 */
package com.example.weixinlib.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.weixinlib.bean.WeiXin;
import com.example.weixinlib.constant.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @description 用于接收微信的支付回调监听
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxAPI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the login activity, this neither calls registerApp nor passes a signature flag.
        wxAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APPID);
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the launch
        // intent.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
    }

    @Override public void onReq(BaseReq req) {}

    /**
     * 微信支付回调
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.i("weixinlib","微信支付回调 返回错误码:" + resp.errCode + " 错误名称:" + resp.errStr);
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // errCode is forwarded unchanged. The empty string fills the code slot that only login
            // results use.
            send(3,new WeiXin(3,resp.errCode,""));
        }

        finish();
    }
    public void send(int what,WeiXin weixin){
        Intent intent =new Intent(Constant.BROADCASTACTION);
        intent.setPackage(getPackageName());
        intent.putExtra(Constant.BROADCASTTYPE, what);
        intent.putExtra(Constant.BROADCASTCONTENT,weixin);
        sendBroadcast(intent);
    }
}
