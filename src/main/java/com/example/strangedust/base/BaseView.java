/*
 * Callback through which a presenter reports a failed request's code and message.
 */
package com.example.strangedust.base;

public interface BaseView {
    /**
     * 显示请求错误信息
     * @param message
     */
    void showError(String code,String message);
}
