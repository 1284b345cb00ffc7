package com.example.strangedust.http.exception;

/**
 * A request error as the screen sees it: a code, the text to show and an optional payload.
 */
public class BaseException extends Exception {
    private String code;
    private String errorText;
    private Object object;

    public BaseException() {
    }

    /**
     * @param code      错误状态码
     * @param errorText 错误描述
     */
    public BaseException(String code, String errorText) {
        super(errorText);
        this.code = code;
        this.errorText = errorText;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
