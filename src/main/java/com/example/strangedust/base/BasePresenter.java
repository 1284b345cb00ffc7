/*
 * Presenter contract: a view attaches on create and detaches on destroy.
 */
package com.example.strangedust.base;

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);


    void detachView();
}
