/*
 * Ties AboutContract.view to RxPresenter and adds no methods, so all its behaviour is inherited.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.AboutContract;

public class AboutPresenter extends RxPresenter<AboutContract.view>
        implements AboutContract.presenter {

}
