/*
 * changeUserPasswd sends a form map and on success passes a list of strings to the view.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;

import java.util.List;
import java.util.Map;

public interface SettingPasswdContract {

    interface view extends BaseView {
        void changeUserPasswdSuccess(List<String> str);
    }

    interface presenter extends BasePresenter<view> {
        void changeUserPasswd(Map<String, Object> maps);
    }
}
