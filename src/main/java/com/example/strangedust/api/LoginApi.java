package com.example.strangedust.api;

import com.example.strangedust.dao.LoginBean;
import com.example.strangedust.dao.RegisterBean;
import com.example.strangedust.dao.ScanCodeBean;
import com.example.strangedust.http.Http;
import com.example.strangedust.http.response.HttpResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 登录、注册相关接口 (POST, form fields unless noted; every reply is {"status","msg","data"}):
 * api/login         type=1,username,password | type=2,mobile,code  -> LoginBean
 * api/getCode       type(1 登录,2 忘记密码,3 注册,4 修改密码,6 绑定手机),mobile -> List<Integer>
 * api/register      mobile,code,password                            -> RegisterBean
 * api/wxLogin       query: code                                     -> LoginBean
 * api/oauthMobile   id,mobile,code                                  -> LoginBean
 * api/scanCode      is_app,msg                                      -> ScanCodeBean
 */
public interface LoginApi {

    LoginApi api = Http.get().createApi(LoginApi.class);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<HttpResult<LoginBean>> toLogin(@FieldMap Map<String, Object> maps);

    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("api/getCode")
    Observable<HttpResult<List<Integer>>> toGetCode(@FieldMap Map<String, Object> maps);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<HttpResult<RegisterBean>> toRegisterUser(@FieldMap Map<String, Object> maps);

    /**
     * 微信登录
     */
    @POST("api/wxLogin")
    Observable<HttpResult<LoginBean>> toWXlogin(@Query("code") String code);

    /**
     * 微信绑定手机号
     */
    @FormUrlEncoded
    @POST("api/oauthMobile")
    Observable<HttpResult<LoginBean>> oauthMobile(@FieldMap Map<String, Object> maps);

    /**
     * 扫描设备码
     */
    @FormUrlEncoded
    @POST("api/scanCode")
    Observable<HttpResult<ScanCodeBean>> toScanCode(@FieldMap Map<String, Object> maps);
}
