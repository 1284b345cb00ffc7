/*
 * Turns any request error into a BaseException with a string code and a display message. create
 * first picks the code by testing the throwable's type in a fixed order. It takes the message from
 * a JsonException or ApiException. For any other type it takes the message from transformer, which
 * maps a few codes to fixed messages.
 */
package com.example.strangedust.http.exception;

import com.example.strangedust.base.BaseApplication;
import com.example.strangedust.utils.NetWorkUtil;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ExceptionFactory {
    public static BaseException create(Throwable t) {
        BaseException exception = new BaseException();
        // ConnectException is a SocketException subclass, so it is excluded here to reach its own
        // "30" branch.
        if (t instanceof SocketException && !(t instanceof ConnectException)) {
            //服务器出现异常
            exception.setCode("10");
        } else if (t instanceof SocketTimeoutException) {
            //服务器出现异常
            exception.setCode("20");
        } else if (t instanceof ConnectException) {
            //无法连接到服务器
            exception.setCode("30");
        } else if (t instanceof JsonSyntaxException) {
            //解析返回数据异常
            exception.setCode("50");
        } else if (t instanceof UnknownHostException) {
            //无网络
            if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                exception.setCode("60");
            } else {//域名错误 或者 服务端指定路径出错在域名内找不到

                exception.setCode("40");
            }
        } else if (t instanceof HttpException) {
            //非正常http请求
            exception.setCode(String.valueOf(((HttpException) t).code()));
        } else if (t instanceof JsonException) {
            //与服务器中定义的错误
            exception.setCode(((JsonException) t).getCode());
            // Only a server status of "200" copies the JsonException's object onto the result.
            if ("200".equals(exception.getCode())) {
                exception.setObject(((JsonException) t).getObject());
            }
        } else if (t instanceof ApiException) {
            exception.setCode(((ApiException) t).getCode());
        } else {
            exception.setCode("70");
        }
        //设置错误信息
        if (t instanceof JsonException) {
            exception.setErrorText(((JsonException) t).getMsg());
        } else if (t instanceof ApiException) {
            exception.setErrorText(((ApiException) t).getErrorText());
        } else {
            exception.setErrorText(transformer(exception));
        }
        return exception;
    }

    public static String transformer(BaseException exception) {
        String msg;
        // For example an HttpException with status 404 gives code "404" and its own message, while
        // codes such as "10" or "70" get the default message.
        switch (exception.getCode()) {
            case "404":
                msg = "接口信息错误";
                break;
            case "201":
                msg = "操作失败";
                break;
            default:
                msg = "服务器信息返回有误";
        }
        return msg;
    }


}
