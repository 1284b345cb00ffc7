// Stand-in for the com.ansen.http library's RequestDataCallback, which no Maven registry serves.
package com.ansen.http.net;

/**
 * 请求结果回调，在主线程调用；请求失败或解析失败时obj为null
 */
public interface RequestDataCallback<T> {
    void dataCallback(T obj);
}
