/*
 * Runs the two steps of sign-up against LoginApi: requesting a verification code and registering
 * the user. Both use HttpResultHandler.transformer() and an HttpResultObserver that forwards only
 * the success value; the code does not enforce asking for a code before registering.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.LoginApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.RegisterContract;
import com.example.strangedust.dao.RegisterBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

import java.util.List;
import java.util.Map;

public class RegisterPresenter extends RxPresenter<RegisterContract.view>
        implements RegisterContract.presenter {

    /**
     * 用户注册
     *
     * @param maps
     */
    @Override
    public void toRegisterUser(Map<String, Object> maps) {
        // The caller's map is sent unchanged, and the RegisterBean goes straight to
        // toRegisterUserSuccess.
        addSubscription(LoginApi.api.toRegisterUser(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<RegisterBean>(mView, mContext) {
            @Override
            public void onNext(RegisterBean registerBean) {
                mView.toRegisterUserSuccess(registerBean);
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
        // Same code request as the login, bind and password presenters, reported through this
        // contract's toGetCodeSuccess.
        addSubscription(LoginApi.api.toGetCode(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<List<Integer>>(mView, mContext) {
            @Override
            public void onNext(List<Integer> list) {
                mView.toGetCodeSuccess(list);
            }
        });
    }

}
