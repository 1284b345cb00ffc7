/*
 * Login by form map, code request by form map and WeChat login by code string, each answered by a
 * view callback; WeChat success arrives as a BaseBean wrapping the reply, while the other two get
 * typed data.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BaseBean;
import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.LoginBean;

import java.util.List;
import java.util.Map;

public interface LoginContract {

    interface view extends BaseView {
        void toLoginSuccess(LoginBean bean);

        void toGetCodeSuccess(List<Integer> codeBean);

        void toWXloginSuccess(BaseBean bean);
    }

    interface presenter extends BasePresenter<view> {
        void toLogin(Map<String, Object> maps);

        void toGetCode(Map<String, Object> maps);

        void toWXlogin(String code);
    }
}
