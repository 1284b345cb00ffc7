/*
 * Screen that binds a phone number to an account identified by the id passed in the launching
 * intent. The user requests a verification code, whose success starts a countdown shown on the
 * code button, then submits phone and code; on success the returned token and mobile are stored in
 * Http, Hawk and Constant and the set-password screen opens with the phone. Both requests go
 * through the presenter with the shared map field as parameters.
 */
package com.example.strangedust.model;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.constant.Constant;
import com.example.strangedust.contract.BindMobileContract;
import com.example.strangedust.dao.LoginBean;
import com.example.strangedust.http.Http;
import com.example.strangedust.presenter.BindMobilePresenter;
import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindMobileActivity extends BaseActivity<BindMobilePresenter> implements BindMobileContract.view {

    RelativeLayout rl_action_bar;

    //验证码
    Button btn_get_code;

    //输入手机号
    EditText et_phone;

    //输入验证码
    EditText et_code;

    /**
     * Reused request parameters; each request clears it first so keys from the code request, such
     * as type, do not leak into the bind request.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    private String id;
    private String phone;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
        // id may be null when the intent lacks the extra; it is put into the bind request as it
        // is.
        id = getIntent().getStringExtra("id");
        Log.e("TAGS", "id:" + id);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initListener() {

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_code://获取验证码
                // Requires exactly 11 characters, e.g. 12 digits are rejected; the length is
                // checked on the untrimmed text although the request sends it trimmed.
                if (StringUtils.isEmpty(et_phone.getText().toString()) || !(et_phone.getText().toString().length() == 11)) {
                    ToastUtils.makeText(this, "请先输入手机号");
                } else {
                    toGetCode();
                }
                break;
            case R.id.btn_next://下一步
                toBindMobile();
                break;

            default:
        }
    }

    private void toBindMobile() {
        if (StringUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.makeText(this, "请输入手机号");
        } else if (StringUtils.isEmpty(et_code.getText().toString())) {
            ToastUtils.makeText(this, "请输入验证码");
        } else {
            map.clear();
            // phone is kept in a field so oauthMobileSuccess can pass it on to the next screen.
            phone = et_phone.getText().toString().trim();
            map.put("id", id);
            map.put("mobile", phone);
            map.put("code", et_code.getText().toString().trim());
            mPresenter.oauthMobile(map);
        }

    }

    @Override
    protected void onTimerTick(long ticksLeft) {
        super.onTimerTick(ticksLeft);
        // Shows the remaining ticks, e.g. 42 is shown as 42S.
        btn_get_code.setText(ticksLeft + "S");
    }

    @Override
    protected void onTimerFinish() {
        super.onTimerFinish();
        btn_get_code.setText("重新发送");
    }

    private void toGetCode() {
        map.clear();
        map.put("type", 6);
        map.put("mobile", et_phone.getText().toString().trim());
        mPresenter.toGetCode(map);
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    @Override
    protected BindMobilePresenter createPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    public void toGetCodeSuccess(List<Integer> bean) {
        ToastUtils.makeText(this, "发送成功,请注意查收");
        // Starts BaseActivity's countdown with 60 and 1000L; its ticks relabel the code button and
        // its finish sets the resend text.
        startTimer(60, 1000L);
    }

    @Override
    public void oauthMobileSuccess(LoginBean data) {
        // The token is set in memory for Http and persisted with Hawk; USERID is stored as the
        // user's mobile, not as an id.
        Http.sToken = data.getToken();
        Hawk.put(Constant.TOKEN, data.getToken());
        Hawk.put(Constant.USERID, data.getUserinfo().getMobile());
        Constant.isLogined = true;
        Log.e("TAGS","keep data");
        //绑定成功跳转到设置密码
        Intent intent = new Intent(this, SettingPasswdActivity.class);
        intent.putExtra("phone",phone);
        startNewActivity(intent, false);
    }
}
