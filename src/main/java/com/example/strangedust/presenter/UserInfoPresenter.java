/*
 * Edits the user profile through MineApi: it updates fields from a map, reloads the user info and
 * uploads an image as a multipart part. Each call applies HttpResultHandler.transformer(), is
 * registered with addSubscription, and reports only its success value to the view; the methods
 * share no state beyond mView and mContext.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.MineApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.UserInfoContract;
import com.example.strangedust.dao.UserInfoBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

import java.util.Map;

import okhttp3.MultipartBody;

public class UserInfoPresenter extends RxPresenter<UserInfoContract.view>
        implements UserInfoContract.presenter {
    /**
     * 修改用户信息
     *
     * @param maps
     */
    @Override
    public void changeUserInfo(Map<String, Object> maps) {
        // The update returns a fresh UserInfoBean, which goes to changeUserInfoSuccess, so the
        // view can refresh without a separate getUserInfo call.
        addSubscription(MineApi.api.changeUserInfo(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<UserInfoBean>(mView, mContext) {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.changeUserInfoSuccess(userInfoBean);
            }
        });
    }

    /**
     * 获取用户信息
     *
     */
    @Override
    public void getUserInfo() {
        // Same request as MinePresenter.getUserInfo, reported through this contract's view.
        addSubscription(MineApi.api.getUserInfo().compose(HttpResultHandler.transformer()), new HttpResultObserver<UserInfoBean>(mView, mContext) {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.getUserInfoSuccess(userInfoBean);
            }
        });
    }
    /**
     * 上传头像
     *
     * @param filePart
     */
    @Override
    public void toUploadImage(MultipartBody.Part filePart) {
        // Sends one multipart part built by the caller; the String reply goes to
        // toUploadImageSuccess, and nothing here writes it into the profile.
        addSubscription(MineApi.api.toUploadImage(filePart).compose(HttpResultHandler.transformer()), new HttpResultObserver<String>(mView, mContext) {
            @Override
            public void onNext(String s) {
                mView.toUploadImageSuccess(s);
            }
        });
    }

}
