/*
 * Gson fills these three fields by reflection, and T is the type of data. Only the status value
 * decides success.
 */
package com.example.strangedust.http.response;

/**
 * The envelope of every reply: {"status":..,"msg":..,"data":..}. Status 200 means success.
 */
public class HttpResult<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Any other status counts as failure, whatever msg says.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    /**
     * 错误信息
     */
    public String getErrorMsg() {
        // Returns the same value as getMsg.
        return msg;
    }
}
