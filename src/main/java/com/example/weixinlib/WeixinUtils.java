/*
 * Drives WeChat login, web-page sharing and payment through the SDK's IWXAPI and reports each
 * outcome to one OnResultListener as a status: 100 code only, 101 user info, 102 shared, 103 paid,
 * 202 failure. Construction checks the id and secret in Constant, registers the app and registers
 * a receiver, which release later unregisters. login, share and pay only send a request, and
 * results come back either as a broadcast of a WeiXin object handled by MessageBroadcast or
 * through sendSuccess, which share and pay enable by passing this object to Utils.setReceives.
 * Both paths switch on WeiXin type 1 for login, 2 for share and 3 for pay. A login that wants user
 * info goes on to two HTTPCaller requests, first the token and then the user info.
 */
package com.example.weixinlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ansen.http.net.HTTPCaller;
import com.ansen.http.net.RequestDataCallback;
import com.example.weixinlib.bean.WeiXin;
import com.example.weixinlib.bean.WeiXinInfo;
import com.example.weixinlib.bean.WeiXinPay;
import com.example.weixinlib.bean.WeiXinToken;
import com.example.weixinlib.constant.Constant;
import com.example.weixinlib.listeners.CallBack;
import com.example.weixinlib.utils.Utils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * 微信工具类
 */
public class WeixinUtils implements CallBack {

    private Context _context;
    private IWXAPI wxAPI;
    private MessageBroadcast  messageBroadcast;
    /**
     * May be null; every delivery checks it first, so results are dropped until
     * setOnResultListener supplies one.
     */
    private OnResultListener onResultListener;
    /**
     * Each login call overwrites this flag, and it is read only when the login result arrives, so
     * the latest login decides the branch.
     */
    private boolean isGetCode = false;//是否只是获取Code
    /**
     * 32 * 1024 = 32768 bytes, the size getThumbData tries to bring the thumbnail under.
     */
    public static final int IMAGE_SIZE = 32 * 1024;//32KB



    /**
     * 构造
     */
    public WeixinUtils(Context context) {
        this._context = context;
        init();
    }

    /**
     * 构造
     */
    public WeixinUtils(Context context, OnResultListener onResultListener) {
        this._context = context;
        this.onResultListener = onResultListener;
        init();
    }

    /**
     * 初始化动作，主要是进行AppId和AppSecrect检查合法性
     */
    private void init() {
        // Both checks throw NullPointerException, so WeixinInitialize.initialize has to run first.
        if(Constant.WECHAT_APPID==null||Constant.WECHAT_APPID.isEmpty()){
            throw new NullPointerException("WeiXin APPID is Empty!");
        }
        if(Constant.WECHAT_SECRET==null||Constant.WECHAT_SECRET.isEmpty()){
            throw new NullPointerException("WeiXin SECRET is Empty!");
        }
        wxAPI = WXAPIFactory.createWXAPI(_context, Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        // Registered last, after both checks pass, so a failed check leaves no receiver to
        // unregister.
        registerReceiver();
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.BROADCASTACTION);
        messageBroadcast = new MessageBroadcast();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            _context.registerReceiver(messageBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // 13 以下没有 RECEIVER_NOT_EXPORTED：只收持有本应用签名级权限的发送方（即本应用）的广播
            _context.registerReceiver(messageBroadcast, filter,
                    _context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * 提供给外界做销毁动作
     */
    public void release(){
        // Call this once; a second call throws IllegalArgumentException because the receiver is no
        // longer registered.
        _context.unregisterReceiver(messageBroadcast);//注销广播
    }

    /**
     * 广播接收器，里面会根据参数的不同，来获取Code或者AccessToken
     */
    public class MessageBroadcast extends BroadcastReceiver {
        /**
         * Calls getType on the extra directly, so the broadcast must carry a WeiXin; types other
         * than 1, 2 or 3 are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.BROADCASTACTION.equals(intent.getAction())) {
                WeiXin weiXin = (WeiXin) intent.getSerializableExtra(Constant.BROADCASTCONTENT);
                if(weiXin.getType()==1){//微信登录
                    // In code-only mode the raw code goes out as 100; otherwise it is exchanged
                    // for a token, and the outcome arrives later from the HTTP callbacks as 101 or
                    // 202.
                    if(isGetCode){
                        if (onResultListener != null) {
                            onResultListener.onSuccess(100,weiXin.getCode());
                        }
                    }else{
                        Log.e("lumen","code received");
                        getAccessToken(weiXin.getCode());//根据Code获取AccessToken
                    }
                }else if(weiXin.getType()==2){//微信分享
                    // ERR_OK gives 102 with the WeiXin code as data; cancel, denial and every
                    // other code all give 202 and differ only in the message.
                    switch (weiXin.getErrCode()) {
                        case BaseResp.ErrCode.ERR_OK://分享成功
                            if (onResultListener != null) {
                                onResultListener.onSuccess(102,weiXin.getCode());
                            }
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                            if (onResultListener != null) {
                                onResultListener.onFailure(202,"微信分享取消.....");
                            }
                            break;
                        case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                            if (onResultListener != null) {
                                onResultListener.onFailure(202,"微信分享被拒绝.....");
                            }
                            break;
                        default://发送失败等其他错误
                            if (onResultListener != null) {
                                onResultListener.onFailure(202,"微信分享失败，错误码:"+weiXin.getErrCode());
                            }
                            break;
                    }
                }else if(weiXin.getType()==3){//微信支付
                    // Any pay code other than ERR_OK becomes 202 with that code in the message,
                    // for example ERR_USER_CANCEL.
                    if (weiXin.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                        Log.e("lumen","微信支付成功.....");
                        if (onResultListener != null) {
                            onResultListener.onSuccess(103,weiXin.getCode());
                        }
                    } else {
                        if (onResultListener != null) {
                            onResultListener.onFailure(202,"支付失败，错误码:"+weiXin.getErrCode());
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置回调监听器
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * 登录授权
     *
     * @param codeOnly 如果为true就直接返回code，如果false就返回该code对应的用户信息
     */
    public void login(boolean codeOnly) {
        // Set before sendReq because the result handlers read it when the code comes back.
        isGetCode = codeOnly;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        // Returns nothing; the code arrives later through the receiver or sendSuccess.
        wxAPI.sendReq(req);
    }

    /**
     * 根据Code获取AccessToken
     */
    private void getAccessToken(String code) {
        // The query carries the app id, the secret and the code; the access token and openid of
        // the answer feed getWeiXinUserInfo.
        String path = "https://api.weixin.qq.com/sns/oauth2/access_token?" + "appid=" + Constant.WECHAT_APPID +
                "&secret=" + Constant.WECHAT_SECRET +
                "&code=" + code +
                "&grant_type=authorization_code";
        // The token is used only when it is non-null with errcode 0; otherwise the listener gets
        // 202 with the server's errmsg, or a fixed message when there is no token.
        HTTPCaller.getInstance().get(WeiXinToken.class, path, null, new RequestDataCallback<WeiXinToken>() {
            @Override
            public void dataCallback(WeiXinToken token) {
                // HTTPCaller gives null when the request fails
                if (token != null && token.getErrcode() == 0) {
                    getWeiXinUserInfo(token);
                } else {
                    if (onResultListener != null) {
                        onResultListener.onFailure(202, token != null ? token.getErrmsg() : "微信登录失败");
                    }
                }
            }
        });
    }

    /**
     * 获取微信用户的个人信息
     */
    private void getWeiXinUserInfo(WeiXinToken token) {
        String path = "https://api.weixin.qq.com/sns/userinfo?" + "access_token=" + token.getAccess_token() +
                "&openid=" + token.getOpenid();
        HTTPCaller.getInstance().get(WeiXinInfo.class, path, null, new RequestDataCallback<WeiXinInfo>() {
            @Override
            public void dataCallback(WeiXinInfo userInfo) {
                // A null result ends the login with 202; otherwise the whole WeiXinInfo object is
                // the data of status 101.
                if (userInfo == null) {
                    if (onResultListener != null) {
                        onResultListener.onFailure(202, "微信登录失败");
                    }
                    return;
                }
                Log.e("lumen", "obj:" + userInfo.getNickname());
                if (onResultListener != null) {
                    onResultListener.onSuccess(101, userInfo);
                }
            }
        });
    }

    /**
     * 分享
     *  @param isCircle       是否分享到朋友圈
     * @param url     分享的网站地址
     * @param title   分享标题
     * @param description 分享描述
     * @param bitmap      分享小图标
     */
    public void share(boolean isCircle, String url, String title, String description,Bitmap bitmap) {
        // Lets the share result reach sendSuccess, which calls Utils.remove with this object as
        // soon as it runs.
        Utils.setReceives(this);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Without a bitmap the message has no thumbnail; with one, the thumbnail is JPEG bytes
        // from getThumbData.
        if(bitmap!=null){
            msg.thumbData = getThumbData(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
            }

    /**
     * 压缩获取缩略图ByteArray
     */
    private byte[] getThumbData(final Bitmap thumb) {
        // Lowers JPEG quality in steps of 10 until the data fits IMAGE_SIZE or quality reaches 10,
        // then keeps halving the image at quality 10. Example: 100 KB at quality 100, 40 KB at 90
        // and 30 KB at 80 stops the first loop at 80 and returns the 30 KB without running the
        // second loop.
        int quality = 100;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 makes each decode in the second loop return half the width and height;
        // the first loop never uses opts.
        opts.inSampleSize = 2;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(format, quality, baos);
        // Quality starts at 100 and drops by exactly 10, so it hits 10 after nine steps, and the
        // first loop recompresses at most nine times.
        int length = baos.toByteArray().length;
        // 当quality减到10的时候跳出循环
        while (length > IMAGE_SIZE && quality != 10) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            quality -= 10;
            // 这里压缩options的%，把压缩后的数据存放到baos中
            thumb.compress(format, quality, baos);
            length = baos.toByteArray().length;
        }
        // quality减到10仍超过IMAGE_SIZE时，按opts的inSampleSize缩小后再压缩；调用方的thumb不回收
        while (length > IMAGE_SIZE) {
            // Decodes the last compressed bytes rather than the caller's bitmap, so a 400x400
            // thumbnail becomes 200x200, then 100x100, until its bytes fit.
            Bitmap sampled = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, length, opts);
            baos.reset();
            sampled.compress(format, quality, baos);
            sampled.recycle();
            length = baos.toByteArray().length;
        }
        // Copied before close; closing a ByteArrayOutputStream has no effect, and the try only
        // satisfies the declared IOException.
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 支付
     */
    public void pay(WeiXinPay weixinPay) {
        // Same Utils.setReceives step as share, so the pay result can arrive through sendSuccess.
        Utils.setReceives(this);
        PayReq request = new PayReq();
        request.appId = Constant.WECHAT_APPID;
        request.nonceStr = weixinPay.getNoncestr();
        request.packageValue =weixinPay.getPackage_value();
        request.partnerId = weixinPay.getPartnerid();
        request.prepayId = weixinPay.getPrepayid();
        request.timeStamp = weixinPay.getTimestamp();
        // sign stays unset when the server sent none or an empty one.
        if(weixinPay.getSign()!=null&&!weixinPay.getSign().isEmpty()){
            request.sign = weixinPay.getSign();
        }
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.sendReq(request);
    }

    /**
     * 微信结果回调
     */
    @Override
    public void sendSuccess(WeiXin weiXin) {
        // Uses the same status codes as the receiver but posts them through _handler, so the
        // listener runs on the Looper of the thread that built this object; for 102 and 103,
        // send(what) leaves obj null, so the data is null.
        Log.e("lumen", "weiXin:" + weiXin.getType());
        // Pairs with the Utils.setReceives call in share and pay and runs before any result is
        // posted.
        Utils.remove(WeixinUtils.this);
        if(weiXin.getType()==1){
            if (isGetCode) {
                _handler.send(100,weiXin.getCode());
            } else {
                // The token exchange skips _handler; its results reach the listener straight from
                // the HTTPCaller callbacks.
                getAccessToken(weiXin.getCode());
            }
        }else if(weiXin.getType()==2){
            switch (weiXin.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK://分享成功
                    _handler.send(102);//分享成功
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    _handler.send(202,"微信分享取消.....");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    _handler.send(202,"微信分享被拒绝.....");
                    break;
                default://发送失败等其他错误
                    _handler.send(202,"微信分享失败，错误码:"+weiXin.getErrCode());
                    break;
            }
        }else if(weiXin.getType()==3){
            if (weiXin.getErrCode() == BaseResp.ErrCode.ERR_OK) {
                Log.e("lumen","微信支付成功.....");
                _handler.send(103);
            } else {
                _handler.send(202,"支付失败，错误码:"+weiXin.getErrCode());
            }
        }
    }


      /**
       * Posts pooled Message objects and passes each to a Handler.Callback held only weakly, so a
       * queued message does not keep that callback alive.
       */
      private static class WeiXinHandler extends Handler {

        private WeakReference<Callback> mWeakReference;

        /**
         * Uses the calling thread's Looper, so WeixinUtils must be built on a thread that has one,
         * or Handler throws.
         */
        public WeiXinHandler(Callback callback) {
            mWeakReference = new WeakReference<>(callback);
        }

        public WeiXinHandler(Callback callback, Looper looper) {
            super(looper);
            mWeakReference = new WeakReference<>(callback);
        }

          @Override
          public void handleMessage(Message msg) {
              // A message is dropped silently once the callback has been collected.
              if (null != mWeakReference&&mWeakReference.get()!=null) {
                  mWeakReference.get().handleMessage(msg);
              }
          }

        public void send(int what) {
            Message msg = Message.obtain();
            msg.what = what;
            sendMessage(msg);
        }

        public void send(int what, Object obj) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            sendMessage(msg);
        }

        public void send(int what, Object obj, int arg1) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            msg.arg1 = arg1;
            sendMessage(msg);
        }

        public void send(int what, Object obj, int arg1, int arg2) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            sendMessage(msg);
        }
    }

    // WeiXinHandler 只弱引用回调，由这个字段持有它
    private final Handler.Callback _callback = new Handler.Callback() {
        // Every what of 202 goes to onFailure with obj cast to String, so each 202 message must
        // carry a String; any other what goes to onSuccess with obj as data.
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("TAGS", "what:" + msg.what + ",obj:" + msg.obj);
            if (onResultListener != null) {
                if(msg.what== 202){
                    onResultListener.onFailure(msg.what, (String)msg.obj);
                }else{
                    onResultListener.onSuccess(msg.what,msg.obj);
                }
            }
            // The return value is ignored, because WeiXinHandler.handleMessage calls this method
            // directly.
            return false;
        }
    };
    /**
     * Declared after _callback because field initializers run in order; declared above it, the
     * handler would wrap a null callback and drop every message.
     */
    private WeiXinHandler _handler = new WeiXinHandler(_callback);


    /**
     * 回调接口
     */
    public interface OnResultListener {

        /**
         * 请求成功的回调
         */
        void onSuccess(int status, Object data);

        /**
         * 请求失败的回调
         */
        void onFailure(int status, String msg);
    }
}
