/*
 * Runs the login screen, where a user signs in with phone and password, with phone and a requested
 * verification code, or through WeixinUtils. LoginActivity_ViewBinding sends every click to
 * onViewClicked. Tab clicks flip isPasswdLogin and swap the visible inputs. Action clicks validate
 * the inputs, fill the shared map and pass it to LoginPresenter. The presenter answers through
 * toGetCodeSuccess, toLoginSuccess or toWXloginSuccess, and the last can hand off to
 * toLoginSuccess or open BindMobileActivity.
 */
package com.example.strangedust.model;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.base.BaseBean;
import com.example.strangedust.constant.Constant;
import com.example.strangedust.contract.LoginContract;
import com.example.strangedust.dao.LoginBean;
import com.example.strangedust.http.Http;
import com.example.strangedust.presenter.LoginPresenter;
import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.utils.ToastUtils;
import com.example.weixinlib.WeixinUtils;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名称: 登录、注册
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.view {

    /**
     * false means code login and true means password login; toLogin reads it to pick which inputs
     * it checks and which type value it sends.
     */
    private boolean isPasswdLogin = false;

    /**
     * One request body shared by toGetCode and toLogin; both clear it before filling, so keys from
     * an earlier request, such as password, never reach a later one.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Null until the first tap on ibtn_weixin, then reused for later taps; onDestroy releases it
     * only if it was created.
     */
    private WeixinUtils weixinUtils;

    /**
     * The view fields below are package-private so LoginActivity_ViewBinding can assign them and
     * its unbind can set them back to null.
     */
    RelativeLayout rl_action_bar;

    TextView tv_code_login_text;

    TextView tv_passwd_login_text;

    View ll_code_layout;

    EditText et_passwd;

    EditText et_phone;

    EditText et_code;

    Button btn_get_code;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initConfig() {
    }

    @Override
    protected void initView() {
        // Pre-fills the phone with the mobile that toLoginSuccess saved under Constant.USERID, so
        // a returning user sees their last number.
        String userId = Hawk.get(Constant.USERID);
        et_phone.setText(userId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onTimerTick(long ticksLeft) {
        super.onTimerTick(ticksLeft);
        // Shows the remaining count with an S suffix, e.g. 42 becomes "42S"; onTimerFinish later
        // replaces it with the resend text.
        btn_get_code.setText(ticksLeft+"S");
    }

    @Override
    protected void onTimerFinish() {
        super.onTimerFinish();
        btn_get_code.setText("重新发送");
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    public void onViewClicked(View view) {
        // The two tab cases mirror each other: the chosen tab turns black_15 and bold, the other
        // turns color_b3 and normal, and et_passwd and ll_code_layout swap visibility.
        switch (view.getId()) {
                case R.id.btn_get_code:
                    //获取验证码
                    toGetCode();
                    break;
            case R.id.tv_code_login_text:
                tv_code_login_text.setTextColor(getResources().getColor(R.color.black_15));
                tv_code_login_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_passwd_login_text.setTextColor(getResources().getColor(R.color.color_b3));
                tv_passwd_login_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //验证码登录
                et_passwd.setVisibility(View.GONE);
                ll_code_layout.setVisibility(View.VISIBLE);
                isPasswdLogin = false;
                break;
            case R.id.tv_passwd_login_text:
                tv_passwd_login_text.setTextColor(getResources().getColor(R.color.black_15));
                tv_passwd_login_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_code_login_text.setTextColor(getResources().getColor(R.color.color_b3));
                tv_code_login_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //密码登录
                et_passwd.setVisibility(View.VISIBLE);
                ll_code_layout.setVisibility(View.GONE);
                isPasswdLogin = true;
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_forget_passwd:
                //跳转修改密码界面
                Intent intent = new Intent(LoginActivity.this,ChangePasswdActivity.class);
                intent.putExtra("type",0);
                startNewActivity(intent,false);
                break;
            case R.id.btn_register:
                //跳转注册界面
                startNewActivity(RegisterActivity.class,false);
                break;
            case R.id.ibtn_weixin:
                //微信登录
                toLoginForWeixin();
                break;
            case R.id.btn_sumbit:
                //提交
                toLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (weixinUtils != null){
            weixinUtils.release();
        }
    }

    /**
     * Builds the helper only once; its callback acts only when what is 100 and obj is non-null,
     * passing obj as a String to the presenter's toWXlogin, and any other code is only logged.
     */
    private void toLoginForWeixin(){
        if (weixinUtils == null){
            weixinUtils = new WeixinUtils(this, new WeixinUtils.OnResultListener() {
                @Override
                public void onSuccess(int what, Object obj) {
                    Log.e("TAGS","code:"+what);
                    if (100 == what){
                        if (obj != null){
                            mPresenter.toWXlogin((String)obj);
                        }
                    }
                }

                @Override
                public void onFailure(int what, String msg) {

                }
            });
        }
        // Runs on every tap, including the first, after the lazy setup above.
        weixinUtils.login(true);
    }

    /**
     * Rejects an empty phone and any trimmed phone shorter than 8 characters with the same toast,
     * e.g. "1234567" (7 characters) sends nothing; otherwise it sends type 1 with the trimmed
     * mobile.
     */
    private void toGetCode(){
        if (StringUtils.isEmpty(et_phone.getText().toString().trim())){
            ToastUtils.makeText(LoginActivity.this,"请输入手机号码");
            return;
        }
        if (et_phone.getText().toString().trim().length() < 8){
            ToastUtils.makeText(LoginActivity.this,"请输入手机号码");
            return;
        }
        map.clear();
        map.put("type",1);
        map.put("mobile",et_phone.getText().toString().trim());
        mPresenter.toGetCode(map);
    }

    /**
     * Requires a non-empty phone, then checks only the input that belongs to the current mode.
     */
    private void toLogin(){
        //提交
        if (StringUtils.isEmpty(et_phone.getText().toString().trim())){
            ToastUtils.makeText(LoginActivity.this,"请输入手机号码");
            return;
        }
        map.clear();
        // Trimming is used only for the emptiness checks; the values put in the map are the raw
        // field text, so surrounding spaces are sent as typed.
        if (isPasswdLogin){
            //密码登录 1
            if (StringUtils.isEmpty(et_passwd.getText().toString().trim())){
                ToastUtils.makeText(this,"请输入密码");
                return;
            }
            map.put("type",1);
            map.put("username",et_phone.getText().toString());
            map.put("password",et_passwd.getText().toString());
        }else {
            //验证码登录 2
            if (StringUtils.isEmpty(et_code.getText().toString().trim())){
                ToastUtils.makeText(this,"请输入验证码");
                return;
            }
            map.put("type",2);
            map.put("mobile",et_phone.getText().toString());
            map.put("code",et_code.getText().toString());
        }
        mPresenter.toLogin(map);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void toLoginSuccess(LoginBean bean) {
        ToastUtils.makeText(LoginActivity.this,"登录成功");
        // Keeps the token in Http.sToken for this process and saves the token and mobile with
        // Hawk, so initView can pre-fill the phone on a later visit.
        Http.sToken = bean.getToken();
        Hawk.put(Constant.TOKEN,bean.getToken());
        Hawk.put(Constant.USERID,bean.getUserinfo().getMobile());
        Constant.isLogined = true;
        startNewActivity(HomeActivity.class,true);
    }

    @Override
    public void toGetCodeSuccess(List<Integer> codeBean) {
        ToastUtils.makeText(LoginActivity.this,"发送成功,请注意查收");
        // Starts the BaseActivity timer with 60 and 2000L; after that, onTimerTick and
        // onTimerFinish drive the button label.
        startTimer(60,2000L);
    }

    @Override
    public void toWXloginSuccess(BaseBean bean) {
        Log.e("TAGS","base:"+bean.toString());
        // Only the codes 200 and 205 are handled; any other code is logged and ignored.
        if (200 == bean.getWhat() || 205 == bean.getWhat()){
            //登录成功
            LoginBean loginBean = (LoginBean) bean.getObject();
            // An empty id means the account is ready and goes through the normal success path; a
            // non-empty id is passed to BindMobileActivity under the "id" extra instead.
            if(StringUtils.isEmpty(loginBean.getId())){
                //登录成功
                toLoginSuccess(loginBean);
            } else{
                //跳转绑定手机号的界面
                Intent intent = new Intent(LoginActivity.this,BindMobileActivity.class);
                intent.putExtra("id",loginBean.getId());
                startNewActivity(intent,false);
            }
        }
    }
}
