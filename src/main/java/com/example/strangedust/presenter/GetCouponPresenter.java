/*
 * Backs coupon listing, claiming and detail requests against CouponApi. Each method builds one
 * request, runs it through HttpResultHandler.transformer(), and hands it to addSubscription with
 * an HttpResultObserver whose onNext calls the matching view success method. toGetCouponInfo
 * repeats CouponPresenter's version, so a change to that request may need to be made in both
 * places.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.CouponApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.GetCouponContract;
import com.example.strangedust.dao.CouponBean;
import com.example.strangedust.dao.CouponInfoBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

import java.util.Map;

public class GetCouponPresenter extends RxPresenter<GetCouponContract.view>
        implements GetCouponContract.presenter {
    /**
     * 获取优惠券列表
     *
     * @param maps
     */
    @Override
    public void getCouponList(Map<String, Object> maps) {
        // Same list request shape as CouponPresenter.getUserCouponList, but it calls getCouponList
        // and reports through getCouponListSuccess.
        addSubscription(CouponApi.api.getCouponList(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<CouponBean>(mView, mContext) {
            @Override
            public void onNext(CouponBean couponBean) {
                mView.getCouponListSuccess(couponBean);
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param couponId
     */
    @Override
    public void toReceiveCoupon(int couponId) {
        // Claiming needs only the coupon id; the server's String reply goes to
        // toReceiveCouponSuccess without any check of its contents.
        addSubscription(CouponApi.api.toReceiveCoupon(couponId).compose(HttpResultHandler.transformer()), new HttpResultObserver<String>(mView, mContext) {
            @Override
            public void onNext(String s) {
                mView.toReceiveCouponSuccess(s);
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
        // Identical to CouponPresenter.toGetCouponInfo, forwarding the CouponInfoBean to this
        // contract's view.
        addSubscription(CouponApi.api.toGetCouponInfo(couponId).compose(HttpResultHandler.transformer()), new HttpResultObserver<CouponInfoBean>(mView, mContext) {
            @Override
            public void onNext(CouponInfoBean couponInfoBean) {
                mView.toGetCouponInfoSuccess(couponInfoBean);
            }
        });
    }
}
