package com.example.strangedust.http.exception;

import java.io.IOException;

/**
 * Thrown while a reply is converted: the server's status and msg, and the raw reply when its data
 * could not be read. An IOException, so a converter may throw it.
 */
public class JsonException extends IOException {
    private String code;
    private Object object;

    public JsonException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public JsonException(String code, String msg, Object object) {
        this(code, msg);
        this.object = object;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }

    public Object getObject() {
        return object;
    }
}
