/*
 * Registration and code requests both take form maps; on success the view gets a RegisterBean or
 * the code list.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.RegisterBean;

import java.util.List;
import java.util.Map;

public interface RegisterContract {

    interface view extends BaseView {
        void toRegisterUserSuccess(RegisterBean bean);

        void toGetCodeSuccess(List<Integer> bean);
    }

    interface presenter extends BasePresenter<view> {
        void toRegisterUser(Map<String, Object> maps);

        void toGetCode(Map<String, Object> maps);
    }
}
