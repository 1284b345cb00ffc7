/*
 * Loads a list of coupons and a single coupon's details from CouponApi and pushes each result to
 * the view. Both calls share one pattern: build the request, apply
 * HttpResultHandler.transformer(), and register it with addSubscription together with an observer
 * whose onNext forwards the bean.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.CouponApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.CouponContract;
import com.example.strangedust.dao.CouponBean;
import com.example.strangedust.dao.CouponInfoBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

import java.util.Map;

public class CouponPresenter extends RxPresenter<CouponContract.view>
        implements CouponContract.presenter {

    /**
     * 获取我的优惠券
     */
    @Override
    public void getUserCouponList(Map<String, Object> maps) {
        // The map is passed through untouched, so its keys are whatever the caller puts in it; the
        // whole CouponBean reaches the view.
        addSubscription(CouponApi.api.getUserCouponList(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<CouponBean>(mView, mContext) {
            @Override
            public void onNext(CouponBean couponBean) {
                mView.getUserCouponListSuccess(couponBean);
            }
        });
    }

    /**
     * 优惠券详情
     *
     * @param couponId
     */
    @Override
    public void toGetCouponInfo(int couponId) {
        // The coupon is picked by its int id alone; no map is built, and the CouponInfoBean is
        // forwarded as is.
        addSubscription(CouponApi.api.toGetCouponInfo(couponId).compose(HttpResultHandler.transformer()), new HttpResultObserver<CouponInfoBean>(mView, mContext) {
            @Override
            public void onNext(CouponInfoBean couponInfoBean) {
                mView.toGetCouponInfoSuccess(couponInfoBean);
            }
        });
    }

}
