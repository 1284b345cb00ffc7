/*
 * Ties ExplainUseContract.view to RxPresenter and adds no methods, leaving all behaviour to the
 * base class.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.ExplainUseContract;

public class ExplainUsePresenter extends RxPresenter<ExplainUseContract.view>
        implements ExplainUseContract.presenter {

}
