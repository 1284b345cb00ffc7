/*
 * Screen for both forgotten-password reset and password change, chosen by the type intent extra.
 * initView maps extra 0 to request type 2 with the forgotten-password title and any other value to
 * type 4 with the change title; that type is sent with the code request and picks which presenter
 * call submits phone, password and code. Either success shows a toast and closes the screen.
 */
package com.example.strangedust.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.ChangePasswdContract;
import com.example.strangedust.dao.ChangePasswdBean;
import com.example.strangedust.presenter.ChangePasswdPresenter;
import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangePasswdActivity extends BaseActivity<ChangePasswdPresenter> implements ChangePasswdContract.view {

    RelativeLayout rl_action_bar;
    TextView tv_title;
    //验证码
    Button btn_get_code;

    //输入手机号
    EditText et_phone;

    //输入密码
    EditText et_passwd;

    //输入验证码
    EditText et_code;

    private Map<String, Object> map = new HashMap<String, Object>();

    /**
     * Holds 2 or 4 after initView; toSumbit uses it to choose the presenter call, so it must be
     * set before any click is handled.
     */
    private int type;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_change_passwd;
    }

    @Override
    protected void initView() {
        // The local shadows the field; a missing extra defaults to 0, the forgotten-password case,
        // while e.g. extra 1 gives type 4.
        int type = getIntent().getIntExtra("type",0);
        if(type == 0){//忘记密码
            this.type = 2;
            tv_title.setText("忘记密码");
        }else{
            this.type = 4;
            tv_title.setText("修改密码");
        }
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
                // Needs exactly 11 characters, checked on the untrimmed text.
                if (StringUtils.isEmpty(et_phone.getText().toString()) || !(et_phone.getText().toString().length() == 11)) {
                    ToastUtils.makeText(this, "请先输入手机号");
                } else {
                    toGetCode();
                }
                break;
            case R.id.btn_next://下一步
                // Checks run in order and stop at the first failure: empty or non-11-character
                // phone, empty or under-8-character password, then empty code, e.g. a 7-character
                // password stops at the length toast.
                if(StringUtils.isEmpty(et_phone.getText().toString())){
                    ToastUtils.makeText(this,"请先输入手机号");
                }else if(!(et_phone.getText().toString().length() == 11)){
                    ToastUtils.makeText(this,"请先输入手机号");
                }else if(StringUtils.isEmpty(et_passwd.getText().toString())){
                    ToastUtils.makeText(this,"请先输入密码且密码不能少于8位");
                }else if(et_passwd.getText().toString().length()<8){
                    ToastUtils.makeText(this,"请先输入密码且密码不能少于8位");
                }else if(StringUtils.isEmpty(et_code.getText().toString())){
                    ToastUtils.makeText(this,"请先输入验证码");
                }else{
                    toSumbit();
                }
                break;

            default:
        }
    }

    private void toSumbit() {
        // Cleared first so the type key from the code request is not sent with the submit.
        map.clear();
        map.put("password", et_passwd.getText().toString().trim());
        map.put("mobile", et_phone.getText().toString().trim());
        map.put("code", et_code.getText().toString().trim());
        //type:2 忘记密码， 4 修改密码，
        if(2 == type){
            mPresenter.changeUserPasswd(map);
        }else if(4 == type){
            mPresenter.changePasswd(map);
        }
    }

    @Override
    protected void onTimerTick(long ticksLeft) {
        super.onTimerTick(ticksLeft);
        btn_get_code.setText(ticksLeft + "S");
    }

    @Override
    protected void onTimerFinish() {
        super.onTimerFinish();
        btn_get_code.setText("重新发送");
    }

    private void toGetCode() {
        map.clear();
        //type:2 忘记密码， 4 修改密码
        map.put("type", type);
        map.put("mobile", et_phone.getText().toString().trim());
        mPresenter.toGetCode(map);
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    @Override
    protected ChangePasswdPresenter createPresenter() {
        return new ChangePasswdPresenter();
    }

    @Override
    public void toGetCodeSuccess(List<Integer> bean) {
        ToastUtils.makeText(this, "发送成功,请注意查收");
        // Same countdown as the bind screen but with 2000L as the second argument; the ticks
        // relabel the code button and the finish sets the resend text.
        startTimer(60, 2000L);
    }

    @Override
    public void changeUserPasswdSuccess(ChangePasswdBean bean) {
        ToastUtils.makeText(this, "修改成功");
        finish();
    }

    @Override
    public void changePasswdSuccess(List<String> bean) {
        ToastUtils.makeText(this, "修改成功");
        finish();
    }
    
}
