/*
 * Sends two LoginApi requests, a verification code fetch and a mobile binding, and hands each
 * parsed result to the view. Each call goes through LoginApi.api, the shared
 * HttpResultHandler.transformer(), and an HttpResultObserver built from mView and mContext, which
 * are read at the moment the call is made.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.LoginApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.BindMobileContract;
import com.example.strangedust.dao.LoginBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

import java.util.List;
import java.util.Map;

public class BindMobilePresenter extends RxPresenter<BindMobileContract.view>
        implements BindMobileContract.presenter {


    /**
     * 获取手机验证码
     *
     * @param maps
     */
    @Override
    public void toGetCode(Map<String, Object> maps) {
        // Only onNext is overridden, so errors follow HttpResultObserver's own handling; the
        // List<Integer> from the server reaches the view unchanged.
        addSubscription(LoginApi.api.toGetCode(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<List<Integer>>(mView, mContext) {
            @Override
            public void onNext(List<Integer> list) {
                mView.toGetCodeSuccess(list);
            }
        });
    }

    /**
     * 微信绑定手机号
     *
     * @param maps
     */
    @Override
    public void oauthMobile(Map<String, Object> maps) {
        // Same path as toGetCode, but the observer is typed LoginBean, which goes straight to
        // oauthMobileSuccess.
        addSubscription(LoginApi.api.oauthMobile(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<LoginBean>(mView, mContext) {
            @Override
            public void onNext(LoginBean loginBean) {
                mView.oauthMobileSuccess(loginBean);
            }
        });
    }
}
