/*
 * Base RxJava observer that turns any stream error into a code and message for the screen: onError
 * converts the throwable through ExceptionFactory, logs it and calls showError on the BaseView
 * given at construction. Subclasses still supply onNext.
 */
package com.example.strangedust.http.observer;

import com.example.strangedust.base.BaseView;
import com.example.strangedust.http.exception.BaseException;
import com.example.strangedust.http.exception.ExceptionFactory;
import com.example.strangedust.utils.LogUtils;

import io.reactivex.observers.DisposableObserver;

public abstract class ErrorObserver<T> extends DisposableObserver<T> {

    private BaseView mView;

    public ErrorObserver(BaseView view) {
        this.mView = view;
    }

    /**
     * Exceptions are handled uniformly.相当于拦截了请求的响应，单独区分不同的异常给出不同的提示
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        BaseException exception = ExceptionFactory.create(e);
        // When the factory yields null nothing is logged or shown, so the error only reaches the
        // printed stack trace.
        if (exception != null) {
            LogUtils.e("Retrofit", "http error ==> code:" + exception.getCode() + ",msg:" + exception.getErrorText());
            mView.showError(exception.getCode(), exception.getErrorText());
        }

    }


}
