/*
 * Presenter methods take form maps for the code request and for binding a mobile number; on
 * success the view gets the code list or the resulting LoginBean.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.LoginBean;

import java.util.List;
import java.util.Map;

public interface BindMobileContract {

    interface view extends BaseView {
        void toGetCodeSuccess(List<Integer> bean);

        void oauthMobileSuccess(LoginBean data);
    }

    interface presenter extends BasePresenter<view> {
        void toGetCode(Map<String, Object> maps);

        void oauthMobile(Map<String, Object> maps);
    }
}
