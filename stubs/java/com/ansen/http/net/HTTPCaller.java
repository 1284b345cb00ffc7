// Stand-in for the com.ansen.http library's HTTPCaller, which no Maven registry serves.
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ansen.http.entity.HttpConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.Proxy;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET/POST请求，用Gson把返回内容解析成指定的类，结果在主线程回调。
 * Requests run on OkHttp's own threads; a failed request, an HTTP error or a body that does not
 * parse gives the callback null.
 */
public class HTTPCaller {
    private static HTTPCaller sInstance;

    private final Gson mGson = new Gson();
    private HttpConfig mHttpConfig = new HttpConfig();
    private OkHttpClient mClient = new OkHttpClient();

    private HTTPCaller() {
    }

    public static synchronized HTTPCaller getInstance() {
        if (sInstance == null) {
            sInstance = new HTTPCaller();
        }
        return sInstance;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        mHttpConfig = httpConfig;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //不走代理
        if (!httpConfig.isAgent()) {
            builder.proxy(Proxy.NO_PROXY);
        }
        mClient = builder.build();
    }

    /**
     * GET请求，公共参数加在url后面
     */
    public <T> void get(Class<T> clazz, String url, Headers headers, RequestDataCallback<T> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : mHttpConfig.getCommonField().entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            builder.headers(headers);
        }
        request(clazz, builder.build(), callback);
    }

    /**
     * POST表单请求，公共参数和params一起提交
     */
    public <T> void post(Class<T> clazz, String url, Headers headers, List<NameValuePair> params, RequestDataCallback<T> callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : mHttpConfig.getCommonField().entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }
        for (NameValuePair pair : params) {
            bodyBuilder.add(pair.getName(), pair.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url).post(bodyBuilder.build());
        if (headers != null) {
            builder.headers(headers);
        }
        request(clazz, builder.build(), callback);
    }

    private <T> void request(final Class<T> clazz, final Request request, final RequestDataCallback<T> callback) {
        log(request.method() + " " + request.url());
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log(request.url() + " failed: " + e);
                sendResult(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T data = null;
                try {
                    String body = response.body().string();
                    log(request.url() + " " + response.code() + " " + body);
                    if (response.isSuccessful()) {
                        data = mGson.fromJson(body, clazz);
                    }
                } catch (IOException | JsonSyntaxException e) {
                    log(request.url() + " failed: " + e);
                }
                sendResult(callback, data);
            }
        });
    }

    private <T> void sendResult(final RequestDataCallback<T> callback, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dataCallback(data);
            }
        });
    }

    private void log(String msg) {
        if (mHttpConfig.isDebug()) {
            Log.d(mHttpConfig.getTagName(), msg);
        }
    }
}
