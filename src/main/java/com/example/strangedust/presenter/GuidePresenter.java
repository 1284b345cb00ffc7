/*
 * Ties GuideContract.view to RxPresenter and adds no methods, so all its behaviour is inherited.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.GuideContract;

public class GuidePresenter extends RxPresenter<GuideContract.view>
        implements GuideContract.presenter {

}
