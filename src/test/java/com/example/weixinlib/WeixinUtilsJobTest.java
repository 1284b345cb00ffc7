/*
 * Exercises WeixinUtils through its OnResultListener. Each callback appends its status and then
 * its data or message to results, and next() waits for and removes the head, so every check reads
 * one pair in order. Login replies are checked against WeixinApi, which issues codes, refuses a
 * code used twice and can be switched off. Share and pay go through a proxy put in place of the
 * SDK handle. A last test sends a result straight through Utils to two waiting instances after a
 * garbage collection.
 */
package com.example.weixinlib;

import android.graphics.Bitmap;

import com.example.strangedust.JobTest;
import com.example.weixinlib.bean.WeiXin;
import com.example.weixinlib.bean.WeiXinInfo;
import com.example.weixinlib.bean.WeiXinPay;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.example.weixinlib.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.WeixinApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * WeixinUtils as a caller uses it. No WeChat app is installed, so the test plays its replies
 * the way the SDK's message channel delivers them to <package>.wxapi.*.
 */
public class WeixinUtilsJobTest extends JobTest {

    private final List<Object> results = new ArrayList<>();
    private WeixinUtils weixin;

    @Before
    public void caller() {
        // JUnit builds a new test object, and so a new results list, for each test, so pairs left
        // over from one test cannot reach another.
        weixin = caller(results);
    }

    private static WeixinUtils caller(List<Object> results) {
        return new WeixinUtils(RuntimeEnvironment.getApplication(), new WeixinUtils.OnResultListener() {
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
        // login(true) reports 100 with the raw code. login(false) exchanges the code with
        // WeixinApi and reports 101 with a WeiXinInfo whose nickname is the user the code was
        // issued for.
        weixinReplies("WXEntryActivity", auth(code));
        assertEquals(100, next());
        assertEquals(code, next());

        weixin.login(false);
        code = WeixinApi.issueCode("t7-wx-alice");
        weixinReplies("WXEntryActivity", auth(code));
        assertEquals(101, next());
        assertEquals("t7-wx-alice", ((WeiXinInfo) next()).getNickname());
        // 同一个code再来一次：微信接口拒绝，原因交给调用方
        weixinReplies("WXEntryActivity", auth(code));
        assertEquals(202, next());
        assertEquals("invalid code", next());
        // 微信接口连不上
        WeixinApi.setDown(true);
        // The finally block turns WeixinApi back on even when an assertion fails. The failure
        // reaches the caller as 202 with WeixinUtils' own message, not a reason from the API.
        try {
            weixinReplies("WXEntryActivity", auth(WeixinApi.issueCode("t7-wx-alice")));
            assertEquals(202, next());
            assertEquals("微信登录失败", next());
        } finally {
            WeixinApi.setDown(false);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAndPayResultsReachTheListener() {
        // WeChat's side of the SDK: what share hands over
        List<Object> sent = new ArrayList<>();
        // Replaces the private wxAPI field. The proxy records the first argument of each call that
        // has arguments and returns true for boolean methods, so the last recorded object is the
        // share request.
        ReflectionHelpers.setField(weixin, "wxAPI", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (args != null) {
                        sent.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? (Object) true : null;
                }));
        // A photo-like icon that no JPEG quality alone brings under the thumbnail limit
        Bitmap icon = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        // The fixed seed 7 makes the noise the same on every run.
        int[] noise = new Random(7).ints(800 * 800).toArray();
        icon.setPixels(noise, 0, 800, 0, 0, 800, 800);
        weixin.share(false, "https://example.com/t7", "t7", "share", icon);
        byte[] thumb = ((SendMessageToWX.Req) sent.get(sent.size() - 1)).message.thumbData;
        // The thumbnail must fit within IMAGE_SIZE, and share must not recycle the caller's
        // bitmap.
        assertTrue(thumb.length <= WeixinUtils.IMAGE_SIZE);
        assertFalse(icon.isRecycled());
        weixinReplies("WXEntryActivity", share(BaseResp.ErrCode.ERR_OK));
        assertEquals(102, next());
        // The data that comes with 102 is discarded unchecked.
        next();
        weixinReplies("WXEntryActivity", share(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(202, next());
        assertEquals("微信分享取消.....", next());

        weixin.pay(new Gson().fromJson("{\"partnerid\":\"t7\",\"prepayid\":\"t7-order\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package_value\":\"Sign=WXPay\",\"sign\":\"s\"}", WeiXinPay.class));
        // 没有付款：微信答用户取消
        weixinReplies("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(202, next());
        // The cancel reply gives 202 with the error code -2 (ERR_USER_CANCEL) in its message; a
        // later ERR_OK reply still reaches the listener as 103.
        assertEquals("支付失败，错误码:-2", next());
        weixinReplies("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_OK));
        assertEquals(103, next());
        next();
        // Nothing beyond the expected pairs was delivered.
        assertTrue(results.isEmpty());
    }

    @Test
    public void aResultThroughUtilsReachesEveryWaitingCallerAfterAGarbageCollection() {
        List<Object> others = new ArrayList<>();
        // The test keeps no reference to this first instance, so only what WeixinUtils or Utils
        // hold keeps it and its listener alive.
        caller(others).share(false, "https://example.com/t7", "t7", "share", null);
        weixin.share(false, "https://example.com/t7", "t7", "share", null);
        WeakReference<Object> canary = new WeakReference<>(new Object());
        // Loops until a new, only weakly reachable object is cleared, which shows that at least
        // one collection ran.
        while (canary.get() != null) {
            System.gc();
        }
        // A WeiXin built with 2 and ERR_OK and passed to Utils must reach both waiting callers as
        // 102.
        Utils.setCallBack(new WeiXin(2, BaseResp.ErrCode.ERR_OK, ""));
        assertEquals(102, next());
        assertEquals(102, others.get(0));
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
