/*
 * Forwards every line from OkHttp's logging interceptor to LogUtils.e under the tag "Retrofit".
 */
package com.example.strangedust.http.Interceptor;

import com.example.strangedust.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

public class LoggerInterceptor implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtils.e("Retrofit", message);
    }
}
