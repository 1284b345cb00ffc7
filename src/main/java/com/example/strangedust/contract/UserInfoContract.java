/*
 * Fetching the profile, changing it by form map and uploading a multipart file part each have a
 * view callback; fetch and change both return a UserInfoBean, the upload a result string.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.UserInfoBean;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserInfoContract {

    interface view extends BaseView {
        void getUserInfoSuccess(UserInfoBean userInfoBean);

        void toUploadImageSuccess(String result);

        void changeUserInfoSuccess(UserInfoBean userInfoBean);
    }

    interface presenter extends BasePresenter<view> {
        void changeUserInfo(Map<String, Object> maps);

        void getUserInfo();

        void toUploadImage(MultipartBody.Part filePart);
    }
}
