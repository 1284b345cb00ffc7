/*
 * getUserInfo takes no input and passes the fetched UserInfoBean to the view.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.UserInfoBean;

public interface MineContract {

    interface view extends BaseView {
        void getUserInfoSuccess(UserInfoBean userInfoBean);
    }

    interface presenter extends BasePresenter<view> {
        void getUserInfo();
    }
}
