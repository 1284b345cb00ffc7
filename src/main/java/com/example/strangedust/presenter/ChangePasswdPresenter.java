/*
 * Drives password changes: it fetches a verification code through LoginApi and sends two password
 * requests through MineApi. Every method wraps its call in HttpResultHandler.transformer() and an
 * HttpResultObserver, and forwards only the success value to the matching view callback. The
 * methods share no state beyond mView and mContext, and the code imposes no order between them;
 * any sequence comes from the view.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.LoginApi;
import com.example.strangedust.api.MineApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.ChangePasswdContract;
import com.example.strangedust.dao.ChangePasswdBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

import java.util.List;
import java.util.Map;

public class ChangePasswdPresenter extends RxPresenter<ChangePasswdContract.view>
        implements ChangePasswdContract.presenter {


    /**
     * 获取手机验证码
     *
     * @param maps
     */
    @Override
    public void toGetCode(Map<String, Object> maps) {
        // Same code request as the login, register and bind presenters, reported through this
        // contract's toGetCodeSuccess.
        addSubscription(LoginApi.api.toGetCode(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<List<Integer>>(mView, mContext) {
            @Override
            public void onNext(List<Integer> list) {
                mView.toGetCodeSuccess(list);
            }
        });
    }




    /**
     * 验证短信验证码
     *
     * @param maps
     */
    @Override
    public void changeUserPasswd(Map<String, Object> maps) {
        // Posts the map to MineApi.changeUserPasswd and passes the resulting ChangePasswdBean to
        // changeUserPasswdSuccess; failures take HttpResultObserver's own path.
        addSubscription(MineApi.api.changeUserPasswd(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<ChangePasswdBean>(mView, mContext) {
            @Override
            public void onNext(ChangePasswdBean changePasswdBean) {
                mView.changeUserPasswdSuccess(changePasswdBean);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param maps
     */
    @Override
    public void changePasswd(Map<String, Object> maps) {
        // Unlike changeUserPasswd, the reply here is a List<String>, so the view receives a list
        // rather than a bean.
        addSubscription(MineApi.api.changePasswd(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<List<String>>(mView, mContext) {
            @Override
            public void onNext(List<String> list) {
                mView.changePasswdSuccess(list);
            }
        });
    }
}
