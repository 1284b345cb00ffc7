/*
 * Ties ScanContract.view to RxPresenter and adds no methods, so all its behaviour is inherited.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.ScanContract;

public class ScanPresenter extends RxPresenter<ScanContract.view>
        implements ScanContract.presenter {

}
