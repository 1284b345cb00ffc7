/*
 * Extends ErrorObserver with a loading dialog tied to the subscription's lifetime: onStart creates
 * the dialog once when a Context was given and shows it only if isShow returns true, and both
 * onComplete and onError dismiss it if it is still showing, onError before the inherited error
 * reporting.
 */
package com.example.strangedust.http.observer;

import android.content.Context;

import com.example.strangedust.base.BaseView;
import com.example.strangedust.weiget.LoadingDialog;

public abstract class HttpResultObserver<T> extends ErrorObserver<T> {

    private Context mContext;
    private LoadingDialog mDialog;

    public HttpResultObserver(BaseView view, Context mContext) {
        super(view);
        this.mContext = mContext;
    }

    @Override
    public void onComplete() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    @Override
    public void onError(Throwable e) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onError(e);
    }


    /**
     * Returns false here, so the dialog is built but never shown unless a subclass overrides this.
     */
    protected boolean isShow() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mContext != null) {
            if (mDialog == null) {
                mDialog = new LoadingDialog(mContext);
            }
            if (isShow()) {
                mDialog.show();
            }
        }
    }
}
