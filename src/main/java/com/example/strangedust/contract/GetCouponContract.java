/*
 * Three requests with matching view callbacks: a page of coupons from a form map, claiming a
 * coupon by id with the server's message string, and one coupon's details by id.
 */
package com.example.strangedust.contract;

import com.example.strangedust.base.BasePresenter;
import com.example.strangedust.base.BaseView;
import com.example.strangedust.dao.CouponBean;
import com.example.strangedust.dao.CouponInfoBean;

import java.util.Map;

public interface GetCouponContract {

    interface view extends BaseView {
        void getCouponListSuccess(CouponBean couponBean);

        void toReceiveCouponSuccess(String msg);

        void toGetCouponInfoSuccess(CouponInfoBean couponInfoBean);
    }

    interface presenter extends BasePresenter<view> {
        void getCouponList(Map<String, Object> maps);

        void toReceiveCoupon(int couponId);

        void toGetCouponInfo(int couponId);
    }
}
