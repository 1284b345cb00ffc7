/*
 * Issues LoginApi's login-related requests: account login, verification codes and a login by code
 * through toWXlogin, each reported to a matching view callback. toLogin and toGetCode share
 * HttpResultHandler.transformer() and typed beans; toWXlogin alone uses transformers(), yields a
 * BaseBean and overrides isShow(), so its response handling differs from the others.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.LoginApi;
import com.example.strangedust.base.BaseBean;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.LoginContract;
import com.example.strangedust.dao.LoginBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

import java.util.List;
import java.util.Map;

public class LoginPresenter extends RxPresenter<LoginContract.view>
        implements LoginContract.presenter {

    /**
     * 用户登录
     *
     * @param maps
     */
    @Override
    public void toLogin(Map<String, Object> maps) {
        // The LoginBean goes to the view as is; nothing here stores it, so the view decides what
        // to keep.
        addSubscription(LoginApi.api.toLogin(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<LoginBean>(mView, mContext) {
            @Override
            public void onNext(LoginBean user) {
                mView.toLoginSuccess(user);
            }

        });
    }


    /**
     * 获取手机验证码
     *
     * @param maps
     */
    @Override
    public void toGetCode(Map<String, Object> maps) {
        // Same code request as the register, bind and password presenters, reported through this
        // contract's toGetCodeSuccess.
        addSubscription(LoginApi.api.toGetCode(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<List<Integer>>(mView, mContext) {
            @Override
            public void onNext(List<Integer> list) {
                mView.toGetCodeSuccess(list);
            }
        });
    }

    /**
     * 微信登录
     *
     * @param code
     */
    @Override
    public void toWXlogin(String code) {
        // Uses HttpResultHandler.transformers() instead of transformer(), and the observer is
        // typed BaseBean, so the view receives a BaseBean rather than a specific result bean.
        addSubscription(LoginApi.api.toWXlogin(code).compose(HttpResultHandler.transformers()), new HttpResultObserver<BaseBean>(mView, mContext) {
            @Override
            public void onNext(BaseBean baseBean) {
                mView.toWXloginSuccess(baseBean);
            }

            // Returns true, whereas every other observer in these presenters keeps
            // HttpResultObserver's default isShow().
            @Override
            protected boolean isShow() {
                return true;
            }
        });
    }
}
