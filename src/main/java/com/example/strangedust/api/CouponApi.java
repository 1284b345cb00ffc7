package com.example.strangedust.api;

import com.example.strangedust.dao.CouponBean;
import com.example.strangedust.dao.CouponInfoBean;
import com.example.strangedust.http.Http;
import com.example.strangedust.http.response.HttpResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 优惠券相关接口 (POST; header "token" carries the login):
 * api/getUserCouponList   form: p (page number from 1), page (page size)   -> CouponBean
 * api/getCouponList       form: p, page                                    -> CouponBean
 * api/getCouponInfo       query: cou_id                                    -> CouponInfoBean
 * api/receiveCoupon       query: cou_id                                    -> String
 */
public interface CouponApi {

    CouponApi api = Http.get().createApi(CouponApi.class);

    /**
     * 我的优惠券
     */
    @FormUrlEncoded
    @POST("api/getUserCouponList")
    Observable<HttpResult<CouponBean>> getUserCouponList(@FieldMap Map<String, Object> maps);

    /**
     * 优惠券列表
     */
    @FormUrlEncoded
    @POST("api/getCouponList")
    Observable<HttpResult<CouponBean>> getCouponList(@FieldMap Map<String, Object> maps);

    /**
     * 优惠券详情
     */
    @POST("api/getCouponInfo")
    Observable<HttpResult<CouponInfoBean>> toGetCouponInfo(@Query("cou_id") int couponId);

    /**
     * 领取优惠券
     */
    @POST("api/receiveCoupon")
    Observable<HttpResult<String>> toReceiveCoupon(@Query("cou_id") int couponId);
}
