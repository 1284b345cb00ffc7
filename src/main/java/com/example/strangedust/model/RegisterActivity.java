/*
 * Screen for creating an account. onViewClicked checks the inputs, then toGetCode or toRegister
 * fills the shared map and hands it to mPresenter. The presenter answers through toGetCodeSuccess
 * and toRegisterUserSuccess. Once a code is sent, a countdown started with startTimer relabels the
 * code button on each tick and again when it ends. RegisterActivity_ViewBinding assigns the view
 * fields and routes the three button clicks here. The init hooks are empty.
 */
package com.example.strangedust.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.RegisterContract;
import com.example.strangedust.dao.RegisterBean;
import com.example.strangedust.presenter.RegisterPresenter;
import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册：手机号、验证码、密码。成功后关闭，回到登录页。
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.view {

    /**
     * These fields are package-private so that RegisterActivity_ViewBinding, in the same package,
     * can assign and clear them.
     */
    RelativeLayout rl_action_bar;

    //验证码
    Button btn_get_code;

    //输入手机号
    EditText et_phone;

    //输入验证码
    EditText et_code;

    //输入密码
    EditText et_passwd;

    /**
     * Shared by both requests and cleared before each one.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Called with the clicked view by the listeners set in RegisterActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_code://获取验证码
                // Requesting a code needs only a phone of exactly 11 characters; password and code
                // are not checked here. For example, a 10-character entry shows the toast and
                // sends nothing.
                if (StringUtils.isEmpty(et_phone.getText().toString()) || !(et_phone.getText().toString().length() == 11)) {
                    ToastUtils.makeText(this, "请先输入手机号");
                } else {
                    toGetCode();
                }
                break;
            case R.id.btn_sumbit://注册
                // Same checks and order as ChangePasswdActivity: phone, 11 characters, password of
                // at least 8 characters, then code.
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.makeText(this, "请先输入手机号");
                } else if (!(et_phone.getText().toString().length() == 11)) {
                    ToastUtils.makeText(this, "请先输入手机号");
                } else if (StringUtils.isEmpty(et_passwd.getText().toString())) {
                    ToastUtils.makeText(this, "请先输入密码且密码不能少于8位");
                } else if (et_passwd.getText().toString().length() < 8) {
                    ToastUtils.makeText(this, "请先输入密码且密码不能少于8位");
                } else if (StringUtils.isEmpty(et_code.getText().toString())) {
                    ToastUtils.makeText(this, "请先输入验证码");
                } else {
                    toRegister();
                }
                break;

            default:
        }
    }

    private void toRegister() {
        // Clearing drops the keys of the other request. Without it, the type key left by toGetCode
        // would go out with the registration.
        map.clear();
        map.put("mobile", et_phone.getText().toString().trim());
        map.put("code", et_code.getText().toString().trim());
        map.put("password", et_passwd.getText().toString().trim());
        mPresenter.toRegisterUser(map);
    }

    private void toGetCode() {
        // Clearing drops mobile, code and password left from an earlier registration attempt.
        map.clear();
        //type:1 登录，2 忘记密码，3 注册，4 修改密码，6 绑定手机
        map.put("type", 3);
        map.put("mobile", et_phone.getText().toString().trim());
        mPresenter.toGetCode(map);
    }

    @Override
    protected void onTimerTick(long ticksLeft) {
        super.onTimerTick(ticksLeft);
        // Shows the remaining count followed by S, for example 42S. The text stays that way until
        // the next tick or onTimerFinish.
        btn_get_code.setText(ticksLeft + "S");
    }

    @Override
    protected void onTimerFinish() {
        super.onTimerFinish();
        // When the countdown ends, the label invites the user to request a new code.
        btn_get_code.setText("重新发送");
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        // Hands the bound title bar to BaseActivity.
        return rl_action_bar;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void toGetCodeSuccess(List<Integer> bean) {
        ToastUtils.makeText(this, "发送成功,请注意查收");
        // The countdown starts only after the server confirms the send, not when the button is
        // pressed.
        startTimer(60, 1000L);
    }

    @Override
    public void toRegisterUserSuccess(RegisterBean bean) {
        ToastUtils.makeText(this, "注册成功");
        // LoginActivity is still below this screen, so finishing returns to it.
        finish();
    }
}
