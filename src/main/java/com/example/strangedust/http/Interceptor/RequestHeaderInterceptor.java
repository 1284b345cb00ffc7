package com.example.strangedust.http.Interceptor;

import com.example.strangedust.http.Http;
import com.example.strangedust.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the login token with every request as the "token" header, once there is one.
 */
public class RequestHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!StringUtils.isEmpty(Http.sToken)) {
            request = request.newBuilder().header("token", Http.sToken).build();
        }
        return chain.proceed(request);
    }
}
