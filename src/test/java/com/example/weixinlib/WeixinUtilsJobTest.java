package com.example.weixinlib;

import com.example.strangedust.JobTest;
import com.example.weixinlib.bean.WeiXinInfo;
import com.example.weixinlib.bean.WeiXinPay;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.WeixinApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    }

    @Test
    public void shareAndPayResultsReachTheListener() {
        weixin.share(false, "https://example.com/t7", "t7", "share", null);
        weixinReplies("WXEntryActivity", share(BaseResp.ErrCode.ERR_OK));
        assertEquals(102, next());
        next();
        weixinReplies("WXEntryActivity", share(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(202, next());
        assertEquals("微信分享取消.....", next());

        weixin.pay(new Gson().fromJson("{\"partnerid\":\"t7\",\"prepayid\":\"t7-order\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package_value\":\"Sign=WXPay\",\"sign\":\"s\"}", WeiXinPay.class));
        // 没有付款：微信答用户取消
        weixinReplies("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(202, next());
        assertEquals("支付失败，错误码:-2", next());
        weixinReplies("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_OK));
        assertEquals(103, next());
        next();
        assertTrue(results.isEmpty());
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
