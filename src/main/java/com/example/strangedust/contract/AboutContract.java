/*
 * Pairs a view with a presenter bound to it through BasePresenter; neither adds any methods.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;

public interface AboutContract {

    interface view extends BaseView {
    }

    interface presenter extends BasePresenter<view> {
    }
}
