/*
 * Three requests, each taking a form map, answered by matching view callbacks: the code list, a
 * ChangePasswdBean for changeUserPasswd and a string list for changePasswd.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.ChangePasswdBean;

import java.util.List;
import java.util.Map;

public interface ChangePasswdContract {

    interface view extends BaseView {
        void toGetCodeSuccess(List<Integer> bean);

        void changeUserPasswdSuccess(ChangePasswdBean bean);

        void changePasswdSuccess(List<String> bean);
    }

    interface presenter extends BasePresenter<view> {
        void toGetCode(Map<String, Object> maps);

        void changeUserPasswd(Map<String, Object> maps);

        void changePasswd(Map<String, Object> maps);
    }
}
