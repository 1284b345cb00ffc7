/*
 * Ties SelectPictureContract.view to RxPresenter and adds no methods, leaving all behaviour to the
 * base class.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.SelectPictureContract;

public class SelectPicturePresenter extends RxPresenter<SelectPictureContract.view>
        implements SelectPictureContract.Presenter {


}
