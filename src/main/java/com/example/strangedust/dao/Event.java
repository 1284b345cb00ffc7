package com.example.strangedust.dao;

/**
 * An EventBus message: code tells what happened, object carries its payload.
 */
public class Event {
    private int code;
    private Object object;

    public Event(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
