/*
 * Lets a user set a password for the phone number passed in the launching intent, sends it to the
 * presenter and returns to HomeActivity on success. initView reads the "phone" extra,
 * onViewClicked dispatches the bound buttons by id, and toSetPasswd validates the input before
 * handing a reused request map to changeUserPasswd. Back and cancel both leave for HomeActivity
 * without sending anything.
 */
package com.example.strangedust.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.SettingPasswdContract;
import com.example.strangedust.presenter.SettingPasswdPresenter;
import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPasswdActivity extends BaseActivity<SettingPasswdPresenter> implements SettingPasswdContract.view {
    RelativeLayout rl_action_bar;
    EditText et_passwd;
    private String phone;
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_setting_passwd;
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // getStringExtra gives null when the extra is absent, and that null is what would be sent
        // as "mobile".
        phone = getIntent().getStringExtra("phone");
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.btn_cancel:
                startNewActivity(HomeActivity.class,true);
                break;
            case R.id.btn_sumbit:
                toSetPasswd();
                break;
        }
    }

    private void toSetPasswd() {
        // The check uses the trimmed text: "  1234567 " trims to 7 characters and is rejected with
        // a toast, while "abcd1234" passes with exactly 8.
        if (StringUtils.isEmpty(et_passwd.getText().toString().trim())||et_passwd.getText().toString().trim().length()<8){
            ToastUtils.makeText(this,"请先输入密码且密码不能少于8位");
            return;
        }
        // Clearing leaves only this request's two keys in the shared map.
        map.clear();
        map.put("mobile", phone);
        map.put("password",et_passwd.getText().toString().trim());
        mPresenter.changeUserPasswd(map);
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    @Override
    protected SettingPasswdPresenter createPresenter() {
        return new SettingPasswdPresenter();
    }

    @Override
    public void changeUserPasswdSuccess(List<String> str) {
      // The returned list is not read; any success just leaves for HomeActivity.
      startNewActivity(HomeActivity.class,true);
    }
}
