package com.example.strangedust.api;

import com.example.strangedust.dao.ChangePasswdBean;
import com.example.strangedust.dao.UserInfoBean;
import com.example.strangedust.http.Http;
import com.example.strangedust.http.response.HttpResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 个人中心相关接口 (POST, form fields unless noted; header "token" carries the login):
 * api/getUserInfo         (none)                  -> UserInfoBean
 * api/changeUserInfo      nickname | pic          -> UserInfoBean
 * api/changeUserPasswd    mobile,code,password    -> ChangePasswdBean (忘记密码)
 * api/changePasswd        mobile,code,password    -> List<String> (修改密码)
 * api/settingUserPasswd   mobile,password         -> List<String> (绑定后设置密码)
 * api/uploadImage         multipart part "file"   -> String (图片地址)
 */
public interface MineApi {

    MineApi api = Http.get().createApi(MineApi.class);

    /**
     * 获取用户信息
     */
    @POST("api/getUserInfo")
    Observable<HttpResult<UserInfoBean>> getUserInfo();

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("api/changeUserInfo")
    Observable<HttpResult<UserInfoBean>> changeUserInfo(@FieldMap Map<String, Object> maps);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("api/changeUserPasswd")
    Observable<HttpResult<ChangePasswdBean>> changeUserPasswd(@FieldMap Map<String, Object> maps);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/changePasswd")
    Observable<HttpResult<List<String>>> changePasswd(@FieldMap Map<String, Object> maps);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("api/settingUserPasswd")
    Observable<HttpResult<List<String>>> settingUserPasswd(@FieldMap Map<String, Object> maps);

    /**
     * 上传头像
     */
    @Multipart
    @POST("api/uploadImage")
    Observable<HttpResult<String>> toUploadImage(@Part MultipartBody.Part filePart);
}
