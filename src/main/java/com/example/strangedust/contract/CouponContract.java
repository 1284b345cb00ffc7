/*
 * getUserCouponList takes paging fields in a map and hands the page back as a CouponBean;
 * toGetCouponInfo takes a coupon id and passes that coupon's CouponInfoBean to the view.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.CouponBean;
import com.example.strangedust.dao.CouponInfoBean;

import java.util.Map;

public interface CouponContract {

    interface view extends BaseView {
        void getUserCouponListSuccess(CouponBean bean);

        void toGetCouponInfoSuccess(CouponInfoBean bean);
    }

    interface presenter extends BasePresenter<view> {
        void getUserCouponList(Map<String, Object> maps);

        void toGetCouponInfo(int couponId);
    }
}
