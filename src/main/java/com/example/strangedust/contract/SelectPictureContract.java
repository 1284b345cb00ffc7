/*
 * Pairs a view with a presenter, here named Presenter, bound to it through BasePresenter; neither
 * adds methods.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;

public interface SelectPictureContract {

    interface view extends BaseView {
    }

    interface Presenter extends BasePresenter<view> {
    }
}
