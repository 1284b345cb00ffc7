package com.example.strangedust.base;

import android.os.Bundle;
import android.util.Log;

import com.example.strangedust.model.LoginActivity;
import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.utils.ToastUtils;

public abstract class BaseActivity<T extends BasePresenter> extends BaseStaticActivity implements BaseView {
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate because
        // BaseStaticActivity.onCreate runs initView, initData and initListener, which may already
        // use mPresenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);//绑定presenter
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract T createPresenter();

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();//解绑presenter
        }
        super.onDestroy();
    }

    /**
     * 处理错误请求，未登录（code为100）时跳转到登录页
     *
     * @param code
     * @param info
     */
    protected void resultError(String code, String info) {
        Log.e("TAGS", "code:" + code);
        // Only code "100" sends the user to the login screen and finishes this activity. Any other
        // code is just logged.
        if ("100".equals(code)) {
            startNewActivity(LoginActivity.class, true);
        }
    }

    protected boolean isShowToast() {
        return true;
    }

    @Override
    public void showError(String code, String info) {
        // The login redirect runs first, so for "100" a non-empty info is still shown as a toast
        // afterwards, unless isShowToast turns toasts off.
        resultError(code, info);
        if (isShowToast() && !StringUtils.isEmpty(info)) {
            ToastUtils.makeText(this, info);
        }
    }
}
