/*
 * Builds one shared Retrofit instance over an OkHttp client, and offers helpers that wrap strings
 * and files as request bodies with fixed media types. get() returns the lazily created singleton,
 * whose constructor configures the disk cache, interceptors, timeouts, Gson conversion and RxJava2
 * call adapters. createApi then turns an interface of endpoint declarations into a working
 * implementation. The static body helpers do not touch the client and build arguments for those
 * endpoints.
 */
package com.example.strangedust.http;

import com.example.strangedust.base.BaseApplication;
import com.example.strangedust.http.Interceptor.HttpCacheInterceptor;
import com.example.strangedust.http.Interceptor.LoggerInterceptor;
import com.example.strangedust.http.Interceptor.RequestHeaderInterceptor;
import com.example.strangedust.http.factory.GsonFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Http {
    private Retrofit mRetrofit;
    public static String sToken;

    public static RequestBody getRequestBody(String content) {
        return RequestBody.create(    //创建requestBody
                MediaType.parse("application/json;charset=UTF-8"), content);
    }

    public static RequestBody getRequestBody(File file) {
        return RequestBody.create(    //创建requestBody
                MediaType.parse("application/json;charset=UTF-8"), file);
    }

    public static RequestBody parseImageRequestBody(File file){
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    public static RequestBody getMultiBody(File file ){
        return RequestBody.create(    //创建requestBody
                MediaType.parse("multipart/form-data"), file);
    }

    public static RequestBody getMultiImgBody(File file ){
        return RequestBody.create(    //创建requestBody
                MediaType.parse("multipart/form-data;charset=UTF-8"), file);
    }

    /**
     * Produces a form part named key whose filename is the file's own name, with its body from
     * getMultiBody.
     */
    public static MultipartBody.Part getMultiImgBody(String key,File file ){
        return MultipartBody.Part.createFormData(key, file.getName(), getMultiBody(file));
    }

    public static RequestBody getFormBody(String content) {
        return RequestBody.create(    //创建requestBody
                MediaType.parse("application/x-www-form-urlencoded"), content);
    }

    public static RequestBody getFormUrlEncoded(File file) {
        return RequestBody.create(    //创建requestBody
                MediaType.parse("application/x-www-form-urlencoded"), file);
    }

    public static RequestBody getFormText(File file) {
        return RequestBody.create(    //创建requestBody
                MediaType.parse("text/x-markdown; charset=utf-8"), file);
    }

    private static class HttpHolder {
        private static final Http sHttp = new Http();
    }

    public static Http get() {
        return HttpHolder.sHttp;
    }

    public <T> T createApi(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }

    private Http() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cache lives in http_cache under the app's cache directory, and mkdirs creates it and
        // any missing parents on first run; 50 * 1024 * 1024 caps it at 52,428,800 bytes (50 MiB).
        String cacheFile = BaseApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "http_cache";
        File cacheFileDir = new File(cacheFile);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdirs();
        }
        //设置缓存
        builder.cache(new Cache(cacheFileDir, 50 * 1024 * 1024));
        //设置拦截器
        builder.addNetworkInterceptor(new HttpCacheInterceptor());
        //在线调试
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new LoggerInterceptor());
        // BODY level logs the headers and full bodies of each request and response, passing every
        // line to LoggerInterceptor.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        // Application interceptors run in the order added, so the logger sees each request before
        // RequestHeaderInterceptor changes it.
        builder.addInterceptor(new RequestHeaderInterceptor());
        // Each timeout is 25 seconds; retryOnConnectionFailure lets OkHttp retry a failed
        // connection attempt.
        builder.connectTimeout(25, TimeUnit.SECONDS);
        builder.readTimeout(25, TimeUnit.SECONDS);
        builder.writeTimeout(25, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Relative endpoint paths resolve against the base URL, which ends in a slash as Retrofit
        // requires; GsonFactory supplies the converters.
        mRetrofit = new Retrofit.Builder().client(builder.build()).addConverterFactory(GsonFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://api.server.example/")
                .build();
    }

}
