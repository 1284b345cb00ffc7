/*
 * toScanCode sends a form map for a scanned code; on success the view gets a ScanCodeBean.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.ScanCodeBean;

import java.util.Map;

public interface HomeContract {

    interface view extends BaseView {
        void toScanCodeSuccess(ScanCodeBean bean);
    }

    interface presenter extends BasePresenter<view> {
        void toScanCode(Map<String, Object> maps);
    }
}
