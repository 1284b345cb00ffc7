package com.example.weixinlib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.example.strangedust.JobTest;
import com.example.weixinlib.bean.WeiXinInfo;
import com.example.weixinlib.bean.WeiXinPay;
import com.example.weixinlib.constant.Constant;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.WeixinApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16: WeixinUtils as a caller uses it. No WeChat app is installed, so the test plays its replies
 * the way the SDK's message channel delivers them to <package>.wxapi.*.
 */
public class WeixinUtilsJobTest extends JobTest {

    private final List<Object> results = new ArrayList<>();
    private WeixinUtils weixin;

    @Before
    public void caller() {
        weixin = new WeixinUtils(RuntimeEnvironment.getApplication(), new WeixinUtils.OnResultListener() {
            @Override
            public void onSuccess(int status, Object data) {
                results.add(status);
                results.add(data);
            }

            @Override
            public void onFailure(int status, String msg) {
                results.add(status);
                results.add(msg);
            }
        });
    }

    @Test
    public void loginGivesCodeOrUserInfoThroughWeixinApiAndACodeServesOnce() {
        String code = WeixinApi.issueCode("t7-wx-alice");
        weixin.login(true);
        reply("WXEntryActivity", auth(code));
        assertEquals(100, next());
        assertEquals(code, next());

        weixin.login(false);
        code = WeixinApi.issueCode("t7-wx-alice");
        reply("WXEntryActivity", auth(code));
        assertEquals(101, next());
        assertEquals("t7-wx-alice", ((WeiXinInfo) next()).getNickname());
        // 同一个code再来一次：微信接口拒绝，原因交给调用方
        reply("WXEntryActivity", auth(code));
        assertEquals(202, next());
        assertEquals("invalid code", next());
    }

    @Test
    public void shareAndPayResultsReachTheListener() {
        weixin.share(false, "https://example.com/t7", "t7", "share", null);
        reply("WXEntryActivity", share(BaseResp.ErrCode.ERR_OK));
        assertEquals(102, next());
        next();
        reply("WXEntryActivity", share(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(202, next());
        assertEquals("微信分享取消.....", next());

        weixin.pay(new Gson().fromJson("{\"partnerid\":\"t7\",\"prepayid\":\"t7-order\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package_value\":\"Sign=WXPay\",\"sign\":\"s\"}", WeiXinPay.class));
        // 没有付款：微信答用户取消
        reply("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(202, next());
        assertEquals("支付失败，错误码:-2", next());
        reply("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_OK));
        assertEquals(103, next());
        next();
        assertTrue(results.isEmpty());
    }

    /**
     * WeChat's reply: the response bundle sent through the SDK's message channel to
     * <package>.wxapi.<entry>, started as the system resolves it (the manifest's alias).
     */
    private static void reply(String entry, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.content = "weixin://sendresp?appid=" + Constant.WECHAT_APPID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        try {
            Class<? extends Activity> cls = Class.forName(info.targetActivity != null ? info.targetActivity : info.name)
                    .asSubclass(Activity.class);
            assertTrue(Robolectric.buildActivity(cls, intent).create().get().isFinishing());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static BaseResp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }

    private static BaseResp share(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }

    private static BaseResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    /** The next value the listener got, waiting for it (login(false) goes over HTTPS). */
    private Object next() {
        waitFor("a WeixinUtils result", () -> !results.isEmpty());
        return results.remove(0);
    }
}
