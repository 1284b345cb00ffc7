package com.example.strangedust.http.exception;

public class ApiException extends BaseException {
    /**
     * @param code  错误状态码
     * @param errMsg 错误描述
     */
    public ApiException(String code, String errMsg) {
        super(code, errMsg);
    }
}
