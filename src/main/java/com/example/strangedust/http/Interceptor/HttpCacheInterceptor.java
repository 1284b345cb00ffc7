/*
 * Adjusts caching for each network call by connectivity: offline requests are forced to the cache,
 * and responses get headers that either require revalidation or allow cached copies up to four
 * weeks stale.
 */
package com.example.strangedust.http.Interceptor;

import com.example.strangedust.base.BaseApplication;
import com.example.strangedust.utils.NetWorkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCacheInterceptor  implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        okhttp3.Response originalResponse = chain.proceed(request);
        if (NetWorkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public,max-age = " + 0)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 4 * 7 * 24 * 60 * 60 = 2,419,200 seconds, i.e. four weeks; connectivity is checked
            // again after proceed, so the result can differ from the first check.
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale = " + 4 * 7 * 24 * 60 * 60)
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
