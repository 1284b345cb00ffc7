/*
 * Receives WeChat SDK callbacks for login and share. Each one becomes a WeiXin result that is
 * broadcast within this app's package, and then the activity closes. onCreate and onNewIntent both
 * pass the incoming intent to the SDK, which then calls onReq or onResp. onResp picks the result
 * kind from the response type and calls send. Receivers registered for Constant.BROADCASTACTION
 * read the type and the WeiXin extra.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("weixinlib","WXEntryActivity onCreate");
        // The true argument asks the SDK to check the app signature.
        wxAPI =WXAPIFactory.createWXAPI(this,Constant.WECHAT_APPID,true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the wxAPI created in onCreate, so that setup must already have run for this
        // instance.
        wxAPI.handleIntent(intent,this);
        Log.e("weixinlib","WXEntryActivity onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("weixinlib","WXEntryActivity onReq:"+req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("weixinlib","WXEntryActivity onResp:"+resp.getType());
        // A share result carries kind 2 and an empty code, and a login result carries kind 1 and
        // the auth code. Both are sent with broadcast type 1.
        if(resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            Log.e("weixinlib","微信分享操作.....");
            send(1,new WeiXin(2,resp.errCode,""));
        }else if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
            Log.e("weixinlib","微信登录操作.....");
            SendAuth.Resp resp_ = (SendAuth.Resp) resp;
            send(1,new WeiXin(1,resp.errCode,resp_.code));
        }

        // Runs for every response type, including ones matched by neither branch, so the activity
        // always closes.
        finish();
    }
    public void send(int what,WeiXin weixin){
        Intent intent =new Intent(Constant.BROADCASTACTION);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra(Constant.BROADCASTTYPE, what);
        intent.putExtra(Constant.BROADCASTCONTENT,weixin);
        sendBroadcast(intent);
    }
}
