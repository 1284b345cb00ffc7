/*
 * Fetches user info through MineApi.getUserInfo, which takes no arguments, and forwards the
 * UserInfoBean to the view's getUserInfoSuccess.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.MineApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.MineContract;
import com.example.strangedust.dao.UserInfoBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

public class MinePresenter extends RxPresenter<MineContract.view>
        implements MineContract.presenter {
    /**
     * 获取用户信息
     *
     */
    @Override
    public void getUserInfo() {

        // UserInfoPresenter.getUserInfo makes the same call, so changes to this request or its
        // bean affect both presenters.
        addSubscription(MineApi.api.getUserInfo().compose(HttpResultHandler.transformer()), new HttpResultObserver<UserInfoBean>(mView, mContext) {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.getUserInfoSuccess(userInfoBean);
            }
        });
    }


}
