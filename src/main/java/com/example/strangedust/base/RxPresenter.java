/*
 * Presenter base that keeps the attached view and its context and runs RxJava requests.
 * addSubscription subscribes on the io scheduler, delivers results on the main thread and adds the
 * observer to a shared CompositeDisposable. detachView clears that disposable, so requests still
 * running are disposed and stop calling back into a view that is gone.
 */
package com.example.strangedust.base;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected Context mContext;
    protected T mView;

    private CompositeDisposable mDisposable;

    protected void addSubscription(Observable observable, DisposableObserver observer) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        observable.unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mDisposable.add(observer);

    }

    @Override
    public void attachView(T view) {
        this.mView = view;
        // Only BaseActivity and BaseFragment views supply a context; any other view leaves
        // mContext unchanged.
        if (mView instanceof BaseActivity) {
            this.mContext = (BaseActivity) view;
        } else if (mView instanceof BaseFragment) {
            this.mContext = ((BaseFragment) view).getActivity();
        }

    }

    @Override
    public void detachView() {
        this.mView = null;
        if (mDisposable != null) {
            this.mDisposable.clear(); //移除订阅
        }
    }

}
