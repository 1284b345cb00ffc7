/*
 * Fragment base that creates its presenter in onCreate and attaches itself before the superclass
 * setup, then detaches the presenter in onDestroy. Errors show the message as a toast when it is
 * non-empty.
 */
package com.example.strangedust.base;

import android.os.Bundle;

import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.utils.ToastUtils;

public abstract class BaseFragment<T extends BasePresenter> extends BaseStaticFragment implements BaseView {


    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);//绑定presenter
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract T createPresenter();

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();//解绑presenter
        }
        super.onDestroy();
    }


    @Override
    public void showError(String code, String info) {
        if (!StringUtils.isEmpty(info)) {
            // mContext is only set in onCreateView, so an error reported before then passes null.
            ToastUtils.makeText(mContext, info);
        }
    }
}
