/*
 * End-to-end account tests that drive real activities by typing into fields and pressing buttons.
 * Backend supplies the verification code sent to each number and can break single replies, and
 * WeixinApi issues WeChat login codes. Assertions check what the user would see (toasts, texts and
 * the next started screen) and the session kept in Hawk, Http.sToken and Constant.isLogined. The
 * private helpers at the end chain the common flows.
 */
package com.example.strangedust;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.example.strangedust.api.LoginApi;
import com.example.strangedust.constant.Constant;
import com.example.strangedust.http.Http;
import com.example.strangedust.http.exception.BaseException;
import com.example.strangedust.http.exception.ExceptionFactory;
import com.example.strangedust.http.response.HttpResultHandler;
import com.example.strangedust.model.BindMobileActivity;
import com.example.strangedust.model.ChangePasswdActivity;
import com.example.strangedust.model.HomeActivity;
import com.example.strangedust.model.LoginActivity;
import com.example.strangedust.model.RegisterActivity;
import com.example.strangedust.model.SettingPasswdActivity;
import com.example.strangedust.model.UserInfoActivity;
import com.example.strangedust.start.StartRun;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.UnknownHostException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.observers.TestObserver;
import standin.Backend;
import standin.WeixinApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, passwords, WeChat login, session and errors. */
public class AccountJobTest extends JobTest {

    /**
     * The number is registered first because requesting a code for an unregistered number is
     * refused, as the errors test shows.
     */
    @Test
    public void logInWithCodeOrPasswordFromHome() {
        String mobile = "17730030501";
        register(mobile, "secret0501");
        // Home is built directly, so its service binding is set up beforehand, as StartRun does.
        StartRun.bindServices();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.iv_mine);
        LoginActivity login = follow(home, LoginActivity.class);

        // shown tracks the toast count, so each failed check must add exactly one toast rather
        // than just leave a matching latest toast.
        int shown = ShadowToast.shownToastCount();
        click(login, R.id.btn_get_code);
        assertToast("请输入手机号码", ++shown);
        // A 7-digit number gets the same message as an empty field.
        type(login, R.id.et_phone, "1773003");
        click(login, R.id.btn_get_code);
        assertToast("请输入手机号码", ++shown);
        type(login, R.id.et_phone, mobile);
        click(login, R.id.btn_sumbit);
        assertToast("请输入验证码", ++shown);
        click(login, R.id.tv_passwd_login_text);
        click(login, R.id.btn_sumbit);
        assertToast("请输入密码", ++shown);

        click(login, R.id.tv_code_login_text);
        click(login, R.id.btn_get_code);
        waitForToast("发送成功,请注意查收");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("60S", text(login, R.id.btn_get_code));
        // Asked again 10 s later: one countdown, from the second request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(login, R.id.btn_get_code);
        waitFor("second countdown", () -> "60S".equals(text(login, R.id.btn_get_code)));
        // The clock now reads 121 s after the first request and 111 s after the second, and the
        // label must read 5S; 10 s later it must show the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(111));
        assertEquals("5S", text(login, R.id.btn_get_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("重新发送", text(login, R.id.btn_get_code));
        // The code is read from Backend by number, not from the screen.
        type(login, R.id.et_code, Backend.lastCode(mobile));
        click(login, R.id.btn_sumbit);
        waitFor("code login", login::isFinishing);
        assertEquals("登录成功", toast());
        assertStarted(login, HomeActivity.class);
        // The token saved in Hawk must be the same value that Http sends, and the user id is the
        // mobile number.
        String token = Hawk.get(Constant.TOKEN);
        assertEquals(token, Http.sToken);
        assertEquals(mobile, Hawk.get(Constant.USERID));
        assertTrue(Constant.isLogined);

        assertEquals(mobile, text(open(LoginActivity.class), R.id.et_phone));
        logIn(mobile, "secret0501");
        // The password login replaces the session token, so the token differs from the one the
        // code login got.
        assertNotEquals(token, Http.sToken);
    }

    /**
     * Checks run in this order: the phone number on the code request, then the password, then the
     * code, both on submit.
     */
    @Test
    public void registerFromLoginThenLogIn() {
        String mobile = "17730030601";
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        // The 10-digit number is rejected, and the toast is read at once without waiting for a
        // reply.
        type(reg, R.id.et_phone, "1773003060");
        click(reg, R.id.btn_get_code);
        assertEquals("请先输入手机号", toast());
        type(reg, R.id.et_phone, mobile);
        click(reg, R.id.btn_get_code);
        waitForToast("发送成功,请注意查收");
        assertEquals("60S", text(reg, R.id.btn_get_code));
        // Seven characters fall short of the 8-character minimum.
        type(reg, R.id.et_passwd, "short06");
        click(reg, R.id.btn_sumbit);
        assertEquals("请先输入密码且密码不能少于8位", toast());
        type(reg, R.id.et_passwd, "secret0601");
        // A valid password with no code shows that the code is checked after the password.
        click(reg, R.id.btn_sumbit);
        assertEquals("请先输入验证码", toast());
        type(reg, R.id.et_code, Backend.lastCode(mobile));
        click(reg, R.id.btn_sumbit);
        waitFor("registered", reg::isFinishing);
        assertEquals("注册成功", toast());
        logIn(mobile, "secret0601");
    }

    /**
     * ChangePasswdActivity serves both forgotten and changed passwords; its title shows which
     * entry opened it, and each new password must then work for login.
     */
    @Test
    public void forgottenThenChangedPassword() {
        String mobile = "17730030701";
        register(mobile, "first0701");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_forget_passwd);
        ChangePasswdActivity forgot = follow(login, ChangePasswdActivity.class);
        assertEquals("忘记密码", text(forgot, R.id.tv_title));
        type(forgot, R.id.et_phone, mobile);
        type(forgot, R.id.et_passwd, "second7");
        click(forgot, R.id.btn_next);
        assertEquals("请先输入密码且密码不能少于8位", toast());
        setPasswd(forgot, mobile, "second0701");
        logIn(mobile, "second0701");

        UserInfoActivity info = open(UserInfoActivity.class);
        click(info, R.id.rl_change_passwd_layout);
        ChangePasswdActivity change = follow(info, ChangePasswdActivity.class);
        assertEquals("修改密码", text(change, R.id.tv_title));
        setPasswd(change, mobile, "third0701");
        logIn(mobile, "third0701");
    }

    /**
     * A WeChat user with no mobile must bind one, which logs the user in at once and leads to
     * setting a password; a second WeChat login with the same issueCode argument goes straight to
     * Home.
     */
    @Test
    public void weixinLoginBindsAMobileOnceThenLogsInStraight() {
        String mobile = "17730030801";
        // The controller is kept so this screen can be destroyed before a second login screen is
        // opened.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = first.get();
        click(login, R.id.ibtn_weixin);
        // The reply is delivered to WXEntryActivity and carries a code issued by WeixinApi.
        weixinReplies("WXEntryActivity", auth(WeixinApi.issueCode("t3-0801")));
        BindMobileActivity bind = follow(login, BindMobileActivity.class);
        type(bind, R.id.et_phone, mobile);
        click(bind, R.id.btn_get_code);
        waitForToast("发送成功,请注意查收");
        type(bind, R.id.et_code, Backend.lastCode(mobile));
        click(bind, R.id.btn_next);
        SettingPasswdActivity set = follow(bind, SettingPasswdActivity.class);
        assertTrue(Constant.isLogined);
        assertEquals(Hawk.get(Constant.TOKEN), Http.sToken);
        assertEquals(mobile, Hawk.get(Constant.USERID));

        type(set, R.id.et_passwd, "wechat0801");
        click(set, R.id.btn_sumbit);
        waitFor("password set", set::isFinishing);
        assertStarted(set, HomeActivity.class);
        logIn(mobile, "wechat0801");
        first.pause().stop().destroy(); // that screen is gone (a log-out clears the task)
        LoginActivity again = open(LoginActivity.class);
        click(again, R.id.ibtn_weixin);
        // Same issueCode argument as before; the account is bound now, so no bind screen follows.
        weixinReplies("WXEntryActivity", auth(WeixinApi.issueCode("t3-0801")));
        waitFor("WeChat login", again::isFinishing);
        assertEquals("登录成功", toast());
        assertStarted(again, HomeActivity.class);
    }

    /**
     * Logging out clears the session and restarts the app with a cleared task; a token the server
     * rejects also sends the user from a protected screen to login.
     */
    @Test
    public void logOutAndAnUnknownTokenSendToLogin() {
        String mobile = "17730030901";
        register(mobile, "secret0901");
        logIn(mobile, "secret0901");
        UserInfoActivity info = open(UserInfoActivity.class);
        waitFor("profile", () -> "用户0901".equals(text(info, R.id.tv_name)));
        click(info, R.id.btn_login_out);
        Intent restart = nextStarted(info);
        // FLAG_ACTIVITY_CLEAR_TASK in the restart intent removes the screens of the old session.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(Hawk.get(Constant.TOKEN));
        assertFalse(Constant.isLogined);
        StartRun.bindServices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        // While logged out, the coupon button leads to login.
        click(home, R.id.iv_coupon);
        assertStarted(home, LoginActivity.class);

        // Set directly, not obtained from any login in this test.
        Http.sToken = "t3-unknown-token";
        UserInfoActivity stale = open(UserInfoActivity.class);
        follow(stale, LoginActivity.class);
        waitForToast("请先登录");
        // The rejected request closes the profile screen as well as opening login.
        assertTrue(stale.isFinishing());
    }

    /**
     * Maps failures to ExceptionFactory codes and texts, through the UI for code requests and
     * directly through LoginApi for logins.
     */
    @Test
    public void errorsBecomeExceptionFactoryCodesAndTexts() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, "17730031701");
        click(login, R.id.btn_get_code);
        waitForToast("该手机号未注册");
        // Each breakNext here is followed by exactly one call to the named endpoint; an HTTP 500
        // reply shows the generic server error text.
        Backend.breakNext("getCode", 500, "");
        click(login, R.id.btn_get_code);
        waitForToast("服务器信息返回有误");

        // A 200 reply that is not JSON becomes code 50.
        Backend.breakNext("login", 200, "<html>oops</html>");
        assertError("50", "服务器信息返回有误");
        String body = "{\"status\":200,\"msg\":\"登录成功\",\"data\":\"oops\"}";
        // Valid JSON with status 200 and a bare string as data still fails; the error takes the
        // reply's status and msg as its code and text, and keeps the raw body.
        Backend.breakNext("login", 200, body);
        assertEquals(body, assertError("200", "登录成功").getObject());
        Backend.breakNext("login", 404, "Not Found");
        assertError("404", "接口信息错误");

        // With the network up, an unknown host maps to 40; once the active network is removed, the
        // same exception maps to 60, so ExceptionFactory checks connectivity when it builds the
        // exception.
        UnknownHostException unknown = new UnknownHostException("api.server.example");
        assertEquals("40", ExceptionFactory.create(unknown).getCode());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BaseException none = ExceptionFactory.create(unknown);
        assertEquals("60", none.getCode());
        assertEquals("服务器信息返回有误", none.getErrorText());
    }

    /** A password login from LoginActivity that opens Home. */
    private static void logIn(String mobile, String passwd) {
        LoginActivity login = open(LoginActivity.class);
        // Switches to password mode first, because the screen opens in code mode, as the first
        // test's validation checks show.
        click(login, R.id.tv_passwd_login_text);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_passwd, passwd);
        click(login, R.id.btn_sumbit);
        waitFor("login", login::isFinishing);
        assertStarted(login, HomeActivity.class);
    }

    private static void register(String mobile, String passwd) {
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.et_phone, mobile);
        click(reg, R.id.btn_get_code);
        // Waits for Backend to record a code rather than for a toast, so this helper does not
        // depend on toast text.
        waitFor("register code", () -> Backend.lastCode(mobile) != null);
        type(reg, R.id.et_code, Backend.lastCode(mobile));
        type(reg, R.id.et_passwd, passwd);
        click(reg, R.id.btn_sumbit);
        waitFor("registered", reg::isFinishing);
    }

    /** Gets the code sent to mobile on ChangePasswdActivity and sets the new password with it. */
    private static void setPasswd(ChangePasswdActivity screen, String mobile, String passwd) {
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.btn_get_code);
        waitForToast("发送成功,请注意查收");
        type(screen, R.id.et_passwd, passwd);
        type(screen, R.id.et_code, Backend.lastCode(mobile));
        click(screen, R.id.btn_next);
        waitFor("password set", screen::isFinishing);
        assertEquals("修改成功", toast());
    }

    /** Logs in through LoginApi as LoginPresenter does and returns what ExceptionFactory makes of the failure. */
    private static BaseException assertError(String code, String text) {
        // Same fields as a password login, using the number the errors test shows to be
        // unregistered.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("username", "17730031701");
        map.put("password", "wrong1701");
        TestObserver<?> call = LoginApi.api.toLogin(map).compose(HttpResultHandler.transformer()).test();
        call.awaitTerminalEvent();
        // errors().get(0) throws if the call succeeded, so every use of this helper expects a
        // failure.
        BaseException e = ExceptionFactory.create(call.errors().get(0));
        assertEquals(code, e.getCode());
        assertEquals(text, e.getErrorText());
        return e;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
    }

    private static void assertToast(String text, int count) {
        assertEquals(text, toast());
        // Checking the total count also catches an extra toast shown before the expected one.
        assertEquals(count, ShadowToast.shownToastCount());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
